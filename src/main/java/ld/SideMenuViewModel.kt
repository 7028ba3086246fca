package ld

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import hd.IdentityListener
import jd.CreditsInfo
import org.linphone.LinphoneApplication

/** The side menu's state: the row of the default account, and the picture picked for the profile. */
class SideMenuViewModel : ViewModel() {
    /** The default account's row; null while there is no account. */
    val creditsData = MutableLiveData<CreditsInfo?>()

    /** Whether the account row takes clicks: only while there is an account. */
    val enabledState = MutableLiveData<Boolean>()

    /** The account row is hidden with the settings, as the settings button is. */
    val showSettingsLayout: Boolean
        get() = !LinphoneApplication.corePreferences.hideSettingsButton

    val pickedImage = MutableLiveData<String>()

    private var accountSelectedListener: IdentityListener? = null

    init {
        updateAccountsList()
    }

    fun updateAccountsList() {
        val account = LinphoneApplication.coreContext.core.defaultAccount
        creditsData.value = account?.let { CreditsInfo(it, accountSelectedListener) }
        enabledState.value = account != null
    }

    fun setAccountSelectedListener(listener: IdentityListener) {
        accountSelectedListener = listener
        updateAccountsList()
    }

    fun setPickedImage(path: String) {
        pickedImage.value = path
    }
}
