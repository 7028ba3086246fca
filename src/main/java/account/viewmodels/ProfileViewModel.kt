/*
 * Holds a user's profile as LiveData for the UI to observe, fills it from a lookup by phone
 * number, and sends edits back. fetchUserByPhone and updateProfile each set sending and loading to
 * true, post a form map through JsonApi, and clear both flags in both the success and the error
 * callbacks. A successful lookup hands its user_data object to applyUserData. Outcomes are
 * reported through errorCode, which holds a string resource id, and through message.
 */
package account.viewmodels

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.chat.AppConfig
import net.peltador.R
import va.PryJsonApi as JsonApi
import org.json.JSONObject
import org.linphone.LinphoneApplication
import java.util.HashMap

class ProfileViewModel : ViewModel() {
    /**
     * Profile text fields start with no value; applyUserData only sets the ones the server returns
     * with real content, and updateProfile reads four of them back.
     */
    val firstName: MutableLiveData<String> = MutableLiveData()
    val nickname: MutableLiveData<String> = MutableLiveData()
    val lastName: MutableLiveData<String> = MutableLiveData()
    val company: MutableLiveData<String> = MutableLiveData()
    val mobile: MutableLiveData<String> = MutableLiveData()
    val email: MutableLiveData<String> = MutableLiveData()
    val secondaryEmail: MutableLiveData<String> = MutableLiveData()
    val extra: MutableLiveData<String> = MutableLiveData()
    val paymentStatus: MutableLiveData<String> = MutableLiveData()
    val expire: MutableLiveData<String> = MutableLiveData()
    val profile: MutableLiveData<String> = MutableLiveData()
    val message: MutableLiveData<String> = MutableLiveData()
    val sending: MutableLiveData<Boolean> = MutableLiveData()
    val updateDone: MutableLiveData<Boolean> = MutableLiveData()
    val loading: MutableLiveData<Boolean> = MutableLiveData()
    val updateSuccess: MutableLiveData<Boolean> = MutableLiveData()
    val profileUpdated: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Holds an Android string resource id, such as the generic error string, rather than a server
     * code, so it is meant to be resolved as a string.
     */
    val errorCode: MutableLiveData<Int> = MutableLiveData()

    /**
     * updateDone is the only field given a starting value; every other LiveData here reads null
     * until it is set.
     */
    init {
        updateDone.setValue(false)
    }

    fun getIsEnabled(): Boolean {
        return true
    }

    /**
     * Sends mobile, first name, last name and secondary email from the current LiveData values.
     * The given profile is added only when it is non-empty, so an empty string leaves it out of
     * the request. Returns without setting any flag or error when AppConfig.canSendRequest() is
     * false.
     */
    fun updateProfile(profile: String) {
        if (!AppConfig.canSendRequest()) return

        run {
            sending.setValue(true)
            loading.setValue(true)
            val data: MutableMap<String, String> = HashMap()
            data["mobile"] = mobile.value.toString()
            data["fname"] = firstName.value.toString()
            data["lname"] = lastName.value.toString()
            data["secondary_email"] = secondaryEmail.value.toString()
            if (profile.length > 0) data.put("profile", profile)
            JsonApi.post(
                "secure11/index.php/377106",
                data,
                true,
                { result: JSONObject ->
                    sending.setValue(false)
                    loading.setValue(false)
                    // getBoolean throws if success is missing or not a boolean; when it is false
                    // only the generic error id is set, but message is still read below.
                    val success = result.getBoolean("success")
                    if (success) {
                        updateSuccess.setValue(true)
                        errorCode.setValue(R.string.peltador_profile_update_success)
                        updateDone.setValue(false)
                    } else {
                        errorCode.setValue(net.peltador.R.string.generic_error)
                    }
                    message.setValue(result.getString("message"))
                    run {
                        sending.setValue(false)
                        loading.setValue(false)
                    }
                },
                {
                    run {
                        sending.setValue(false)
                        loading.setValue(false)
                        // In the error callback the flags are cleared and the generic error id is
                        // set, while message keeps its previous value.
                        errorCode.setValue(net.peltador.R.string.generic_error)
                    }
                }
            )


        }


    }

    /**
     * Copies the server's user fields into LiveData. org.json gives the text "null" for a JSON
     * null, so a value equal to "null" in any case is skipped and the old value kept. Email,
     * secondary_email, login, payment_status and expire are also skipped when empty, but
     * firstname, surname and profile accept an empty string. getString throws if any of the eight
     * keys is missing.
     */
    fun applyUserData(jsonObject: JSONObject) {
        if (!jsonObject.getString("firstname").equals("null", true)) {
            firstName.setValue(jsonObject.getString("firstname"))
        }
        if (!jsonObject.getString("surname").equals("null", true)) {
            lastName.setValue(jsonObject.getString("surname"))
        }
        if (jsonObject.getString("email").isNotEmpty()
            && !jsonObject.getString("email").equals("null", true)
        ) {
            email.setValue(jsonObject.getString("email"))
        }
        if (jsonObject.getString("secondary_email").isNotEmpty()
            && !jsonObject.getString("secondary_email").equals("null", true)
        ) {
            secondaryEmail.setValue(jsonObject.getString("secondary_email"))
        }
        if (jsonObject.getString("login")
                .isNotEmpty() && !jsonObject.getString("login").equals("null", true)
        ) {
            mobile.setValue(jsonObject.getString("login"))
        }
        if (jsonObject.getString("payment_status")
                .isNotEmpty() && !jsonObject.getString("payment_status").equals("null", true)
        ) {
            val context = LinphoneApplication.coreContext.context
            Log.i("payment_status", jsonObject.getString("payment_status"))
            // Only the exact text "1" selects the premium status label; values such as "0", "2" or
            // "true" all give the regular label.
            paymentStatus.setValue(
                if (jsonObject.getString("payment_status").equals("1"))
                    context.getString(R.string.edit_profile_account_status_peltador_premium)
                else
                    context.getString(R.string.edit_profile_account_status_peltador)
            )
        }
        if (jsonObject.getString("expire")
                .isNotEmpty() && !jsonObject.getString("expire").equals("null", true)
        ) {
            expire.setValue(jsonObject.getString("expire"))
        }
        if (!jsonObject.getString("profile").equals("null", true)) {
            profile.setValue(jsonObject.getString("profile"))
            // profileUpdated is raised for every accepted profile value, even one equal to the
            // current value, and nothing in this class resets it.
            profileUpdated.setValue(true)
        }
    }

    /**
     * Looks up a user by phone number. On success the user_data object goes through applyUserData;
     * otherwise only the generic error id is set and no field changes. Returns at once when
     * AppConfig.canSendRequest() is false.
     */
    fun fetchUserByPhone(phoneNumber: String) {
        if (!AppConfig.canSendRequest()) return

        run {
            sending.setValue(true)
            loading.setValue(true)
            val data: MutableMap<String, String> = HashMap()
            Log.e("PHONE NUMBER", "" + phoneNumber)
            data["mobile"] = phoneNumber
            JsonApi.post(
                "secure11/index.php/377101",
                data,
                true,
                { result: JSONObject ->
                    sending.setValue(false)
                    loading.setValue(false)
                    val success = result.getBoolean("success")
                    if (success) {
                        // getJSONObject throws if user_data is absent, so a success response must
                        // carry it.
                        val jsonObject = result.getJSONObject("user_data")
                        applyUserData(jsonObject)
                    } else {
                        errorCode.setValue(R.string.generic_error)


                    }
                    run {
                        sending.setValue(false)
                        loading.setValue(false)
                    }
                },
                {
                    run {
                        sending.setValue(false)
                        loading.setValue(false)
                        errorCode.setValue(R.string.generic_error)
                    }
                }
            )

        }
    }
}
