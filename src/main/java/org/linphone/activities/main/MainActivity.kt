package org.linphone.activities.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.snackbar.Snackbar
import net.peltador.R
import org.linphone.LinphoneApplication
import org.linphone.activities.assistant.AssistantActivity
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

    /** Shows one of the main destinations of the graph. */
    fun navigateTo(destination: Int, args: Bundle?) {
        navController.navigate(destination, args)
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
     * show in this activity. No issue's code provides one, so there is none.
     */
    val subscriptionManager: SubscriptionManager? = null

    interface SubscriptionManager {
        fun checkSubscriptionState()
        fun refresh()
    }
}
