package app.chat.reaction

import android.text.TextUtils
import app.chat.ControlMessageHandler
import org.linphone.LinphoneApplication
import org.linphone.core.ChatMessage
import org.linphone.core.tools.Log

/**
 * Reactions are stored per message under "reactions_<messageId>", one "userName:reaction" entry
 * per user.
 */
class ReactionStore {
    companion object {
        /**
         * Get all reactions for a message
         *
         * @param messageId id of message
         * @return global reaction list. A reaction is of the form: userName:reaction
         */
        fun getReactions(messageId: String): List<String> {
            val prefs = LinphoneApplication.f.g().T()
            val rawList = prefs?.getString("reactions_" + messageId, null)
            Log.i("[reactions] raw reaction for message " + messageId + " are " + rawList)
            if (rawList == null)
                return ArrayList()
            else
                return rawList.split(",")
        }

        /**
         * Get the logged in users reaction to a message
         *
         * @param messageId the id of the message
         * @return user reaction
         */
        fun getOwnReaction(messageId: String): String? {
            val reactions = getReactions(messageId)
            var found = false
            var position = 0
            val defaultAccount = LinphoneApplication.f.f().B().getDefaultAccount()
            val us = defaultAccount?.params?.identityAddress?.username
            // With no default account username, there is no own reaction.
            if (us == null) return null
            for (s in reactions) {
                val ss = s.split(":")
                if (ss[0] == us) {
                    found = true
                }
                if (!found) position++
            }
            if (found) {
                // The reaction is the second colon-separated field of the user's first entry.
                return reactions[position].split(":")[1]
            }
            return null
        }

        /**
         * Toggle the reaction to be contained in the message list
         *
         * @param message  to attach reaction to
         * @param reaction the reaction (emoji)
         * @param send     if an actual message should be sent to peer
         * @param userName as who
         */
        fun toggleReaction(
            message: ChatMessage,
            reaction: String,
            send: Boolean,
            userName: String
        ) {
            val messageId = message.messageId
            val reactions = getReactions(messageId)
            // The split result is copied into a mutable list so entries can be added and removed.
            val newReaction = ArrayList(reactions)
            var found = false
            var selected = false
            var position = 0
            Log.i("[reactions] toggling:$reaction for message:${message.messageId} from user:$userName")
            for (s in newReaction) {
                Log.i("[reactions] checking $s")
                val ss = s.split(":")
                if (ss[0] == userName) {
                    found = true
                    if (ss[1] == reaction) {
                        selected = true
                        Log.i("[reactions] found existing reaction, going to remove it")
                    }
                }
                // Counting stops at the first match, so position ends as that user's entry index.
                if (!found) position++
            }
            if (!found) {
                newReaction.add("$userName:$reaction")
                if (send) {
                    ControlMessageHandler.sendReaction(message, reaction)
                }
            } else if (selected) {
                Log.i("[reactions] removing it")
                newReaction.removeAt(position)
                if (send) {
                    ControlMessageHandler.sendReaction(message, reaction)
                }
            } else {
                // One reaction per user: replace the existing one.
                newReaction.removeAt(position)
                newReaction.add("$userName:$reaction")
                if (send) {
                    ControlMessageHandler.sendReaction(message, reaction)
                }
            }

            val prefs = LinphoneApplication.f.g().T()
            // Without preferences nothing is saved, though the reaction may already have been
            // sent.
            if (prefs != null) {
                // commit() writes synchronously, so a following getReactions sees the new list.
                prefs.edit().putString(
                    "reactions_" + message.messageId,
                    if (newReaction.size > 0) TextUtils.join(",", newReaction) else null
                ).commit()
                Log.i("[reactions] saved: " + TextUtils.join(",", newReaction))
            }
        }
    }
}
