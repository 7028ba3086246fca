/*
 * Walks the onboarding assistant through its screens against BackendServer as a user would:
 * registering a new number, logging in with a known one, recovery, the anonymous number offer and
 * the payment gates. MainActivity finds no account in the core and starts AssistantActivity, whose
 * navigation host's last child fragment is taken as the current screen. Taps and typing find views
 * by their shown text, hint or id, then idle the main looper; a tap climbs to the first ancestor
 * that has a click listener. One-time codes are read back from the server's account store, keyed
 * by the typed number with a leading 1, as in "5551234567" becoming "15551234567".
 */
package net.peltador.onboarding

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.ui.binding.AssistantFragmentBinding2
import androidx.navigation.fragment.NavHostFragment
import net.peltador.R
import net.peltador.onboarding.fragments.PryOTPValidationFragment
import net.peltador.onboarding.fragments.PryRegisterNoEmailNoSimFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.linphone.ChangePassword
import org.linphone.LinphoneApplication
import org.linphone.activities.Navigation
import org.linphone.activities.assistant.AssistantActivity
import org.linphone.activities.main.MainActivity
import org.linphone.core.RegistrationState
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import net.peltador.onboarding.fragments.PryRecoverFragment
import net.peltador.onboarding.fragments.PryNoSimOffnetOTPVerificationFragment
import org.linphone.activities.navigateToOffnetCreditsPurchase
import androidx.core.os.bundleOf
import net.peltador.onboarding.fragments.AnonymousSubscriptionFragment
import net.peltador.onboarding.fragments.PryRegisterLoginFragment
import app.ui.binding.OnboardingFragmentBinding
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import standin.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    private lateinit var server: BackendServer
    private val core get() = LinphoneApplication.coreContext.core

    @Before
    fun startServer() {
        server = BackendServer.start()
        core.config.setString("app", "base_url", server.baseUrl())
        // The provisioning prefix sends the core's provisioning requests to the same server as the
        // app's base URL.
        core.config.setString("misc", "provisioning_server_url_prefix", server.provisioningPrefix())
    }

    @After
    fun stopServer() = server.stop()

    /** Runs the main thread's work until the condition holds, the server and the core answering meanwhile. */
    private fun waitFor(what: String, condition: () -> Boolean) {
        // Up to 400 rounds of 20 ms, about eight seconds plus looper time, before the test fails
        // with the description passed in.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            // The condition is checked after each idle, so answers posted to the main thread are
            // seen before the next sleep.
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    /** The assistant as MainActivity opens it when the core has no account. */
    private fun openAssistant(): AssistantActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // With no account in the core, MainActivity must have started the assistant. Its intent is
        // replayed to build the assistant activity.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(AssistantActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(AssistantActivity::class.java, intent).setup().get()
    }

    private fun AssistantActivity.screen(): Fragment {
        val host = supportFragmentManager.findFragmentById(R.id.assistant_nav_host_fragment) as NavHostFragment
        // The most recently added child fragment is taken as the current screen.
        return host.childFragmentManager.fragments.last()
    }

    private fun View.findText(text: String): View? {
        // Matches only shown TextViews with exactly the given text. The depth-first search returns
        // the first match.
        if (this is TextView && this.text.toString() == text && isShown) return this
        if (this is ViewGroup) (0 until childCount).forEach { getChildAt(it).findText(text)?.let { found -> return found } }
        return null
    }

    /** Taps the control that shows the text, as a user would. */
    private fun Fragment.tap(text: String) {
        var view: View? = requireView().findText(text) ?: throw AssertionError("no \"$text\" shown")
        // The text is often a label inside a clickable row, so the loop climbs parents until one
        // has a listener. If none has, view ends as null and the `!!` throws.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Types in the field shown with the hint, as a user would. */
    private fun Fragment.typeAt(hint: String, text: String) {
        // Finds the first shown EditText whose hint equals the given text, searching depth first.
        fun View.field(): EditText? = if (this is EditText && this.hint?.toString() == hint && isShown) this
            else (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).field() } }
        requireView().field()!!.setText(text)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun Fragment.type(id: Int, text: String) {
        requireView().requireViewById<EditText>(id).setText(text)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The login form, as the first screen's Continue opens it. */
    private fun loginScreen(assistant: AssistantActivity): Fragment {
        assistant.screen().tap(assistant.getString(R.string.onboarding_continue))
        return assistant.screen().also { assertEquals(PryRegisterLoginFragment::class.java, it.javaClass) }
    }

    private fun registrationScreen(assistant: AssistantActivity): Fragment {
        val login = loginScreen(assistant)
        login.tap(login.getString(R.string.onboarding_register_no_email_no_sim))
        return assistant.screen().also { assertEquals(PryRegisterNoEmailNoSimFragment::class.java, it.javaClass) }
    }

    /** Fills the login form's number and e-mail address. */
    private fun logIn(login: Fragment, number: String, email: String): Fragment {
        // On the login form, accountIdEditText takes the number and etPhone takes the e-mail
        // address, as the binding names them.
        val form = DataBindingUtil.getBinding<OnboardingFragmentBinding>(login.requireView())!!
        form.accountIdEditText.setText(number)
        form.etPhone.setText(email)
        shadowOf(Looper.getMainLooper()).idle()
        return login
    }

    /** Types the code the server sent to the number on the code screen, and confirms it. */
    private fun confirmCode(assistant: AssistantActivity, number: String) {
        waitFor("the code screen") { assistant.screen() is PryOTPValidationFragment }
        // The server returns null when no code was sent to that number, and the assertion reports
        // that case.
        val code = server.accounts().lastOtpFor(number)
        assertNotNull("the server sent a code", code)
        val otp = assistant.screen()
        otp.type(R.id.otp_value, code!!)
        otp.tap(otp.getString(R.string.onboarding_continue))
    }

    /** Types the number in the registration form's number field. */
    private fun Fragment.typeNumber(number: String) {
        DataBindingUtil.getBinding<AssistantFragmentBinding2>(requireView())!!.nameInput.setText(number)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the assistant from the launcher and sends a new number from the registration form. */
    private fun registerNumber(number: String): AssistantActivity {
        val assistant = openAssistant()
        val register = registrationScreen(assistant)
        // Number mode is chosen before typing, since the number field belongs to that mode.
        register.tap(register.getString(R.string.onboarding_with_number))
        register.typeNumber(number)
        register.tap(register.getString(R.string.onboarding_continue))
        return assistant
    }

    @Test
    fun aNewNumberRegistersConfirmsItsCodeAndOpensTheMainScreenRegistered() {
        val assistant = registerNumber("5551234567")
        confirmCode(assistant, "15551234567")
        waitFor("the credits offer") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(MainActivity::class.java.name, shadowOf(assistant).nextStartedActivity.component?.className)
        // The core's default account carries the registered number at voip.example and has reached
        // RegistrationState.Ok.
        assertEquals("sip:15551234567@voip.example", core.defaultAccount?.params?.identityAddress?.asStringUriOnly())
        assertEquals(RegistrationState.Ok, core.defaultAccount?.state)
    }

    @Test
    fun aNumberRegisteredHereIsTheOneTheOlderChangePasswordActsOn() {
        val assistant = registerNumber("5553334444")
        confirmCode(assistant, "15553334444")
        waitFor("the credits offer") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }

        // ChangePassword must show the number just registered. It is given the password the server
        // holds for it, and after it finishes the server's copy is "secret-2".
        val account = server.accounts().find("15553334444")!!
        val change = Robolectric.buildActivity(ChangePassword::class.java).setup().get()
        assertEquals("15553334444", change.requireViewById<TextView>(R.id.existing_number).text.toString())
        change.requireViewById<EditText>(R.id.tv_oldpassword).setText(account.password)
        change.requireViewById<EditText>(R.id.tv_password).setText("secret-2")
        change.requireViewById<EditText>(R.id.tv_confirmpassword).setText("secret-2")
        change.requireViewById<View>(R.id.iv_register).performClick()
        waitFor("the new password") { change.isFinishing }
        assertEquals("secret-2", account.password)
    }

    @Test
    fun theLoginFormNamesTheDevicesCountryThenThePickedOneOfTheSameCallingCode() {
        val form = DataBindingUtil.getBinding<OnboardingFragmentBinding>(loginScreen(openAssistant()).requireView())!!
        // The first country shown follows the test environment's locale. Picking "Canada (+1)",
        // which has the same calling code, then changes the shown name.
        assertEquals("United States", form.countryText.text.toString())
        form.countryText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView
        // The country is found by its list text, then clicked by position with a null view.
        val canada = (0 until list.adapter.count).first { list.adapter.getItem(it) == "Canada (+1)" }
        list.performItemClick(null, canada, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Canada", form.countryText.text.toString())
    }

    @Test
    fun aKnownNumberLogsInWithItsCodeAndOpensTheMainScreen() {
        server.accounts().create("15550002222", "known@mail.example", "secret")
        val assistant = openAssistant()
        // The switch-mode control leads from the first login screen to the form that takes a
        // number and an address.
        loginScreen(assistant).tap(assistant.getString(R.string.onboarding_switch_mode))
        val login = logIn(assistant.screen(), "5550002222", "known@mail.example")
        login.tap(login.getString(R.string.onboarding_continue))
        confirmCode(assistant, "15550002222")
        waitFor("the main screen") { shadowOf(assistant).nextStartedActivity?.component?.className == MainActivity::class.java.name }
        assertEquals("sip:15550002222@voip.example", core.defaultAccount?.params?.identityAddress?.asStringUriOnly())
        assertEquals(RegistrationState.Ok, core.defaultAccount?.state)
    }

    @Test
    fun anAddressOnASubdomainWithDigitsOrCapitalsCanLogIn() {
        val assistant = openAssistant()
        loginScreen(assistant).tap(assistant.getString(R.string.onboarding_switch_mode))
        val login = logIn(assistant.screen(), "5550002222", "Known.Caller@Mail2.peltador-example.co")
        // An enabled firstRow means the address passed validation despite capitals, a digit and a
        // hyphenated subdomain.
        assertTrue(DataBindingUtil.getBinding<OnboardingFragmentBinding>(login.requireView())!!.firstRow.isEnabled)
    }

    @Test
    fun anEmptyNumberAndAWrongCodeAreRefused() {
        val assistant = openAssistant()
        val register = registrationScreen(assistant)
        register.tap(register.getString(R.string.onboarding_with_number))
        var next = register.requireView().findText(register.getString(R.string.onboarding_continue))
        // The search climbs to the clickable ancestor, as tap does, and checks that it is disabled
        // before any number is typed.
        while (next != null && !next.hasOnClickListeners()) next = next.parent as? View
        assertFalse("no way on without a number", next!!.isEnabled)

        register.typeNumber("5557654321")
        register.tap(register.getString(R.string.onboarding_continue))
        waitFor("the code screen") { assistant.screen() is PryOTPValidationFragment }
        val otp = assistant.screen()
        val code = server.accounts().lastOtpFor("15557654321")!!
        // The code typed always differs from the one sent: "4321" when the real code is "1234",
        // otherwise "1234".
        otp.type(R.id.otp_value, if (code == "1234") "4321" else "1234")
        otp.tap(otp.getString(R.string.onboarding_continue))
        waitFor("the wrong code dialog") {
            ShadowDialog.getLatestDialog()?.window?.decorView?.findText(otp.getString(R.string.dialog_incorrect_code_title)) != null
        }
        // After a wrong code, no account is added to the core and the code screen stays up.
        assertNull(core.defaultAccount)
        assertTrue(assistant.screen() is PryOTPValidationFragment)
    }

    @Test
    fun recoveryAnswersFromTheServersAccounts() {
        server.accounts().create("41791234567", "owner@mail.example", "secret")
        val assistant = openAssistant()
        loginScreen(assistant).tap(assistant.getString(R.string.recover_account))
        val recover = assistant.screen()
        assertEquals(PryRecoverFragment::class.java, recover.javaClass)

        // An address with no account raises a dialog and keeps the recovery screen up.
        recover.type(R.id.recover_input, "someone@mail.example")
        recover.tap(recover.getString(R.string.onboarding_continue))
        waitFor("the unknown account dialog") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertTrue(assistant.screen() is PryRecoverFragment)
        ShadowAlertDialog.getLatestAlertDialog().dismiss()

        recover.type(R.id.recover_input, "owner@mail.example")
        recover.tap(recover.getString(R.string.onboarding_continue))
        waitFor("the recovery to be sent") { assistant.screen() !is PryRecoverFragment }
        assertEquals(assistant.getString(R.string.email_recover), ShadowToast.getTextOfLatestToast())
        // The recovery message sent to the owner's address contains the account's number.
        assertTrue(server.accounts().lastMessageTo("owner@mail.example")!!.contains("41791234567"))
    }

    @Test
    fun theOfferedAnonymousNumberRegistersAndItsPaymentGateAnswersUnpaid() {
        val assistant = openAssistant()
        val register = registrationScreen(assistant)
        register.tap(register.getString(R.string.anonymous_get_secure_number))
        waitFor("the number offer") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val offer = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()
        // The first run of six or more digits in the offer message is taken as the offered number.
        // The server stores it with a leading 1.
        val number = Regex("\\d{6,}").find(offer)!!.value
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After the offer is accepted, the next dialog is closed with its negative button before
        // the address is typed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        register.typeAt(register.getString(R.string.onboarding_email_hint), "anon@mail.example")
        register.tap(register.getString(R.string.onboarding_continue))

        waitFor("the subscription offer") { assistant.screen() is AnonymousSubscriptionFragment }
        val account = server.accounts().find("1$number")!!
        assertEquals("anon@mail.example", account.email)
        val offerScreen = assistant.screen()
        // The loading indicator must be hidden before the subscribe and try-later taps.
        waitFor("the store's answer") { !offerScreen.requireView().requireViewById<View>(R.id.loading_indicator).isShown }
        offerScreen.tap(offerScreen.getString(R.string.subscribe))
        offerScreen.tap(offerScreen.getString(R.string.subscription_try_later))
        waitFor("the way back") { assistant.screen() is PryRegisterNoEmailNoSimFragment }
        // Choosing try-later returns to registration with the account unpaid and no account in the
        // core.
        assertFalse(account.isPaid())
        assertNull(core.defaultAccount)
    }

    /** Past a paid subscription, which no store here gives, so the step is opened as the code screen opens it. */
    @Test
    fun aNewNumberForAnAccountWithoutSimIsConfirmedByItsCodeThenCreditsAreOfferedUnpaid() {
        val account = server.accounts().create("18005550100", "nosim@mail.example", "secret")
        val assistant = openAssistant()
        // The bundle keys no_sim, comeFrom and PhoneNumber are the arguments the payment step is
        // opened with.
        navigateToOffnetCreditsPurchase(assistant.screen(), bundleOf("no_sim" to true, "comeFrom" to "registration", "PhoneNumber" to "+18005550100"))
        shadowOf(Looper.getMainLooper()).idle()
        val payment = assistant.screen()
        // The check control is clicked before Continue is tapped.
        payment.requireView().requireViewById<View>(R.id.iv_check_btn_ic).performClick()
        payment.tap(payment.getString(R.string.onboarding_continue))
        payment.type(R.id.number, "5550100200")
        payment.tap(payment.getString(R.string.onboarding_continue))
        waitFor("the code sent") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the code screen") { assistant.screen() is PryNoSimOffnetOTPVerificationFragment }

        val otp = assistant.screen()
        otp.type(R.id.otp_value, server.accounts().lastOtpFor("15550100200")!!)
        otp.tap(otp.getString(R.string.onboarding_continue))
        waitFor("the credits offer") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.dialog_ok)?.isShown == true }
        // Confirming the code changes the existing account's login to the new number in +1 form.
        assertEquals("+15550100200", account.login)
        ShadowDialog.getLatestDialog().requireViewById<View>(R.id.dialog_ok).performClick()
        // No purchase is completed here, so the failure toast is expected and no activity is
        // started.
        waitFor("the store's answer") { ShadowToast.getTextOfLatestToast() == assistant.getString(R.string.offnet_purchase_failed) }
        assertNull(shadowOf(assistant).nextStartedActivity)
    }

    @Test
    fun anEmailLoginOfAnAccountThatNeverPaidStopsAtTheUnpaidSubscription() {
        server.accounts().create("15550001111", "payer@mail.example", "secret")
        val assistant = openAssistant()
        loginScreen(assistant).tap(assistant.getString(R.string.onboarding_switch_mode))
        // The e-mail login mode is selected after switching from the first login screen.
        assistant.screen().tap(assistant.getString(R.string.onboarding_login_with_email))
        val login = logIn(assistant.screen(), "5550001111", "payer@mail.example")
        login.tap(login.getString(R.string.onboarding_continue))

        waitFor("the subscription offer") { assistant.screen() is AnonymousSubscriptionFragment }
        val offer = assistant.screen()
        offer.tap(offer.getString(R.string.subscription_try_later))
        // Try-later returns to the login form. The account remains unpaid and the core holds no
        // account.
        waitFor("the way back") { assistant.screen() is PryRegisterLoginFragment }
        assertFalse(server.accounts().find("15550001111")!!.isPaid())
        assertNull(core.defaultAccount)
    }
}
