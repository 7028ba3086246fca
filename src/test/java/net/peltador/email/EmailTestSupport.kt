package net.peltador.email

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import net.peltador.email.roomdb.EmailDB
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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

/** Closes the mail database and drops the app's instance, as when the process ends. */
fun closeEmailDb() {
    EmailDB.getDatabase(RuntimeEnvironment.getApplication()).close()
    EmailDB::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
}
