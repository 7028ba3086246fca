package remotewipe

import android.content.Context
import app.chat.AppConfig
import kotlinx.coroutines.runBlocking
import net.peltador.email.roomdb.EmailDB
import org.linphone.core.tools.Log

/** Carries out a remote wipe that the account's owner asked for: the session, account and mail go. */
object RemoteWipeHandler {
    @JvmStatic
    fun wipe(deviceId: String, context: Context) {
        Log.w("[Remote Wipe] Wiping device $deviceId")
        AppConfig.logout(context)
        runBlocking { EmailDB.getDatabase(context).emailDao().deleteAll() }
    }
}
