package org.linphone

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.linphone.activities.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import standin.backend.BackendServer

/**
 * Starts the backend stand-in, points the app at it, then starts the program from its launcher
 * under Robolectric, saves a picture of the screen it shows
 * to target/screen.png and prints its texts. Run it with the README's start command; the test runs
 * leave it out (its name is no test's).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @Test
    fun launch() {
        val server = BackendServer.start()
        val config = LinphoneApplication.coreContext.core.config
        config.setString("app", "base_url", server.baseUrl())
        config.setString("app", "key_server_public_key", server.keyServerPublicKey())
        config.setString("misc", "provisioning_server_url_prefix", server.provisioningPrefix())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Without an account the launcher hands over to the onboarding: show the screen it opened.
        val started = org.robolectric.Shadows.shadowOf(main).nextStartedActivity
        val activity: android.app.Activity = if (started == null) main else Robolectric.buildActivity(
            Class.forName(started.component!!.className).asSubclass(android.app.Activity::class.java), started
        ).setup().get()
        ShadowLooper.idleMainLooper()
        val root = activity.window.decorView
        root.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screen.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen saved to ${file.absolutePath}")
        printTexts(root)
        server.stop()
    }

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println(view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
