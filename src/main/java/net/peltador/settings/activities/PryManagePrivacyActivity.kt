/*
 * Manages chat privacy settings: recording history, deleting history automatically after a number
 * of days, purging history, and a PIN-code lock. The history toggles write straight into
 * LinphoneApplication.preferences. PIN state is owned by PinCodeManager, and the security switch
 * is re-read from it rather than trusted. The permissionRequested flag blocks further switch
 * handling while a set-PIN dialog opened from the switch is pending; refreshPrivacyToggle clears
 * the flag once the PIN is set.
 */
package net.peltador.settings.activities

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast
import account.viewmodels.ChatHistoryViewModel
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.chat.PinCodeManager
import databinding.ManagePrivacyBinding
import dialogs.DialogModel
import net.peltador.R
import org.linphone.LinphoneApplication
import org.linphone.activities.BaseActivity
import utils.DialogFactory
import utils.ResourceHelper

class PryManagePrivacyActivity : BaseActivity() {

    private lateinit var viewModel: ChatHistoryViewModel
    private lateinit var binding: ManagePrivacyBinding
    /**
     * Set when the set-PIN dialog opens and cleared only in refreshPrivacyToggle.
     */
    private var permissionRequested = false

    // region Input classes
    private class DismissDialogListener(private val dialog: Dialog) : (Boolean) -> Unit {
        override fun invoke(p1: Boolean) {
            dialog.dismiss()
        }
    }
    // endregion

    // region Click
    private fun onRecordHistoryToggled(button: CompoundButton, isChecked: Boolean) {
        LinphoneApplication.preferences.recordHistory = isChecked
        // Also pushed into the view model's LiveData, so views bound to it update.
        viewModel.getHistoryEnabled().value = isChecked
    }

    /**
     * Turning the switch off stores 0. Turning it on reads the view model's history count as a
     * number of days.
     */
    private fun onAutoDeleteToggled(button: CompoundButton, isChecked: Boolean) {
        if (!isChecked) {
            LinphoneApplication.preferences.autoDeleteDays = 0
        } else {
            try {
                // toInt throws on non-numeric text, which the catch turns into 0. A null count
                // leaves the stored value unchanged.
                val days = viewModel.getHistoryCount().value?.toInt()
                days?.let {
                    LinphoneApplication.preferences.autoDeleteDays = it
                    // For example "7" stores 7 and schedules the deletion; "0" stores 0 without the
                    // call.
                    if (it > 0) {
                        LinphoneApplication.coreContext.scheduleChatAutoDelete(it)
                    }
                }
            } catch (e: Exception) {
                LinphoneApplication.preferences.autoDeleteDays = 0
            }
        }
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    private fun onPurgeClicked(view: View) {
        showPurgeConfirmDialog()
    }

    private fun onSecurityToggled(button: CompoundButton, isChecked: Boolean) {
        // While a set-PIN dialog is pending, further switch changes are ignored, and the switch is
        // not turned back here.
        if (!permissionRequested) {
            if (!PinCodeManager.isPincodeEnabled(LinphoneApplication.coreContext.context)) {
                permissionRequested = true
                // The Runnable runs after a PIN is set and syncs the switch back to the real PIN
                // state.
                PinCodeManager.showSetPinDialog(
                    this,
                    Runnable { onPermissionGranted() }
                )
            } else {
                // When a PIN already exists, the flag stays false, so every later toggle opens the
                // enter dialog again.
                PinCodeManager.showPinEnterDialog(this)
            }
        }
    }
    // endregion

    // region Private method
    private fun onPermissionGranted() {
        refreshPrivacyToggle()
    }

    fun showPurgeConfirmDialog() {
        val model = DialogModel(
            ResourceHelper.getString(
                R.string.peltador_settings_manage_privacy_purge_confirmation
            )
        )
        val dialog = DialogFactory.createDialog(this, model)
        // Cancel only dismisses the dialog; history is kept.
        model.setNegativeButton(
            DismissDialogListener(dialog), getString(R.string.dialog_cancel)
        )
        val action = object : (Boolean) -> Unit {
            override fun invoke(p1: Boolean) {
                // History is cleared before the toast and the dismissal; the activity stays open.
                viewModel.clearHistory()
                Toast.makeText(
                    this@PryManagePrivacyActivity,
                    getString(R.string.peltador_settings_manage_privacy_purged_history),
                    Toast.LENGTH_LONG
                ).show()
                dialog?.dismiss()
            }
        }
        model.showOkButton(action, getString(R.string.dialog_delete))
        dialog?.show()
    }

    fun refreshPrivacyToggle() {
        // Setting isChecked fires the checked listener while permissionRequested is still true, so
        // onSecurityToggled returns early. That is why the flag is cleared only afterwards.
        binding.securityToggle.isChecked = PinCodeManager.isPincodeEnabled(LinphoneApplication.coreContext.context)
        permissionRequested = false
    }
    // endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ManagePrivacyBinding>(
            this,
            R.layout.a_pry_activity_manage_privacy
        )
        binding?.apply {
            // Kept in the field so refreshPrivacyToggle can reach the switch later.
            this@PryManagePrivacyActivity.binding = this
            this@PryManagePrivacyActivity.viewModel =
                ViewModelProvider(this@PryManagePrivacyActivity).get(ChatHistoryViewModel::class.java)
            lifecycleOwner = this@PryManagePrivacyActivity
            this.viewModel = this@PryManagePrivacyActivity.viewModel
            closeButton.setOnClickListener { view -> onCloseClicked(view) }
            purgeButton.setOnClickListener { view -> onPurgeClicked(view) }
            // The initial states are set before the listeners are attached, so these assignments
            // do not run the handlers.
            securityToggle.isChecked = PinCodeManager.isPincodeEnabled(LinphoneApplication.coreContext.context)
            securityToggle.setOnCheckedChangeListener { button, isChecked -> onSecurityToggled(button,isChecked) }
            historyToggle.setOnCheckedChangeListener { button, isChecked -> onRecordHistoryToggled(button, isChecked) }
            // The switch shows as on for any positive stored day count.
            autoDeleteToggle.isChecked = LinphoneApplication.preferences.autoDeleteDays > 0
            autoDeleteToggle.setOnCheckedChangeListener { button, isChecked -> onAutoDeleteToggled(button, isChecked) }
        }
    }
}
