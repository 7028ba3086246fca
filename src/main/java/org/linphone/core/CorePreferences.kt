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

    /** Whether a call with video is shown full screen, a setting of the core's configuration. */
    val isVideoFullScreenEnabled: Boolean
        get() = config.getBool("app", "full_screen_video", false)

    /** The off-net credit left over the next seconds' cost under which a call warns once. */
    val offnetWarningThreshold: Float
        get() = config.getString("app", "offnet_warning_threshold", null)?.toFloatOrNull() ?: 1f

    /** Milliseconds between two billings of a running off-net call. */
    val billingInterval: Int
        get() = config.getInt("app", "billing_interval", 60_000)

    /** Keeps when the last off-net call ended, in seconds since 1970. */
    fun setOffnetEndTime(time: Int) {
        getPreferences().edit().putInt("offnet_end_time", time).apply()
    }

    /** Keeps whether the app lock PIN is on. */
    fun onPinCodeChanged(enabled: Boolean) {
        getPreferences().edit().putBoolean("pincode_enabled", enabled).apply()
    }

    /** When the push configuration of the account was last sent; empty to send it again. */
    var remotePushNotificationConfigExpiry: String
        get() = config.getString("app", "push_config_expiry", "") ?: ""
        set(value) = config.setString("app", "push_config_expiry", value)
}
