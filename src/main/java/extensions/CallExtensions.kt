package extensions

import org.linphone.core.Address

/** Whether the address calls a phone number (an off-net call) rather than an app user by name. */
fun isPhoneUser(address: Address): Boolean = address.username?.matches(Regex("\\+?[0-9]+")) == true
