/*
 * Runs the main tab bar: it highlights the tab that matches the current navigation destination and
 * turns tab clicks and long clicks into navigation. It listens to the NavController only between
 * onStart and onStop. onDestinationChanged maps destination ids to tabs of a TabsViewModel that is
 * scoped to the activity. Before navigating, the dialer and contacts click handlers post Event
 * values on the shared view model that name the target, so those screens can react. The email tab
 * reads shared preferences to choose between a dialog asking the user to add an email, the PIN
 * screen, and the email login.
 */
package org.linphone.activities.main.fragments

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.findNavController
import app.chat.AppConfig
import app.ui.binding.TabsFragmentBinding
import dialogs.DialogModel
import net.peltador.R
import net.peltador.email.activities.PinActivity
import net.peltador.settings.activities.PryManageProfileActivity
import org.linphone.activities.GenericFragment
import org.linphone.activities.main.MainActivity
import org.linphone.activities.navigateToCallHistory
import org.linphone.activities.navigateToChatRooms
import org.linphone.activities.navigateToContacts
import org.linphone.activities.navigateToDialer
import org.linphone.activities.navigateToEmailLogin
import org.linphone.activities.navigateToSettings
import utils.DialogFactory
import utils.Event
import viewmodels.TabsViewModel

class TabsFragment : GenericFragment<TabsFragmentBinding>(), NavController.OnDestinationChangedListener {
    private lateinit var viewModel: TabsViewModel

    /**
     * Must be called while the fragment is attached: otherwise activity is null, so pref is null
     * and pref!! throws. A missing "user_email" entry becomes an empty string.
     */
    private fun getUserEmail(): String
    {
        val pref =
            activity?.getSharedPreferences(AppConfig.SHARED_PREFS_KEY, 0)
        return pref!!.getString("user_email", null) ?: ""
    }

    /**
     * Has the same attachment precondition as getUserEmail; an unset "is_email_logged_in" flag
     * reads as false.
     */
    fun getUserEmailLoggedIn() : Boolean?
    {
        val pref =
            activity?.getSharedPreferences(AppConfig.SHARED_PREFS_KEY, 0)
        return pref!!.getBoolean("is_email_logged_in", false)
    }

    // Selects the tab that matches the new destination
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // Destinations without a matching tab return early, so the current selection stays as it
        // is.
        val tab = when (destination.id) {
            R.id.dialerFragment -> viewModel.dialerTab
            R.id.masterCallLogsFragment -> viewModel.callLogsTab
            R.id.masterChatRoomsFragment -> viewModel.chatRoomsTab
            R.id.masterContactsFragment -> viewModel.contactsTab
            R.id.masterPryEmailFragment -> viewModel.emailTab
            R.id.masterPryOperatorFragment -> viewModel.operatorTab
            else -> return
        }
        viewModel.selectTab(tab)
    }

    override fun onStart() {
        super.onStart()
        // Paired with the removal in onStop, so tab selection only follows navigation while the
        // fragment is started, and the listener is not left behind on the controller.
        findNavController().addOnDestinationChangedListener(this)
    }

    override fun onStop() {
        findNavController().removeOnDestinationChangedListener(this)
        super.onStop()
    }

    override fun getLayoutId(): Int = R.layout.tabs_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner

        setUseMaterialSharedAxisXForwardAnimation(false)

        // Scoped to the activity, so every fragment of that activity that asks for TabsViewModel
        // gets the same instance, and the selected tab survives when this fragment's view is
        // recreated.
        val sharedActivityVM = requireActivity().run {
            ViewModelProvider(this).get(TabsViewModel::class.java)
        }
        viewModel = sharedActivityVM
        binding.viewModel = viewModel

        binding.setSettingsClickListener {
            navigateToSettings()
        }

        // Opens call history; when the current screen is contacts or the dialer, that screen's
        // event first receives the call logs id.
        binding.setDialerClickListener {
            val destination = findNavController().currentDestination?.id
            if (destination == R.id.masterContactsFragment) {
                sharedViewModel.contactsNavigationEvent.value = Event(R.id.masterCallLogsFragment)
            } else if (destination == R.id.dialerFragment) {
                sharedViewModel.dialerNavigationEvent.value = Event(R.id.masterCallLogsFragment)
            }
            navigateToCallHistory()
        }

        binding.setDialerLongClickListener {
            val destination = findNavController().currentDestination?.id
            if (destination == R.id.dialerFragment) {
                sharedViewModel.dialerNavigationEvent.value = Event(R.id.masterContactsFragment)
            }
            // Carries the current destination id, or -1 when there is none; for example, pressing
            // from the chat rooms screen sends that screen's id.
            sharedViewModel.contactsNavigationEvent.value = Event(findNavController().currentDestination?.id ?: -1)
            navigateToContacts()
        }

        binding.setContactClickListener {
            val destination = findNavController().currentDestination?.id
            if (destination == R.id.masterContactsFragment) {
                sharedViewModel.contactsNavigationEvent.value = Event(R.id.dialerFragment)
            }
            // Set on every click, even when the current screen is not the dialer; from contacts,
            // both events are posted before navigating.
            sharedViewModel.dialerNavigationEvent.value = Event(findNavController().currentDestination?.id ?: -1)
            navigateToDialer()
        }

        // A long press opens chat rooms, and either the contacts or the dialer event is told that
        // chat rooms is the target.
        binding.setContactLongClickListener {
            val destination = findNavController().currentDestination?.id
            if (destination == R.id.masterContactsFragment) {
                sharedViewModel.contactsNavigationEvent.value = Event(R.id.masterChatRoomsFragment)
            } else if (destination == R.id.dialerFragment) {
                sharedViewModel.dialerNavigationEvent.value = Event(R.id.masterChatRoomsFragment)
            }
            navigateToChatRooms()
        }

        binding.setEmailClickListener {
            val userEmail = getUserEmail()
            // An empty value and the literal text "null" (in any case) both count as no email; the
            // dialog then offers Cancel or opening profile management.
            if (userEmail.isEmpty() || userEmail.equals("null", ignoreCase = true)) {
                val message = activity?.resources!!.getString(R.string.op_add_email)
                val dialogViewModel = DialogModel(message)
                val dialog: Dialog = DialogFactory.createDialog(requireContext(), dialogViewModel)
                dialogViewModel.showCancelButton(DismissDialogAction(dialog))
                val openAction = OpenManageProfileAction(this@TabsFragment, dialog)
                dialogViewModel.showOkButton(openAction, getString(R.string.dialog_ok))
                dialog.show()
            } else {
                // Users who are logged in go to PinActivity, others to the email login. The cast
                // requires the host activity to be a MainActivity.
                if(getUserEmailLoggedIn() == true){
                    val i = Intent(this.activity as MainActivity, PinActivity::class.java)
                    startActivity(i)
                } else{
                    navigateToEmailLogin(this.activity as MainActivity)
                }
            }
        }
    }
    /**
     * OK callback for the dialog: it ignores the Boolean, starts PryManageProfileActivity from the
     * fragment and then dismisses the dialog.
     */
    private class OpenManageProfileAction(
        private val fragment: TabsFragment,
        private val dialog: Dialog
    ) : (Boolean) -> Unit {
        fun openManageProfile(ok: Boolean) {
            val intent = Intent(fragment.activity, PryManageProfileActivity::class.java)
            fragment.startActivity(intent)
            dialog.dismiss()
        }

        override fun invoke(p1:Boolean)= openManageProfile(p1)
    }
    /**
     * Cancel callback for the dialog: it dismisses the dialog whatever Boolean it is given.
     */
    private class DismissDialogAction(private val dialog: Dialog) : (Boolean) -> Unit {
        fun dismissDialog(ok: Boolean) {
            dialog.dismiss()
        }

        override fun invoke(p1: Boolean) = dismissDialog(p1)
    }
}
