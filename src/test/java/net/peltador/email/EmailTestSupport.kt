package net.peltador.email

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import net.peltador.email.roomdb.EmailDB
import org.junit.Assert.assertTrue
import org.linphone.LinphoneApplication
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendServer
import java.time.Duration

/** Runs the main looper, which the screens' coroutines and bindings post to, until [done] holds. */
fun waitUntil(timeoutMs: Long = 5000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (done()) return
        assertTrue("timed out", System.currentTimeMillis() < end)
        Thread.sleep(10)
    }
}

/** The binding of the activity's content, as the screen bound it. */
fun <T : ViewDataBinding> Activity.contentBinding(): T =
    DataBindingUtil.getBinding(requireViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!

fun <T : ViewDataBinding> View.binding(): T = DataBindingUtil.getBinding(this)!!

/** The first view under this one, in layout order, of the class that satisfies [test]. */
fun <T : View> View.find(type: Class<T>, test: (T) -> Boolean = { true }): T? {
    if (type.isInstance(this) && test(type.cast(this)!!)) return type.cast(this)
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).find(type, test)?.let { return it }
    return null
}

/** Starts the backend stand-in and points the app's API base URL at it. */
fun startBackend(): BackendServer = BackendServer.start().also {
    LinphoneApplication.coreContext.core.config.setString("app", "base_url", it.baseUrl())
}

/** Closes the mail database and drops the app's instance, as when the process ends. */
fun closeEmailDb() {
    EmailDB.getDatabase(RuntimeEnvironment.getApplication()).close()
    EmailDB::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
}
