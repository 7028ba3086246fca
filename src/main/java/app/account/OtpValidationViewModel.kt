/*
 * Drives account activation after an OTP step. It calls a JSON web service to send confirmation
 * emails, resend OTPs and check for no-email accounts. It then points the Linphone core at a
 * provisioning URL built from the phone and password, and restarts the core. A core listener added
 * in init watches the result: on success it pauses registration and runs postConfigureOnSuccess,
 * and on failure it wipes the accounts and restarts. Outcomes reach the UI only through LiveData,
 * with one-shot results wrapped in Event, and most values are set with postValue so callbacks from
 * any thread can write them.
 */
package app.account

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import va.PryJsonApi as JsonApi

import java.math.BigInteger
import java.security.MessageDigest

import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import net.peltador.R

import org.linphone.LinphoneApplication
import org.linphone.core.Account
import org.linphone.core.ConfiguringState
import org.linphone.core.Core
import org.linphone.core.CoreListenerStub
import org.linphone.core.Factory
import org.linphone.core.RegistrationState
import org.linphone.core.tools.Log

import session.SessionRepository

import settings.AppSettings

import utils.Event

/**
 * Fields without an initializer are assigned in init. coreListener is created before init runs but
 * only reads these fields inside callbacks, which can fire only after init registers it.
 */
class OtpValidationViewModel() : ViewModel() {
    /**
     * Carries the final provisioning and registration outcome, true or false, wrapped in Event so
     * each observer handles it once.
     */
    val resultEvent: MutableLiveData<Event<Boolean>>
    val emailLiveData = MutableLiveData<String>()
    val passwordLiveData = MutableLiveData<String>()
    val successLiveData: MutableLiveData<Boolean>
    val loadingLiveData: MutableLiveData<Boolean>
    val showErrorLiveData: MutableLiveData<Boolean>
    val errorResLiveData: MutableLiveData<Int>
    val configFailedLiveData: MutableLiveData<Boolean>
    val mediatorLiveData: MediatorLiveData<Boolean>
    val phoneLiveData: MutableLiveData<String>
    /**
     * Posted only by checkNoEmailAccount, and only when the service reports success.
     */
    val noEmailEvent by lazy {
        MutableLiveData<Event<Boolean>>()
    }

    companion object {
        /**
         * Kept in the companion, so it is shared by every instance. Nothing in this class assigns
         * it, so callers must set it before configuration succeeds, because postConfigureOnSuccess
         * stores it in the session.
         */
        var sessionKey : String = ""

        @OptIn(DelicateCoroutinesApi::class)
        fun postConfigureOnSuccess(){
            // Launched in GlobalScope on the main thread, so it keeps running even if the
            // ViewModel that triggered it is cleared.
            GlobalScope.launch(Dispatchers.Main) {
                val app = LinphoneApplication.coreContext
                val list = app.core.config.sectionsNamesList
                // Drops every config section whose name contains nat_policy, so that only the
                // policy built below remains.
                for (section in list) {
                    if (section.contains("nat_policy"))
                        app.core.config.cleanSection(section)
                }

                Log.i("[Acme] setting custom parameters")
                // Only the first auth info is edited, and each firstOrNull call queries the list
                // again. If the list is empty, all four lines do nothing. The domain copies the
                // realm set just above, the userid copies the username, and the password is
                // cleared.
                app.core.authInfoList.firstOrNull()?.realm = "voip.example"
                app.core.authInfoList.firstOrNull()?.domain = app.core.authInfoList.firstOrNull()?.realm
                app.core.authInfoList.firstOrNull()?.userid = app.core.authInfoList.firstOrNull()?.username
                app.core.authInfoList.firstOrNull()?.password = null

                app.core.defaultProxyConfig?.conferenceFactoryUri = "sip:conference-factory@voip.example"
                // The edits go to a clone of the account params, which is assigned back to the
                // account at the end of the block.
                app.core.defaultAccount?.params?.clone()?.let { params ->
                    val policy = if (params.natPolicy != null) params.natPolicy?.clone() else app.core.createNatPolicy()
                    policy?.apply {
                        stunServer = "voip.example"
                        isStunEnabled = true
                        isIceEnabled = true
                        isTurnEnabled = false
                    }?.let {
                        params.natPolicy = it
                        // The core gets its own clone, so the account and the core never share one
                        // policy object.
                        app.core.natPolicy = it.clone()
                        params.isPushNotificationAllowed = true
                        params.isRemotePushNotificationAllowed = true
                    }
                    params.conferenceFactoryUri = "sip:conference-factory@voip.example"
                    params.audioVideoConferenceFactoryAddress = Factory.instance()?.createAddress("sip:videoconference-factory@voip.example")
                    params.isRtpBundleEnabled = true
                    params.isRtpBundleAssumptionEnabled = true
                    // The value is in seconds: 31536000 / 86400 = 365 days.
                    params.expires = 31536000

                    app.core.defaultAccount?.params = params
                }

                LinphoneApplication.corePreferences.remotePushNotificationConfigExpiry = ""
                // Writes the edited config to storage before registration is resumed.
                app.core.config.sync()


                // Resumes the registration that onConfiguringStatus paused. The resulting Ok or
                // Failed state is what drives resultEvent.
                app.core.defaultAccount?.refreshRegister()


                // The session is reset and then rebuilt from the identity's username and
                // sessionKey. If there is no identity address, the session stays reset.
                app.core.defaultAccount?.params?.let { params ->
                    with(SessionRepository) {
                        reset()
                        params.identityAddress?.username?.let { phone ->
                            setUserSession(phone, sessionKey)
                        }
                    }
                }
                Log.i("Running config - post provisionning & app configuration applied")
            }

        }

        }

    val provisionedLiveData: MutableLiveData<Boolean>

    val messageEvent by lazy {
        MutableLiveData<Event<String>>()
    }

    private val coreListener = object : CoreListenerStub() {
        override fun onAccountRegistrationStateChanged(core: Core, account: Account, state: RegistrationState?, message: String) {
            Log.w("[Remote Provisioning] registration state changed to $state")
            // On Ok, loading stops and true is posted. Other states, apart from Failed, are only
            // logged.
            if (state ==  RegistrationState.Ok) {
                loadingLiveData.postValue(false)
                resultEvent.postValue(Event(true))
            } else if (state == RegistrationState.Failed) {
                // A failure is acted on only while loading is true. This keeps a failure that
                // arrives outside an active attempt from wiping the accounts.
                if (loadingLiveData.value == true) {
                    loadingLiveData.postValue(false)
                    postCleanOnFailure()
                    resultEvent.postValue(Event(false))
                }
            }
        }

        override fun onConfiguringStatus(core: Core, status: ConfiguringState, message: String?) {
            when (status) {
                ConfiguringState.Successful -> {
                    Log.w("[Remote Provisioning] configuration retrieved correctly")
                    // Pauses the account so it does not register with the raw provisioned
                    // settings. postConfigureOnSuccess adjusts them and then refreshes
                    // registration.
                    core.defaultAccount?.pauseRegister()
                    postConfigureOnSuccess()
                }
                ConfiguringState.Failed -> {
                    loadingLiveData.postValue(false)
                    configFailedLiveData.postValue(true)
                    postCleanOnFailure()
                    resultEvent.postValue(Event(false))
                }
                else -> {}
            }
        }
    }

    /**
     * BigInteger(1, ...) reads the 16-byte digest as a positive number. toString(16) drops leading
     * zeros, so a digest starting with byte 0x0a gives 31 characters, and padStart restores the
     * full 32.
     */
    fun md5Hex(input: String): String {
        val md = MessageDigest.getInstance("MD5")
        val digest = md.digest(input.toByteArray())
        val bi = BigInteger(1, digest)
        return bi.toString(16).padStart(32, '0')
    }


    init {
        passwordLiveData.postValue("")
        resultEvent = MutableLiveData<Event<Boolean>>()
        loadingLiveData = MutableLiveData<Boolean>()
        loadingLiveData.postValue(false)
        provisionedLiveData = MutableLiveData<Boolean>()
        showErrorLiveData = MutableLiveData<Boolean>()
        configFailedLiveData = MutableLiveData<Boolean>()
        configFailedLiveData.postValue(false)
        errorResLiveData = MutableLiveData<Int>()
        successLiveData = MutableLiveData<Boolean>()
        mediatorLiveData = MediatorLiveData<Boolean>()
        phoneLiveData = MutableLiveData<String>()
        val app = LinphoneApplication.coreContext
        // Each instance adds its own listener here, and onCleared removes it.
        app.core.addListener(coreListener)
        provisionedLiveData.postValue(false)
    }

    override fun onCleared() {
        LinphoneApplication.coreContext.core.removeListener(coreListener)
        super.onCleared()
    }

    @OptIn(DelicateCoroutinesApi::class)
    fun postCleanOnFailure() {
        GlobalScope.launch(Dispatchers.Main) {
            val app = LinphoneApplication.coreContext
            app.core.provisioningUri = null
            app.core.clearAccounts()
            app.core.clearAllAuthInfo()
            app.core.stop()
            app.core.start()
        }
    }

    @OptIn(DelicateCoroutinesApi::class)
    fun requestConfirmationEmail(email: String, completion: () -> Unit) {
        loadingLiveData.postValue(true)

        val params = HashMap<String, String>()
        params["email"] = email

        JsonApi.post("secure11/index.php/377103",
            params, true,
            { result ->
                loadingLiveData.postValue(false)
                if (!result.getBoolean("success")) {
                    errorResLiveData.postValue(R.string.generic_error)
                    showErrorLiveData.postValue(true)
                } else {
                    showErrorLiveData.postValue(false)
                    GlobalScope.launch(Dispatchers.Main) {
                        val wait = if (result.getBoolean("success")) 0L else 2000L
                        delay(wait)
                        completion()
                    }
                }
            }, {
            loadingLiveData.postValue(false)
            errorResLiveData.postValue(R.string.generic_error)
        })
    }

    @OptIn(DelicateCoroutinesApi::class)
    fun requestConfirmationForNoEmailCase(phone: String, completion: () -> Unit) {
        loadingLiveData.postValue(true)

        val params = HashMap<String, String>()
        params["noemail_mobile"] = phone

        JsonApi.post("secure11/index.php/377112",
            params, true,
            { result ->
                loadingLiveData.postValue(false)
                if (!result.getBoolean("success")) {
                    errorResLiveData.postValue(R.string.generic_error)
                }
                GlobalScope.launch(Dispatchers.Main) {
                    val wait = if (result.getBoolean("success")) 0L else 2000L

                    delay(wait)
                    completion()
                }
            }, {
            loadingLiveData.postValue(false)
            errorResLiveData.postValue(R.string.generic_error)
        })
    }


    /**
     * Sends the current phone number. errorResLiveData carries the success message too: otp_resent
     * on success, and otherwise a message chosen from response_code.
     */
    fun resendOtp() {
        loadingLiveData.postValue(true)
        val payload = mapOf(
            "mobile" to phoneLiveData.value.toString(),
        )
        val service = "secure11/index.php/377102"
        JsonApi.post(service, payload, true,
            { result ->
                loadingLiveData.postValue(false)
                if (result.getBoolean("success")) {
                    errorResLiveData.postValue(R.string.otp_resent)
                } else {
                    if (result.getString("response_code") == "E007") {
                        errorResLiveData.postValue(R.string.otp_limit_exceeded)
                    } else if (result.getString("response_code") == "E003") {
                        errorResLiveData.postValue(R.string.otp_resend_unknown_number)
                    }else
                        errorResLiveData.postValue(R.string.generic_error)
                }
            }, {
            loadingLiveData.postValue(false)
            errorResLiveData.postValue(R.string.generic_error)
        })
    }

    fun checkNoEmailAccount(){
        // When the setting disables this check, it returns before touching the loading state.
        if (!AppSettings.shouldCheckForNoEmailAccount())
            return

        loadingLiveData.postValue(true)

        val payload = HashMap<String, String>()

        payload["mobile"] = phoneLiveData.value.toString()
        val service = "secure11/index.php/900104"

        JsonApi.post(service,
            payload,
            true,
            { result ->

                org.linphone.mediastream.Log.i("NOEMAIL", "$result")
                loadingLiveData.postValue(false)
                // optString turns a boolean true into "true" and returns an empty string when the
                // key is missing. Matching "true" ignoring case therefore accepts both forms, and
                // a missing key counts as false.
                if (result.optString("success").equals("true", true)) {
                    org.linphone.mediastream.Log.i("NOEMAIL", "TRUE")
                    noEmailEvent.postValue(Event(true))
                } else {
                    org.linphone.mediastream.Log.i("NOEMAIL", "FALSE")
                }

            },
            {
            loadingLiveData.postValue(false)
            errorResLiveData.postValue(R.string.generic_error)
        })
    }


    /**
     * Builds the provisioning URI as the configured prefix followed by the MD5 hex of
     * "phone:password". For example, phone 5551234 with password abc hashes the text
     * "5551234:abc". Restarting the core fetches the config, and the result arrives in
     * onConfiguringStatus.
     */
    fun applyProvisioningAndRestart() {
        val app = LinphoneApplication.coreContext
        val provisioningPrefix = LinphoneApplication.corePreferences.config.getString("misc", "provisioning_server_url_prefix", null)
        app.core.provisioningUri = provisioningPrefix + md5Hex("${phoneLiveData.value}:${passwordLiveData.value}")
        Log.w("[Remote Provisioning] Url set with prefix [$provisioningPrefix], restarting Core")
        // Loading is set to true before the restart, so a later registration failure is handled by
        // the listener's Failed branch.
        loadingLiveData.postValue(true)
        app.core.stop()
        app.core.start()
    }

}
