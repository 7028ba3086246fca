/*
 * Shows the account recovery form and reacts only to RecoverAccountViewModel's LiveData. A sent
 * recovery pops back one screen. Message codes 1 and 2 open a "could not recognize" dialog that
 * echoes the typed input, and any other code is shown as a toast. The continue button's style
 * follows input validity. On destroy it clears the shared activity-scoped result so later screens
 * do not receive a stale value.
 */
package net.peltador.onboarding.fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import app.account.RecoverAccountViewModel

import app.ui.binding.FragmentPryRecoverBinding

import assistant.SharedAssistantViewModel

import net.peltador.R

import org.linphone.activities.GenericFragment

import utils.BindingAdapters

class PryRecoverFragment : GenericFragment<FragmentPryRecoverBinding>(){

    override fun getLayoutId(): Int = R.layout.a_pry_assistant_peltador_recover_fragment
    private lateinit var viewModel: RecoverAccountViewModel
    private lateinit var sharedAssistantViewModel: SharedAssistantViewModel

    override fun onDestroy() {
        super.onDestroy()
        // Guarded because onDestroy can run without onViewCreated having set the field.
        if (::sharedAssistantViewModel.isInitialized) {
            sharedAssistantViewModel.resultLiveData.value = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        sharedAssistantViewModel = ViewModelProvider(requireActivity())[SharedAssistantViewModel::class.java]
        viewModel = ViewModelProvider(this)[RecoverAccountViewModel::class.java]
        binding.viewModel = viewModel
        // Only a true value navigates, so a false emission leaves the user on this screen.
        viewModel.recoverySent.observe(viewLifecycleOwner) {
            if (it) {
                findNavController().navigateUp()
            }
        }
        // Codes 1 and 2 mean the input was not recognized; anything else is a string resource
        viewModel.messageRes.observe(viewLifecycleOwner) {
            if (it == 1 || it == 2) {
                showWrongEmailORPasswordDialog(viewModel.input.value.toString())
            } else {
                // An Int passed here selects Toast's string resource overload, so every other code
                // must be a valid resource id.
                Toast.makeText(context, it, Toast.LENGTH_LONG).show()
            }
        }
        viewModel.inputValid.observe(viewLifecycleOwner) {
            BindingAdapters.setEnabledStyle(binding.llContinue, it)
        }
        binding.root.setOnClickListener {
            BindingAdapters.hideKeyboard(binding.root)
        }
        // This listener only hides the keyboard for the focused view.
        binding.registerBack.setOnClickListener {
            val currentFocus = requireActivity().currentFocus
            if (currentFocus != null) {
                BindingAdapters.hideKeyboard(currentFocus)
            }
        }
    }

    /**
     * The dialog is cancelable, and its single OK button only dismisses it. The given text is
     * substituted into the could_not_recognize string.
     */
    fun showWrongEmailORPasswordDialog(text: String) {
        if (activity != null) {
            val level = AlertDialog.Builder(activity).create()
            level.setTitle(requireActivity().getResources().getString(R.string.information_text))
            var message = requireActivity().getResources().getString(R.string.could_not_recognize, text)
            level.setMessage(message)
            level.setCancelable(true)
            level.setButton(
                AlertDialog.BUTTON_NEGATIVE,
                requireActivity().getResources().getString(R.string.dialog_ok),
                DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                })
            level.show()
        }
    }
}
