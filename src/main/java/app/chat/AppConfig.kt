package app.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.util.Patterns
import java.util.regex.Pattern
import org.linphone.LinphoneApplication

/**
 * The app's settings in one place: its preferences file (every name the screens use for it gives
 * the same file) and the API server's base URL, a setting of the core's configuration.
 */
object AppConfig {
    const val SHARED_PREFS_KEY = "peltador"
    private const val SUBSCRIPTION_PRODUCT = "number_subscription"
    private const val DEFAULT_BASE_URL = "https://qa.api.example/"

    @JvmStatic
    fun preferencesName(): String = SHARED_PREFS_KEY

    @JvmStatic
    fun getSharedPreferencesName(): String = SHARED_PREFS_KEY

    @JvmStatic
    fun getPreferencesName(): String = SHARED_PREFS_KEY

    @JvmStatic
    fun prefsName(): String = SHARED_PREFS_KEY

    @JvmStatic
    fun getPrefsName(): String = SHARED_PREFS_KEY

    /** What an e-mail field must hold: one address (the mail format carries one per field). */
    @JvmStatic
    val emailPattern: Pattern = Patterns.EMAIL_ADDRESS

    /**
     * The account forms' e-mail rule (sign-up, registration and log-in alike): a local part, then
     * one or more domain labels of letters, digits and hyphens, ending in a letters-only one.
     */
    val accountEmailRegex = Regex("[a-zA-Z0-9._%+-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+")

    /** Whether the device has a connected network, so that a request to the server can go out. */
    @JvmStatic
    fun isNetworkAvailable(): Boolean {
        val context = LinphoneApplication.coreContext.context
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic
    fun isNoNetwork(): Boolean = !isNetworkAvailable()

    /** The server of the raw requests (the mail key server): the API's. */
    @JvmStatic
    fun getServerUrl(): String = getBaseUrl()

    @JvmStatic
    fun isReady(): Boolean = isNetworkAvailable()

    @JvmStatic
    fun canSendRequest(): Boolean = isNetworkAvailable()

    @JvmStatic
    fun isConnected(): Boolean = isNetworkAvailable()

    @JvmStatic
    fun isOnline(): Boolean = isNetworkAvailable()

    @JvmStatic
    fun getBaseUrl(): String =
        LinphoneApplication.coreContext.core.config.getString("app", "base_url", DEFAULT_BASE_URL)
            ?: DEFAULT_BASE_URL

    /** Ends the local session: the stored user data and the core's account with its credentials are removed. */
    @JvmStatic
    fun logout(context: Context) {
        context.getSharedPreferences(SHARED_PREFS_KEY, Context.MODE_PRIVATE).edit().clear().commit()
        val core = LinphoneApplication.coreContext.core
        core.defaultAccount?.let { account ->
            account.findAuthInfo()?.let { core.removeAuthInfo(it) }
            core.removeAccount(account)
        }
    }

    /** Starts the app again from its launcher, closing every screen it shows. */
    @JvmStatic
    fun restart(activity: Activity) {
        val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName) ?: return
        activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        activity.finish()
    }

    @JvmStatic
    fun clearUserData(context: Context) = logout(context)

    @JvmStatic
    fun clearSession(context: Context) = logout(context)

    @JvmStatic
    fun getAppPrefsName(): String = SHARED_PREFS_KEY

    @JvmStatic
    fun getUserPrefsName(): String = SHARED_PREFS_KEY

    @JvmStatic
    fun isRequestAllowed(): Boolean = isNetworkAvailable()

    /** The store's product id of the number subscription. */
    @JvmStatic
    fun billingKey(): String = SUBSCRIPTION_PRODUCT

    @JvmStatic
    fun getServerBilling(): String = SUBSCRIPTION_PRODUCT

    val instance: AppConfig
        get() = this
}
