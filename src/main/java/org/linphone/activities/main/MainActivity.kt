package org.linphone.activities.main

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import net.peltador.R
import org.linphone.LinphoneApplication
import org.linphone.activities.assistant.AssistantActivity

/** The launcher: hosts the main navigation graph, whose first screen is the home. */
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
    }

    /** Shows one of the main destinations of the graph. */
    fun navigateTo(destination: Int, args: Bundle?) {
        navController.navigate(destination, args)
    }
}
