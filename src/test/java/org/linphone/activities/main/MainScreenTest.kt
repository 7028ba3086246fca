package org.linphone.activities.main

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import net.peltador.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.linphone.LinphoneApplication
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The main screen as MainActivity hosts it: the status bar above the navigation, the tabs below. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val core get() = LinphoneApplication.coreContext.core

    /**
     * Starts MainActivity. A screen whose class a later issue brings into the build shows as a blank
     * fragment in its place.
     */
    private fun launch(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        val laterScreens = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                try {
                    super.instantiate(classLoader, className)
                } catch (e: Fragment.InstantiationException) {
                    Fragment()
                }
        }
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
                (activity as FragmentActivity).supportFragmentManager.fragmentFactory = laterScreens
            }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun statusBarShowsTheDefaultAccountsRegistrationAndFollowsIt() {
        core.stop()
        val config = core.config
        config.setString("account_0", "identity", "sip:ana@sip.peltador.net")
        config.setString("auth_info_0", "username", "ana")
        config.setString("auth_info_0", "password", "secret")
        core.start()
        val activity = launch()
        val status = activity.requireViewById<TextView>(R.id.status_text)
        assertEquals("Connected", status.text)

        core.defaultAccount!!.pauseRegister()
        ShadowLooper.idleMainLooper()
        assertEquals("Not connected", status.text)

        activity.requireViewById<View>(R.id.status_refresh).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("Connected", status.text)
    }
}
