package app.chat

import android.app.Activity
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import android.os.Build
import android.os.CancellationSignal
import net.peltador.R
import org.linphone.LinphoneApplication

/** The device's biometric check (fingerprint, face), which the app lock asks for with the PIN. */
object BiometricAuthenticator {
    /** Whether the device can check a biometric the user has enrolled. */
    @JvmStatic
    fun isBiometricAvailable(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return false
        val manager = LinphoneApplication.coreContext.context.getSystemService(BiometricManager::class.java)
        @Suppress("DEPRECATION")
        return manager?.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
    }

    /** Asks for the biometric check; [onSuccess] runs once the user passed it. */
    @JvmStatic
    fun authenticate(activity: Activity, onSuccess: Runnable) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return
        BiometricPrompt.Builder(activity)
            .setTitle(activity.getString(R.string.app_name))
            .setNegativeButton(activity.getString(R.string.cancel), activity.mainExecutor) { _, _ -> }
            .build()
            .authenticate(CancellationSignal(), activity.mainExecutor, object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult?) {
                    onSuccess.run()
                }
            })
    }
}
