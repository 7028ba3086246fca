package jd

import androidx.lifecycle.MutableLiveData
import hd.IdentityListener
import org.linphone.LinphoneApplication
import org.linphone.core.Account

/**
 * The side menu's row of an account: its SIP address, its user name (shown instead of the address
 * while it is the default account), and the listener that its click hands the address to.
 */
class CreditsInfo(account: Account, val actionHandler: IdentityListener?) {
    val titleText = MutableLiveData(account.params.identityAddress?.asStringUriOnly().orEmpty())

    val userNameText = MutableLiveData(account.params.identityAddress?.username.orEmpty())

    val isSwitchedOn = LinphoneApplication.coreContext.core.defaultAccount == account
}
