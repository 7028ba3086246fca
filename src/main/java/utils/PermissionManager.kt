package utils

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import org.linphone.LinphoneApplication

/** Tells which of the app's runtime permissions the user has granted. */
class PermissionManager private constructor() {
    companion object {
        val instance = PermissionManager()

        fun get() = instance
    }

    private fun has(permission: String) = ContextCompat.checkSelfPermission(
        LinphoneApplication.coreContext.context, permission
    ) == PackageManager.PERMISSION_GRANTED

    fun hasCameraPermission() = has(Manifest.permission.CAMERA)

    /** The assistant reads the device's own number to fill its form. */
    fun hasPermissions() = has(Manifest.permission.READ_PHONE_NUMBERS)
}
