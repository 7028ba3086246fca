/*
 * Locks the email section behind a PIN whose hash is kept in the app's shared preferences.
 * onCreate reads three boolean extras and checks whether a hash is already stored, then sets flags
 * that handlePinSubmit uses to pick one of three paths: check the old PIN before a change, check
 * the PIN to log in, or take a new PIN twice and store its hash. The forgot-PIN dialog checks the
 * account password with a server call. On success it opens a second instance of this activity in
 * forgot mode, which only runs the create path. Every submit path reads the entered text from
 * viewModel.text.
 */
package net.peltador.email.activities

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import va.PryJsonApi
import app.ui.binding.SearchFieldBinding
import app.chat.AppConfig
import net.peltador.R
import org.linphone.activities.BaseActivity
import lib.HashUtils2
import viewmodels.ValidationViewModel

class PinActivity : BaseActivity() {

    /**
     * Holds the first entry of a new PIN in plain text until the confirming submit. Empty means
     * the next create-path submit is a first entry, and a mismatch sets it back to empty.
     */
    private var newPin: String = ""

    private lateinit var binding: SearchFieldBinding

    private lateinit var viewModel: ValidationViewModel

    private fun getPhoneNumber(): String? {
        val prefs = getSharedPreferences(AppConfig.prefsName(), Context.MODE_PRIVATE)
        return prefs.getString("phone_number", null)
    }

    /**
     * True when a hash is stored and forgot mode is off. resetToNewPinEntry clears it.
     */
    private var isLoginPin = false
    /**
     * These three are set from intent extras and stay false when an extra is absent.
     */
    private var isPinChangeRequest = false
    private var isPinForgotRequest = false
    private var isFromScheme = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.a_pry_email_activity_pin)
        binding.lifecycleOwner = this

        viewModel = ViewModelProvider(this).get(ValidationViewModel::class.java)
        binding.searchViewModel = viewModel

        // If the activity was started with no extras, the !! throws and the catch leaves the flag
        // false. getBoolean itself returns false for a missing key.
        try {
            isPinChangeRequest = intent.extras!!.getBoolean("pin_change_request")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            isPinForgotRequest = intent.extras!!.getBoolean("pin_forgot_request")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            isFromScheme = intent.extras!!.getBoolean("is_from_scheme")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // ──────────────────────────────────────────────
        // 🔸 Click listeners
        // ──────────────────────────────────────────────
        binding.iconImage.setOnClickListener { onBackClicked(it) }

        val pin = getStoredPinHash()
        if (!pin.isNullOrEmpty()) {
            isLoginPin = true
            //Pin Requested by login
            binding.counterText.text = resources.getString(R.string.email_pin)
            binding.labelText.visibility = View.VISIBLE
            binding.helperText.text = resources.getString(R.string.enter_pin_desc_login)
        }

        // This runs after the login block, so in change mode its helper text replaces the login
        // text. isLoginPin is true here as well, but handlePinSubmit tests the change flag first.
        if (isPinChangeRequest) {
            val pin = getStoredPinHash()
            if (!pin.isNullOrEmpty()) {
                isLoginPin = true
                //Pin Requested by user for changing pin
                binding.counterText.text = resources.getString(R.string.email_pin)
                binding.labelText.visibility = View.VISIBLE
                binding.helperText.text = resources.getString(R.string.enter_pin_desc)
            }
        }

        // This runs last, so forgot mode wins even when a hash exists. It hides the forgot link
        // and sends every submit to the create path.
        if (isPinForgotRequest) {
            //Pin Requested forgot pin from user
            isLoginPin = false
            binding.labelText.visibility = View.GONE
            binding.helperText.text = resources.getString(R.string.email_new_pin)
        }

        binding.clearImage.setOnClickListener { onSubmitClicked(it) }
        // labelText acts as the forgot-PIN link and is made visible only when a hash is stored.
        binding.labelText.setOnClickListener { onForgotPinClicked(it) }

        binding.inputEdit.inputType = 18
        // Only IME_ACTION_NEXT submits. Other editor actions return false and keep their default
        // handling.
        binding.inputEdit.setOnEditorActionListener { v, actionId, event -> onEditorActionSubmit(v, actionId, event) }

    }

    /**
     * This instance is not finished. The forgot-mode instance finishes after saving, which returns
     * the user here, and the next submit re-reads the new hash from preferences.
     */
    fun startForgotPinFlow() {
        val intent = Intent(this, PinActivity::class.java)
        intent.putExtra("pin_forgot_request", true)
        startActivity(intent)
    }

    /**
     * Focus and the soft keyboard are requested on every resume, including after returning from
     * the forgot flow.
     */
    override fun onResume() {
        super.onResume()
        binding.inputEdit.requestFocus()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.inputEdit, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Compares hashes and never the stored PIN in plain text. When no hash is stored, the result
     * is compared against null.
     */
    private fun matchesStoredPin(input: String): Boolean =
        HashUtils2.hash(input, 32) == getStoredPinHash()

    /**
     * Both sides are plain text: the first entry and the current field value.
     */
    private fun isNewPinConfirmed(): Boolean = newPin == viewModel.text.value

    /**
     * When launched from a scheme, finishAffinity closes this activity and those below it with the
     * same affinity, so back leaves rather than returning to an earlier screen.
     */
    private fun onBackClicked(view: View) {
        if (isFromScheme) {
            finishAffinity()
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun onSubmitClicked(view: View) {
        handlePinSubmit()
    }

    private fun onForgotPinClicked(view: View) {
        showForgotPinDialog()
    }

    private fun onEditorActionSubmit(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            handlePinSubmit()
            return true
        }
        return false
    }

    private fun showForgotPinDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val contentColor = ContextCompat.getColor(this, R.color.dark_grey_color)
        val back = ColorDrawable(contentColor)
        // An alpha of 200 out of 255 gives a partly see-through dark backdrop behind the dialog
        // content.
        back.alpha = 200

        dialog.setContentView(R.layout.a_pry_dialog_confirm_password)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.window!!.setBackgroundDrawable(back)

        dialog.requireViewById<TextView>(R.id.message_dialog_message).text = resources.getString(R.string.email_forgot_pin)
        dialog.requireViewById<TextView>(R.id.tv_detail).text = resources.getString(R.string.email_dialog_forgot_pin__detail)

        val et = dialog.requireViewById<EditText>(R.id.et_enter_password)
        val tvContinue = dialog.requireViewById<TextView>(R.id.tv_continue)
        val tvCancel = dialog.requireViewById<TextView>(R.id.tv_cancel)

        var isPswChecked = false

        // Toggles password visibility when the right-hand drawable is tapped
        et.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // compoundDrawables is ordered left, top, right, bottom, so index 2 is the
                // right-hand icon.
                val drawableRight = 2
                val drawableEnd = et.compoundDrawables[drawableRight]
                // The hit test uses the icon's box inside the right padding. For example, with a
                // width of 600, paddingRight of 20 and an icon 48 wide, x must fall between 532
                // and 580. y must lie between paddingTop and paddingTop plus the icon height.
                if (drawableEnd != null
                        && event.x.toInt() >= et.width - et.paddingRight - drawableEnd.intrinsicWidth
                        && event.x.toInt() <= et.width - et.paddingRight
                        && event.y.toInt() >= et.paddingTop
                        && event.y.toInt() <= drawableEnd.intrinsicHeight + et.paddingTop) {

                    // This local is captured by the listener, so the toggle state lasts as long as
                    // the dialog. True means the text is shown unmasked.
                    isPswChecked = !isPswChecked
                    et.transformationMethod = if (isPswChecked) null else PasswordTransformationMethod.getInstance()

                    val drawable = ContextCompat.getDrawable(
                        this,
                        if (isPswChecked) R.drawable.a_pry_email_pass_shown else R.drawable.a_pry_email_pass_hidden
                    )
                    val tint = ContextCompat.getColor(this, R.color.primary_color)
                    DrawableCompat.setTint(drawable!!, tint)
                    // setCompoundDrawables uses the drawable's own bounds, so they must be set
                    // before the call or the icon has no size.
                    drawable.bounds = Rect(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                    et.setCompoundDrawables(null, null, drawable, null)
                    // Only taps on the icon are consumed. Any other touch returns false, so the
                    // EditText still handles cursor placement and focus.
                    return@setOnTouchListener true
                }
            }
            false
        }

        tvContinue.setOnClickListener {
            val password = et.text.toString()
            if (password.isNotEmpty()) {
                // When offline, the tap is ignored with no message.
                if (!AppConfig.isOnline()) return@setOnClickListener

                val progressDialog = ProgressDialog(this)
                progressDialog.setMessage("verifying password...")
                progressDialog.setCancelable(false)
                // The progress dialog cannot be cancelled, so it stays up until one of the two
                // callbacks dismisses it.
                progressDialog.show()

                val params = HashMap<String, String>()
                params["mobile"] = "${getPhoneNumber()}"
                params["password"] = "${et.text}"
                var apiUrl = "secure11/index.php/377108"
                // The success callback checks the response's success flag. If true, it closes the
                // dialog and starts the forgot flow; otherwise it shows the server's message. The
                // error callback shows a generic error. Both callbacks dismiss the progress dialog
                // first.
                PryJsonApi.post(
                    apiUrl,
                    params,
                    isJson = true,
                    successCompletion = {
                        progressDialog.dismiss()
                        val resp = it
                        if (resp.getBoolean("success")) {
                            dialog.dismiss()
                            startForgotPinFlow()
                        } else {
                            Toast.makeText(this, "" + resp.getString("message"), Toast.LENGTH_SHORT).show()
                        }

                    },
                    errorCompletion = {
                        progressDialog.dismiss()
                        Toast.makeText(this, "" + resources.getString(R.string.generic_error), Toast.LENGTH_SHORT).show()
                    })
            } else {
                Toast.makeText(this, resources.getString(R.string.peltador_delete_account_enter_password),
                    Toast.LENGTH_SHORT).show()
            }
        }

        tvCancel.setOnClickListener { dialog.dismiss() }

        // The keyboard is hidden on every dismiss, whether by cancel, back or a successful check.
        dialog.setOnDismissListener {
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(window.decorView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
        dialog.show()
    }

    /**
     * Only the hash is stored. commit writes synchronously, so the hash is saved before finish or
     * openEmailMain runs.
     */
    private fun savePinHash(input: String) {
        val prefs = getSharedPreferences(AppConfig.prefsName(), Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putString("email_pin_hash", HashUtils2.hash(input, 32))
        editor.commit()
    }

    /**
     * Clearing both flags sends later submits to the create path. newPin is still empty there, so
     * the next submit counts as the first entry.
     */
    private fun resetToNewPinEntry() {
        isPinChangeRequest = false
        isLoginPin = false

        viewModel.text.value = ""

        binding.counterText.text = resources.getString(R.string.email_pin)
        binding.helperText.text = resources.getString(R.string.email_new_pin)

    }

    /**
     * The order matters. In change mode both isPinChangeRequest and isLoginPin are true, so the
     * change check must come before the login check.
     */
    private fun handlePinSubmit() {
        if (isPinChangeRequest) {
            if (matchesStoredPin(viewModel.text.value.toString())) {
                resetToNewPinEntry()
            } else {
                Toast.makeText(this, "Pin does not match", Toast.LENGTH_SHORT).show()
                viewModel.text.value = ""
            }
            return
        }

        if (isLoginPin) {
            if (matchesStoredPin(viewModel.text.value.toString())) {
                if (isFromScheme) {
                    finish()
                } else {
                    openEmailMain()
                }
            } else {
                Toast.makeText(this, "Pin does not match", Toast.LENGTH_SHORT).show()
                viewModel.text.value = ""
            }
            return
        }

        // ─────────────────────────────
        // Create/change flow confirmation flow
        // ─────────────────────────────
        if (newPin.isEmpty()) {
            newPin = viewModel.text.value.toString()
            viewModel.text.value = ""
            binding.counterText.text = resources.getString(R.string.email_pin)

            if (isPinForgotRequest) {
                binding.helperText.text = resources.getString(R.string.email_reenter_new_pin)
            } else {
                binding.helperText.text = resources.getString(R.string.email_reenter_new_pin)
            }
            return
        }

        // On a mismatch newPin is cleared, so both entries have to be made again.
        if (isNewPinConfirmed()) {
            // The hash is taken from the second entry, which at this point equals newPin.
            savePinHash(viewModel.text.value.toString())
            // In forgot mode, finishing returns to the instance that opened it; otherwise the user
            // goes on to the email screen.
            if (isPinForgotRequest) {
                Toast.makeText(this, "Pin changed successfully", Toast.LENGTH_SHORT).show()
                finish()
            } else {
                openEmailMain()
            }
            return
        }

        // ─────────────────────────────
        // Match failed
        // ─────────────────────────────
        Toast.makeText(this, "Match Failed", Toast.LENGTH_SHORT).show()
        // Clearing both the field and newPin restarts the two-entry sequence from the first entry.
        viewModel.text.value = ""
        newPin = ""
        binding.helperText.text = resources.getString(R.string.email_new_pin)
    }

    /**
     * Finishing keeps this screen out of the back stack, so back from the email screen does not
     * return to the PIN prompt.
     */
    private fun openEmailMain() {
        startActivity(Intent(this, EmailMainActivity::class.java))
        finish()
    }

    /**
     * Returns null when no PIN has been set. onCreate treats null and empty the same, as no PIN.
     */
    private fun getStoredPinHash(): String? {
        val prefs = getSharedPreferences(AppConfig.prefsName(), Context.MODE_PRIVATE)
        return prefs.getString("email_pin_hash", null)
    }

}
