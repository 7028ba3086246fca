/*
 * Exercises the secure mail flow end to end under Robolectric. ForwardReplyActivity composes and
 * sends, the result is a .pry container handed to the device's mail app through
 * ACTION_SEND_MULTIPLE, and PeltadorMailActivity opens that container from a VIEW intent for a
 * signed-in address. setUp starts a BackendServer, points the core's app settings at its base URL
 * and key server public key, and registers a mail-app component so the send intent resolves.
 * Signing in is only the user_email preference, and mails() reads the Room EmailDB to check the
 * sent, draft and inbox folders. sendMailWithAttachment is the shared first half of most tests,
 * and open() empties the database so the reader's device starts without the sender's rows.
 */
package net.peltador.email

import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import app.chat.AppConfig
import app.mail.EmailEntity
import app.ui.binding.FormBinding
import app.ui.binding.PeltadorMailBinding
import kotlinx.coroutines.runBlocking
import net.peltador.R
import net.peltador.email.activities.ForwardReplyActivity
import net.peltador.email.activities.PeltadorMailActivity
import net.peltador.email.roomdb.EmailDB
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.json.JSONObject
import org.junit.runner.RunWith
import org.linphone.LinphoneApplication
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.backend.BackendServer
import java.io.File

/**
 * The secure mail against the backend stand-in's key server: composed and sent by one account,
 * opened from its .pry container by another, replied to and forwarded, as the user drives them.
 */
@RunWith(RobolectricTestRunner::class)
class SecureMailTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences(AppConfig.getPrefsName(), Context.MODE_PRIVATE)
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        // The app reaches the key server through its base URL setting alone: the stand-in is started
        // without the TLS listener of the fixed host names (port 443).
        val trustStore = System.clearProperty("javax.net.ssl.trustStore")
        // clearProperty returns the previous value. The finally block puts that value back even if
        // start throws, so the property is unchanged after setUp.
        try {
            server = BackendServer.start()
        } finally {
            trustStore?.let { System.setProperty("javax.net.ssl.trustStore", it) }
        }
        val config = LinphoneApplication.coreContext.core.config
        config.setString("app", "base_url", server.baseUrl())
        config.setString("app", "key_server_public_key", server.keyServerPublicKey())
        // Reported as mounted so that code checking the external storage state finds it available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // The device's mail app, which takes the secure mail.
        val mailApp = ComponentName("org.example.mail", "org.example.mail.Compose")
        // The component is registered with a filter for ACTION_SEND_MULTIPLE, the DEFAULT category
        // and message/rfc822. The composer's send intent therefore resolves to an activity, and
        // the test can capture it.
        shadowOf(app.packageManager).addActivityIfNotPresent(mailApp)
        shadowOf(app.packageManager).addIntentFilterForActivity(mailApp, IntentFilter(Intent.ACTION_SEND_MULTIPLE).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataType("message/rfc822")
        })
    }

    @After
    fun tearDown() {
        server.stop()
        closeEmailDb()
        // FileProvider keeps each authority's roots, which are this test's directories.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.set(null, HashMap<String, Any>())
    }

    /**
     * The DAO call runs inside runBlocking. It returns the rows stored under the given type, for
     * example "sent", "draft" or "inbox".
     */
    private fun mails(type: String): List<EmailEntity> = runBlocking { EmailDB.getDatabase(app).emailDao().fetchEmails(type) }

    /**
     * commit() writes synchronously, so an activity built right after reads the new address.
     */
    private fun signIn(email: String) = prefs.edit().putString("user_email", email).commit()

    /** The composer as the app opens it for a reply or forward, with those extras. */
    private fun composer(extras: Intent = Intent()): ForwardReplyActivity {
        // Every composer here carries reply_forward=true, with the caller's extras merged on top.
        // This lets an intent captured from the viewer's reply or forward button be replayed
        // unchanged.
        val intent = Intent(app, ForwardReplyActivity::class.java).putExtra("reply_forward", true).putExtras(extras)
        return Robolectric.buildActivity(ForwardReplyActivity::class.java, intent).setup().get()
    }

    /**
     * Looks up the form fragment under the tag "fragmnetId" as it stands. Both `!!` operators
     * throw if the fragment or its binding is absent.
     */
    private fun ForwardReplyActivity.form(): FormBinding =
        DataBindingUtil.getBinding(supportFragmentManager.findFragmentByTag("fragmnetId")!!.requireView())!!

    /** Alice writes to Bob with an attachment and sends: the mail app gets the .pry container. */
    private fun sendMailWithAttachment(): Uri {
        signIn("alice@example.net")
        val activity = composer()
        val form = activity.form()
        form.etTo.setText("bob@example.net")
        form.fourthField.setText("Quarterly figures")
        form.fifthField.setText("The numbers are attached.")
        // firstIcon starts a picker for a result. The test answers it with a file URI of a CSV
        // written into filesDir, then idles the main looper so the attachment is taken in.
        form.firstIcon.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        val report = File(app.filesDir, "report.csv").apply { writeText("region,total\nnorth,1200\nsouth,800\n") }
        shadowOf(activity).receiveResult(picker, android.app.Activity.RESULT_OK, Intent().setData(Uri.fromFile(report)))
        ShadowLooper.idleMainLooper()

        // sixthField is the send control. The intent it starts for a result is the one handed to
        // the mail app.
        form.sixthField.performClick()
        val mail = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.action)
        assertEquals(listOf("bob@example.net"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        // Sending closes the composer.
        assertTrue(activity.isFinishing)
        // The streams hold the container among other URIs. single fails unless exactly one of them
        // ends in .pry.
        val streams = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The sent row is written asynchronously, so the helper waits for it before returning the
        // container's URI.
        waitUntil(10_000) { mails("sent").isNotEmpty() }
        return streams.single { it.path!!.endsWith(".pry") }
    }

    @Test
    fun aComposedMailIsSentThroughTheMailAppAndKeptAsSent() {
        val pry = sendMailWithAttachment()
        // The container is parsed as JSON text read through the content resolver from the URI the
        // mail app received.
        val container = JSONObject(app.contentResolver.openInputStream(pry)!!.use { it.readBytes().decodeToString() })
        val readMe = container.getString("readMe")
        assertTrue(readMe.contains("<sender>alice@example.net</sender>\n<to_recepient>bob@example.net</to_recepient>"))
        // Neither the body text nor the CSV contents appear in plain form anywhere in the
        // container. Only the read-me tags and the attachment's name do.
        assertFalse(container.toString().contains("numbers are attached") || container.toString().contains("north,1200"))
        assertEquals("report.csv", container.getJSONArray("files").getJSONObject(0).getString("name"))
        val sent = mails("sent").single()
        assertEquals("Quarterly figures" to "bob@example.net", sent.emailSubject to sent.emailTo)
        assertTrue(sent.pathAttachments.endsWith("report.csv"))
    }

    @Test
    fun anEmptyRecipientOrAListOfAddressesIsRefused() {
        signIn("alice@example.net")
        val activity = composer()
        val form = activity.form()
        form.fourthField.setText("No one")
        form.fifthField.setText("Goes nowhere.")
        ShadowLooper.idleMainLooper()
        // With the recipient field still empty, the send control is disabled.
        assertFalse(form.sixthField.isEnabled)

        // The mail format carries one address per field: a list is refused like an empty field.
        for (to in listOf("", "bob@example.net,carol@example.org")) {
            form.etTo.setText(to)
            // The error is cleared before each click, so the next assertion sees only the error
            // set by that click.
            form.etTo.error = null
            form.sixthField.performClick()
            ShadowLooper.idleMainLooper()
            assertEquals("Enter correct email", form.etTo.error.toString())
            assertNull(shadowOf(activity).nextStartedActivityForResult)
            assertFalse(activity.isFinishing)
            // A refused send starts no mail intent, keeps the composer open and stores no sent
            // row.
            assertEquals(0, mails("sent").size)
        }
    }

    @Test
    fun anUnsentMailIsSavedAsDraftOnBack() {
        signIn("alice@example.net")
        val activity = composer()
        val form = activity.form()
        form.etTo.setText("bob@example.net")
        form.fourthField.setText("Later")
        form.fifthField.setText("To be finished.")
        // Back on a filled form raises a dialog. Its positive button saves the draft and closes
        // the composer.
        activity.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()
        (ShadowAlertDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
        waitUntil(10_000) { mails("draft").isNotEmpty() }
        val draft = mails("draft").single()
        // The draft keeps the recipient, subject and body exactly as typed.
        assertEquals(listOf("bob@example.net", "Later", "To be finished."), listOf(draft.emailTo, draft.emailSubject, draft.emailBody))
    }

    /** Opens the .pry as the device hands it over (VIEW), signed in with that address. */
    private fun open(pry: Uri, email: String): PeltadorMailActivity {
        // The reader's device keeps its own mails: the sender's copy in "sent" is not among them.
        runBlocking { EmailDB.getDatabase(app).emailDao().deleteAll() }
        signIn(email)
        // The container is opened the way the device hands a file over, as ACTION_VIEW with its
        // URI as data.
        return Robolectric.buildActivity(PeltadorMailActivity::class.java, Intent(Intent.ACTION_VIEW, pry)).setup().get()
    }

    /**
     * Each child of the container is a row ViewGroup, and each cell of a row holds a
     * text_attachment view. Names are collected row by row, left to right; one attachment gives
     * ["report.csv"].
     */
    private fun LinearLayout.attachmentNames(): List<String> = (0 until childCount).flatMap { row ->
        val line = getChildAt(row) as ViewGroup
        (0 until line.childCount).map { line.getChildAt(it).requireViewById<TextView>(R.id.text_attachment).text.toString() }
    }

    /** The "permission denied" alert is up; its OK closes the mail. */
    private fun assertRefused(viewer: PeltadorMailActivity) {
        val alert = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Permission Denied", shadowOf(alert).title.toString())
        // Clicking OK is expected to finish the viewer.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(viewer.isFinishing)
    }

    @Test
    fun theRecipientOpensTheMailDecryptedWithItsAttachmentIntoTheInbox() {
        val pry = sendMailWithAttachment()
        val viewer = open(pry, "bob@example.net")
        val mail = viewer.contentBinding<PeltadorMailBinding>()
        assertEquals(listOf("alice@example.net", "bob@example.net", "Quarterly figures"),
            listOf(mail.fromText.text.toString(), mail.toText.text.toString(), mail.subjectText.text.toString()))
        // startsWith is used because the body text is only checked for its leading part.
        assertTrue(mail.bodyText.text.startsWith("The numbers are attached."))
        // Opening stores the mail in the inbox asynchronously, so the test waits before reading
        // the saved row.
        waitUntil(10_000) { mails("inbox").isNotEmpty() }
        assertEquals(listOf("report.csv"), mail.attachmentContainer.attachmentNames())
        val saved = mails("inbox").single()
        assertEquals("Quarterly figures" to "alice@example.net", saved.emailSubject to saved.emailFrom)
        // pathAttachments is a comma-separated list. Its first entry must be a file named
        // report.csv whose text equals the CSV written by the sender.
        val download = File(saved.pathAttachments.split(",").first())
        assertEquals("report.csv" to "region,total\nnorth,1200\nsouth,800\n", download.name to download.readText())
    }

    @Test
    fun anAddressNotOnTheMailIsRefused() {
        val pry = sendMailWithAttachment()
        // The raw text is kept so the altered copies below can be built by string replacement.
        val container = app.contentResolver.openInputStream(pry)!!.use { it.readBytes().decodeToString() }
        // A third address, not named in the read-me, gets the denial alert.
        assertRefused(open(pry, "carol@example.net"))

        // A copy whose read-me names her: the key server holds no key for that recipient list.
        val forged = File(app.filesDir, "forged.pry")
        // The recipient tag is rewritten to the third address. The key server holds no key for
        // that recipient list, so the mail stays refused, its subject is not shown and nothing
        // reaches the inbox.
        forged.writeText(container.replace("<to_recepient>bob@example.net", "<to_recepient>carol@example.net"))
        val viewer = open(Uri.fromFile(forged), "carol@example.net")
        assertRefused(viewer)
        assertNotEquals("Quarterly figures", viewer.contentBinding<PeltadorMailBinding>().subjectText.text.toString())
        assertEquals(0, mails("inbox").size)

        // A copy without its To line is refused with a message rather than closing the app.
        val untagged = File(app.filesDir, "untagged.pry")
        // The pattern spells the closing tag's slash as \/, the form it has in the container's raw
        // JSON text, unlike the parsed read-me checked in the first test. Removing the whole To
        // line must produce a toast instead of an alert or a crash.
        untagged.writeText(container.replace("<to_recepient>bob@example.net<\\/to_recepient>", ""))
        open(Uri.fromFile(untagged), "bob@example.net")
        assertEquals("Unable to open this mail.", ShadowToast.getTextOfLatestToast())
        assertEquals(0, mails("inbox").size)
    }

    @Test
    fun replyAndForwardPrefillTheComposer() {
        val viewer = open(sendMailWithAttachment(), "bob@example.net")
        // The viewer's inbox row is awaited before the reply and forward buttons are used.
        waitUntil(10_000) { mails("inbox").isNotEmpty() }
        val mail = viewer.contentBinding<PeltadorMailBinding>()

        mail.replyButton.performClick()
        // The intent the viewer started is passed on as extras. putExtras(Intent) copies its
        // extras into the composer intent.
        val reply = composer(shadowOf(viewer).nextStartedActivity).form()
        // A reply fills To with the original sender and prefixes the subject with "RE:". A
        // forward, checked next, leaves To empty and uses "Fwd:".
        assertEquals(listOf("alice@example.net", "RE:Quarterly figures"), listOf(reply.etTo.text.toString(), reply.fourthField.text.toString()))
        assertTrue(reply.fifthField.text.contains("The numbers are attached."))

        mail.forwardButton.performClick()
        val forward = composer(shadowOf(viewer).nextStartedActivity).form()
        assertEquals(listOf("", "Fwd:Quarterly figures"), listOf(forward.etTo.text.toString(), forward.fourthField.text.toString()))
        assertTrue(forward.fifthField.text.contains("The numbers are attached."))
        // Forwarded attachments are added to sixthRow asynchronously, so the test waits for the
        // first child before reading the names.
        waitUntil(10_000) { forward.sixthRow.childCount > 0 }
        assertEquals(listOf("report.csv"), forward.sixthRow.attachmentNames())
    }
}
