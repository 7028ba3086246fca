package org.linphone.activities.main

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.snackbar.Snackbar
import net.peltador.R

/** The launcher: hosts the main navigation graph, whose first screen is the home. */
class MainActivity : AppCompatActivity() {
    private val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)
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
}
