package account.viewmodels

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.z_2
import app.chat.AppConfig
import net.peltador.R
import network.JsonApi
import org.json.JSONObject
import org.linphone.LinphoneApplication
import java.util.HashMap

/**
 * Holds the profile fields and request flags; applyUserData fills the fields and updateProfile
 * reads some of them back.
 */
class ProfileViewModel : ViewModel() {
    val firstName: z_2<String> = z_2()
    val nickname: z_2<String> = z_2()
    val lastName: z_2<String> = z_2()
    val company: z_2<String> = z_2()
    val mobile: z_2<String> = z_2()
    val email: z_2<String> = z_2()
    val secondaryEmail: z_2<String> = z_2()
    val extra: z_2<String> = z_2()
    val paymentStatus: z_2<String> = z_2()
    val expire: z_2<String> = z_2()
    val profile: z_2<String> = z_2()
    val message: z_2<String> = z_2()
    val sending: z_2<Boolean> = z_2()
    val updateDone: z_2<Boolean> = z_2()
    val loading: z_2<Boolean> = z_2()
    val updateSuccess: z_2<Boolean> = z_2()
    val profileUpdated: z_2<Boolean> = z_2()
    val errorCode: z_2<Int> = z_2()

    init {
        updateDone.p(false)
    }

    fun getIsEnabled(): Boolean {
        return true
    }

    fun updateProfile(profile: String) {
        // When AppConfig.canSendRequest() is false, this returns without touching any state, so
        // sending and loading keep their values.
        if (!AppConfig.canSendRequest()) return

        run {
            sending.p(true)
            loading.p(true)
            val data: MutableMap<String, String> = HashMap()
            // Only mobile, first name, last name and secondary email are sent. Each is sent as the
            // text of f(), so a null there becomes the string "null".
            data["mobile"] = mobile.f().toString()
            data["fname"] = firstName.f().toString()
            data["lname"] = lastName.f().toString()
            data["secondary_email"] = secondaryEmail.f().toString()
            // An empty profile argument leaves the key out rather than sending an empty value.
            if (profile.length > 0) data.put("profile", profile)
            JsonApi.post(
                "secure11/index.php/377106",
                data,
                true,
                { result: JSONObject ->
                    sending.p(false)
                    loading.p(false)
                    // getBoolean throws JSONException if "success" is missing, and then nothing
                    // after this line runs.
                    val success = result.getBoolean("success")
                    if (success) {
                        updateSuccess.p(true)
                        // errorCode holds a string resource id on success as well as on failure.
                        errorCode.p(R.string.peltador_profile_update_success)
                        updateDone.p(false)
                    } else {
                        errorCode.p(net.peltador.R.string.generic_error)
                    }
                    // The message is set on both paths. getString throws if "message" is absent.
                    message.p(result.getString("message"))
                    run {
                        sending.p(false)
                        loading.p(false)
                    }
                },
                {
                    // The failure path reports the generic error and leaves message unchanged.
                    run {
                        sending.p(false)
                        loading.p(false)
                        errorCode.p(net.peltador.R.string.generic_error)
                    }
                }
            )


        }


    }

    /**
     * getString throws JSONException for an absent key, so every key read here must be present. A
     * JSON null reads as the text "null" and is skipped, ignoring case. Firstname, surname and
     * profile also accept empty strings, while the other fields skip them.
     */
    fun applyUserData(jsonObject: JSONObject) {
        if (!jsonObject.getString("firstname").equals("null", true)) {
            firstName.p(jsonObject.getString("firstname"))
        }
        if (!jsonObject.getString("surname").equals("null", true)) {
            lastName.p(jsonObject.getString("surname"))
        }
        if (jsonObject.getString("email").isNotEmpty()
            && !jsonObject.getString("email").equals("null", true)
        ) {
            email.p(jsonObject.getString("email"))
        }
        if (jsonObject.getString("secondary_email").isNotEmpty()
            && !jsonObject.getString("secondary_email").equals("null", true)
        ) {
            secondaryEmail.p(jsonObject.getString("secondary_email"))
        }
        if (jsonObject.getString("login")
                .isNotEmpty() && !jsonObject.getString("login").equals("null", true)
        ) {
            mobile.p(jsonObject.getString("login"))
        }
        if (jsonObject.getString("payment_status")
                .isNotEmpty() && !jsonObject.getString("payment_status").equals("null", true)
        ) {
            val context = LinphoneApplication.contextHolder().appContext()
            Log.i("payment_status", jsonObject.getString("payment_status"))
            // Only an exact "1" maps to the premium label; any other non-empty value maps to the
            // standard label.
            paymentStatus.p(
                if (jsonObject.getString("payment_status").equals("1"))
                    context.getString(R.string.edit_profile_account_status_peltador_premium)
                else
                    context.getString(R.string.edit_profile_account_status_peltador)
            )
        }
        if (jsonObject.getString("expire")
                .isNotEmpty() && !jsonObject.getString("expire").equals("null", true)
        ) {
            expire.p(jsonObject.getString("expire"))
        }
        if (!jsonObject.getString("profile").equals("null", true)) {
            profile.p(jsonObject.getString("profile"))
            // profileUpdated is only ever set to true here, never reset.
            profileUpdated.p(true)
        }
    }

    fun fetchUserByPhone(phoneNumber: String) {
        if (!AppConfig.canSendRequest()) return

        run {
            sending.p(true)
            loading.p(true)
            val data: MutableMap<String, String> = HashMap()
            Log.e("PHONE NUMBER", "" + phoneNumber)
            data["mobile"] = phoneNumber
            JsonApi.post(
                "secure11/index.php/377101",
                data,
                true,
                { result: JSONObject ->
                    sending.p(false)
                    loading.p(false)
                    val success = result.getBoolean("success")
                    if (success) {
                        // getJSONObject throws if user_data is absent or is not an object.
                        val jsonObject = result.getJSONObject("user_data")
                        applyUserData(jsonObject)
                    } else {
                        // When success is false, no field changes and only errorCode is set.
                        errorCode.p(R.string.generic_error)


                    }
                    run {
                        sending.p(false)
                        loading.p(false)
                    }
                },
                {
                    run {
                        sending.p(false)
                        loading.p(false)
                        errorCode.p(R.string.generic_error)
                    }
                }
            )

        }
    }
}
