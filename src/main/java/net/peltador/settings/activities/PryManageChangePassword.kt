/*
 * Lets the user request a password reset and then set a new password. The work is done by a
 * ChangePasswordViewModel, and this activity reacts to its LiveData. The reset goes to the stored
 * email, or to the stored phone number when no usable email exists; both come from the app's
 * shared preferences. onCreate binds the layout, observes the error, success and loading values,
 * and wires the click listeners. It also adds a show/hide toggle to each of the three password
 * fields, and each field keeps its own shown flag inside its touch listener.
 */
package net.peltador.settings.activities

import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.Toast
import account.viewmodels.ChangePasswordViewModel
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.chat.AppConfig
import databinding.ChangePasswordBinding
import kotlin.jvm.internal.Ref
import net.peltador.R
import org.linphone.activities.BaseActivity

class PryManageChangePassword : BaseActivity() {

    private lateinit var viewModel: ChangePasswordViewModel
    private lateinit var binding: ChangePasswordBinding

    /**
     * Read from the shared preferences file on every access, so a value saved after the activity
     * starts is still seen; null when the key is absent.
     */
    val userEmail: String?
        get() = getSharedPreferences(
            AppConfig.prefsName(),
            MODE_PRIVATE
        ).getString("user_email", null)

    val phoneNumber: String?
        get() = getSharedPreferences(
            AppConfig.prefsName(),
            MODE_PRIVATE
        ).getString("phone_number", null)

    private fun showMessageToast(@StringRes resId: Int) {
        // Once the view model reports the reset as sent, the recipient is added after the message
        // text. The email is used if it is non-empty and not the literal text "null"; otherwise
        // the phone number is used, which may itself be null.
        val message = if (viewModel.emailSent.value == true) {
            val email = userEmail
            if (!email.isNullOrEmpty() && !email.equals("null", ignoreCase = true)) {
                getString(resId) + email
            } else {
                getString(resId) + phoneNumber
            }
        } else {
            getString(resId)
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    private fun showToast(message: String?) {
        Toast.makeText(this, viewModel.errorMessage.value.toString(), Toast.LENGTH_SHORT).show()
    }

    private fun finishOnSuccess(changed: Boolean) {
        if (changed) {
            finish()
        }
    }

    private fun onSubmitClicked(view: View) {
        val email = userEmail
        // This is the same email test as in showMessageToast, so the reset goes to the same
        // recipient that the toast names.
        if (!email.isNullOrEmpty() && !email.equals("null", ignoreCase = true)) {
            viewModel.requestPasswordReset(email)
        } else {
            // With no stored number either, no reset is requested.
            val phone = phoneNumber ?: return
            viewModel.requestPasswordReset(phone)
        }
    }

    private fun onVerifyClicked(view: View) {
        viewModel.passwordMatches.value = false
        if (viewModel.checkPasswordFields() && !viewModel.checkPasswordMatch()) {
            viewModel.changePassword(phoneNumber.toString())
        }
    }

    private fun onNavigateUpClicked(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Toggles masking only when a finger lifts inside the right-hand icon's area. It then swaps
     * the icon and returns true to consume the event; any other touch returns false, so normal
     * EditText handling such as cursor placement and focus continues.
     */
    private fun onPasswordToggleTouch(
        editText: EditText,
        isShown: Ref.BooleanRef,
        view: View,
        event: MotionEvent,
    ): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // Index 2 of compoundDrawables is the right drawable; a field without one never
            // toggles.
            val drawable = editText.compoundDrawables[2] ?: return false
            val drawableWidth = drawable.intrinsicWidth
            val drawableHeight = drawable.intrinsicHeight
            val touchX = event.x.toInt()
            val touchY = event.y.toInt()
            val endX = editText.width - editText.paddingRight
            val startY = editText.paddingTop
            // Example: with width 600, right padding 20 and a 48-pixel icon, x must fall in
            // 532..580, and y must run from the top padding down one icon height.
            val drawableLeft = endX - drawableWidth
            if (touchX in drawableLeft..endX && touchY >= startY && touchY <= startY + drawableHeight) {
                isShown.element = !isShown.element
                // A null transformation shows plain text, while PasswordTransformationMethod masks
                // it again.
                editText.transformationMethod = if (isShown.element) null else PasswordTransformationMethod.getInstance()
                val iconRes = if (isShown.element) {
                    R.drawable.a_pry_email_pass_shown
                } else {
                    R.drawable.a_pry_email_pass_hidden
                }
                val newDrawable = ContextCompat.getDrawable(editText.context, iconRes)
                val color = ContextCompat.getColor(editText.context, R.color.primary_color)
                newDrawable?.let {
                    DrawableCompat.setTint(it, color)
                    // setCompoundDrawables draws with the drawable's existing bounds, so they are
                    // set to the intrinsic size here; otherwise the new icon would have no size.
                    it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
                }
                editText.setCompoundDrawables(null, null, newDrawable, null)
                return true
            }
        }
        return false
    }

    fun setupPasswordToggle(editText: EditText) {
        // One fresh ref per field, held by that field's listener, so the fields toggle
        // independently. It starts false, so the first hit on the icon reveals the text.
        val isShown = Ref.BooleanRef()
        editText.setOnTouchListener { v, event ->
            onPasswordToggleTouch(editText, isShown, v, event)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.a_pry_activity_change_password)
        binding.lifecycleOwner = this
        viewModel = ViewModelProvider(this).get(ChangePasswordViewModel::class.java)
        binding.viewModel = viewModel

        // The !! throws if the view model ever posts a null resource id.
        viewModel.errorResId.observe(this) { resId -> showMessageToast(resId!!) }
        viewModel.errorMessage.observe(this) { msg -> showToast(msg) }
        viewModel.passwordChanged.observe(this) { changed -> finishOnSuccess(changed) }
        // The loading flag is passed to the error view so its display follows request progress.
        viewModel.loading.observe(this) { loading -> binding.errorView.setIsAdmin(loading) }

        binding.submitClickListener = View.OnClickListener { view -> onSubmitClicked(view) }
        binding.verifyClickListener = View.OnClickListener { view -> onVerifyClicked(view) }
        binding.navigateUpButton.setOnClickListener { view -> onNavigateUpClicked(view) }

        setupPasswordToggle(binding.etOldPassword)
        setupPasswordToggle(binding.etNewPassword)
        setupPasswordToggle(binding.etConfirmPassword)
    }
}
