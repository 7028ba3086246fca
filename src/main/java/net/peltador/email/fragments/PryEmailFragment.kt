/*
 * Login screen bound to a LoginViewModel: it prefills the stored email, shows each message id as a
 * toast and passes login results to LoginResultCallback, which calls saveEmailLoggedIn. A touch
 * listener toggles password masking when the trailing icon is tapped, and showDialog stores a yes
 * or no answer in the private shared preferences named by AppConfig.
 */
package net.peltador.email.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.ViewModelProvider
import app.chat.AppConfig
import app.ui.LoginViewModel
import app.ui.binding.EditFieldsBinding
import utils.Event
import net.peltador.R
import net.peltador.email.activities.ForgotPassword
import org.linphone.activities.GenericFragment
import org.linphone.activities.main.MainActivity

class PryEmailFragment : GenericFragment<EditFieldsBinding>() {
    private lateinit var viewModel: LoginViewModel

    override fun getLayoutId(): Int = R.layout.a_pry_email_fragment

    /**
     * Returns the saved user_email, or an empty string when the key is absent; the !! throws if
     * the fragment has no activity.
     */
    private fun getUserEmail(): String {
        return activity?.getSharedPreferences(AppConfig.preferencesName(), Context.MODE_PRIVATE)!!.getString("user_email", null) ?: ""
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lets LiveData used in the layout bindings update the views and stop observing when the
        // view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner

        // Scoped to this fragment, so the same view model survives configuration changes.
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)

        binding.fields = viewModel
        viewModel.email.value = getUserEmail()
        viewModel.messageResId.observe(
            viewLifecycleOwner,
            { integer -> Toast.makeText(context, integer, Toast.LENGTH_LONG).show()
            }
        )
        // Event.consume passes the wrapped Boolean to LoginResultCallback.
        viewModel.loginSuccess.observe(
            viewLifecycleOwner,
            { t: Event<Boolean> ->
                t.consume(LoginResultCallback(this))
            }
        )
        binding.forgotPasswordButton.setOnClickListener { forgotPassword() }
        // Captured by the listener below; starts false, so the first tap on the icon unmasks the
        // password.
        var isPasswordShown = false
        // Toggles password visibility when the trailing drawable is tapped
        binding.passwordField.setOnTouchListener(
            View.OnTouchListener { v, event ->
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of the compound drawables is the right one.
                    val drawable = binding.passwordField.getCompoundDrawables()[2]
                    if (drawable != null) {
                        val regionWidth = drawable.getIntrinsicWidth()
                        val regionHeight = drawable.getIntrinsicHeight()
                        val x = event.getX().toInt()
                        val y = event.getY().toInt()
                        val drawableRight: Int = binding.passwordField.getWidth() - binding.passwordField.getPaddingRight()
                        val drawableTop = binding.passwordField.getPaddingTop()
                        // The hit box is the icon's intrinsic size at the top right inside the
                        // padding; for a 600 px wide field with paddingRight 20, paddingTop 10 and
                        // a 48x48 icon, x must be 532..580 and y 10..58.
                        if ((x >= drawableRight - regionWidth && x <= drawableRight) && (y >= drawableTop && y <= regionHeight + drawableTop)) {
                            isPasswordShown = !isPasswordShown
                            // A null transformation shows plain text; the password method masks
                            // it.
                            binding.passwordField.setTransformationMethod(
                                if (isPasswordShown) null else PasswordTransformationMethod.getInstance()
                            )
                            val passNoIView = if (isPasswordShown) R.drawable.a_pry_email_pass_shown else R.drawable.a_pry_email_pass_hidden
                            val nIcon = ContextCompat.getDrawable(requireActivity(), passNoIView)
                            val color = ContextCompat.getColor(requireActivity(), R.color.primary_color)
                            DrawableCompat.setTint(nIcon!!, color)
                            // setCompoundDrawables draws with the drawable's own bounds, so they
                            // are set to the intrinsic size first.
                            nIcon.setBounds(0, 0, nIcon.getIntrinsicWidth(), nIcon.getIntrinsicHeight())
                            binding.passwordField.setCompoundDrawables(null, null, nIcon, null)
                            // Consuming the tap keeps the field from handling it; any other touch
                            // returns false so normal editing continues.
                            return@OnTouchListener true
                        }
                    }
                }
                false
            }
        )
    }

    /**
     * Stores the dialog choice under save_email_inbox with a synchronous commit; does nothing when
     * detached.
     */
    private fun saveEmailInbox(saveEmail: Boolean) {
        activity?.let {
            val sharedPref = it.getSharedPreferences(
                AppConfig.preferencesName(),
                Context.MODE_PRIVATE
            ) ?: return
            sharedPref?.let {
                val editor = it.edit()
                editor.putBoolean("save_email_inbox", saveEmail)
                editor.commit()
            }
        }

    }

    /**
     * Called by LoginResultCallback after a successful login; writes is_email_logged_in.
     */
    fun saveEmailLoggedIn(saveEmailLoggedIn: Boolean) {
        activity?.let {
            val sharedPref = it.getSharedPreferences(
                AppConfig.preferencesName(),
                Context.MODE_PRIVATE
            ) ?: return
            sharedPref?.let {
                val editor = it.edit()
                editor.putBoolean("is_email_logged_in", true)
                editor.commit()
            }
        }
    }

    fun forgotPassword() {
        startActivity(Intent(activity, ForgotPassword::class.java))
    }

    /**
     * Tells the host MainActivity the email screen is visible each time this fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        (activity as MainActivity).setEmailScreenShown(true)
    }

    /**
     * Non-cancelable yes/no dialog, so back or an outside tap cannot dismiss it without a choice;
     * either button saves the answer and then dismisses.
     */
    fun showDialog() {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(requireActivity().resources.getString(R.string.title_save_email_dialog)).setCancelable(false).setPositiveButton(
            requireActivity().resources.getString(R.string.yes),
            { dialogInterface, i ->
                saveEmailInbox(true)
                dialogInterface.dismiss()
            }
        ).setNegativeButton(
            requireActivity().resources.getString(R.string.no),
            { dialogInterface, i ->
                saveEmailInbox(false)
                dialogInterface.dismiss()
            }
        )
        val alert: AlertDialog = builder.create()
        alert.setOnDismissListener(
            DialogInterface.OnDismissListener { })
        alert.show()
    }

}
