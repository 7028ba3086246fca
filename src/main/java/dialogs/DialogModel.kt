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

    fun showOkButton(action: (Boolean) -> Unit, label: String) {
        okAction = action
        okLabel = label
    }

    fun showCancelButton(action: (Boolean) -> Unit) {
        cancelListener = action
    }
}
