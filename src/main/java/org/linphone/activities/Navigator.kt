package org.linphone.activities

import androidx.fragment.app.Fragment
import org.linphone.activities.main.MainActivity

/** The side menu's shortcuts: it lies outside the navigation host, so they go through [MainActivity]. */
object Navigator {
    fun goToSipSettings(fragment: Fragment) = navigateToSettings(fragment.requireActivity() as MainActivity)

    fun goToContacts(fragment: Fragment) = navigateToContacts(fragment.requireActivity() as MainActivity)

    fun goToChat(fragment: Fragment) = navigateToChatRooms(fragment.requireActivity() as MainActivity, null)
}
