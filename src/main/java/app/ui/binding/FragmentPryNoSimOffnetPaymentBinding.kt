/*
 * Binds a number-entry screen to a ChangeNumberViewModel. The calling-code prefix and the number
 * are pushed into their text views, typed number text flows back into phoneNumber, and the loading
 * flag drives the wait overlay. A single dirty flag stands for all three observed live data, so
 * any change or a new view model rebinds everything. The other views are exposed by id for the
 * screen to wire itself.
 */
package app.ui.binding

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.account.ChangeNumberViewModel
import net.peltador.R
import utils.BindingAdapters

/**
 * The credits purchase, or for an account without a SIM card the new number to confirm first: the
 * agreement row and its check, the purchase row, the number with its calling code (bound both ways
 * to the view model), the continue row and the wait overlay.
 */
class FragmentPryNoSimOffnetPaymentBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 3) {
    /**
     * requireViewById throws if the layout lacks the id, so a missing view fails when the binding
     * is built.
     */
    val fragmentRlCountryCode: View = root.requireViewById(R.id.fragment_rl_country_code)
    val ivCheckBtnIc: View = root.requireViewById(R.id.iv_check_btn_ic)
    val ivCheckMark: View = root.requireViewById(R.id.iv_check_mark)
    val llPaypal: View = root.requireViewById(R.id.ll_paypal)
    val peltadorPaypalLogin: TextView = root.requireViewById(R.id.peltador_paypal_login)
    val fragmentClOtpConfirm: View = root.requireViewById(R.id.fragment_cl_otp_confirm)
    val layoutNumberPayContinue: View = root.requireViewById(R.id.layout_number_pay_continue)
    val llContinue: View = root.requireViewById(R.id.ll_continue)
    private val prefix: TextView = root.requireViewById(R.id.prefix)
    private val number: EditText = root.requireViewById(R.id.number)
    private val waitLayout = ProgressOverlayBinding(bindingComponent, root.requireViewById(R.id.wait_layout))
    /**
     * True at the start so the first pass runs once a rebind is requested.
     */
    private var dirty = true

    var viewModel: ChangeNumberViewModel? = null
        set(value) {
            field = value
            invalidateAll()
        }

    fun setCountryPickerClickListener(listener: View.OnClickListener?) = prefix.setOnClickListener(listener)

    init {
        setRootTag(root)
        // The lambda reads viewModel each time it is called, so it yields null until a view model
        // is set.
        BindingAdapters.bindTextChanges(number) { viewModel?.phoneNumber }
    }

    override fun executeBindings() {
        dirty = false
        // Without a view model nothing is bound, but the pending state still ends.
        val vm = viewModel ?: return
        // Local ids 0 to 2 match the three fields given to the constructor.
        updateLiveDataRegistration(0, vm.prefix)
        updateLiveDataRegistration(1, vm.phoneNumber)
        updateLiveDataRegistration(2, vm.loading)
        BindingAdapters.setText(prefix, vm.prefix.value)
        BindingAdapters.setText(number, vm.phoneNumber.value)
        // The overlay is built directly rather than as a contained binding, so its bindings are
        // run here.
        waitLayout.setIsAdmin(vm.loading.value)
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
