package utils

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import org.linphone.LinphoneApplication

/** Tells whether the app holds the permissions its screens ask for. */
class PermissionManager private constructor() {
    private fun has(permission: String): Boolean =
        ContextCompat.checkSelfPermission(LinphoneApplication.coreContext.context, permission) ==
            PackageManager.PERMISSION_GRANTED

    fun hasCameraPermission(): Boolean = has(Manifest.permission.CAMERA)

    /** The assistant reads the device's own number to fill its form. */
    fun hasPermissions(): Boolean = has(Manifest.permission.READ_PHONE_NUMBERS)

    /** Shared storage needs no permission from Android 10 on, where apps pick files through the system. */
    fun hasStoragePermission(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || has(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    companion object {
        private val instance = PermissionManager()

        @JvmStatic
        fun getInstance(): PermissionManager = instance

        fun get(): PermissionManager = instance
    }
}
