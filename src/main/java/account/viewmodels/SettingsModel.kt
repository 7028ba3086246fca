package account.viewmodels

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.login.LoginViewModel
import net.peltador.R
import org.linphone.core.AccountCreator
import utils.Event
import va.PryJsonApi

/**
 * The conversion of an account to a number without a SIM card: the server offers an anonymous
 * number ([loadData]), the user takes it ([isPeltadorNumberSet], [phoneNumber]) and goes on to its
 * subscription, or an anonymous account swaps its number for it at once ([selectNumber]).
 */
class SettingsModel(accountCreator: AccountCreator) : LoginViewModel(accountCreator) {
    val email = MutableLiveData<String>()
    val countryCode get() = prefix

    /** The number the server offers. */
    val peltadorNumber = MutableLiveData<String>()
    val isPeltadorNumberSet = MutableLiveData<Boolean>().apply { value = false }
    val anonymousLabel = MutableLiveData<String>()
    val continueVisible = MediatorLiveData<Boolean>()
    val numberChanged = MutableLiveData<Boolean>()
    val statusEvent = MutableLiveData<Event<Int>>()

    var isLoading = false
        private set

    /** On once an offered number has been put to the user: no other number is fetched until it is turned off. */
    private var numberCheckEnabled = false

    init {
        continueVisible.value = false
        continueVisible.addSource(isPeltadorNumberSet) { continueVisible.value = canContinue() }
        continueVisible.addSource(phoneNumber) { continueVisible.value = canContinue() }
    }

    private fun canContinue() = numberCheckEnabled && isPeltadorNumberSet.value == true && !phoneNumber.value.isNullOrEmpty()

    fun setNumberCheckEnabled(enabled: Boolean) {
        numberCheckEnabled = enabled
        continueVisible.value = canContinue()
    }

    /** Asks the server for an anonymous number to offer, unless one is being put to the user. */
    fun loadData() {
        if (numberCheckEnabled || isLoading) return
        isLoading = true
        PryJsonApi.get("secure11/index.php/700816", true, {
            isLoading = false
            if (it.optString("success").equals("true", true)) {
                peltadorNumber.value = it.getString("inf_mobno")
            } else {
                statusEvent.value = Event(R.string.generic_error)
            }
        }, {
            isLoading = false
            statusEvent.value = Event(R.string.generic_error)
        })
    }

    /** Gives the account whose number is [number] the number taken, with no new subscription. */
    fun selectNumber(number: String) {
        PryJsonApi.post("secure11/index.php/377105", mapOf("mobile" to number, "new_mobile" to countryCode.value + phoneNumber.value), true, {
            if (it.optBoolean("success")) numberChanged.value = true else statusEvent.value = Event(R.string.generic_error)
        }, {
            statusEvent.value = Event(R.string.generic_error)
        })
    }
}
