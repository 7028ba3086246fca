/*
 * Walks the contacts screens through the same views a user touches. The first test adds, shows,
 * edits and searches a contact. The second puts phone rows straight into the content resolver and
 * checks the invite button against accounts on the test server. The third checks that editing one
 * contact's address leaves another contact with the same address alone. Each step that changes
 * text or clicks is followed by idle() so posted work has run before the next lookup, and
 * support.stop ends each test.
 */
package org.linphone

import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import net.peltador.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.linphone.activities.navigateToContacts
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The contacts list, a contact's screen and the contact editor, as the user drives them. */
@RunWith(RobolectricTestRunner::class)
class ContactsScreensTest {
    private val support = LegacyTestSupport()

    @After
    fun tearDown() = support.stop()

    /**
     * Idling after setText lets text watchers, such as the search filter, finish their posted work
     * before the caller asserts.
     */
    private fun EditText.type(text: String) {
        setText(text)
        support.idle()
    }

    @Test
    fun aContactIsAddedShownEditedAndSearched() {
        navigateToContacts(support.activity)
        support.idle()
        support.shown().requireView().requireViewById<android.view.View>(R.id.newContact).performClick()
        support.idle()

        var editor = support.shown().requireView()
        editor.requireViewById<EditText>(R.id.contactFirstName).type("Ana")
        editor.requireViewById<EditText>(R.id.contactLastName).type("Lopez")
        editor.requireViewById<ViewGroup>(R.id.mobileNoContainer).getChildAt(1).requireViewById<EditText>(R.id.numoraddr)
            .type("+447700900123")
        editor.requireViewById<android.view.View>(R.id.ok).performClick()
        support.idle()

        // Pressing OK closes the editor and returns to the list, which now holds only the new
        // contact.
        assertTrue(support.shown() is ContactsFragment)
        val shownList = support.shown().requireView().requireViewById<ListView>(R.id.contactsList)
        assertEquals(1, shownList.adapter.count)
        assertEquals("Ana Lopez", (shownList.adapter.getItem(0) as ContactInfo).name)
        // The item click passes no view, only the position and its adapter id, which is enough to
        // open the contact.
        shownList.performItemClick(null, 0, shownList.adapter.getItemId(0))
        support.idle()

        var detail = support.shown() as ContactFragment
        assertEquals("Ana Lopez", detail.requireView().requireViewById<TextView>(R.id.contactName).text.toString())
        assertTrue(support.texts(detail.requireView()).contains("+447700900123"))

        detail.requireView().requireViewById<android.view.View>(R.id.action_settings).performClick()
        // The settings action opens a popup window, and its first child is the entry that opens
        // the editor.
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as LinearLayout
        menu.getChildAt(0).performClick()
        support.idle()
        editor = (support.shown() as EditContactFragment).requireView()
        // The first name is typed again unchanged while the last name changes, so the shown name
        // becomes "Ana Garcia".
        editor.requireViewById<EditText>(R.id.contactFirstName).type("Ana")
        editor.requireViewById<EditText>(R.id.contactLastName).type("Garcia")
        editor.requireViewById<ViewGroup>(R.id.emailContainer).getChildAt(0).requireViewById<EditText>(R.id.numoraddr)
            .type("ana@peltador.net")
        editor.requireViewById<android.view.View>(R.id.ok).performClick()
        support.idle()

        detail = support.shown() as ContactFragment
        assertEquals("Ana Garcia", detail.requireView().requireViewById<TextView>(R.id.contactName).text.toString())
        // Both the original number and the added e-mail must show, so saving the edit kept the
        // earlier row.
        assertTrue(support.texts(detail.requireView()).containsAll(listOf("+447700900123", "ana@peltador.net")))

        support.activity.onBackPressedDispatcher.onBackPressed()
        support.idle()
        val contacts = support.shown().requireView()
        contacts.requireViewById<android.view.View>(R.id.iv_search).performClick()
        val search = contacts.requireViewById<EditText>(R.id.searchField)
        // "garc" matches the new last name and "lopez", the old one, matches nothing, which proves
        // the search reads the edited name.
        search.type("garc")
        val results = contacts.requireViewById<ListView>(R.id.contactsList)
        assertEquals(1, results.adapter.count)
        assertEquals("Ana Garcia", (results.adapter.getItem(0) as ContactInfo).name)
        search.type("lopez")
        assertEquals(0, results.adapter.count)
    }

    @Test
    fun aContactsNumberIsInvitedUnlessItAlreadyUsesTheApp() {
        // Registering an account for the second number makes that number count as one that already
        // uses the app.
        support.server.accounts().create("+447700900555", "eve@peltador.net", "secret")
        val contacts = ContactsManager.getInstance()
        val carl = contacts.findContactById(contacts.createNewContact("Carl", "Moss"))
        val cr = support.activity.contentResolver
        // Both numbers are written as phone data rows on Carl's raw contact, so they reach his
        // screen from the address book rather than through addNumberOrAddress.
        for (number in listOf("+447700900444", "+447700900555")) {
            cr.insert(android.provider.ContactsContract.Data.CONTENT_URI, android.content.ContentValues().apply {
                put(android.provider.ContactsContract.Data.RAW_CONTACT_ID, ContactsManager.rawContactOf(carl))
                put(android.provider.ContactsContract.Data.MIMETYPE, android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                put(android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER, number)
            })
        }
        support.activity.displayContact(carl, false, 0)
        support.idle()
        val rows = support.shown().requireView().requireViewById<ViewGroup>(R.id.phoneNumber_ll)

        rows.getChildAt(0).requireViewById<android.view.View>(R.id.number_img).performClick()
        waitForToast("Invitation sent")
        // The first number has no account, so the server must have received a message for it that
        // contains "invite".
        assertTrue(support.server.accounts().lastMessageTo("+447700900444")!!.contains("invite"))

        rows.getChildAt(1).requireViewById<android.view.View>(R.id.number_img).performClick()
        waitForToast("This number already uses the app")
        // The registered number gets a different toast and no message at all.
        assertEquals(null, support.server.accounts().lastMessageTo("+447700900555"))
    }

    @Test
    fun editingAContactsSipAddressLeavesAnotherContactWithTheSameAddress() {
        val contacts = ContactsManager.getInstance()
        val (bea, carl) = listOf("Bea", "Carl").map { contacts.findContactById(contacts.createNewContact(it, "Moss")) }
        // Bea and Carl now share the same address, so an edit that matched by address alone would
        // change both.
        for (contact in listOf(bea, carl)) contacts.addNumberOrAddress(contact, "dan")
        support.activity.displayContact(carl, false, 0)
        support.idle()
        support.shown().requireView().requireViewById<android.view.View>(R.id.action_settings).performClick()
        (shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as LinearLayout).getChildAt(0).performClick()
        support.idle()
        val editor = (support.shown() as EditContactFragment).requireView()
        val rows = editor.requireViewById<ViewGroup>(R.id.privareNoContainer)
        (0 until rows.childCount).map { rows.getChildAt(it).requireViewById<EditText>(R.id.numoraddr) }.single { it.text.toString() == "dan" }
            .type("eve")
        editor.requireViewById<android.view.View>(R.id.ok).performClick()
        support.idle()

        val cr = support.activity.contentResolver
        // refresh re-reads each contact from the resolver: Carl holds only "eve" and Bea still
        // holds "dan".
        assertEquals(listOf("eve"), contacts.findContactById(carl.id).apply { refresh(cr) }.numbersOrAddresses)
        assertEquals(listOf("dan"), contacts.findContactById(bea.id).apply { refresh(cr) }.numbersOrAddresses)
    }

    /**
     * The toast comes from work that finishes after the click, so this polls for up to ten
     * seconds, idling between checks, and fails with the expected text.
     */
    private fun waitForToast(text: String) {
        val end = System.currentTimeMillis() + 10_000
        while (org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != text) {
            assertTrue("no toast \"$text\"", System.currentTimeMillis() < end)
            support.idle()
        }
    }
}
