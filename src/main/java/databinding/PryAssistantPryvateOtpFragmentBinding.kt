/*
 * Binds the code field to passwordLiveData (slot 0) and feeds loadingLiveData (slot 1) into the
 * nested wait overlay binding. One dirty flag covers both slots and view model swaps.
 * executeBindings registers both again, writes the code into the field, passes the loading value
 * to the overlay and runs its bindings at once. The resend click calls the view model directly,
 * and the continue listener is attached as soon as it is set.
 */
package databinding

import android.view.View
import android.widget.EditText
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.account.OtpValidationViewModel
import app.ui.binding.ProgressOverlayBinding
import net.peltador.R
import utils.BindingAdapters

/**
 * The code confirmation screen: the code field is bound both ways to the view model's code, the four
 * boxes show its digits, the wait overlay follows the requests, and the resend button asks for a
 * new code.
 */
class PryAssistantPryvateOtpFragmentBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 2) {
    val otpValue: EditText = root.requireViewById(R.id.otp_value)
    val otpInput1: EditText = root.requireViewById(R.id.otp_input_1)
    val otpInput2: EditText = root.requireViewById(R.id.otp_input_2)
    val otpInput3: EditText = root.requireViewById(R.id.otp_input_3)
    val otpInput4: EditText = root.requireViewById(R.id.otp_input_4)
    val llContinue: View = root.requireViewById(R.id.ll_continue)
    private val resendButton: View = root.requireViewById(R.id.resend)
    /**
     * Nested overlay binding; this class's invalidateAll does not touch it, and it is refreshed
     * only from executeBindings.
     */
    private val waitLayout = ProgressOverlayBinding(bindingComponent, root.requireViewById(R.id.wait_layout))
    private var dirty = true

    var viewModel: OtpValidationViewModel? = null
        set(value) {
            field = value
            invalidateAll()
        }

    fun setContinueClickListener(listener: View.OnClickListener?) {
        // Attached straight to the view, not through the dirty flag.
        llContinue.setOnClickListener(listener)
    }

    init {
        setRootTag(root)
        BindingAdapters.bindTextChanges(otpValue) { viewModel?.passwordLiveData }
        // The view model is read at click time, so the current one is called; without one the
        // click does nothing.
        resendButton.setOnClickListener { viewModel?.resendOtp() }
    }

    override fun executeBindings() {
        dirty = false
        // dirty is already cleared, so with no view model nothing is reported pending and the
        // views keep their values.
        val vm = viewModel ?: return
        updateLiveDataRegistration(0, vm.passwordLiveData)
        updateLiveDataRegistration(1, vm.loadingLiveData)
        BindingAdapters.setText(otpValue, vm.passwordLiveData.value)
        // The loading value reaches the overlay through setIsAdmin.
        waitLayout.setIsAdmin(vm.loadingLiveData.value)
        // Runs the overlay's bindings in this same pass, so it shows the new loading state without
        // waiting for its own rebind.
        waitLayout.executePendingBindings()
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
