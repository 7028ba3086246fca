/*
 * Observes ChatHistoryViewModel's history flag as slot 0 and its day count as slot 1; one dirty
 * flag covers both plus view model swaps. executeBindings reads both again each time, writes the
 * flag into the history switch and the count into the days field, and edits to the field return
 * through bindTextChanges. No listener is set on the switch here, so toggling it does not reach
 * the view model through this binding.
 */
package databinding

import account.viewmodels.ChatHistoryViewModel
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import net.peltador.R
import utils.BindingAdapters

/**
 * The privacy screen: the history switch shows the view model's history flag, and the auto-delete
 * days are bound both ways to it; the app lock and auto-delete switches are the screen's own.
 */
class ManagePrivacyBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 2) {
    /**
     * Public views whose listeners and state the screen sets itself.
     */
    val closeButton: View = root.requireViewById(R.id.close_button)
    val purgeButton: View = root.requireViewById(R.id.purge_button)
    val securityToggle: CompoundButton = root.requireViewById(R.id.security_toggle)
    val historyToggle: CompoundButton = root.requireViewById(R.id.history_toggle)
    val autoDeleteToggle: CompoundButton = root.requireViewById(R.id.auto_delete_toggle)
    private val daysField: EditText = root.requireViewById(R.id.auto_delete_days)
    private var dirty = true

    var viewModel: ChatHistoryViewModel? = null
        set(value) {
            field = value
            invalidateAll()
        }

    init {
        setRootTag(root)
        // The lambda is evaluated per edit, so without a view model typed days are not stored.
        BindingAdapters.bindTextChanges(daysField) { viewModel?.getHistoryCount() }
    }

    override fun executeBindings() {
        dirty = false
        val enabled = viewModel?.getHistoryEnabled()
        val days = viewModel?.getHistoryCount()
        updateLiveDataRegistration(0, enabled)
        updateLiveDataRegistration(1, days)
        // A null LiveData or value reads as unchecked.
        val checked = enabled?.value == true
        if (historyToggle.isChecked != checked) historyToggle.isChecked = checked
        // A null view model or value passes null on to BindingAdapters.setText.
        BindingAdapters.setText(daysField, days?.value)
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        dirty = true
        return true
    }

    override fun setVariable(variableId: Int, value: Any?) = false
    override fun hasPendingBindings() = dirty

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }
}
