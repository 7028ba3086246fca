package adapters

import android.content.Context
import app.email.EmailAdapter
import app.mail.EmailEntity
import listeners.EmailClickListener

/** The rows of the sent and draft lists, shown as the inbox shows its rows. */
class SentDraftAdapter(ctx: Context, data: MutableList<EmailEntity>, clickListener: EmailClickListener) :
    EmailAdapter(ctx, data, clickListener)
