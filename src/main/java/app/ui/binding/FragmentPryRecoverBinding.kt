/*
 * Binds a recovery screen to a RecoverAccountViewModel. The input field is pushed from input and
 * written back to it, the continue row calls sendRecoveryRequest, and loading drives the wait
 * overlay. One dirty flag covers both observed live data and the view model, so any change rebinds
 * everything.
 */
package app.ui.binding

import android.view.View
import android.widget.EditText
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.account.RecoverAccountViewModel
import net.peltador.R
import utils.BindingAdapters

/**
 * The account recovery screen: the e-mail or number field is bound both ways to the view model, the
 * continue row sends the request and the wait overlay follows it.
 */
class FragmentPryRecoverBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 2) {
    val registerBack: View = root.requireViewById(R.id.register_back)
    val llContinue: View = root.requireViewById(R.id.ll_continue)
    private val input: EditText = root.requireViewById(R.id.recover_input)
    private val waitLayout = ProgressOverlayBinding(bindingComponent, root.requireViewById(R.id.wait_layout))
    private var dirty = true

    var viewModel: RecoverAccountViewModel? = null
        set(value) {
            field = value
            invalidateAll()
        }

    init {
        setRootTag(root)
        BindingAdapters.bindTextChanges(input) { viewModel?.input }
        // Clicks made before a view model is set do nothing.
        llContinue.setOnClickListener { viewModel?.sendRecoveryRequest() }
    }

    override fun executeBindings() {
        dirty = false
        // With no view model the pass ends with nothing bound.
        val vm = viewModel ?: return
        updateLiveDataRegistration(0, vm.input)
        updateLiveDataRegistration(1, vm.loading)
        BindingAdapters.setText(input, vm.input.value)
        // The overlay's bindings are run here because it is not registered as a contained binding.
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
