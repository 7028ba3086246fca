package org.linphone.activities.assistant.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import androidx.databinding.ViewDataBinding
import app.login.LoginViewModel
import org.linphone.activities.GenericFragment
import utils.PermissionManager

/**
 * Base of the assistant's phone forms: asks for the permission to read the device's own number,
 * and fills the form's number with it once granted.
 */
abstract class AbstractPhoneFragment<T : ViewDataBinding> : GenericFragment<T>() {
    abstract val viewModel: LoginViewModel

    fun checkPermissions() {
        if (PermissionManager.get().hasPermissions()) {
            fillPhoneNumber()
        } else {
            requestPermissions(arrayOf(Manifest.permission.READ_PHONE_NUMBERS), 0)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) fillPhoneNumber()
    }

    /** The device's number, when it knows one and the form's number is still empty. */
    @SuppressLint("MissingPermission", "HardwareIds")
    private fun fillPhoneNumber() {
        val telephony = requireContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager? ?: return
        val number = telephony.line1Number
        if (!number.isNullOrEmpty() && viewModel.phoneNumber.value.isNullOrEmpty()) {
            val code = viewModel.prefix.value.orEmpty()
            viewModel.phoneNumber.value = if (number.startsWith(code)) number.removePrefix(code) else number
        }
    }
}
