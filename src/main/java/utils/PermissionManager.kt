package utils

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import org.linphone.LinphoneApplication

/** Tells which of the app's runtime permissions the user has granted. */
class PermissionManager private constructor() {
    companion object {
        val instance = PermissionManager()
    }

    fun hasCameraPermission() = ContextCompat.checkSelfPermission(
        LinphoneApplication.coreContext.context, Manifest.permission.CAMERA
    ) == PackageManager.PERMISSION_GRANTED
}
