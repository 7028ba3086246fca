package net.peltador.email

import android.content.Intent
import app.ui.binding.SearchFieldBinding
import net.peltador.R
import net.peltador.email.activities.EmailMainActivity
import net.peltador.email.activities.PinActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PinActivityTest {
    /** Types the PIN and submits it; returns the activity that the screen opened, if any. */
    private fun submit(activity: PinActivity, pin: String): Intent? {
        while (shadowOf(activity).nextStartedActivity != null) continue
        val binding = activity.contentBinding<SearchFieldBinding>()
        binding.inputEdit.setText(pin)
        binding.clearImage.performClick()
        waitUntil { true }
        return shadowOf(activity).nextStartedActivity
    }

    private val emailMain = EmailMainActivity::class.java.name

    @Test
    fun pinIsSetThenAskedAgainAndRefusedWhenWrong() {
        val first = Robolectric.buildActivity(PinActivity::class.java).setup().get()
        submit(first, "4321")
        assertEquals(first.getString(R.string.email_reenter_new_pin), first.contentBinding<SearchFieldBinding>().helperText.text)
        assertEquals(emailMain, submit(first, "4321")!!.component!!.className)
        assertTrue(first.isFinishing)

        val again = Robolectric.buildActivity(PinActivity::class.java).setup().get()
        val binding = again.contentBinding<SearchFieldBinding>()
        assertEquals(again.getString(R.string.enter_pin_desc_login), binding.helperText.text)
        assertNull(submit(again, "1111"))
        assertEquals("Pin does not match", ShadowToast.getTextOfLatestToast())
        assertEquals("", binding.inputEdit.text.toString())
        assertEquals(emailMain, submit(again, "4321")!!.component!!.className)
    }

    @Test
    fun changeAsksTheOldPinBeforeTheNewOne() {
        val set = Robolectric.buildActivity(PinActivity::class.java).setup().get()
        submit(set, "1234")
        submit(set, "1234")

        val intent = Intent(set, PinActivity::class.java).putExtra("pin_change_request", true)
        val change = Robolectric.buildActivity(PinActivity::class.java, intent).setup().get()
        submit(change, "9999")
        assertEquals("Pin does not match", ShadowToast.getTextOfLatestToast())
        submit(change, "1234")
        assertEquals(change.getString(R.string.email_new_pin), change.contentBinding<SearchFieldBinding>().helperText.text)
        submit(change, "5678")
        assertEquals(emailMain, submit(change, "5678")!!.component!!.className)

        val login = Robolectric.buildActivity(PinActivity::class.java).setup().get()
        assertNull(submit(login, "1234"))
        assertEquals(emailMain, submit(login, "5678")!!.component!!.className)
    }
}
