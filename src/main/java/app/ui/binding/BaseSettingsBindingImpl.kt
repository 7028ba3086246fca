/*
 * Binds the no-SIM conversion layout to a SettingsModel. Setting the model invalidates the
 * binding. executeBindings first runs the included title bar, then registers four LiveData values
 * as fields 0 to 3 and copies them into the e-mail, calling code, number and label views. Edits to
 * the e-mail field flow back to the model through bindTextChanges; this binding writes the number
 * field from the model only. Both click listeners are attached directly to their rows when set,
 * without a rebind.
 */
package app.ui.binding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import account.viewmodels.SettingsModel
import net.peltador.R
import utils.BindingAdapters

/**
 * The conversion to a number without a SIM card: the e-mail address (bound both ways), the number
 * taken with its calling code and its label, the country row that opens the country picker (the
 * secondary click) and the continue row (the click).
 */
class BaseSettingsBindingImpl(bindingComponent: DataBindingComponent?, root: View) : BaseSettingsBinding(
    bindingComponent, root, 4,
    root.requireViewById(R.id.et_email), root.requireViewById(R.id.et_phone_numberr), root.requireViewById(R.id.iv_logo),
    root.requireViewById(R.id.country_row), null, null, null, null, null, root.requireViewById(R.id.ll_continue),
    AssistantTopBarBinding2(bindingComponent, root.requireViewById(R.id.top_bar_fragment)), root.requireViewById(R.id.anonymous_label)
) {
    /**
     * This view is not among the base binding's views, so it is looked up here to show the calling
     * code.
     */
    private val countryCode: TextView = root.requireViewById(R.id.country_code)
    private var dirty = true

    init {
        setRootTag(root)
        // The title is set once at construction from a string resource, and the header binding
        // shows it on its own pass.
        includedHeader.setTitle(root.resources.getString(R.string.no_sim_conversion_title))
        BindingAdapters.bindTextChanges(etEmail) { settingsModel?.email }
    }

    override fun setSettingsModel(settingsModel: SettingsModel?) {
        this.settingsModel = settingsModel
        invalidateAll()
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        clickListenerOne = listener
        llContinue.setOnClickListener(listener)
    }

    override fun setOnSecondaryClickListener(listener: View.OnClickListener?) {
        clickListenerTwo = listener
        rowOne.setOnClickListener(listener)
    }

    override fun executeBindings() {
        dirty = false
        // Runs before the model check so the header is bound even while no model is set.
        executeBindingsOn(includedHeader)
        val vm = settingsModel ?: return
        updateLiveDataRegistration(0, vm.email)
        updateLiveDataRegistration(1, vm.countryCode)
        updateLiveDataRegistration(2, vm.phoneNumber)
        // The four registrations match the four local fields given to the base constructor.
        updateLiveDataRegistration(3, vm.anonymousLabel)
        BindingAdapters.setText(etEmail, vm.email.value)
        BindingAdapters.setText(countryCode, vm.countryCode.value)
        BindingAdapters.setText(etPhoneNumberr, vm.phoneNumber.value)
        BindingAdapters.setText(titleText, vm.anonymousLabel.value)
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
