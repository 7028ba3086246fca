/*
 * Checks two small older screens under Robolectric. Clicking the splash screen's logo button
 * starts Home, and the Messageonly and Sendonly popups show the text passed in the message extra
 * in their own text views.
 */
package org.linphone

import android.content.Intent
import android.widget.ImageButton
import android.widget.TextView
import net.peltador.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LegacyMailScreensTest {
    @Test
    fun theSplashLogoOpensTheMail() {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        splash.requireViewById<ImageButton>(R.id.imagebuttonlogo).performClick()
        assertEquals(Home::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun theMessagePopupsShowTheirMessage() {
        // One factory builds an intent for either popup class with the same message extra, so both
        // screens are checked against one string.
        val intent = { type: Class<*> -> Intent(RuntimeEnvironment.getApplication(), type).putExtra("message", "Sent at noon") }
        val received = Robolectric.buildActivity(Messageonly::class.java, intent(Messageonly::class.java)).setup().get()
        assertEquals("Sent at noon", received.requireViewById<TextView>(R.id.messageview).text.toString())
        val sent = Robolectric.buildActivity(Sendonly::class.java, intent(Sendonly::class.java)).setup().get()
        assertEquals("Sent at noon", sent.requireViewById<TextView>(R.id.sentview).text.toString())
    }
}
