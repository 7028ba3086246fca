/*
 * Shows a registration-choice screen whose email and anonymous rows appear or hide according to
 * live flags in a view model, with a continue action that opens registration and an info button
 * that opens a dialog. onViewCreated sets the binding's lifecycle owner, obtains an
 * activity-scoped SharedAssistantViewModel and a fragment-scoped ToggleStateViewModel, passes the
 * latter to the layout binding, and then attaches observers and click handlers. The layout itself
 * comes from getLayoutId.
 */
package net.peltador.onboarding.fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.account.ToggleStateViewModel
import assistant.SharedAssistantViewModel
import utils.BindingAdapters
import app.ui.binding.OnboardingBindingBase
import net.peltador.R
import org.linphone.activities.ActivityNavigation
import org.linphone.activities.GenericFragment

class PryRegisterSelectionFragment : GenericFragment<OnboardingBindingBase>() {

    private lateinit var sharedAssistantViewModel: SharedAssistantViewModel
    private lateinit var viewModel: ToggleStateViewModel

    /**
     * The dialog is built only while the fragment has an activity; since it is not cancelable,
     * back presses or outside taps leave it open and only the OK button, which dismisses it,
     * closes it.
     */
    fun infoDialog() {
        if(activity != null) {
            val alertDialog: AlertDialog = AlertDialog.Builder(activity).create()
            alertDialog.setMessage(requireActivity().resources.getString(R.string.selection_peltador_information_dialog_description))
            alertDialog.setCancelable(false)
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, requireActivity().resources.getString(R.string.dialog_ok),
                DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() }
            )
            alertDialog.show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the view's lifecycle so bound LiveData updates stop when the view is destroyed,
        // even if the fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner

        // Scoped to the activity, so other fragments of the same activity get this same instance.
        sharedAssistantViewModel = ViewModelProvider(requireActivity()).get(SharedAssistantViewModel::class.java)

        viewModel = ViewModelProvider(this).get(ToggleStateViewModel::class.java)
        binding.setViewModel(viewModel)

        // Visibility and enabled state change together, so a hidden row also stops taking clicks;
        // false hides and disables llEmail, true restores both.
        viewModel.emailEnabled.observe(viewLifecycleOwner) {
            if (!it) {
                BindingAdapters.setVisible(binding.llEmail, false)
                binding.llEmail.isEnabled = false
            } else {
                binding.llEmail.isEnabled = true
                BindingAdapters.setVisible(binding.llEmail, true)
            }
        }
        viewModel.anonymousEnabled.observe(viewLifecycleOwner) {
            if (!it) {
                binding.llAnonymous.isEnabled = false
                BindingAdapters.setVisible(binding.llAnonymous, false)
            } else {
                binding.llAnonymous.isEnabled = true
                BindingAdapters.setVisible(binding.llAnonymous, true)
            }
        }

        binding.llContinue.setOnClickListener {
            ActivityNavigation.openRegistration(this)
        }
        binding.setOnInfoClickListener { infoDialog() }

    }

    override fun getLayoutId(): Int = R.layout.a_pry_register_selection_fragment
}
