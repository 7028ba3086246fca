/*
 * Drives the promote screen under Robolectric by clicking the third_icon view three times,
 * checking the label text, the second icon's visibility and whether the activity is finishing
 * after each click.
 */
package net.peltador.onboarding

import android.view.View
import android.widget.TextView
import net.peltador.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PryWelcomePromoteActivityTest {
    @Test
    fun eachTapShowsTheNextStepAndTheThirdCloses() {
        val promote = Robolectric.buildActivity(PryWelcomePromoteActivity::class.java).setup().get()
        val label = promote.requireViewById<TextView>(R.id.label)
        val secondIcon = promote.requireViewById<View>(R.id.second_icon)
        // Every step is advanced through this one view, so it is named for its role rather than
        // its id.
        val next = promote.requireViewById<View>(R.id.third_icon)

        next.performClick()
        assertEquals(promote.getString(R.string.promote2text), label.text.toString())
        // isShown is true only if the view and all its ancestors are visible and attached to a
        // window.
        assertTrue(secondIcon.isShown)
        next.performClick()
        assertEquals(promote.getString(R.string.promote3text), label.text.toString())
        assertFalse(secondIcon.isShown)
        // Two clicks leave the activity running; only the third is expected to finish it.
        assertFalse(promote.isFinishing)
        next.performClick()
        assertTrue(promote.isFinishing)
    }
}
