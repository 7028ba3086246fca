/*
 * Tests the invite screens against a fake address book. Before each test, FakeContactsProvider is
 * registered under the contacts authority and seeded with two contacts, only one of them with an
 * e-mail. The SMS mode lists contacts at once, while the mail mode fills its list later, which is
 * why waitFor polls. Each pick is checked through the next intent started by the activity. The
 * settings test covers the invite dialog, which either sends an SMS to a typed number or opens the
 * mail invite screen.
 */
package org.linphone

import android.content.ComponentName
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.chat.AppConfig
import java.util.concurrent.TimeUnit
import net.peltador.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The invite screens: contacts listed from the address book, an invitation handed to SMS or mail. */
@RunWith(RobolectricTestRunner::class)
class LegacyInviteTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun addressBook() {
        Robolectric.setupContentProvider(FakeContactsProvider::class.java, ContactsContract.AUTHORITY)
        addContact("Bob Ray", "+15550002", "bob@peltador.net")
        addContact("Ann Lee", "+15550003", null)
    }

    private fun addContact(name: String, phone: String, email: String?) {
        // The provider sets contact id equal to raw id, so the data rows below belong to a contact
        // with that same id.
        val raw = ContentUris.parseId(app.contentResolver.insert(ContactsContract.RawContacts.CONTENT_URI, ContentValues())!!)
        // Writes one data row of the given type whose value sits in DATA1.
        fun data(mimeType: String, value: String) = app.contentResolver.insert(ContactsContract.Data.CONTENT_URI, ContentValues().apply {
            put(ContactsContract.Data.RAW_CONTACT_ID, raw)
            put(ContactsContract.Data.MIMETYPE, mimeType)
            put(ContactsContract.Data.DATA1, value)
        })
        data(StructuredName.CONTENT_ITEM_TYPE, name)
        data(Phone.CONTENT_ITEM_TYPE, phone)
        email?.let { data(Email.CONTENT_ITEM_TYPE, it) }
    }

    private fun invite(method: String) = Robolectric.buildActivity(
        InviteActivity::class.java, Intent(app, InviteActivity::class.java).putExtra("invite_method", method)
    ).setup().get()

    /**
     * Sleeping on the real clock while advancing the main looper by the same 20 ms lets both
     * background threads and posted main-thread work progress, for at most ten seconds.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        }
    }

    /**
     * Each row is inflated through the adapter to read its text1, so the names come out in list
     * order.
     */
    private fun ListView.names() = (0 until adapter.count).map {
        adapter.getView(it, null, this).requireViewById<TextView>(android.R.id.text1).text.toString()
    }

    private fun ListView.click(name: String) {
        val position = names().indexOf(name)
        // A name not in the list gives position -1.
        performItemClick(adapter.getView(position, null, this), position, adapter.getItemId(position))
    }

    @Test
    fun anSmsInvitationGoesToThePickedContactsNumber() {
        val activity = invite("SMS")
        val list = activity.requireViewById<ListView>(R.id.contactsList)
        // Contacts are listed by name, so Ann comes before Bob.
        assertEquals(listOf("Ann Lee", "Bob Ray"), list.names())

        list.click("Bob Ray")
        val sms = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        assertEquals("smsto:+15550002", sms.dataString)
        assertEquals(app.getString(R.string.sms_message_body), sms.getStringExtra("sms_body"))
    }

    @Test
    fun theSearchNarrowsTheListToTheContactsNamed() {
        val activity = invite("SMS")
        // The list is checked straight after setText with no idling, so the filter must apply at
        // once.
        activity.requireViewById<EditText>(R.id.searchField).setText("ann")
        val list = activity.requireViewById<ListView>(R.id.contactsList)
        assertEquals(listOf("Ann Lee"), list.names())
        list.click("Ann Lee")
        assertEquals("smsto:+15550003", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun aMailInvitationGoesToThePickedContactsAddress() {
        val mailApp = ComponentName("mail.app", "mail.app.Compose")
        // Registering an activity for SENDTO with the mailto scheme lets the mail intent resolve
        // to something.
        shadowOf(app.packageManager).addActivityIfNotPresent(mailApp)
        shadowOf(app.packageManager).addIntentFilterForActivity(mailApp, IntentFilter(Intent.ACTION_SENDTO).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("mailto") })
        val activity = invite("EMAIL")
        val list = activity.requireViewById<ListView>(android.R.id.list)
        // The mail screen uses the platform list id and fills it asynchronously, so the test waits
        // for both contacts.
        waitFor { list.adapter.count == 2 }
        assertEquals(listOf("Ann Lee", "Bob Ray"), (0 until 2).map {
            list.adapter.getView(it, null, list).requireViewById<TextView>(android.R.id.text1).text.toString()
        })

        // Position 1 is Bob, the only contact with an e-mail address.
        val position = 1
        list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals("mailto:?to=bob@peltador.net", mail.dataString)
        assertEquals(app.getString(R.string.invite_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT))
        // The screen finishes after handing the mail off.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theMailInviteMenuOpensANewContact() {
        val activity = invite("EMAIL")
        shadowOf(activity).clickMenuItem(R.id.menu_add_contact)
        val insert = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, insert.action)
        assertEquals(ContactsContract.Contacts.CONTENT_URI, insert.data)
    }

    @Test
    fun theSettingsInviteSendsToTheNumberTypedOrOpensTheContactsWhenNoneIs() {
        // The user's own number, kept in the app's preferences, is expected at the end of the SMS
        // body.
        app.getSharedPreferences(AppConfig.preferencesName(), Context.MODE_PRIVATE).edit().putString("phone_number", "+15550001").commit()
        // openSettingsScreen is given a plain FragmentActivity and returns the intent that builds
        // the settings frame.
        val intent = SettingsFragmentV3.openSettingsScreen(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
        val settings = Robolectric.buildActivity(FrameActivity::class.java, intent).setup().get()

        settings.requireViewById<TextView>(R.id.inviteFriends).performClick()
        var dialog = ShadowDialog.getLatestDialog()
        dialog.requireViewById<EditText>(R.id.invitee_number).setText("+15550009")
        dialog.requireViewById<TextView>(R.id.smsbut).performClick()
        val sms = shadowOf(settings).nextStartedActivity
        assertEquals("smsto:+15550009", sms.dataString)
        assertTrue(sms.getStringExtra("sms_body")!!.endsWith("call me on +15550001"))

        settings.requireViewById<TextView>(R.id.inviteFriends).performClick()
        dialog = ShadowDialog.getLatestDialog()
        // The number field is left empty this time, so the mail button must open the invite screen
        // in EMAIL mode.
        dialog.requireViewById<TextView>(R.id.emailbut).performClick()
        val contacts = shadowOf(settings).nextStartedActivity
        assertEquals(InviteActivity::class.java.name, contacts.component!!.className)
        assertEquals("EMAIL", contacts.getStringExtra("invite_method"))
    }
}
