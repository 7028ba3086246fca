package session

import android.content.Context
import app.chat.AppConfig
import org.linphone.LinphoneApplication

/** The signed-in user's session: the number and the key given for it, kept in the app's preferences. */
object SessionRepository {
    private val preferences
        get() = LinphoneApplication.coreContext.context
            .getSharedPreferences(AppConfig.preferencesName(), Context.MODE_PRIVATE)

    fun reset() {
        preferences.edit().remove("session_phone").remove("session_key").apply()
    }

    fun setUserSession(phone: String, key: String) {
        preferences.edit().putString("session_phone", phone).putString("session_key", key).apply()
    }
}
