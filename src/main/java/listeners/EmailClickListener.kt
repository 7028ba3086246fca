package listeners

import app.mail.EmailEntity

/** Told when a mail row of a list is tapped. */
interface EmailClickListener {
    fun onEmailClick(data: EmailEntity)
}
