package net.peltador.util

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import net.peltador.R
import org.linphone.activities.GenericActivity

/**
 * Shows a page that ships with the app. The extras "title" and "url" are string resource ids: the
 * title's text and the page's address (a file:///android_res/raw/ page).
 */
class PryLocalHtmlDisplayActivity : GenericActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a_pry_local_html_display)
        (findViewById<View>(R.id.html_title) as TextView).setText(intent.getIntExtra("title", 0))
        (findViewById<View>(R.id.html_view) as WebView).loadUrl(getString(intent.getIntExtra("url", 0)))
    }
}
