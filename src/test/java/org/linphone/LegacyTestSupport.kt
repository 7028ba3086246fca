package org.linphone

import android.provider.ContactsContract
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import net.peltador.R
import org.linphone.activities.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import standin.backend.BackendServer
import java.util.concurrent.TimeUnit

/** Starts the backend stand-in, the test address book and the main activity for the older screens' tests. */
class LegacyTestSupport {
    val server: BackendServer = BackendServer.start()
    val activity: MainActivity

    init {
        Robolectric.setupContentProvider(FakeContactsProvider::class.java, ContactsContract.AUTHORITY)
        // The device is signed in: the core holds an account.
        val core = LinphoneApplication.coreContext.core
        core.config.setString("app", "base_url", server.baseUrl())
        core.stop()
        core.config.setString("account_0", "identity", "sip:5550100@voip.example")
        core.start()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
    }

    fun stop() = server.stop()

    /** Lets posted work, and the stand-in's answers, run on the main thread. */
    fun idle() = repeat(5) {
        Thread.sleep(20)
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
    }

    /** The fragment the main navigation graph shows. */
    fun shown(): Fragment {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    /** The texts shown under the view, in order. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
