/*
 * Keeps the fields of an email being written as LiveData, decides when sending is allowed, checks
 * addresses, and stores, updates and deletes email records in EmailDB. sendEnabled is recomputed
 * by isFormFilled whenever to, from, subject or body changes; cc, bcc and attachments have no
 * effect on it. validate sets the matching error field for each bad input and returns the overall
 * result. The three database methods launch their work in GlobalScope and return at once, so
 * callers get no sign of when it ends or whether it failed.
 */
package viewmodels

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.AppConfig
import app.mail.EmailEntity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.peltador.email.roomdb.EmailDB
import utils.Event
import java.text.SimpleDateFormat
import java.util.Date
import java.util.regex.Pattern

class EmailComposeViewModel(private var context: Context) : ViewModel() {

    val to = MutableLiveData<String>()
    val toError = MutableLiveData<String>()
    val cc = MutableLiveData<String>()
    val ccError = MutableLiveData<String>()
    val bcc = MutableLiveData<String>()
    val bccError = MutableLiveData<String>()
    val from = MutableLiveData<String>()
    val fromError = MutableLiveData<String>()
    val subject = MutableLiveData<String>()
    val subjectError = MutableLiveData<String>()
    val body = MutableLiveData<String>()
    val bodyError = MutableLiveData<String>()
    val attachments = MutableLiveData<String>()
    private val valid = MutableLiveData<Boolean>()
    private val sendResult = MutableLiveData<Event<Boolean>>()
    private val statusMessage = MutableLiveData<Int>()

    val sendEnabled = MediatorLiveData<Boolean>()

    private val emailDb : EmailDB = EmailDB.getDatabase(context)

    private val progress = MutableLiveData<Int>()


    init {
        // Starts false because a MediatorLiveData has no value until a source emits, and a source
        // that was never set does not emit.
        sendEnabled.value = false
        // Each of the four sources reruns the full check rather than looking only at the changed
        // field, so the result always reflects all four current values.
        sendEnabled.addSource(to) {
            sendEnabled.value = isFormFilled()
        }

        sendEnabled.addSource(from) {
            sendEnabled.value = isFormFilled()
        }

        sendEnabled.addSource(subject) {
            sendEnabled.value = isFormFilled()
        }

        sendEnabled.addSource(body) {
            sendEnabled.value = isFormFilled()
        }

    }


    /**
     * Each check runs on the raw value, so a field that is empty or never set fails.
     */
    fun isFormFilled(): Boolean {

        return (!to.value.isNullOrEmpty() &&
                !from.value.isNullOrEmpty() &&
                !subject.value.isNullOrEmpty() &&
                !body.value.isNullOrEmpty())

    }

    fun saveEmail(uuid: String, pathAttachments: String, emailType: String, emailTime: String) {

        val df = SimpleDateFormat("E, dd MMM yyyy HH:mm:ss a")
        val today = Date()

        // An unset field becomes the text "null" here, since toString() of a null value gives
        // that; the entity is built on the calling thread, so it captures the values at call time.
        val emailEntity = EmailEntity(uuid.toString(),
                from.value.toString(),
                to.value.toString(),
                cc.value.toString(),
                bcc.value.toString(),
                subject.value.toString(),
                body.value.toString(),
                attachments.value.toString(),
                pathAttachments,
                emailTime,
                emailType
        )

        // The insert runs in GlobalScope rather than a ViewModel scope, so it is not cancelled
        // when this ViewModel is cleared.
        GlobalScope.launch {

            emailDb.emailDao.insertEmail(emailEntity)
        }

    }

    fun updateEmail(id: Int , emailEntity: EmailEntity) {

        GlobalScope.launch {

            // The second argument is always an empty string here; every other stored value is
            // copied from emailEntity, and the row is chosen by id.
            emailDb.emailDao.updateEmail(id, "", emailEntity.emailFrom, emailEntity.emailTo, emailEntity.emailCc, emailEntity.emailBcc, emailEntity.emailSubject, emailEntity.emailBody,emailEntity.emailSignature, emailEntity.pathAttachments, emailEntity.emailTimeDate, emailEntity.emailType)
        }

    }

    fun deleteEmail(id: Int ) {

        GlobalScope.launch {

           emailDb.emailDao.deleteById(id)
        }

    }

    /**
     * Every check runs even after one fails, so all bad fields get their message in one pass.
     * Error fields are only set here, never cleared, so a message from an earlier failed call
     * stays after the field is corrected.
     */
    fun validate(): Boolean {


        var ok = true
        var emailValidationPatten : Pattern = AppConfig.emailPattern


        // matches() needs the whole string to fit the pattern, so several addresses in to are
        // tested as one string; an unset to becomes "null" and is tested as that text.
        val answer = emailValidationPatten.matcher(to.value.toString()).matches()
        if (!answer) {
            toError.value = "Enter correct email"
            ok = false
        }

        // Unset fields read as "null" after toString(), so those are skipped
        if ( cc.value.toString().length != 0 && !cc.value.toString().equals("null", true)) {

            // A non-empty cc must pass the same whole-string match as to.
            val answer = emailValidationPatten.matcher(cc.value.toString()).matches()

            if (!answer) {
                ccError.value = "Enter correct email"
                ok = false
            }

        }

        // bcc follows the same rule as cc: empty or unset passes, anything else must match.
        if ( bcc.value.toString().length != 0 && !bcc.value.toString().equals("null", true)) {

            val answer = emailValidationPatten.matcher(bcc.value.toString()).matches()
            if (!answer) {
                bccError.value = "Enter correct email"
                ok = false
            }

        }

        // from gets the same whole-string test as to, so an unset from fails as the text "null".
        val answerfrom = emailValidationPatten.matcher(from.value.toString()).matches()

        if (!answerfrom) {
            fromError.value = "Enter correct email"
            ok = false
        }

        // Subject is checked on the raw value, so an unset subject fails.
        if (subject.value.isNullOrEmpty()) {
            subjectError.value = "Enter Subject"
            ok = false
        }

        // Like subject, body is checked on the raw value, so an unset body fails too.
        if (body.value.isNullOrEmpty()) {
            bodyError.value = "Enter Email Body"
            ok = false
        }


        return ok
    }


}
