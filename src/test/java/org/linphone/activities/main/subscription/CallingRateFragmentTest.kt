/*
 * Tests the calling rate dialog. The server is given three rates, the dialog is shown on a
 * GenericActivity, and the list is polled until it holds all three. The search field then narrows
 * the list by country name or by a plus-prefixed dial prefix. A search with no match hides the
 * list and shows the empty message.
 */
package org.linphone.activities.main.subscription

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import net.peltador.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.linphone.LinphoneApplication
import org.linphone.activities.GenericActivity
import org.linphone.activities.main.subscription.viewmodels.CallingRate
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class CallingRateFragmentTest {
    /**
     * apply runs on the new server, so the three rates exist before the test reads them.
     */
    private val server = BackendServer.start().apply {
        accounts().setRate("France", "33", 0.02)
        accounts().setRate("Germany", "49", 0.03)
        accounts().setRate("Finland", "358", 0.05)
    }

    @After
    fun stop() = server.stop()

    /**
     * Depth-first search that checks a parent before its children and returns the first view the
     * predicate accepts.
     */
    private fun find(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view is ViewGroup) (0 until view.childCount).forEach { i -> find(view.getChildAt(i), match)?.let { return it } }
        return null
    }

    /**
     * Polls up to 200 times with 20 ms sleeps, about four seconds in all. It idles before each
     * check, so a result already posted is seen without sleeping, and throws AssertionError if the
     * condition is never met.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not reached")
    }

    @Test
    fun ratesLoadFromServerAndFilterByCountryOrPrefix() {
        LinphoneApplication.coreContext.core.config.setString("app", "base_url", server.baseUrl())
        val activity = Robolectric.buildActivity(GenericActivity::class.java).setup().get()
        val dialog = CallingRateFragment()
        dialog.show(activity.supportFragmentManager, "CallingRate")
        ShadowLooper.idleMainLooper()
        val root = dialog.requireView()
        val list = find(root) { it is ListView } as ListView
        waitFor { list.visibility == View.VISIBLE && list.adapter?.count == 3 }

        val search = find(root) { it is EditText } as EditText
        // The empty message view is found while still hidden, so its visibility can be checked
        // after the last search.
        val empty = find(root) { it is TextView && it.text == activity.getString(R.string.calling_rate_search_empty) }!!
        // "fr" must match France despite its capital F, so the filter ignores case. Neither
        // Germany nor Finland contains "fr".
        search.setText("fr")
        waitFor { list.adapter.count == 1 }
        assertEquals("France", (list.adapter.getItem(0) as CallingRate).country)

        // With the plus sign, the text is matched against dial prefixes. Of 33, 49 and 358, only
        // Finland's 358 holds 35.
        search.setText("+35")
        waitFor { list.adapter.count == 1 && (list.adapter.getItem(0) as CallingRate).country == "Finland" }

        search.setText("zz")
        waitFor { empty.visibility == View.VISIBLE }
        assertEquals(View.GONE, list.visibility)
    }
}
