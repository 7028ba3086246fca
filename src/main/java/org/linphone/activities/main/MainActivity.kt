package org.linphone.activities.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import net.peltador.R
import org.linphone.activities.main.subscription.SubscriptionNavigator

/** The launcher: hosts the main navigation graph, whose first screen is the home. */
class MainActivity : AppCompatActivity() {
    private val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)
    }

    private val subscriptions by lazy { SubscriptionNavigator(this) }

    /** Buys the account's video calling for the subscription screen. */
    fun getSubscriptionNavigator() = subscriptions

    /** Shows one of the main destinations of the graph. */
    fun navigateTo(destination: Int, args: Bundle?) {
        navController.navigate(destination, args)
    }
}
