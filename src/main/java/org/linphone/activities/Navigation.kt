package org.linphone.activities

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import net.peltador.R
import org.linphone.activities.main.MainActivity

/** Moves between the main screens of [MainActivity]'s navigation graph. */
fun navigateToDialer(activity: MainActivity, args: Bundle?) = activity.navigateTo(R.id.dialerFragment, args)

fun navigateToChatRooms(activity: MainActivity, args: Bundle?) = activity.navigateTo(R.id.masterChatRoomsFragment, args)

fun navigateToContacts(activity: MainActivity) = activity.navigateTo(R.id.masterContactsFragment, null)

fun navigateToHistory(activity: MainActivity) = activity.navigateTo(R.id.masterCallLogsFragment, null)

fun navigateToEmailLogin(activity: MainActivity) = activity.navigateTo(R.id.masterPryEmailFragment, null)

fun navigateToSettings(activity: MainActivity) = activity.navigateTo(R.id.settingsFragment, null)

fun Fragment.navigateToDialer() = findNavController().navigate(R.id.dialerFragment)

fun Fragment.navigateToChatRooms() = findNavController().navigate(R.id.masterChatRoomsFragment)

fun Fragment.navigateToContacts() = findNavController().navigate(R.id.masterContactsFragment)

fun Fragment.navigateToCallHistory() = findNavController().navigate(R.id.masterCallLogsFragment)

fun Fragment.navigateToSettings() = findNavController().navigate(R.id.settingsFragment)

/** The assistant's steps (AssistantActivity's navigation graph). */
fun navigateToPayment(fragment: Fragment, args: Bundle?) =
    fragment.findNavController().navigate(R.id.anonymousSubscriptionFragment, args)

fun navigateToOffnetCreditsPurchase(fragment: Fragment, args: Bundle?) =
    fragment.findNavController().navigate(R.id.pryNoSimOffnetPaymentFragment, args)

fun navigateToEchoCancellerCalibration(fragment: Fragment) =
    fragment.findNavController().navigate(R.id.echoCancellerCalibrationFragment)

fun Fragment.navigateToOffnetOtpConfirm(args: Bundle?) =
    findNavController().navigate(R.id.pryNoSimOffnetOTPVerificationFragment, args)

object Navigation {
    /** Registration of a number, with or without e-mail. */
    fun navigateToPhoneMode(fragment: Fragment) =
        fragment.findNavController().navigate(R.id.pryRegisterNoEmailNoSimFragment, Bundle(), NavOptionsHelper.navOptions())

    /** The login form again, switched from e-mail to number or back. */
    fun navigateToLoginMode(fragment: Fragment, isEmailMode: Boolean) = fragment.findNavController().navigate(
        R.id.pryRegisterLoginFragment, Bundle().apply { putBoolean("is_login", !isEmailMode) },
        NavOptions.Builder().setPopUpTo(R.id.pryRegisterLoginFragment, true).build()
    )

    /** The code sent to the number, to confirm it. */
    fun navigateToNextStep(fragment: Fragment, args: Bundle) =
        fragment.findNavController().navigate(R.id.pryOTPValidationFragment, args, NavOptionsHelper.navOptions())
}

object ActivityNavigation {
    /** From the assistant's first screen to the form that signs up or logs in a number. */
    fun openRegistration(fragment: Fragment) =
        fragment.findNavController().navigate(R.id.pryRegisterLoginFragment, Bundle(), NavOptionsHelper.navOptions())
}

object NavOptionsHelper {
    /** A destination opened twice in a row is kept once. */
    fun navOptions(): NavOptions = NavOptions.Builder().setLaunchSingleTop(true).build()
}
