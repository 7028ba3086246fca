package org.linphone.activities.main.subscription

import androidx.lifecycle.MutableLiveData
import org.linphone.core.Account

/** What the subscription screen shows of an account: its identity's username. */
class AccountDetails(account: Account) {
    val details = MutableLiveData(account.params.identityAddress?.username.orEmpty())
}
