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

    /** Hide the side menu's SIP and PSTN (off-net) sections, settings of the core's configuration. */
    fun isSipHidden(): Boolean = config.getBool("app", "hide_sip", false)

    fun isPstnHidden(): Boolean = config.getBool("app", "hide_pstn", false)

    fun getPreferences(): SharedPreferences =
        context.getSharedPreferences(app.chat.AppConfig.preferencesName(), Context.MODE_PRIVATE)

    /** Whether the chat history is kept. */
    var recordHistory: Boolean
        get() = getPreferences().getBoolean("record_history", true)
        set(value) = getPreferences().edit().putBoolean("record_history", value).apply()

    /** Days after which chat messages are deleted; 0 keeps them. */
    var autoDeleteDays: Int
        get() = getPreferences().getInt("auto_delete_days", 0)
        set(value) = getPreferences().edit().putInt("auto_delete_days", value).apply()

    /** Default lifetime of self-destructing messages, in minutes; 0 is off. */
    var sdmDefaultValue: Int
        get() = getPreferences().getInt("sdm_default_value", 0)
        set(value) = getPreferences().edit().putInt("sdm_default_value", value).apply()

    /** Keeps whether the app lock PIN is on. */
    fun onPinCodeChanged(enabled: Boolean) {
        getPreferences().edit().putBoolean("pincode_enabled", enabled).apply()
    }
}
