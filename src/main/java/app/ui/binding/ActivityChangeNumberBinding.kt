/*
 * Holds the views of the change-number screen and keeps them in step with a PhoneAccountViewModel.
 * Setting viewModel invalidates the binding. executeBindings then registers six LiveData values as
 * observed fields 0 to 5, copies their values into the views, and switches between the password
 * step and the new-number step. Any change to an observed value reaches onFieldChange, which marks
 * the binding dirty so the framework runs executeBindings again. Text typed into the password and
 * number fields flows back through BindingAdapters.bindTextChanges. The owner sets the click
 * handlers for the prefix and the forgot button through their setters.
 */
package app.ui.binding

import account.viewmodels.PhoneAccountViewModel
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import net.peltador.R
import utils.BindingAdapters

/**
 * The change-number screen: the password, then (once it is verified) the new number with its
 * country code, bound both ways to the view model; submit is enabled while the input is valid.
 */
class ActivityChangeNumberBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 6) {
    val description: TextView = root.requireViewById(R.id.description)
    val cancel: View = root.requireViewById(R.id.cancel)
    val submit: View = root.requireViewById(R.id.submit)
    val password: EditText = root.requireViewById(R.id.password)
    /**
     * The progress overlay has its own binding. It receives this binding's lifecycle owner, is
     * invalidated along with it, and its pending bindings count toward hasPendingBindings.
     */
    val progress = ProgressOverlayBinding(bindingComponent, root.requireViewById(R.id.progress_view))
    private val numberRow: View = root.requireViewById(R.id.number_row)
    private val prefix: TextView = root.requireViewById(R.id.prefix)
    private val number: EditText = root.requireViewById(R.id.number)
    private val country: TextView = root.requireViewById(R.id.country)
    private val forgotButton: View = root.requireViewById(R.id.forgot_button)
    /**
     * Starts true so the first pass binds. It is cleared at the start of executeBindings and set
     * again by onFieldChange or invalidateAll.
     */
    private var dirty = true

    var viewModel: PhoneAccountViewModel? = null
        set(value) {
            field = value
            invalidateAll()
        }

    init {
        setRootTag(root)
        // Each lambda reads viewModel at call time, so it follows a view model assigned after
        // construction and yields null while none is set.
        BindingAdapters.bindTextChanges(password) { viewModel?.password }
        BindingAdapters.bindTextChanges(number) { viewModel?.number }
    }

    fun setOnCountryClick(listener: View.OnClickListener?) = prefix.setOnClickListener(listener)

    fun setOnForgotClick(listener: View.OnClickListener?) = forgotButton.setOnClickListener(listener)

    override fun executeBindings() {
        dirty = false
        // Without a view model nothing is registered or written, and dirty stays false until the
        // next change or invalidation.
        val vm = viewModel ?: return
        // The six registrations match the six local fields passed to the constructor. The LiveData
        // values are observed only once a lifecycle owner is set.
        updateLiveDataRegistration(0, vm.password)
        updateLiveDataRegistration(1, vm.number)
        updateLiveDataRegistration(2, vm.getPrefix())
        updateLiveDataRegistration(3, vm.countryName)
        updateLiveDataRegistration(4, vm.canSubmit)
        updateLiveDataRegistration(5, vm.finished)
        BindingAdapters.setText(password, vm.password.value)
        BindingAdapters.setText(number, vm.number.value)
        BindingAdapters.setText(prefix, vm.getPrefix().value)
        BindingAdapters.setText(country, vm.countryName.value)
        // A null canSubmit counts as false, so submit stays disabled until the view model reports
        // true.
        submit.isEnabled = vm.canSubmit.value == true
        // finished = true selects the new-number step, which hides the password and shows the
        // number row. Null or false keeps the password step: for example, finished = null gives
        // password VISIBLE and numberRow GONE.
        val newNumberStep = vm.finished.value == true
        password.visibility = if (newNumberStep) View.GONE else View.VISIBLE
        numberRow.visibility = if (newNumberStep) View.VISIBLE else View.GONE
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        progress.lifecycleOwner = lifecycleOwner
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        dirty = true
        // Returning true tells the framework to request a rebind. The field id is not consulted
        // because every change leads to the same full pass.
        return true
    }

    override fun setVariable(variableId: Int, value: Any?) = false
    override fun hasPendingBindings() = dirty || progress.hasPendingBindings()

    override fun invalidateAll() {
        dirty = true
        progress.invalidateAll()
        requestRebind()
    }
}
