/*
 * Locks the app behind a PIN using full-screen, non-cancelable dialogs whose state lives in the
 * core preferences under "pincode_enabled", "pincode_code", "pincode_attempt" and
 * "pincode_check_cleared". A set dialog stores a new code, a disable dialog turns the lock off,
 * and an enter dialog unlocks the app, optionally gated by biometry. Biometric success must reach
 * setOkOnOpenDialogs before the enter button will compare the PIN. Every dialog is recorded in a
 * per-activity map so that call can relabel the open ones. The attempt counter starts at 5 and
 * counts down on wrong entries; running out wipes account data and exits the process.
 */
package app.chat

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import kotlin.system.exitProcess

import net.peltador.R

import org.linphone.LinphoneApplication
import org.linphone.activities.assistant.AssistantActivity

import app.conference.ConferenceInfoRemover

import utils.ResourceHelper

/**
 * Centralized manager for PIN code dialogs and logic
 */
object PinCodeManager {
    /**
     * Holds the most recent enter dialog shown with biometry support; it is written on each such
     * show.
     */
    private var currentDialog: Dialog? = null
    /**
     * Set by setOkOnOpenDialogs and cleared after a correct PIN, so each new unlock needs biometry
     * again; a wrong PIN leaves it set.
     */
    private var biometryDone = false
    /**
     * Maps each activity to its latest tracked dialog; a newer dialog for the same activity
     * replaces the older entry.
     */
    private val dialogsByActivity = HashMap<Activity, Dialog>()

    /**
     * Show PIN code enter dialog that disables the PIN code once the right code is entered
     */
    fun showPinEnterDialog(activity: Activity) {
        val sharedPreferences =
            LinphoneApplication.corePreferences.getPreferences()
        // Without a preferences store, no dialog is shown.
        if (sharedPreferences != null) {
            val dialog = Dialog(activity).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                val d = ColorDrawable(ContextCompat.getColor(activity, R.color.black_color))
                setContentView(R.layout.pincode_enter_dialog)
                window!!.setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT)
                window!!.setBackgroundDrawable(d)
                setCancelable(false)
                show()
            }
            dialog.let {
                trackDialog(activity, it)
                val nbattempts = it.requireViewById<TextView>(R.id.nbattempts)
                // A missing "pincode_attempt" reads as 0, which the label shows as the last
                // attempt.
                updateAttemptsLabel(nbattempts, sharedPreferences.getInt("pincode_attempt", 0), activity)
                it.requireViewById<View>(R.id.go).setOnClickListener { v ->
                    onDisablePinConfirmed(it, sharedPreferences, activity, v)
                }
            }
        }
    }

    /**
     * Show PIN code enter dialog with biometry support.
     * While biometry is required and not yet done, pressing the button requests biometry.
     */
    fun showPinEnterDialogWithBiometry(activity: Activity, withBiometry: Boolean, requestBioMetry: Runnable) {
        val sharedPreferences =
            LinphoneApplication.corePreferences.getPreferences()
        if (sharedPreferences != null) {
            currentDialog = Dialog(activity).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                val d = ColorDrawable(ContextCompat.getColor(activity, R.color.black_color))
                setContentView(R.layout.pincode_enter_dialog)
                window!!.setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT)
                window!!.setBackgroundDrawable(d)
                setCancelable(false)
                show()
            }
            currentDialog?.let {
                trackDialog(activity, it)
                val nbattempts = it.requireViewById<TextView>(R.id.nbattempts)
                updateAttemptsLabel(nbattempts, sharedPreferences.getInt("pincode_attempt", 0), activity)

                // While biometry is required, the button shows the waiting text
                if (withBiometry) {
                    val goBtn = it.requireViewById<TextView>(R.id.go)
                    goBtn.text = ResourceHelper.getString(R.string.peltador_settings_manage_privacy_biometry_waiting)
                }

                it.requireViewById<View>(R.id.go).setOnClickListener { v ->
                    onEnterPinConfirmed(withBiometry, requestBioMetry, it, sharedPreferences, activity, v)
                }
            }
        }
    }

    /**
     * Handles the enter button: it asks for biometry first, then compares the PIN, and on a miss
     * either counts down or wipes the account.
     */
    private fun onEnterPinConfirmed(withBiometry: Boolean, requestBioMetry: Runnable, dialog: Dialog, sharedPreferences: android.content.SharedPreferences, activity: Activity, view: View) {
        // Biometry not yet confirmed: request it instead of checking the PIN
        if (withBiometry && !biometryDone) {
            requestBioMetry.run()
            return
        }

        // Check PIN input
        val code = dialog.requireViewById<EditText>(R.id.code).text
        // When no code is stored, getString returns null, which never equals the typed text, so
        // the entry counts as wrong.
        if (code != null && code.toString() ==
            sharedPreferences.getString("pincode_code", null)
        ) {
            // Correct PIN - close PIN input dialog
            sharedPreferences.edit().putInt("pincode_attempt", 5).commit() // Reset attempts
            sharedPreferences.edit().putBoolean("pincode_check_cleared", true).commit() // Mark PIN/biometry check as cleared
            biometryDone = false
            dialog.dismiss()
        } else {
            // Counts down only while more than one attempt is left. Starting from 5, the first
            // miss stores 4. A miss at 2 stores 1 and shows the red last-attempt text. A miss at
            // 1, or at a missing counter that reads 0, takes the wipe branch.
            if (sharedPreferences.getInt("pincode_attempt", 0) > 1) {
                sharedPreferences.edit().putInt("pincode_attempt", sharedPreferences.getInt("pincode_attempt", 0) - 1).commit()
                val nbattempts = dialog.requireViewById<TextView>(R.id.nbattempts)
                updateAttemptsLabel(nbattempts, sharedPreferences.getInt("pincode_attempt", 0), activity)
                dialog.requireViewById<EditText>(R.id.code).setText("")
            } else {
                // The lock is disabled before the wipe; the process then exits, so nothing after
                // this branch runs.
                sharedPreferences.edit().putBoolean("pincode_enabled", false).commit()
                resetAccountData(activity)
                activity.finish()
                exitProcess(0)
            }
        }
    }

    /**
     * Confirm handler for the PIN disable dialog
     */
    private fun onDisablePinConfirmed(dialog: Dialog, sharedPreferences: android.content.SharedPreferences, activity: Activity, view: View) {
        val code = dialog.requireViewById<EditText>(R.id.code).text
        if (code != null && code.toString() ==
            sharedPreferences.getString("pincode_code", null)
        ) {
            sharedPreferences.edit().putBoolean("pincode_enabled", false).commit()
            LinphoneApplication.corePreferences.onPinCodeChanged(false)
            Toast.makeText(activity, R.string.pincode_disabled, Toast.LENGTH_LONG).show()
            dialog.dismiss()
        } else {
            if (sharedPreferences.getInt("pincode_attempt", 0) > 1) {
                sharedPreferences.edit().putInt("pincode_attempt", sharedPreferences.getInt("pincode_attempt", 0) - 1).commit()
                val nbattempts = dialog.requireViewById<TextView>(R.id.nbattempts)
                updateAttemptsLabel(nbattempts, sharedPreferences.getInt("pincode_attempt", 0), activity)
                dialog.requireViewById<EditText>(R.id.code).setText("")
            } else {
                sharedPreferences.edit().putBoolean("pincode_enabled", false).commit()
                resetAccountData(activity)
                activity.finish()
                exitProcess(0)
            }
        }
    }

    private fun trackDialog(activity: Activity, dialog: Dialog) {
        // Drops entries for finishing or destroyed activities first, so the map does not keep dead
        // activities and their dialogs reachable.
        dialogsByActivity.keys.removeAll { it.isFinishing || it.isDestroyed }
        dialogsByActivity[activity] = dialog
        // The identity check keeps a dismissed older dialog from removing a newer dialog's entry
        // for the same activity; it also replaces any earlier dismiss listener on this dialog.
        dialog.setOnDismissListener {
            if (dialogsByActivity[activity] === dialog) dialogsByActivity.remove(activity)
        }
    }

    /**
     * Exactly 5 hides the label, 2 to 4 shows the count in black, and 1 or less shows the
     * last-attempt text in red.
     */
    private fun updateAttemptsLabel(nbattempts: TextView, attempts: Int, activity: Activity) {
        if (attempts == 5) {
            nbattempts.visibility = View.INVISIBLE
        } else if (attempts > 1) {
            // The count is appended straight after the resource text, with no separator added
            // here.
            nbattempts.text = activity.resources.getString(R.string.pincode_attempt) + attempts
            nbattempts.setTextColor(Color.BLACK)
            nbattempts.visibility = View.VISIBLE
        } else {
            nbattempts.setText(R.string.pincode_lastattempt)
            nbattempts.setTextColor(Color.RED)
            nbattempts.visibility = View.VISIBLE
        }
    }


    /**
     * Marks biometry as done and changes the button of every open dialog
     * from the waiting text to "OK"
     */
    fun setOkOnOpenDialogs() {
        biometryDone = true
        for ((_, dialog) in dialogsByActivity) {
            // Set-PIN dialogs have no go button, so findViewById returns null and those entries
            // are skipped.
            val go = dialog.findViewById<TextView>(R.id.go) ?: continue
            go.text = ResourceHelper.getString(R.string.dialog_ok)
        }
    }

    /**
     * Confirm handler for Set PIN dialog
     */
    private fun onSetPinConfirm(dialog: Dialog, activity: Activity, sharedPreferences: android.content.SharedPreferences, dismissCallBack: Runnable, view: View) {
        val code1 = dialog.requireViewById<EditText>(R.id.code1)
        val code2 = dialog.requireViewById<EditText>(R.id.code2)
        // Both fields must be non-empty and identical. A mismatch only shows a toast and leaves
        // the dialog open for another try.
        if ((code1.text.length != 0) && (code2.text.length != 0) && (code1.text.toString() == code2.text.toString())) {
            // The enabled flag, code and full attempt count of 5 are written as three separate
            // commits before listeners and the callback run.
            sharedPreferences.edit().putBoolean("pincode_enabled", true).commit()
            sharedPreferences.edit().putString("pincode_code", code1.text.toString()).commit()
            sharedPreferences.edit().putInt("pincode_attempt", 5).commit()
            LinphoneApplication.corePreferences.onPinCodeChanged(true)
            dismissCallBack.run()
            dialog.dismiss()
        } else {
            Toast.makeText(activity, R.string.pincode_invalid, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Cancel handler for Set PIN dialog
     */
    private fun onSetPinCancel(dismissCallBack: Runnable, dialog: Dialog, view: View) {
        dismissCallBack.run()
        dialog.dismiss()
    }

    /**
     * Show PIN set dialog
     * @param dismissCallBack Callback run when the dialog is closed by back or a valid confirm
     */
    fun showSetPinDialog(activity: Activity, dismissCallBack: Runnable) {
        // Missing biometry only produces a warning; the set dialog is still shown.
        if (!BiometricAuthenticator.isBiometricAvailable()) {
            Toast.makeText(activity, R.string.peltador_settings_manage_privacy_biometry_authnot_avail, Toast.LENGTH_LONG).show()
        }
        val sharedPreferences =
            LinphoneApplication.corePreferences.getPreferences()
        if (sharedPreferences != null) {
            val dialog = Dialog(activity).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                val d = ColorDrawable(ContextCompat.getColor(activity, R.color.black_color))
                setContentView(R.layout.pincode_set_dialog)
                window!!.setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT)
                window!!.setBackgroundDrawable(d)
                setCancelable(false)
                show()
            }
            dialog.let {
                trackDialog(activity, it)
                // Back does not clear any stored PIN state; it only runs the callback and closes
                // the dialog.
                it.requireViewById<View>(R.id.back).setOnClickListener { v -> onSetPinCancel(dismissCallBack, it, v) }
                it.requireViewById<View>(R.id.confirm).setOnClickListener { v -> onSetPinConfirm(it, activity, sharedPreferences, dismissCallBack, v) }
            }
        }
    }

    /**
     * Check if PIN code is enabled
     */
    fun isPincodeEnabled(context: Context): Boolean {
        val sharedPreferences =
            LinphoneApplication.corePreferences.getPreferences()
        // The context argument is not read; the result comes only from the core preferences, and
        // false is returned when they are absent.
        return sharedPreferences?.getBoolean("pincode_enabled", false) ?: false
    }

    /**
     * Reset account data (used when too many PIN attempts)
     */
    fun resetAccountData(activity: Activity) {
        // The wipe runs only when the core preferences exist, mirroring the guard in the dialog
        // methods.
        if (LinphoneApplication.corePreferences.getPreferences() != null) {
            val core = LinphoneApplication.coreContext.core
            core.provisioningUri = null
            core.clearCallLogs()

            // Clear the app's shared preferences
            val preferences = AppConfig.preferencesName()
            // Clears every key in the store named by AppConfig, committing synchronously so the
            // wipe is on disk before the process may exit.
            val sharedPreferences = activity.getSharedPreferences(preferences, Context.MODE_PRIVATE)
            sharedPreferences.edit().clear().commit()

            // Each chat room's history is deleted, but the rooms themselves are not removed here.
            core.chatRooms.forEach {
                it.deleteHistory()
            }

            // Remove ConferenceInfo
            try {
                LinphoneApplication.coreContext.core.conferenceInformationList.forEach {
                    ConferenceInfoRemover(it, true).apply {
                        unlink()
                        delete()
                    }
                }
            } catch (ex: Exception){
                ex.printStackTrace()
            }

            // Remove the default account
            core.defaultProxyConfig?.let { core.removeProxyConfig(it) }
            core.defaultProxyConfig = null
            // Iterating lets the core process the proxy removal before the stored credentials are
            // cleared.
            core.iterate()
            core.clearAllAuthInfo()

            // Restart the core
            core.refreshRegisters()
            // Stopping and starting the core makes it run again without the removed account and
            // credentials.
            core.stop()
            core.start()

            // Open the assistant activity
            val intent = Intent()
            // The assistant screen is started before this activity finishes, so the user lands on
            // account setup.
            intent.setClass(activity, AssistantActivity::class.java)
            activity.startActivity(intent)

            activity.finish()
        }
    }
}
