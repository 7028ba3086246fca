package org.linphone.activities.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.snackbar.Snackbar
import net.peltador.R
import org.linphone.ActivityTab
import org.linphone.ChatFragment
import org.linphone.ChatStorage
import org.linphone.ContactInfo
import org.linphone.LinphoneApplication
import org.linphone.NewDialerFragment
import org.linphone.activities.assistant.AssistantActivity
import org.linphone.activities.main.subscription.SubscriptionNavigator
import org.linphone.activities.main.viewmodels.SharedMainViewModel

/**
 * The launcher: hosts the main navigation graph, whose first screen is the home, and the side menu
 * in a drawer that the home's menu button opens and closes, and that a side menu entry closes.
 */
class MainActivity : AppCompatActivity() {
    private val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an account the app starts with the onboarding.
        if (LinphoneApplication.coreContext.core.defaultAccount == null) {
            startActivity(Intent(this, AssistantActivity::class.java))
            finish()
            return
        }
        setContentView(R.layout.main_activity)

        val drawer = requireViewById<DrawerLayout>(R.id.side_menu_drawer)
        val sharedViewModel = ViewModelProvider(this)[SharedMainViewModel::class.java]
        sharedViewModel.toggleDrawerEvent.observe(this) {
            it.consume {
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START)
                } else {
                    drawer.openDrawer(GravityCompat.START)
                }
            }
        }
        sharedViewModel.sideMenuEvent.observe(this) {
            it.consume { drawer.closeDrawer(GravityCompat.START) }
        }
    }

    private val subscriptions by lazy { SubscriptionNavigator(this) }

    /** Buys the account's video calling for the subscription screen. */
    fun getSubscriptionNavigator() = subscriptions

    /** Shows one of the main destinations of the graph. */
    fun navigateTo(destination: Int, args: Bundle?) {
        navController.navigate(destination, args)
    }

    init {
        instance = this
    }

    override fun onDestroy() {
        if (instance === this) instance = null
        super.onDestroy()
    }

    private val chatStorage = ChatStorage()

    /** A self-destruct time the home set for the next chat opened: state 1 while it waits. */
    private var homeSdmState = 0
    private var homeSdmTime = 0

    /**
     * The older screens tell which main screen, dialer and chat they show; the navigation graph
     * already knows the destination shown and this screen has no tab bar or status bar of its own,
     * so there is nothing to mark or hide.
     */
    fun selectMenu(tab: ActivityTab) {}

    fun updateDialerFragment(fragment: NewDialerFragment) {}

    fun onDialerShown() {}

    fun hideStatusBar() {}

    fun setChatFragment(fragment: ChatFragment?) {}

    fun isAnimationDisabled(): Boolean = resources.getBoolean(R.bool.disable_animations)

    /** A call log's peer is shown in the dialer, ready to be called back. */
    fun displayHistoryDetail(sipUri: String, displayName: String?, pictureUri: String?) {
        navigateTo(R.id.dialerFragment, Bundle().apply {
            putString("SipUri", sipUri)
            putString("DisplayName", displayName)
            putString("PhotoUri", pictureUri)
        })
    }

    fun displayContact(contact: ContactInfo, chatOnly: Boolean, position: Int) {
        navigateTo(R.id.contactFragment, Bundle().apply {
            putSerializable("Contact", contact)
            putBoolean("ChatAddressOnly", chatOnly)
            putInt("CurrentPosition", position)
        })
    }

    fun displayContacts(chatOnly: Boolean) {
        navigateTo(R.id.masterContactsFragment, Bundle().apply { putBoolean("ChatAddressOnly", chatOnly) })
    }

    fun editContact(contact: ContactInfo, sipAddress: String?) {
        navigateTo(R.id.editContactFragment, Bundle().apply {
            putSerializable("Contact", contact)
            putString("NewSipAdress", sipAddress)
        })
    }

    fun addContact(displayName: String?, sipAddress: String?) {
        navigateTo(R.id.editContactFragment, Bundle().apply { putString("NewSipAdress", sipAddress) })
    }

    fun displayCustomToast(message: String, duration: Int) {
        Toast.makeText(this, message, duration).show()
    }

    /** The chat list reads the rooms anew each time it shows, so a sent message needs nothing more here. */
    fun onMessageSent(to: String, message: String) {}

    fun getChatStorage(): ChatStorage = chatStorage

    fun getHomeSdmState(): Int = homeSdmState

    fun getHomeSdmTime(): Int = homeSdmTime

    fun clearHomeSdm() {
        homeSdmState = 0
    }

    /** Set by the e-mail screens while they show, and by the e-mail PIN screen for the tab bar. */
    private var emailScreenShown = false
    private var tabBarVisible = true

    fun setEmailScreenShown(shown: Boolean) {
        emailScreenShown = shown
    }

    fun setTabBarVisible(visible: Boolean) {
        tabBarVisible = visible
    }

    fun showSnackBar(@StringRes message: Int) {
        Snackbar.make(requireViewById<View>(R.id.nav_host_fragment), message, Snackbar.LENGTH_LONG).show()
    }

    fun showErrorMessage(@StringRes message: Int) = showSnackBar(message)

    /**
     * The store subscription's watcher, which the subscription screens ask to check again when they
     * show in this activity. Nothing in the program creates one, so there is none.
     */
    val subscriptionManager: SubscriptionManager? = null

    interface SubscriptionManager {
        fun checkSubscriptionState()
        fun refresh()
    }

    companion object {
        private var instance: MainActivity? = null

        @JvmStatic
        fun isInstantiated(): Boolean = instance != null

        @JvmStatic
        fun instance(): MainActivity = instance!!

        @JvmStatic
        fun getInstance(): MainActivity = instance!!
    }
}
