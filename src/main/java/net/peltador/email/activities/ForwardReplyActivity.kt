/*
 * Opens a compose screen prefilled to reply to or forward a message. This only happens on first
 * creation, and only when the launching intent carries the reply_forward extra. The activity
 * copies the recipient, subject, body and attachment-path extras into fields, passes them as
 * arguments to a new ComposeFragment, and puts that fragment in the container view. On recreation
 * the fragment manager brings back the existing fragment, so this setup does not run again.
 */
package net.peltador.email.activities

import android.os.Bundle
import net.peltador.R
import net.peltador.email.fragments.ComposeFragment
import org.linphone.activities.BaseActivity

class ForwardReplyActivity:BaseActivity() {

    /**
     * When an extra is missing its default is kept: an empty string for most fields and null for
     * cc and bcc. These values are passed on to the fragment unchanged.
     */
    private var toEmail: String = ""
    private var fromEmail: String = ""
    private var ccEmail: String? = null
    private var bccEmail: String? = null
    private var subjectEmail: String = ""
    private var bodyEmail: String = ""
    private var attachmentsPath: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forward_reply)
        try {
            if (savedInstanceState == null && intent.hasExtra("reply_forward")) {

                if (intent.hasExtra("to_email")) {
                    toEmail = intent.extras!!.getString("to_email", "")
                }
                if (intent.hasExtra("from_email")) {
                    fromEmail = intent.extras!!.getString("from_email", "")
                }
                if (intent.hasExtra("cc_email")) {
                    ccEmail = intent.extras!!.getString("cc_email", null)
                }
                if (intent.hasExtra("bcc_email")) {
                    bccEmail = intent.extras!!.getString("bcc_email", null)
                }
                if (intent.hasExtra("subject_email")) {
                    subjectEmail = intent.extras!!.getString("subject_email", "")
                }
                if (intent.hasExtra("body_email")) {
                    bodyEmail = intent.extras!!.getString("body_email", "")
                }
                if (intent.hasExtra("attachments_path")) {
                    attachmentsPath = intent.extras!!.getString("attachments_path", "")
                }

                val argument = Bundle()
                argument.putBoolean("reply_forward", true)
                argument.putString("to_email", toEmail)
                argument.putString("from_email", fromEmail)
                argument.putString("cc_email", ccEmail)
                argument.putString("bcc_email", bccEmail)
                argument.putString("subject_email", subjectEmail)
                argument.putString("body_email", bodyEmail)
                argument.putString("attachments_path", attachmentsPath)
                val composeFragment = ComposeFragment()
                composeFragment.arguments = argument
                // replace removes any fragment already in the container. The tag lets the fragment
                // be found later through the fragment manager.
                supportFragmentManager.beginTransaction().replace(
                    R.id.container,
                    composeFragment,
                    "fragmnetId"
                ).commit()
            }
        } catch (e: Exception) {
            // A failure while reading extras or committing is only logged, which leaves the
            // activity with an empty container.
            e.printStackTrace()
        }
    }

}
