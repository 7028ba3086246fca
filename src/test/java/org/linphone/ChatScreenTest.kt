/*
 * Drives the chat screen under Robolectric. openChatWithBob creates a contact through
 * ContactsManager and opens his screen on the shared test activity. It then clicks the chat button
 * in his address row and builds a ChatActivity from the intent that click queued. Each test acts
 * on that activity and checks three things together: the core's single chat room, that room's
 * history and the on-screen message list. The bob field is set only inside openChatWithBob, so a
 * test must call it before reading bob, and support.stop runs after every test.
 */
package org.linphone

import android.app.Activity
import android.app.AlertDialog
import android.content.ContentUris
import android.content.Intent
import android.preference.PreferenceManager
import android.provider.ContactsContract
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import net.peltador.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.linphone.core.LinphoneChatMessage
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A chat with a contact, opened from the contact's screen. */
@RunWith(RobolectricTestRunner::class)
class ChatScreenTest {
    /**
     * A new support object is made per test instance; its activity, idle() and shown() back every
     * step below.
     */
    private val support = LegacyTestSupport()

    @After
    fun tearDown() = support.stop()

    private lateinit var bob: ContactInfo

    /** Opens a chat with Bob from his contact screen. */
    private fun openChatWithBob(): ChatActivity {
        val contacts = ContactsManager.getInstance()
        bob = contacts.findContactById(contacts.createNewContact("Bob", "Stone"))
        contacts.addNumberOrAddress(bob, "sip:bob@voip.example")
        support.activity.displayContact(bob, false, 0)
        support.idle()
        // Bob has one address, so the first child of the controls group is that address's row,
        // which holds the start_chat button.
        val row = support.shown().requireView().requireViewById<android.view.ViewGroup>(R.id.controls).getChildAt(0)
        row.requireViewById<android.view.View>(R.id.start_chat).performClick()
        // The click only records an intent on the activity's shadow, so the chat screen is built
        // from that same intent to receive its extras.
        val intent = shadowOf(support.activity).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, intent.component!!.className)

        // setup() takes the activity through create, start and resume, and idling afterwards lets
        // work it posted finish before the checks.
        val chat = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        support.idle()
        return chat
    }

    @Test
    fun aMessageIsSentToAContactAndShownAndAnEmptyOneIsNot() {
        val chat = openChatWithBob()
        assertEquals("Bob Stone", chat.requireViewById<TextView>(R.id.contactName).text.toString())
        val box = chat.requireViewById<EditText>(R.id.message)
        box.setText("Hello Bob")
        chat.requireViewById<android.view.View>(R.id.sendMessage).performClick()
        support.idle()

        // single() fails unless exactly one room exists, so sending must not open a second room
        // for the same peer.
        val room = LinphoneApplication.coreContext.core.chatRooms.single()
        assertEquals("sip:bob@voip.example", room.peerAddress.asStringUriOnly())
        val history = room.getHistory(0)
        assertEquals(listOf("Hello Bob"), history.map { it.utf8Text })
        assertTrue(history.single().isOutgoing)
        val list = chat.requireViewById<ListView>(R.id.chatMessageList)
        assertEquals(1, list.adapter.count)
        assertEquals("Hello Bob", (list.adapter.getItem(0) as LinphoneChatMessage).text)
        // The input box is emptied once the message is sent.
        assertEquals("", box.text.toString())

        // The box is now empty, so a second click must leave both the history and the list at one
        // message.
        chat.requireViewById<android.view.View>(R.id.sendMessage).performClick()
        support.idle()
        assertEquals(1, room.getHistory(0).size)
        assertEquals(1, list.adapter.count)
    }

    @Test
    fun aContactsCardIsSentWholeWhenTheAddressBookGivesNoLength() {
        val chat = openChatWithBob()
        chat.requireViewById<android.view.View>(R.id.fileattach).performClick()
        // The attach button starts an activity for a result, and the test answers it with Bob's
        // contact URI as a contact picker would.
        val pick = shadowOf(chat).nextStartedActivityForResult
        val picked = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, bob.id.toLong())
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))
        support.idle()

        val card = LinphoneApplication.coreContext.core.chatRooms.single().getHistory(0).single().utf8Text
        // The card is also the assertion message, so a failure prints the text that was actually
        // sent.
        assertTrue(card, card.startsWith("BEGIN:VCARD") && card.contains("FN:Bob Stone") && card.trim().endsWith("END:VCARD"))
    }

    @Test
    fun aMessageGoneFromHistoryIsLongPressedAndForwardedWithoutACrash() {
        val chat = openChatWithBob()
        chat.requireViewById<EditText>(R.id.message).setText("Hello Bob")
        chat.requireViewById<android.view.View>(R.id.sendMessage).performClick()
        support.idle()
        val room = LinphoneApplication.coreContext.core.chatRooms.single()
        // The row view is taken while its message still exists, so the long press below acts on a
        // row whose message is already gone from history.
        val row = chat.requireViewById<ListView>(R.id.chatMessageList).getChildAt(0)

        room.deleteMessage(room.getHistory(0).single())
        assertTrue(row.performLongClick())
        val menu = ShadowDialog.getLatestDialog() as AlertDialog
        val items = (0 until menu.listView.adapter.count).map { menu.listView.adapter.getItem(it).toString() }
        assertEquals(listOf("Delete", "Forward"), items)
        // Position 1 is "Forward" in the item list asserted just above.
        menu.listView.performItemClick(null, 1, 0)
        support.idle()
        // Forwarding a deleted message must not crash and must leave no "forward" entry in the
        // default preferences.
        assertEquals(null, PreferenceManager.getDefaultSharedPreferences(chat).getString("forward", null))
    }
}
