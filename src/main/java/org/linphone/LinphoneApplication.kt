package org.linphone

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
    }
}
