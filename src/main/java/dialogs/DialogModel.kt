package dialogs

/**
 * What a dialog of [utils.DialogFactory] shows: a message, an optional title, and the buttons the
 * screen adds. Each button action gets true for the positive button and false for the cancel one.
 */
class DialogModel(val message: String, val title: String? = null) {
    var okLabel: String? = null
        private set
    var okAction: ((Boolean) -> Unit)? = null
        private set
    var cancelListener: ((Boolean) -> Unit)? = null
    var cancelLabel: String? = null
        private set

    fun showOkButton(action: (Boolean) -> Unit, label: String) {
        okAction = action
        okLabel = label
    }

    fun showCancelButton(action: (Boolean) -> Unit) {
        cancelListener = action
    }

    /** The cancel button under a label of its own. */
    fun setNegativeButton(action: (Boolean) -> Unit, label: String) {
        cancelListener = action
        cancelLabel = label
    }

    /** Drops the buttons set so far, so that the dialog offers only those set after. */
    fun prepare() {
        okAction = null
        okLabel = null
        cancelListener = null
        cancelLabel = null
    }
}
