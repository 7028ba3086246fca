/*
 * Binds the self-destruct value field to the LiveData returned by getEphemeralLifetime, observed
 * as local field 0. One dirty flag, set by onFieldChange, the view model setter and invalidateAll,
 * drives hasPendingBindings. Each executeBindings registers the LiveData again and writes its
 * value into the field, while bindTextChanges sends edits back.
 */
package databinding

import account.viewmodels.EphemeralMessagesViewModel
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import net.peltador.R
import utils.BindingAdapters

/** The default self-destruct screen: the new lifetime in minutes is bound both ways to the view model. */
class ManageDefaultSdmBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 1) {
    /**
     * Public views that the screen handles itself; this binding sets no text or listeners on them.
     */
    val currentValue: TextView = root.requireViewById(R.id.current_value)
    val closeButton: View = root.requireViewById(R.id.close_button)
    val changeButton: View = root.requireViewById(R.id.change_button)
    val cancelButton: View = root.requireViewById(R.id.cancel_button)
    private val valueField: EditText = root.requireViewById(R.id.sdm_value)
    private var dirty = true

    var viewModel: EphemeralMessagesViewModel? = null
        set(value) {
            field = value
            invalidateAll()
        }

    init {
        setRootTag(root)
        // The lambda is read per edit, so edits go to the current view model's LiveData, or
        // nowhere without one.
        BindingAdapters.bindTextChanges(valueField) { viewModel?.getEphemeralLifetime() }
    }

    override fun executeBindings() {
        dirty = false
        // With no view model this is null, which unregisters slot 0 and passes null on to
        // BindingAdapters.setText.
        val lifetime = viewModel?.getEphemeralLifetime()
        updateLiveDataRegistration(0, lifetime)
        BindingAdapters.setText(valueField, lifetime?.value)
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
