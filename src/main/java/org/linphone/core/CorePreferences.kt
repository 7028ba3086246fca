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

    /** When the push configuration of the account was last sent; empty to send it again. */
    var remotePushNotificationConfigExpiry: String
        get() = config.getString("app", "push_config_expiry", "") ?: ""
        set(value) = config.setString("app", "push_config_expiry", value)
}
