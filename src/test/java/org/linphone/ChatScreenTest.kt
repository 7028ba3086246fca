package org.linphone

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

/** A chat with a contact, opened from the contact's screen. */
@RunWith(RobolectricTestRunner::class)
class ChatScreenTest {
    private val support = LegacyTestSupport()

    @After
    fun tearDown() = support.stop()

    @Test
    fun aMessageIsSentToAContactAndShownAndAnEmptyOneIsNot() {
        val contacts = ContactsManager.getInstance()
        val bob = contacts.findContactById(contacts.createNewContact("Bob", "Stone"))
        contacts.addNumberOrAddress(bob, "sip:bob@voip.example")
        support.activity.displayContact(bob, false, 0)
        support.idle()
        val row = support.shown().requireView().requireViewById<android.view.ViewGroup>(R.id.controls).getChildAt(0)
        row.requireViewById<android.view.View>(R.id.start_chat).performClick()
        val intent = shadowOf(support.activity).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, intent.component!!.className)

        val chat = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        support.idle()
        assertEquals("Bob Stone", chat.requireViewById<TextView>(R.id.contactName).text.toString())
        val box = chat.requireViewById<EditText>(R.id.message)
        box.setText("Hello Bob")
        chat.requireViewById<android.view.View>(R.id.sendMessage).performClick()
        support.idle()

        val room = LinphoneApplication.coreContext.core.chatRooms.single()
        assertEquals("sip:bob@voip.example", room.peerAddress.asStringUriOnly())
        val history = room.getHistory(0)
        assertEquals(listOf("Hello Bob"), history.map { it.utf8Text })
        assertTrue(history.single().isOutgoing)
        val list = chat.requireViewById<ListView>(R.id.chatMessageList)
        assertEquals(1, list.adapter.count)
        assertEquals("Hello Bob", (list.adapter.getItem(0) as LinphoneChatMessage).text)
        assertEquals("", box.text.toString())

        chat.requireViewById<android.view.View>(R.id.sendMessage).performClick()
        support.idle()
        assertEquals(1, room.getHistory(0).size)
        assertEquals(1, list.adapter.count)
    }
}
