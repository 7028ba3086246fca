/*
 * Binds a fixed list of EmailEntity records to RecyclerView rows and forwards row taps to an
 * EmailClickListener. Each bind copies four text fields into the row and toggles the attachment
 * row. It also turns the stored timestamp into a short label through formatTimestamp, which uses
 * the two Calendar helpers to compare it with today.
 */
package app.email

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import app.mail.EmailEntity

import app.ui.binding.EmailItemViewBinding

import listeners.EmailClickListener

open class EmailAdapter(
    private val ctx: Context,
    private val data: List<EmailEntity>,
    private val clickListener: EmailClickListener
) : RecyclerView.Adapter<EmailViewHolder>() {

    @Throws(ParseException::class)
    fun formatTimestamp(dateString: String): String {
        // A string not matching this 24-hour pattern makes parse throw ParseException, which is
        // left to the caller.
        val inputFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
        val currentDate = Calendar.getInstance()
        currentDate.time = Date()

        val date = inputFormat.parse(dateString)
        val emailDate = Calendar.getInstance()
        emailDate.time = date

        // Check if it's the same day
        if (isSameDay(emailDate, currentDate)) {
            // Format time if it's today
            val timeFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
            return timeFormat.format(date)
        }

        // Check if it's yesterday
        if (isYesterday(emailDate, currentDate)) {
            return "Yesterday"
        }

        // Otherwise, show date
        val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
        return dateFormat.format(date)
    }

    // Helper function to check if two dates are the same day
    fun isSameDay(cal1: Calendar, cal2: Calendar): Boolean {
        // Comparing year and day-of-year instead of milliseconds treats any two moments on the
        // same calendar date as equal, for example 00:05 and 23:50.
        return cal1[Calendar.YEAR] == cal2[Calendar.YEAR] &&
                cal1[Calendar.DAY_OF_YEAR] == cal2[Calendar.DAY_OF_YEAR]
    }

    // Helper function to check if date is yesterday; moves cal2 back by one day
    fun isYesterday(cal1: Calendar, cal2: Calendar): Boolean {
        cal2.add(Calendar.DAY_OF_YEAR, -1)
        return isSameDay(cal1, cal2)
    }

    override fun onBindViewHolder(holder: EmailViewHolder, i: Int) {
        val emailItem = data[i]

        // The match ignores case, so "NULL" is also skipped, and a recycled holder then keeps
        // whatever text it already had.
        if (!emailItem.emailTo.equals("null", ignoreCase = true)) {
            holder.binding.timeText.text = emailItem.emailTo
        }
        if (!emailItem.emailFrom.equals("null", ignoreCase = true)) {
            holder.binding.dateText.text = emailItem.emailFrom
        }
        if (!emailItem.emailSubject.equals("null", ignoreCase = true)) {
            holder.binding.previewText.text = emailItem.emailSubject
        }
        if (!emailItem.emailBody.equals("null", ignoreCase = true)) {
            holder.binding.senderText.text = emailItem.emailBody
        }
        if (!emailItem.pathAttachments.isNullOrEmpty()) {
            holder.binding.rowLayout.visibility = View.VISIBLE
        } else {
            holder.binding.rowLayout.visibility = View.GONE
        }
        // A timestamp that fails to parse is logged, and the label keeps its old text, so the rest
        // of the row still binds.
        try {
            val outputFormat = formatTimestamp(emailItem.emailTimeDate)
            holder.binding.subjectText.text = outputFormat
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // The lambda captures this row's entity, so a tap reports the item bound here.
        holder.itemView.setOnClickListener { clickListener.onEmailClick(emailItem) }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): EmailViewHolder {
        val binding = EmailItemViewBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return EmailViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
