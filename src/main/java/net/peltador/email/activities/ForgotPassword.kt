/*
 * Shows a password-reset screen bound to a view model. It prefills the email from app preferences,
 * then reacts to the model's message, success and busy values, and closes when a reset succeeds or
 * the action button is pressed.
 */
package net.peltador.email.activities

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.chat.AppConfig
import app.ui.binding.ForgotPasswordBinding
import net.peltador.R
import org.linphone.activities.BaseActivity
import viewmodels.ForgotPasswordViewModel

class ForgotPassword : BaseActivity() {
    private lateinit var viewModel: ForgotPasswordViewModel
    private lateinit var binding: ForgotPasswordBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.a_pry_email_forgot_password)
        binding.lifecycleOwner = this
        viewModel = ViewModelProvider(this).get(ForgotPasswordViewModel::class.java)
        binding.setViewModel(viewModel)
        // The field is set before the observers attach, and it becomes null when nothing is saved
        // under the user_email key.
        viewModel.email.value = getUserEmail()
        viewModel.messageRes.observe(this) {
            showMessage(it)
        }

        viewModel.success.observe(this) {
            onResetResult(it)
        }
        binding.actionButton.setOnClickListener {
            onActionClicked(it)
        }

        viewModel.busy.observe(this) {
            // The busy flag drives the loading layout through the binding's setIsAdmin setter.
            binding.loadingLayout.setIsAdmin(it)
        }

    }

    private fun onActionClicked(view: View) {
        // The action button does not start a reset. It acts like the back button, so the screen
        // closes through the dispatcher's normal back handling.
        onBackPressedDispatcher.onBackPressed()
    }

    fun getUserEmail(): String? {
        val sharedPreferences: SharedPreferences = getSharedPreferences(AppConfig.getPreferencesName(), Context.MODE_PRIVATE)
        return sharedPreferences.getString("user_email", null)
    }
    private fun showMessage(message: Int) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    private fun onResetResult(result: Boolean) {
        // A false result keeps the screen open so the user can try again.
        if (result) {
            finish()
        }
    }

}
