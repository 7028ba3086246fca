package hd

/** Told the identity (SIP address) of the account that the user picks in the side menu. */
interface IdentityListener {
    fun onIdentitySelected(identity: String)
}
