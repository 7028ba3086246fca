package org.linphone.activities

import android.os.Bundle
import androidx.fragment.app.Fragment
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
