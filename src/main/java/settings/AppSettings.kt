package settings

import org.linphone.LinphoneApplication

/** Settings of the app kept in the core's configuration, section "app". */
object AppSettings {
    /** Whether an account is offered to go on without e-mail after its number is confirmed. */
    fun shouldCheckForNoEmailAccount(): Boolean =
        LinphoneApplication.corePreferences.config.getBool("app", "check_no_email_account", true)
}
