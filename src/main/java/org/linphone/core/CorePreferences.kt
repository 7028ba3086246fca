package org.linphone.core

import android.content.Context
import android.content.SharedPreferences

/** The app's settings, kept in one preferences file. */
class CorePreferences(private val context: Context) {
    val config: Config
        get() = org.linphone.LinphoneApplication.coreContext.core.config

    /** Hides the home's settings button, a setting of the core's configuration. */
    val hideSettingsButton: Boolean
        get() = config.getBool("app", "hide_settings_button", false)

    fun getPreferences(): SharedPreferences =
        context.getSharedPreferences(app.chat.AppConfig.preferencesName(), Context.MODE_PRIVATE)
}
