/*
 * Extension functions that treat a chat message's UTF-8 text as a JSON control message, detecting
 * reactions and drops and extracting the reaction or the referenced message id; parse failures are
 * logged and yield an empty string or null.
 */
package app.chat.reaction

import net.peltador.R
import org.json.JSONObject
import org.linphone.core.ChatMessage
import org.linphone.core.tools.Log
import utils.ResourceHelper

fun ChatMessage.getReactionText(): String {
    var text = ""
    val textMessage = utf8Text
    if (textMessage != null) {
        try {
            val json = JSONObject(textMessage)
            // A missing key makes getString throw, leaving text empty.
            text = ResourceHelper.getString(R.string.reacted_to_a_messsage_by) + " " + json.getString("app.imdm.reaction")
        } catch (e: Exception) {
            Log.d("Json parsing failed")
        }
    }
    return text
}

fun ChatMessage.isReactionMessage(): Boolean {
    val text = utf8Text
    // A plain substring test without JSON parsing, so ordinary text containing the key also
    // matches.
    return text != null && text.contains("app.imdm.reaction")
}

fun ChatMessage.isDropMessage(): Boolean {
    val text = utf8Text
    return text != null && text.contains("app.imdm") && utf8Text?.contains("dropcm") == true
}

fun ChatMessage.getControlMessageId(): String? {
    var reactedTo: String? = null
    val messageString = utf8Text
    if (messageString != null) {
        try {
            val json = JSONObject(messageString)
            // A missing key throws, so null is returned.
            reactedTo = json.getString("app.imdm.messageid")
        } catch (e: Exception) {
            org.linphone.mediastream.Log.d("Not an control message")
        }
    }
    return reactedTo
}
