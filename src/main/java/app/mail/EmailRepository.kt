/*
 * Declares email storage operations over EmailEntity; suspend members must be called from a
 * coroutine or another suspend function.
 */
package app.mail

interface EmailRepository {
    fun findEmails(query: String): List<EmailEntity>

    suspend fun fetchEmails(query: String): List<EmailEntity>

    fun countEmails(query: String): Int

    /**
     * By default, passes the date string unchanged to countEmails as its query.
     */
    fun countByDate(timeDate: String) = countEmails(timeDate)

    suspend fun deleteById(id: Int)

    fun insertEmail(email: EmailEntity)

    /**
     * By default, delegates to insertEmail, so overriding insertEmail changes both.
     */
    fun insert(email: EmailEntity) = insertEmail(email)

    suspend fun searchEmails(query: String): List<EmailEntity>

    /**
     * Takes each field separately, with id identifying the record, rather than an EmailEntity.
     */
    fun updateEmail(
        id: Int,
        uuid: String,
        emailFrom: String,
        emailTo: String,
        emailCc: String,
        emailBcc: String,
        emailSubject: String,
        emailBody: String,
        emailSignature: String,
        pathAttachments: String,
        emailTimeDate: String,
        emailType: String
    )

    suspend fun deleteAll()

    fun removeEmail(email: EmailEntity)
}
