/*
 * Describes one member of a group chat room by address, admin flag, security level and two
 * capability flags, with value equality over all five properties. isAdmin is mutable and part of
 * hashCode, so changing it after the member is stored in a HashSet or used as a HashMap key makes
 * that entry unreachable by lookup.
 */
package app.groupchat

import org.linphone.core.Address
import org.linphone.core.ChatRoomSecurityLevel

class GroupChatRoomMember(
    val address: Address,
    var isAdmin: Boolean = false,
    val securityLevel: ChatRoomSecurityLevel = ChatRoomSecurityLevel.ClearText,
    private val hasLimeX3DHCapability: Boolean = false,
    val canBeSetAdmin: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupChatRoomMember) return false

        if (address != other.address) return false
        if (isAdmin != other.isAdmin) return false
        if (securityLevel != other.securityLevel) return false
        if (hasLimeX3DHCapability != other.hasLimeX3DHCapability) return false
        return canBeSetAdmin == other.canBeSetAdmin
    }

    /**
     * Combines the fields in declaration order with multiplier 31, counting booleans as 1 or 0.
     * For example, flipping only isAdmin shifts the result by 29791 (31 cubed), with Int overflow
     * wrapping.
     */
    override fun hashCode(): Int {
        var result = address.hashCode()
        result = 31 * result + (if (isAdmin) 1 else 0)
        result = 31 * result + securityLevel.hashCode()
        result = 31 * result + (if (hasLimeX3DHCapability) 1 else 0)
        result = 31 * result + (if (canBeSetAdmin) 1 else 0)
        return result
    }

    override fun toString(): String =
        "GroupChatRoomMember(address=$address, isAdmin=$isAdmin, securityLevel=$securityLevel, hasLimeX3DHCapability=$hasLimeX3DHCapability, canBeSetAdmin=$canBeSetAdmin)"
}
