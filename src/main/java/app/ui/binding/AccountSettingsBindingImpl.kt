/*
 * Passes to its base the views it finds by id under the root; requireViewById throws if one is
 * absent. One dirty flag tracks pending work: every observed LiveData change and every
 * invalidation set it, and executeBindings clears it. Nine observation slots are used: seven for
 * the shown fields in list order, then updateDone and loading. Typed text goes back to the first
 * three LiveData through lambdas that look the view model up when called, so they follow a later
 * setViewModel.
 */
package app.ui.binding

import account.viewmodels.ProfileViewModel
import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.lifecycle.LifecycleOwner
import net.peltador.R
import utils.BindingAdapters

/**
 * The profile screen: the names and the e-mail are bound both ways to the view model and editable
 * while it is in edit mode; number, primary e-mail, account status and expiry are shown; the save
 * button reads "Edit" or "Save" by the mode, and the wait layout shows while a request runs.
 */
class AccountSettingsBindingImpl(bindingComponent: DataBindingComponent?, root: View) : AccountSettingsBinding(
    bindingComponent, root, 9, root.requireViewById(R.id.address_layout), root.requireViewById(R.id.city_layout),
    root.requireViewById(R.id.avatar_edit), root.requireViewById(R.id.title_text), root.requireViewById(R.id.back_icon),
    root.requireViewById(R.id.first_name_layout), root.requireViewById(R.id.last_name_layout),
    root.requireViewById(R.id.mobile_layout), root.requireViewById(R.id.email_layout), root.requireViewById(R.id.avatar_image),
    root.requireViewById(R.id.nickname_layout), root.requireViewById(R.id.save_text), root.requireViewById(R.id.form_layout),
    ProgressOverlayBinding(bindingComponent, root.requireViewById(R.id.progress_view))
) {
    /**
     * This view is not among the base constructor's views, so it is looked up here to receive the
     * first click listener.
     */
    private val changeNumberButton: View = root.requireViewById(R.id.change_number_button)
    /**
     * Starting true makes the first hasPendingBindings report work before any variable is set.
     */
    private var dirty = true

    init {
        setRootTag(root)
        // Each of these layouts must wrap an EditText, since the !! throws otherwise.
        BindingAdapters.bindTextChanges(firstNameLayout.editText!!) { mViewModel?.firstName }
        BindingAdapters.bindTextChanges(lastNameLayout.editText!!) { mViewModel?.lastName }
        BindingAdapters.bindTextChanges(emailLayout.editText!!) { mViewModel?.secondaryEmail }
    }

    override fun setViewModel(ViewModel: ProfileViewModel?) {
        mViewModel = ViewModel
        invalidateAll()
    }

    override fun setClickListener(ClickListener: View.OnClickListener?) {
        mClickListener = ClickListener
        changeNumberButton.setOnClickListener(ClickListener)
    }

    override fun setSecondClickListener(SecondClickListener: View.OnClickListener?) {
        mSecondClickListener = SecondClickListener
        saveText.setOnClickListener(SecondClickListener)
    }

    override fun setThirdClickListener(ThirdClickListener: View.OnClickListener?) {
        mThirdClickListener = ThirdClickListener
        avatarEdit.setOnClickListener(ThirdClickListener)
    }

    override fun executeBindings() {
        dirty = false
        // The flag clears even with no view model, and nothing binds until setViewModel
        // invalidates again.
        val vm = mViewModel ?: return
        val shown = listOf(
            firstNameLayout to vm.firstName, lastNameLayout to vm.lastName, emailLayout to vm.secondaryEmail,
            mobileLayout to vm.mobile, nicknameLayout to vm.email, addressLayout to vm.paymentStatus,
            cityLayout to vm.expire
        )
        // Slot ids are list indices, so mobileLayout at index 3 watches vm.mobile in slot 3.
        // Reordering the list moves slots, and slots 7 and 8 must stay free of it.
        shown.forEachIndexed { index, (layout, data) ->
            updateLiveDataRegistration(index, data)
            BindingAdapters.setText(layout.editText!!, data.value)
        }
        updateLiveDataRegistration(7, vm.updateDone)
        updateLiveDataRegistration(8, vm.loading)
        val editing = vm.updateDone.value == true
        // Only indices 0 to 2 (first name, last name, secondary e-mail) can become editable. With
        // updateDone true, mobile at index 3 still stays disabled.
        shown.forEachIndexed { index, (layout, _) -> layout.editText!!.isEnabled = editing && index < 3 }
        saveText.setText(if (editing) R.string.peltador_profile_save else R.string.peltador_profile_edit)
        progress.setIsAdmin(vm.loading.value == true)
    }

    /**
     * The included overlay gets the same owner, so its own LiveData follow this screen's
     * lifecycle.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        progress.lifecycleOwner = lifecycleOwner
    }

    /**
     * A change in any slot marks everything dirty and asks for a full rebind, whatever field
     * changed.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        dirty = true
        return true
    }

    /**
     * No variable can be set by id here: values arrive only through the typed setters.
     */
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun hasPendingBindings() = dirty || progress.hasPendingBindings()

    /**
     * The included overlay is invalidated too, so both rebind on the next pass.
     */
    override fun invalidateAll() {
        dirty = true
        progress.invalidateAll()
        requestRebind()
    }
}
