package app.chat

import java.io.File
import java.io.InputStream

import net.peltador.R

import org.linphone.LinphoneApplication.Companion.coreContext
import org.linphone.LinphoneApplication.Companion.corePreferences
import org.linphone.core.Address
import org.linphone.core.ChatMessage
import org.linphone.core.Content
import org.linphone.core.EventLog
import org.linphone.core.Factory
import org.linphone.core.Friend
import org.linphone.core.Participant

import app.chat.reaction.isDropMessage

import app.utils.ResourceHelper

/**
 * Consolidated Linphone extension functions.
 * Grouped by functionality for easy discovery.
 */

// =============================================================================
// PHONE NUMBER & ADDRESS UTILITIES
// =============================================================================

/**
 * Normalize phone number using default account settings.
 * Returns null without a default account or if normalization fails.
 */
fun String.toNormalizedPhoneNumber(): String? {
    return coreContext.core.defaultAccount?.normalizePhoneNumber(this)
}

/**
 * Create Address from string representation.
 */
fun String.toAddress() = coreContext.core.interpretUrl(this, true)

/**
 * Get display name for phone number by looking up in contacts.
 */
fun String.getDisplayName(): String {
    val factory = Factory.instance()
    val address = factory.createAddress("sip:" + this + "@" +
            corePreferences.getDomain())
    return address?.findFriend()?.name
        ?: coreContext.contactsManager.getFriendFromStringPhoneNumber(this)?.run {
            if (isSelfFriend()) ResourceHelper.getString(R.string.peltador_you) else name
        }
        ?: if (coreContext.core.defaultAccount?.params?.identityAddress?.username == this)
            ResourceHelper.getString(R.string.peltador_you)
        else this
}

// =============================================================================
// FRIEND (CONTACT) UTILITIES
// =============================================================================

/**
 * Find Friend (contact) associated with this Address.
 */
fun Address.findFriend(): Friend? = coreContext.contactsManager.findFriendByAddress(this)

/**
 * Check if this Address belongs to the default account (self).
 */
fun Address.isDefaultIdentity(): Boolean {
    return username == coreContext.core.defaultAccount?.params?.identityAddress?.username
}

/**
 * Check if this Friend represents the current user (self-chat).
 */
fun Friend.isSelfFriend(): Boolean {
    return address?.username == coreContext.core.defaultAccount?.params?.identityAddress?.username
}

/**
 * Check if this Participant is the current user.
 */
fun Participant.isSelfParticipant(): Boolean {
    return address.username == coreContext.core.defaultAccount?.params?.identityAddress?.username
}

/**
 * Check if Friend has at least one local phone number.
 */
fun Friend.hasLocalPhoneNumber(): Boolean {
    phoneNumbers.forEach {
        if (it.isLocalNumber()) return true
    }
    return false
}

/**
 * Check if String is a local phone number.
 */
fun String.isLocalNumber(): Boolean = coreContext.phoneNumberHelper.isNumberLocalE164(this)

/**
 * Check if Friend has multiple local phone numbers.
 */
fun Friend.hasMultipleLocalPhoneNumbers(): Boolean {
    var count = 0
    phoneNumbers.forEach {
        if (it.isLocalNumber()) count++
    }
    return count > 1
}

// =============================================================================
// CHAT MESSAGE & CONTENT UTILITIES
// =============================================================================

/**
 * Check if ChatMessage is an outgoing message containing a screenshot.
 */
fun ChatMessage.isOutgoingScreenshot(): Boolean {
    return isOutgoing && hasScreenshot()
}

/**
 * Check if Content is a screenshot.
 */
fun Content.isScreenshotContent(): Boolean {
    return this.type == "application" && this.subtype == "screenshot"
}

/**
 * Check if ChatMessage contains a screenshot.
 */
fun ChatMessage.hasScreenshot(): Boolean {
    return contents.filter { it.isScreenshotContent() }.isNotEmpty()
}

/**
 * Check if ChatMessage contains Hashnut content.
 */
fun ChatMessage.hasHashnut(): Boolean {
    return contents.filter { it.isHashnutContent() }.isNotEmpty()
}

/**
 * Check if Content is Hashnut content.
 */
fun Content.isHashnutContent(): Boolean {
    return this.type == "application" && this.subtype == "hashnut"
}

/**
 * Set Content type to screenshot.
 */
fun Content.setScreenshotType() {
    type = "application"
    subtype = "screenshot"
}

/**
 * Set Content type to Hashnut.
 */
fun Content.setHashnutType() {
    type = "application"
    subtype = "hashnut"
}

// =============================================================================
// EVENT LOG UTILITIES
// =============================================================================

/**
 * Check if EventLog contains outgoing screenshot.
 */
val EventLog.isOutgoingScreenshotLog: Boolean
    get() = chatMessage?.isOutgoingScreenshot() ?: false

/**
 * Check if the EventLog's chat message is a drop message.
 */
fun EventLog.isEncryptedLog(): Boolean {
    return chatMessage?.let { isDropMessage(it) } ?: false
}

// =============================================================================
// MISC UTILITIES
// =============================================================================

/**
 * Get presence status icon for this address.
 * The presence state is stored per user under "stp_<username>".
 */
fun Address.getPresenceIcon(): Int {
    val preferences = corePreferences.getPreferences()
    if (preferences != null) {
        return when (preferences.getInt("stp_$username", 0)) {
            1 -> R.drawable.a_pry_presence_away
            2 -> R.drawable.a_pry_presence_dnd
            3 -> R.drawable.a_pry_presence_invisible
            4 -> R.drawable.a_pry_presence_offline
            else -> R.drawable.a_pry_presence_online
        }
    }
    return R.drawable.a_pry_presence_online
}

/**
 * Get presence status icon for Friend (uses first local phone number).
 */
fun Friend.getFriendPresenceIcon(): Int {
    val localNumber = phoneNumbers.filter { it.isLocalNumber() }.firstOrNull()
    if (localNumber != null) {
        val normalized = localNumber.toNormalizedPhoneNumber()
        if (normalized != null) {
            val preferences = corePreferences.getPreferences()
            if (preferences != null) {
                return when (preferences.getInt("stp_$normalized", 0)) {
                    1 -> R.drawable.a_pry_presence_away
                    2 -> R.drawable.a_pry_presence_dnd
                    3 -> R.drawable.a_pry_presence_invisible
                    4 -> R.drawable.a_pry_presence_offline
                    else -> R.drawable.a_pry_presence_online
                }
            }
        }
    }
    return R.drawable.a_pry_presence_online
}

/**
 * Copy InputStream to file.
 */
fun InputStream.copyStreamToFile(file: File) {
    use { input ->
        file.outputStream().use { output ->
            input.copyTo(output)
        }
    }
}
