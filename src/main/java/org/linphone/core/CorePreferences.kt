package org.linphone.core

import android.content.Context
import android.content.SharedPreferences

/** The app's settings, kept in one preferences file. */
class CorePreferences(private val context: Context) {
    fun getPreferences(): SharedPreferences =
        context.getSharedPreferences(app.chat.AppConfig.preferencesName(), Context.MODE_PRIVATE)
}
