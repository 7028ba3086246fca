/*
 * Shows the account-management web page from the configured base URL in an embedded WebView, with
 * a blocking progress dialog while pages load. Links open inside the same view, each re-showing
 * the dialog until the page finishes. The toolbar back button and the system back action both step
 * back through the WebView history first, and leave the screen only once no history remains.
 */
package net.peltador.settings.activities

import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import app.chat.AppConfig
import databinding.PryManageAccountBinding
import net.peltador.R
import org.linphone.activities.GenericActivity

class PryManageAccountActivity : GenericActivity() {

    private lateinit var binding: PryManageAccountBinding
    private lateinit var progressDialog: ProgressDialog

    private fun onNavigateBackClicked(view: View) {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.a_pry_manage_account)

        // The dialog is created before the WebView client is set, because both callbacks use it.
        // It cannot be cancelled, so only onPageFinished closes it.
        progressDialog = ProgressDialog.show(this, "Loading", "Please wait...", true)
        progressDialog.setCancelable(false)

        binding.backButton.setOnClickListener { onNavigateBackClicked(it) }

        // Enable JavaScript
        binding.webView.settings.javaScriptEnabled = true
        // Together these lay the page out on a wide viewport, then zoom out so its whole width
        // fits the screen.
        binding.webView.settings.loadWithOverviewMode = true
        binding.webView.settings.useWideViewPort = true

        // Set WebViewClient to handle page finishing
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                progressDialog.dismiss()
            }

            // Returning true after loading the URL here keeps every link navigation inside this
            // WebView, instead of handing it to another app.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Show progress dialog when navigating away from the page
                progressDialog.show()
                view.loadUrl(url)
                return true
            }
        }
        binding.webView.loadUrl(AppConfig.getBaseUrl()+"secure11/index.php/home")
    }
}
