/*
 * Hosts the call navigation graph while the core has at least one call, and closes itself once
 * there are none. onCreate finishes at once when there is no call. Otherwise it creates the host
 * on first creation only and registers a core listener, which onDestroy removes.
 */
package org.linphone.activities.voip

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import net.peltador.R
import org.linphone.LinphoneApplication.Companion.coreContext
import org.linphone.activities.GenericActivity
import org.linphone.core.Call
import org.linphone.core.Core
import org.linphone.core.CoreListenerStub

/** The call screen's host: shows the call navigation graph while the core has a call. */
class CallActivity : GenericActivity() {
    private val listener = object : CoreListenerStub() {
        override fun onCallStateChanged(core: Core, call: Call, state: Call.State, message: String?) {
            // This is checked on every state change, so the screen closes as soon as the last call
            // leaves the core's list.
            if (core.calls.isEmpty()) finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (coreContext.core.calls.isEmpty()) {
            finish()
            return
        }
        // On recreation the fragment manager restores the existing host, so adding one again would
        // stack a second host.
        if (savedInstanceState == null) {
            val host = NavHostFragment.create(R.navigation.call_nav_graph)
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, host)
                .setPrimaryNavigationFragment(host)
                .commitNow()
        }
        coreContext.core.addListener(listener)
    }

    override fun onDestroy() {
        coreContext.core.removeListener(listener)
        super.onDestroy()
    }
}
