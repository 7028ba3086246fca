package org.linphone.activities.assistant

import android.os.Bundle
import android.view.View
import com.google.android.material.snackbar.Snackbar
import net.peltador.R
import org.linphone.activities.GenericActivity

/**
 * The onboarding: hosts the assistant's navigation graph (choose how to register, sign up or log
 * in with a number, confirm it with a code, the payment steps, account recovery). MainActivity
 * opens it while the core has no account; its screens open MainActivity when the account is set.
 */
class AssistantActivity : GenericActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.assistant_activity)
    }

    fun showSnackBar(message: String) {
        Snackbar.make(requireViewById<View>(R.id.assistant_nav_host_fragment), message, Snackbar.LENGTH_LONG).show()
    }

    fun showMessage(message: String) = showSnackBar(message)
}
