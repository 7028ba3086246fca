package org.linphone.activities.main.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import utils.Event

/** State shared by the main activity's fragments. */
class SharedMainViewModel : ViewModel() {
    val toggleDrawerEvent = MutableLiveData<Event<Boolean>>()
    val sideMenuEvent = MutableLiveData<Event<Boolean>>()
    val registerClickedEvent = MutableLiveData<Event<Boolean>>()
    val contactsNavigationEvent = MutableLiveData<Event<Int>>()
    val dialerNavigationEvent = MutableLiveData<Event<Int>>()
    val accountRemoved = MutableLiveData<Boolean>()
    val defaultAccountChanged = MutableLiveData<Boolean>()

    /** The off-net credit balance and direct number, as the server last gave them. */
    val offnetCredits = MutableLiveData<Float>()
    val offnetDdi = MutableLiveData<String>()

    /** The same two values under the names other screens read; the direct number is the account's number. */
    val credits = offnetCredits
    val creditsChanged = offnetCredits
    val ddiChanged = offnetDdi
    val phoneNumber = offnetDdi

    /** Video calling as the server gives it with the credit: 1 unlimited (bought), 0 or 2 limited. */
    val videoCallingState = MutableLiveData<Int>()
}
