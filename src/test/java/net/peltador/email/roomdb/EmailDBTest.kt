/*
 * Checks the Room EmailDB's DAO under Robolectric: insert, listing by type, counting by date,
 * update, replace and delete, and that rows survive closing the database. restart() closes the
 * database and clears the INSTANCE field by reflection, so the next getDatabase builds a new
 * instance over the same emailDB file, as a new process would. tearDown calls it too, so no open
 * instance carries over to the next test.
 */
package net.peltador.email.roomdb

import app.mail.EmailEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EmailDBTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds an entity with uuid "u-" plus the subject, fixed from and to addresses, and empty cc,
     * bcc, signature and attachment path. The arguments follow the entity constructor's positional
     * order.
     */
    private fun mail(subject: String, date: String, type: String) =
        EmailEntity("u-$subject", "me@peltador.net", "you@peltador.net", "", "", subject, "body of $subject", "", "", date, type)

    /** Closes the database and drops the app's instance, as when the process ends. */
    private fun restart() {
        EmailDB.getDatabase(app).close()
        EmailDB::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun tearDown() = restart()

    @Test
    fun savedMailIsListedCountedAndKeptInTheFileUntilDeleted() = runBlocking(Dispatchers.IO) {
        val dao = EmailDB.getDatabase(app).emailDao()
        dao.insertEmail(mail("first", "2024-05-01 10:00:00 AM", "draft"))
        dao.insert(mail("sent", "2024-05-01 10:00:00 AM", "sent"))
        dao.insertEmail(mail("second", "2024-05-02 09:30:00 AM", "draft"))

        val drafts = dao.findEmails("draft")
        // "second" is dated and inserted after "first", and it is expected to be listed first.
        assertEquals(listOf("second", "first"), drafts.map { it.emailSubject })
        assertEquals(listOf("sent"), dao.fetchEmails("sent").map { it.emailSubject })
        // Counting by date spans all types. The draft "first" and the sent row share that
        // timestamp, which gives 2.
        assertEquals(2, dao.countByDate("2024-05-01 10:00:00 AM"))
        assertEquals(0, dao.countEmails("2024-05-03 10:00:00 AM"))

        restart()
        // The database file stays on disk after close, which lets the reopened instance read the
        // same rows.
        assertTrue(app.getDatabasePath("emailDB").isFile)
        val reopened = EmailDB.getDatabase(app).emailDao
        assertEquals(drafts, reopened.findEmails("draft"))
        // id is set outside the constructor (see apply { id = ... } below), so data-class equality
        // leaves it out. The ids are therefore compared separately.
        assertEquals(drafts.map { it.id }, reopened.findEmails("draft").map { it.id })

        // drafts[1] is "first", the older draft.
        reopened.deleteById(drafts[1].id)
        assertEquals(listOf("second"), reopened.searchEmails("draft").map { it.emailSubject })

        restart()
        val again = EmailDB.getInstance(app).emailDao()
        assertEquals(listOf("second"), again.findEmails("draft").map { it.emailSubject })
        assertEquals(1, again.countByDate("2024-05-01 10:00:00 AM"))
    }

    @Test
    fun draftIsOverwrittenInPlaceAndRemovedByEntityOrAll() = runBlocking(Dispatchers.IO) {
        val dao = EmailDB.getDatabase(app).emailDao()
        dao.insertEmail(mail("draft", "2024-05-01 10:00:00 AM", "draft"))
        val saved = dao.findEmails("draft").single()

        // Passing "sent" as the last argument moves the row to that type and keeps its id.
        dao.updateEmail(saved.id, saved.uuid, saved.emailFrom, saved.emailTo, saved.emailCc, saved.emailBcc,
            "edited", saved.emailBody, saved.emailSignature, saved.pathAttachments, saved.emailTimeDate, "sent")
        assertEquals(0, dao.findEmails("draft").size)
        val moved = dao.findEmails("sent").single()
        assertEquals(saved.id to "edited", moved.id to moved.emailSubject)

        // Saving an entity with an id replaces that row instead of adding one.
        dao.insertEmail(moved.copy(emailBody = "rewritten").apply { id = moved.id })
        assertEquals(listOf(moved.id to "rewritten"), dao.findEmails("sent").map { it.id to it.emailBody })

        // Only the id matches the stored row, yet the row is removed, so deletion goes by primary
        // key.
        dao.removeEmail(mail("other", "", "").apply { id = moved.id })
        assertEquals(0, dao.findEmails("sent").size)

        dao.insertEmail(mail("a", "2024-05-01 10:00:00 AM", "draft"))
        dao.insertEmail(mail("b", "2024-05-01 10:00:00 AM", "inbox"))
        // deleteAll clears every type. After a restart, neither type has rows and the date count
        // is 0.
        dao.deleteAll()
        restart()
        val reopened = EmailDB.getDatabase(app).emailDao()
        assertEquals(0, reopened.findEmails("draft").size + reopened.findEmails("inbox").size)
        assertEquals(0, reopened.countByDate("2024-05-01 10:00:00 AM"))
    }
}
