/*
 * Holds one email's fields, all as strings.
 */
package app.mail

data class EmailEntity(
    val uuid: String,
    val emailFrom: String,
    val emailTo: String,
    val emailCc: String,
    val emailBcc: String,
    val emailSubject: String,
    val emailBody: String,
    val emailSignature: String,
    val pathAttachments: String,
    val emailTimeDate: String,
    val emailType: String,
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it; it starts at 0.
     */
    var id: Int = 0
}
