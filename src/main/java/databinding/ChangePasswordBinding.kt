/*
 * Hand-written binding for the change-password screen that finds its views by id. One dirty flag
 * stands for all six observed LiveData slots. A change, a view model swap or invalidateAll sets
 * it, and the rebind runs executeBindings, which re-registers every slot and rewrites every view.
 * Typing goes back through BindingAdapters.bindTextChanges into whichever LiveData the lambda
 * returns at that moment, and the nested error overlay binding follows this one's lifecycle owner
 * and invalidation.
 */
package databinding

import account.viewmodels.ChangePasswordViewModel
import android.view.View
import android.widget.EditText
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.ui.binding.ProgressOverlayBinding
import net.peltador.R
import utils.BindingAdapters

/**
 * The change-password screen: the three password fields are bound both ways to the view model, the
 * mismatch errors show on the new and confirm fields, and the change button is enabled while the
 * form is complete.
 */
class ChangePasswordBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 6) {
    /**
     * requireViewById throws when the id is absent, so a layout without any of these views fails
     * at construction.
     */
    val navigateUpButton: View = root.requireViewById(R.id.navigate_up_button)
    val etOldPassword: EditText = root.requireViewById(R.id.et_old_password)
    val etNewPassword: EditText = root.requireViewById(R.id.et_new_password)
    val etConfirmPassword: EditText = root.requireViewById(R.id.et_confirm_password)
    /**
     * The error view gets its own binding, and its pending state counts in hasPendingBindings.
     */
    val errorView = ProgressOverlayBinding(bindingComponent, root.requireViewById(R.id.error_view))
    private val verifyButton: View = root.requireViewById(R.id.verify_button)
    private val forgotButton: View = root.requireViewById(R.id.forgot_button)
    /**
     * Starts true, so the first executePendingBindings binds.
     */
    private var dirty = true

    var viewModel: ChangePasswordViewModel? = null
        set(value) {
            field = value
            // invalidateAll also invalidates the overlay, so the new model's values are read even
            // if no LiveData fires.
            invalidateAll()
        }

    /**
     * Both listener setters attach the listener to a view on assignment rather than through the
     * dirty flag, so clicks work before any rebind.
     */
    var submitClickListener: View.OnClickListener? = null
        set(value) {
            field = value
            forgotButton.setOnClickListener(value)
        }

    var verifyClickListener: View.OnClickListener? = null
        set(value) {
            field = value
            verifyButton.setOnClickListener(value)
        }

    init {
        setRootTag(root)
        // Each lambda is evaluated per change, so a later view model swap is picked up without
        // registering again; with no view model, typed text is not stored.
        BindingAdapters.bindTextChanges(etOldPassword) { viewModel?.currentPassword }
        BindingAdapters.bindTextChanges(etNewPassword) { viewModel?.newPassword }
        BindingAdapters.bindTextChanges(etConfirmPassword) { viewModel?.confirmPassword }
    }

    override fun executeBindings() {
        // Cleared before the early return, so with no view model nothing is reported pending and
        // the views keep their previous values.
        dirty = false
        val vm = viewModel ?: return
        // Slot ids 0 to 5 must stay distinct per LiveData and below the 6 passed to the
        // constructor.
        updateLiveDataRegistration(0, vm.currentPassword)
        updateLiveDataRegistration(1, vm.newPassword)
        updateLiveDataRegistration(2, vm.confirmPassword)
        updateLiveDataRegistration(3, vm.passwordError)
        updateLiveDataRegistration(4, vm.confirmError)
        updateLiveDataRegistration(5, vm.canSubmit)
        BindingAdapters.setText(etOldPassword, vm.currentPassword.value)
        BindingAdapters.setText(etNewPassword, vm.newPassword.value)
        BindingAdapters.setText(etConfirmPassword, vm.confirmPassword.value)
        // Compared as strings so the error is written only when it differs; a null value clears
        // the error.
        if (etNewPassword.error?.toString() != vm.passwordError.value) etNewPassword.error = vm.passwordError.value
        if (etConfirmPassword.error?.toString() != vm.confirmError.value) etConfirmPassword.error = vm.confirmError.value
        // Enabled only for a value of true; null or no value leaves the button disabled.
        verifyButton.isEnabled = vm.canSubmit.value == true
    }

    override fun setLifecycleOwner(lifecycleOwner: androidx.lifecycle.LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        // Passing the owner on lets the overlay observe its own LiveData with the same lifecycle.
        errorView.lifecycleOwner = lifecycleOwner
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        dirty = true
        return true
    }

    override fun setVariable(variableId: Int, value: Any?) = false
    override fun hasPendingBindings() = dirty || errorView.hasPendingBindings()

    override fun invalidateAll() {
        dirty = true
        errorView.invalidateAll()
        requestRebind()
    }
}
