package remotewipe

import android.content.Context
import app.chat.AppConfig
import kotlinx.coroutines.runBlocking
import net.peltador.email.roomdb.EmailDB
import org.linphone.core.tools.Log

/** Carries out a remote wipe that the account's owner asked for: the session, account, the older mail screens' stores and mail go. */
object RemoteWipeHandler {
    @JvmStatic
    fun wipe(deviceId: String, context: Context) {
        Log.w("[Remote Wipe] Wiping device $deviceId")
        AppConfig.logout(context)
        for (name in listOf("AccessKeys", "MyPrefsFile", "MyPrefsEmail", "Peltador_PREFS")) {
            context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit()
        }
        runBlocking { EmailDB.getDatabase(context).emailDao().deleteAll() }
    }
}
