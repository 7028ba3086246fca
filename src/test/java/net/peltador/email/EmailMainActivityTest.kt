/*
 * Drives the mail activity under Robolectric over the Room mail database. Tests insert rows
 * directly, open the activity and read the fragment in the nav host through its data binding. Rows
 * are identified by their preview text, which is expected to equal the subject. Deletes go through
 * the list's swipe callback and a confirm dialog, then are checked on screen and in storage. After
 * each test the database is closed and its instance dropped, so the next test opens a new one.
 */
package net.peltador.email

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.email.EmailViewHolder
import app.mail.EmailEntity
import app.ui.binding.AbstractSentDraftBinding
import app.ui.binding.BaseContactsBinding
import app.ui.binding.SignatureBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import net.peltador.R
import net.peltador.email.activities.EmailMainActivity
import net.peltador.email.roomdb.EmailDB
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The inbox, sent/drafts and signature jobs. Their screens wait for the mail viewer and the composer
 * (PeltadorMailActivity, ComposeFragment) to be in the build; until then this class, whose name is no
 * test's, runs only when asked for by name, and it becomes EmailMainActivityTest when they are in.
 */
@RunWith(RobolectricTestRunner::class)
class EmailMainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use asks EmailDB again and picks up the new instance after closeEmailDb.
     */
    private val dao get() = EmailDB.getDatabase(app).emailDao()

    @After
    fun tearDown() = closeEmailDb()

    private fun store(vararg mails: Triple<String, String, String>) = runBlocking(Dispatchers.IO) {
        for ((to, subject, type) in mails) {
            // Each row's id is built from its subject; the last field is the type that findEmails
            // filters on.
            dao.insertEmail(EmailEntity("u-$subject", "sender@mail.example", to, "", "", subject, "body", "", "", "2024/05/01 10:00:00", type))
        }
    }

    private fun stored(type: String) = runBlocking(Dispatchers.IO) { dao.findEmails(type).map { it.emailSubject } }

    private fun open(): ActivityController<EmailMainActivity> = Robolectric.buildActivity(EmailMainActivity::class.java).setup()

    private fun shown(activity: EmailMainActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.email_nav_host)!!.childFragmentManager.primaryNavigationFragment!!

    private fun inbox(activity: EmailMainActivity): BaseContactsBinding = shown(activity).requireView().binding()

    private fun subjects(list: RecyclerView): List<String> {
        // View holders exist only after layout, so the read waits until no layout is pending.
        waitUntil { !list.isLayoutRequested }
        return (0 until list.adapter!!.itemCount).map {
            (list.findViewHolderForAdapterPosition(it) as EmailViewHolder).binding.previewText.text.toString()
        }
    }

    /** Swipes the row left through the list's touch helper, then answers the dialog. */
    private fun swipeAndConfirm(list: RecyclerView, position: Int) {
        val helper = list.getItemDecorationAt(0) as ItemTouchHelper
        // The touch helper is taken as the list's first item decoration. Its callback is private,
        // so reflection reads mCallback and onSwiped is called directly, without a real gesture.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper)
        (callback as ItemTouchHelper.Callback).onSwiped(list.findViewHolderForAdapterPosition(position)!!, ItemTouchHelper.LEFT)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** Picks an entry of the inbox's menu. */
    private fun menu(activity: EmailMainActivity, actionId: Int) {
        inbox(activity).iconMenu.performClick()
        org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(actionId, 0)
        // An always-true condition runs a single looper pass, so the screen the menu opened is in
        // place.
        waitUntil { true }
    }

    @Test
    fun inboxListsFiltersAndDeletesStoredMails() {
        store(Triple("bob@mail.example", "one", "inbox"), Triple("dave@mail.example", "two", "inbox"), Triple("eve@mail.example", "three", "sent"))
        val binding = inbox(open().get())
        waitUntil { binding.contactsList.adapter?.itemCount == 2 }
        // Only the two inbox rows show, with the later insert first; the sent row is filtered out
        // by type.
        assertEquals(listOf("two", "one"), subjects(binding.contactsList))

        binding.searchButton.performClick()
        waitUntil { binding.searchBar.visibility == View.VISIBLE }
        // Upper-case text matches the second row's lower-case recipient, so the search ignores
        // case and looks at the recipient.
        binding.searchInput.setText("DAVE")
        waitUntil { binding.contactsList.adapter!!.itemCount == 1 }
        assertEquals(listOf("two"), subjects(binding.contactsList))

        swipeAndConfirm(binding.contactsList, 0)
        // The swiped row must be gone from both the adapter and the stored inbox rows.
        waitUntil { binding.contactsList.adapter!!.itemCount == 0 && stored("inbox") == listOf("one") }

        // A new activity shows only the remaining row, so the delete was stored, not just hidden.
        val again = inbox(open().get())
        waitUntil { again.contactsList.adapter?.itemCount == 1 }
        assertEquals(listOf("one"), subjects(again.contactsList))
    }

    @Test
    fun sentAndDraftsListTheirMails() {
        store(Triple("bob@mail.example", "hello", "sent"), Triple("dave@mail.example", "plan", "draft"),
            Triple("eve@mail.example", "notes", "draft"), Triple("zoe@mail.example", "in", "inbox"))
        val activity = open().get()
        waitUntil { inbox(activity).contactsList.adapter != null }
        menu(activity, 1)
        val binding = shown(activity).requireView().binding<AbstractSentDraftBinding>()
        waitUntil { binding.recyclerView.adapter?.itemCount == 1 }
        assertEquals(listOf("hello"), subjects(binding.recyclerView))

        (binding.emptyText.parent as View).performClick()
        waitUntil { binding.recyclerView.adapter!!.itemCount == 2 }
        assertEquals(listOf("notes", "plan"), subjects(binding.recyclerView))

        // Position 1 holds plan, so only notes stays among drafts and the sent row is untouched.
        swipeAndConfirm(binding.recyclerView, 1)
        waitUntil { binding.recyclerView.adapter!!.itemCount == 1 && stored("draft") == listOf("notes") }
        assertEquals(listOf("hello"), stored("sent"))
    }

    @Test
    fun signatureIsSavedAndShownAgain() {
        val activity = open().get()
        waitUntil { inbox(activity).contactsList.adapter != null }
        menu(activity, 2)
        val binding = shown(activity).requireView().binding<SignatureBinding>()
        binding.etSignature.setText("Regards, Al")
        binding.saveButton.performClick()
        // Once saved, the screen returns to the inbox, whose contacts_list can be found again.
        waitUntil { shown(activity).requireView().findViewById<View>(R.id.contacts_list) != null }
        assertEquals("Signature Saved", ShadowToast.getTextOfLatestToast())

        // A second activity loads the stored signature back into the field.
        val again = open().get()
        waitUntil { inbox(again).contactsList.adapter != null }
        menu(again, 2)
        assertEquals("Regards, Al", shown(again).requireView().binding<SignatureBinding>().etSignature.text.toString())
    }
}
