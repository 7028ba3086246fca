package utils

import android.content.Context
import app.chat.AppConfig
import org.linphone.LinphoneApplication

/** Reads the app's resources and the few account values the screens keep, from anywhere. */
object ResourceHelper {
    private val context: Context
        get() = LinphoneApplication.coreContext.context

    @JvmStatic
    fun getString(id: Int): String = context.getString(id)

    @JvmStatic
    fun getDimension(id: Int): Float = context.resources.getDimension(id)

    /** Keeps the account type the server reported. */
    @JvmStatic
    fun saveAccountType(accountType: String) {
        context.getSharedPreferences(AppConfig.preferencesName(), Context.MODE_PRIVATE)
            .edit().putString("account_type", accountType).apply()
    }
}
