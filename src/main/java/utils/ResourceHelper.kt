package utils

import android.content.Context
import app.chat.AppConfig
import org.linphone.LinphoneApplication

/** Reads the app's resources and the few account values the screens keep, from anywhere. */
object ResourceHelper {
    private val context: Context
        get() = LinphoneApplication.coreContext.context

    @JvmStatic
    fun getString(id: Int): String = context.getString(id)

    @JvmStatic
    fun getDimension(id: Int): Float = context.resources.getDimension(id)

    /** Keeps the account type the server reported. */
    @JvmStatic
    fun saveAccountType(accountType: String) {
        context.getSharedPreferences(AppConfig.preferencesName(), Context.MODE_PRIVATE)
            .edit().putString("account_type", accountType).apply()
    }

    /** The account type kept at sign-in, as [AccountType] values. */
    @JvmStatic
    fun getSavedRegisterType(): String = StringResolver.getAccountType()

    /** The account's number, kept at sign-in. */
    @JvmStatic
    fun getSavedNumber(): String? = StringResolver.getPlainNumber()

    @JvmStatic
    fun getMobileNumber(): String? = getSavedNumber()

    /** The account's e-mail address, kept at sign-in. */
    @JvmStatic
    val defaultEmail: String?
        get() = context.getSharedPreferences(AppConfig.preferencesName(), Context.MODE_PRIVATE).getString("user_email", null)

    /** The kinds of account the server reports in "account_type". */
    enum class AccountType(val value: String) {
        TYPE_NORMAL("normal"),
        TYPE_NO_EMAIL_SECONDARY("no_email_secondary"),
        TYPE_NO_EMAIL("no_email"),
        TYPE_ANONYMOUS("anonymous")
    }

    /** The account values the screens show and send, read from where the app keeps them. */
    object StringResolver {
        private val preferences
            get() = context.getSharedPreferences(AppConfig.preferencesName(), Context.MODE_PRIVATE)

        /** The account type the server last reported, trimmed; empty when none was kept. */
        @JvmStatic
        fun getAccountType(): String = preferences.getString("account_type", "").orEmpty().trim()

        /** The number as the user registered it, kept at sign-in. */
        @JvmStatic
        fun getPlainNumber(): String? = preferences.getString("phone_number", null)

        /** The number in the account's own form: the user name of its identity. */
        @JvmStatic
        fun getFormattedNumber(): String? =
            LinphoneApplication.coreContext.core.defaultAccount?.params?.identityAddress?.username
    }
}
