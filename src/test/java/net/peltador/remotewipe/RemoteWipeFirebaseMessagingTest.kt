/*
 * Builds the messaging service under Robolectric and feeds it data messages through
 * onMessageReceived, then inspects the SIP core, the app preferences, four other preference files
 * and the Room mail store. The wipe test seeds all of that state, sends a message with remote_wipe
 * "0" and one without the key, and confirms nothing changed. It then sends "1" and expects every
 * piece cleared. The token test checks that onNewToken writes firebase_token into the preferences
 * the app reads.
 */
package net.peltador.remotewipe

import android.content.Context
import android.os.Bundle
import app.chat.AppConfig
import app.mail.EmailEntity
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import net.peltador.email.roomdb.EmailDB
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.linphone.LinphoneApplication
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RemoteWipeFirebaseMessagingTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences(AppConfig.preferencesName(), Context.MODE_PRIVATE)
    /**
     * JUnit creates a new test instance per method, so each test gets a freshly created service.
     */
    private val service = Robolectric.buildService(RemoteWipeFirebaseMessaging::class.java).create().get()

    /** Hands a data message to the service the way the messaging host does. */
    private fun deliver(vararg data: Pair<String, String>) {
        val bundle = Bundle()
        data.forEach { (key, value) -> bundle.putString(key, value) }
        // Each pair becomes a data entry of the message, as the deliver comment describes.
        service.onMessageReceived(RemoteMessage(bundle))
    }

    /**
     * Runs the DAO call on the IO dispatcher, off the test thread that Robolectric treats as the
     * main thread; only the inbox folder is counted.
     */
    private fun storedMails() = runBlocking(Dispatchers.IO) { EmailDB.getDatabase(app).emailDao().findEmails("inbox").size }

    @Test
    fun onlyTheWipeMessageClearsTheAccountTheSessionAndTheMailStore() {
        val core = LinphoneApplication.coreContext.core
        core.stop()
        core.config.setString("account_0", "identity", "sip:+15550009@voip.example")
        core.start()
        prefs.edit().putString("user_email", "owner@peltador.net").commit()
        val olderStores = listOf("AccessKeys", "MyPrefsFile", "MyPrefsEmail", "Peltador_PREFS")
            .map { app.getSharedPreferences(it, Context.MODE_PRIVATE) }
        olderStores.forEach { it.edit().putString("access", "granted").commit() }
        runBlocking(Dispatchers.IO) {
            EmailDB.getDatabase(app).emailDao().insertEmail(
                EmailEntity("u1", "a@peltador.net", "owner@peltador.net", "", "", "hello", "body", "", "", "2024-05-01", "inbox")
            )
        }

        // A remote_wipe of "0" and a message lacking the key must both leave account, preferences
        // and mail intact.
        deliver("remote_wipe" to "0", "device_id" to "device-1")
        deliver("greeting" to "hi")
        assertEquals("owner@peltador.net", prefs.getString("user_email", null))
        assertEquals(1, storedMails())
        assertNotNull(core.defaultAccount)

        deliver("remote_wipe" to "1", "device_id" to "device-1")
        assertNull(core.defaultAccount)
        assertNull(prefs.getString("user_email", null))
        olderStores.forEach { assertEquals(emptyMap<String, Any>(), it.all) }
        assertEquals(0, storedMails())
    }

    @Test
    fun aNewTokenIsStoredWhereTheAppReadsIt() {
        service.onNewToken("token-42")
        assertEquals("token-42", prefs.getString("firebase_token", null))
    }
}
