/*
 * Shows the default ephemeral-message lifetime stored in app preferences. The user can either
 * apply the lifetime held by an EphemeralMessagesViewModel or turn ephemeral messages off.
 * onCreate reads the stored value into sdmCurrentValue before any click handler can use it. Change
 * opens a confirmation dialog whose OK button saves and closes the screen. Cancel disables at once
 * and closes, and Close leaves without changes.
 */
package net.peltador.settings.activities

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Toast
import account.viewmodels.EphemeralMessagesViewModel
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import databinding.ManageDefaultSdmBinding
import dialogs.DialogModel
import net.peltador.R
import org.linphone.LinphoneApplication
import org.linphone.activities.BaseActivity
import utils.DialogFactory

class PryManageDefaultSDMActivity : BaseActivity() {

    private lateinit var viewModel: EphemeralMessagesViewModel
    private lateinit var sdmCurrentValue: String

    /**
     * Adapts dialog dismissal to the (Boolean) -> Unit callback shape that DialogModel buttons
     * take; the Boolean is ignored.
     */
    private class DismissDialogListener(private val dialog: Dialog) : (Boolean) -> Unit {
        override fun invoke(p1: Boolean) {
            dialog.dismiss()
        }
    }

    // region Private method
    private fun showApplyDialog() {
        // The template is filled first with the stored value, such as "NEVER", then with the
        // lifetime currently selected in the view model.
        val detail = String.format(
            getString(R.string.peltador_settings_manage_sdm_dialog_detail),
            sdmCurrentValue,
            viewModel.getEphemeralLifetime().value
        )
        val dialogModel = DialogModel(
            detail,
            getString(R.string.peltador_settings_manage_sdm_dialog_title)
        )
        val dialog = DialogFactory.createDialog(this, dialogModel)
        dialogModel.showCancelButton(DismissDialogListener(dialog))

        // Saving comes before the toast, which reads the lifetime again from the view model. The
        // dialog is dismissed before the activity finishes.
        val action = object : (Boolean) -> Unit {
            override fun invoke(p1: Boolean) {
                viewModel.saveEphemeralSettings()
                Toast.makeText(
                    this@PryManageDefaultSDMActivity,
                    String.format(
                        getString(R.string.peltador_settings_manage_default_sdm_set),
                        viewModel.getEphemeralLifetime().value
                    ),
                    Toast.LENGTH_LONG
                ).show()
                dialog.dismiss()
                finish()
            }
        }
        dialogModel.showOkButton(
            action,
            getString(R.string.peltador_settings_manage_default_sdm_apply_changes)
        )
        dialog.show()
    }
    // endregion

    // region Click
    private fun onCloseClicked(view: View) {
        finish()
    }

    private fun onChangeClicked(view: View) {
        showApplyDialog()
    }

    private fun onCancelClicked(view: View) {
        // Unlike Change, this applies at once with no confirmation dialog.
        viewModel.disableEphemeral()
        Toast.makeText(
            this, getString(R.string.peltador_settings_manage_default_sdm_cancelled),
            Toast.LENGTH_LONG
        ).show()
        finish()
    }
    // endregion


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ManageDefaultSdmBinding>(
            this,
            R.layout.a_pry_activity_manage_default_sdm
        )
        binding?.apply {
            this@PryManageDefaultSDMActivity.viewModel =
                ViewModelProvider(this@PryManageDefaultSDMActivity).get(EphemeralMessagesViewModel::class.java)
            lifecycleOwner = this@PryManageDefaultSDMActivity
            this.viewModel = this@PryManageDefaultSDMActivity.viewModel
            val preferences = LinphoneApplication.preferences
            // A stored 0 is shown as "NEVER" and any other number as its digits; for example, 3600
            // is shown as "3600".
            sdmCurrentValue = if (preferences.sdmDefaultValue == 0) "NEVER" else preferences.sdmDefaultValue.toString()
            currentValue.text = String.format(getString(R.string.peltador_settings_manage_sdm_current_value), sdmCurrentValue)
            closeButton.setOnClickListener { view -> onCloseClicked(view) }
            changeButton.setOnClickListener { view -> onChangeClicked(view) }
            cancelButton.setOnClickListener { view -> onCancelClicked(view) }
        }
    }
}
