package org.linphone

import android.app.Activity
import android.os.Bundle
import app.chat.BiometricAuthenticator
import app.chat.PinCodeManager
import org.linphone.core.CoreContext
import org.linphone.core.CorePreferences

/**
 * The program's start: it extends the older [Application] (whose static accessors the Java screens
 * use), then creates the preferences and the VoIP core context that the screens reach through the
 * companion.
 */
class LinphoneApplication : Application() {
    companion object {
        lateinit var corePreferences: CorePreferences
        lateinit var coreContext: CoreContext

        /** The same preferences object, under the name the settings screens read. */
        val preferences: CorePreferences
            get() = corePreferences
    }

    override fun onCreate() {
        super.onCreate()
        corePreferences = CorePreferences(applicationContext)
        coreContext = CoreContext(applicationContext)
        coreContext.start()
        registerActivityLifecycleCallbacks(appLock)
    }

    /** While the app lock is on, its PIN is asked each time the app comes to the front. */
    private val appLock = object : ActivityLifecycleCallbacks {
        private var started = 0
        private var changingConfigurations = false

        override fun onActivityStarted(activity: Activity) {
            if (started++ == 0 && !changingConfigurations && PinCodeManager.isPincodeEnabled(activity)) {
                PinCodeManager.showPinEnterDialogWithBiometry(activity, BiometricAuthenticator.isBiometricAvailable(), Runnable {
                    BiometricAuthenticator.authenticate(activity, Runnable { PinCodeManager.setOkOnOpenDialogs() })
                })
            }
            changingConfigurations = false
        }

        override fun onActivityStopped(activity: Activity) {
            started--
            changingConfigurations = activity.isChangingConfigurations
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
}
