package utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Shows the mail's date, written "yyyy/MM/dd HH:mm:ss", as a day and a time; other text is shown as it is. */
object DateFormatter {
    private fun parse(date: String): Date? = try {
        SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).parse(date)
    } catch (e: ParseException) {
        null
    }

    fun formatDate(date: String): String =
        parse(date)?.let { SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(it) } ?: date

    fun formatTime(date: String): String =
        parse(date)?.let { SimpleDateFormat("HH:mm", Locale.getDefault()).format(it) } ?: date
}
