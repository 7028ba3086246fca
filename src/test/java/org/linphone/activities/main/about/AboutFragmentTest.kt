/*
 * Robolectric tests for the about screen. Each test builds a GenericActivity, adds AboutFragment
 * to its content view, finds entries by their shown text, clicks them and checks the Intent the
 * activity was asked to start. The feedback test first rewrites the core's account identity
 * between stop and start, so the mail subject can carry its user part. The links test then builds
 * the terms viewer from the Intent it captured and checks which page that viewer loads.
 */
package org.linphone.activities.main.about

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import net.peltador.R
import net.peltador.util.PryLocalHtmlDisplayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.linphone.LinphoneApplication
import org.linphone.activities.GenericActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutFragmentTest {
    /**
     * Depth-first search that returns the first TextView whose text exactly equals the given
     * string, or null. The return inside forEach leaves the whole function as soon as one child
     * subtree yields a match.
     */
    private fun findText(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) (0 until view.childCount).forEach { i -> findText(view.getChildAt(i), text)?.let { return it } }
        return null
    }

    private fun showAbout(): Pair<GenericActivity, View> {
        val activity = Robolectric.buildActivity(GenericActivity::class.java).setup().get()
        val fragment = AboutFragment()
        // commitNow runs the transaction synchronously, so requireView on the next line finds the
        // fragment's view already created.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity to fragment.requireView()
    }

    @Test
    fun feedbackOpensMailChooserWithUsernameInSubject() {
        val core = LinphoneApplication.coreContext.core
        // The identity is written only while the core is stopped. The subject check below expects
        // the user part of this identity to be appended.
        core.stop()
        core.config.setString("account_0", "identity", "sip:alice@peltador.example")
        core.start()
        val (activity, root) = showAbout()

        (findText(root, activity.getString(R.string.about_send_feedback))!!.parent as View).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        // The mail Intent is wrapped in a chooser, so the send Intent is read from the chooser's
        // EXTRA_INTENT extra.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals(listOf(activity.getString(R.string.peltador_settings_feeedback_email_address)),
            mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        // The subject is the configured prefix followed directly by the identity's user part, with
        // no separator between them.
        assertEquals(activity.getString(R.string.peltador_settings_feeedback_email_subject) + "alice",
            mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun linksOpenBrowserAndTermsOpenLocalPage() {
        val (activity, root) = showAbout()
        val app = shadowOf(activity)

        // Each pair is a label string and the link its entry must open as an ACTION_VIEW Intent.
        // nextStartedActivity consumes one Intent per call, so each check reads the Intent of the
        // click just made.
        for ((label, link) in listOf(
            R.string.about_privacy_policy to R.string.about_privacy_policy_link,
            R.string.about_license to R.string.about_license_link,
            R.string.about_weblate to R.string.about_weblate_link
        )) {
            findText(root, activity.getString(label))!!.performClick()
            val browser = app.nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, browser.action)
            assertEquals(Uri.parse(activity.getString(link)), browser.data)
        }

        (findText(root, activity.getString(R.string.peltador_settings_about_tos))!!.parent as View).performClick()
        val terms = app.nextStartedActivity
        assertEquals(PryLocalHtmlDisplayActivity::class.java.name, terms.component!!.className)
        // The viewer is built from the captured Intent itself, so the title shown comes from what
        // the fragment put into that Intent.
        val viewer = Robolectric.buildActivity(PryLocalHtmlDisplayActivity::class.java, terms).setup().get()
        assertEquals(activity.getString(R.string.peltador_settings_about_tos),
            viewer.findViewById<TextView>(R.id.html_title)!!.text.toString())
        // The WebView's shadow records the last URL it was asked to load: an Android resource URL
        // for the raw terms file, not a network address.
        val url = shadowOf(viewer.findViewById<WebView>(R.id.html_view)!!).lastLoadedUrl
        assertEquals("file:///android_res/raw/terms_of_service.html", url)
        // The raw resource is read directly to check that the file behind that URL holds the
        // expected heading.
        val page = viewer.resources.openRawResource(R.raw.terms_of_service).bufferedReader().readText()
        assertTrue(page.contains("<h1>Terms of service</h1>"))
    }
}
