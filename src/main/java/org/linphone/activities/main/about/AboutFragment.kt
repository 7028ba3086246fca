/*
 * Shows the About screen: it binds AboutViewModel to a button-row layout and wires six click
 * handlers. Three listeners set on the binding open external links, two buttons show the terms of
 * service or the privacy policy locally in PryLocalHtmlDisplayActivity, and the first button
 * writes a feedback e-mail through a chooser. Each launch sits in a try block that logs the
 * failure instead of letting it escape the click handler.
 */
package org.linphone.activities.main.about

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import about.AboutViewModel
import app.ui.binding.ButtonRowBinding
import net.peltador.R
import net.peltador.util.PryLocalHtmlDisplayActivity
import org.linphone.LinphoneApplication
import org.linphone.activities.main.fragments.SecureFragment
import org.linphone.core.tools.Log
import utils.ResourceHelper

class AboutFragment : SecureFragment<ButtonRowBinding>() {
    private lateinit var viewModel: AboutViewModel

    override fun getLayoutId(): Int {
        return R.layout.a_pry_about_fragment
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        // Setting the view lifecycle owner lets LiveData bound in the layout update while the view
        // exists and stop once it is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner

        // The provider is scoped to this fragment, so the same AboutViewModel instance is returned
        // across configuration changes. The binding reads its button-row state from it.
        viewModel = ViewModelProvider(this)[AboutViewModel::class.java]
        binding.buttonRowModel = viewModel

        // The left, right and bottom listeners each open a link from a string resource in whatever
        // app handles ACTION_VIEW. Only a SecurityException is caught and logged.
        binding.setLeftClickListener {
            val browserIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                            getString(R.string.about_privacy_policy_link)
                    )
            )
            try {
                startActivity(browserIntent)
            } catch (e: SecurityException) {
                Log.e("[About] Failed to start browser intent, $e")
            }
        }

        binding.setRightClickListener {
            val browserIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                            getString(R.string.about_license_link)
                    )
            )
            try {
                startActivity(browserIntent)
            } catch (e: SecurityException) {
                Log.e("[About] Failed to start browser intent, $e")
            }
        }

        binding.setBottomClickListener {
            val browserIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                            getString(R.string.about_weblate_link)
                    )
            )
            try {
                startActivity(browserIntent)
            } catch (e: SecurityException) {
                Log.e("[About] Failed to start browser intent, $e")
            }
        }

        binding.firstButton.setOnClickListener {
            sendFeedBack()
        }

        binding.thirdButton.setOnClickListener {
            // Terms of service are shown locally
            val tosIntent = Intent(getActivity(), PryLocalHtmlDisplayActivity::class.java)
            try {
                // The title and url extras are resource IDs passed as Int values, not resolved
                // strings, so the receiving activity must read them as ints and look up the text
                // itself.
                tosIntent.putExtra("title", R.string.peltador_settings_about_tos)
                tosIntent.putExtra("url", R.string.assistant_gtc_url)
                startActivity(tosIntent)
            } catch (e: Exception) {
                Log.e("[About] Can't start activity: $e")
            }
        }

        binding.secondButton.setOnClickListener {
            // Privacy policy is shown locally
            val tosIntent = Intent(getActivity(), PryLocalHtmlDisplayActivity::class.java)
            try {
                // This follows the terms button but points at the privacy policy title and URL
                // resources.
                tosIntent.putExtra("title", R.string.peltador_settings_about_privacy_policy)
                tosIntent.putExtra("url", R.string.peltador_settings_about_privacy_policy_url)
                startActivity(tosIntent)
            } catch (e: Exception) {
                Log.e("[About] Can't start activity: $e")
            }
        }

    }

    // Opens an e-mail chooser to send feedback, with the account's username in the subject
    private fun sendFeedBack() {
        // If there is no default account or its identity has no username, the method returns early
        // and the click does nothing visible.
        val this_username =
                LinphoneApplication.coreContext.core.defaultAccount?.params?.identityAddress?.username ?: return
        val feedbackIntent =
                Intent(Intent.ACTION_SEND)
        val to = ResourceHelper.getString(R.string.peltador_settings_feeedback_email_address)
        // The username is appended directly to the subject resource text, and no separator is
        // added here.
        val subject = ResourceHelper.getString(R.string.peltador_settings_feeedback_email_subject) + this_username
        feedbackIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(to))
        feedbackIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        feedbackIntent.type = "text/plain"
        try {
            // activity is null once the fragment is detached. The safe call then skips the launch
            // silently.
            activity?.startActivity(
                    Intent.createChooser(
                            feedbackIntent, ResourceHelper.getString(R.string.peltador_settings_feeedback_email_method)
                    )
            )
        } catch (anf: ActivityNotFoundException) {
            Log.e(anf)
            anf.printStackTrace()
            // The toast shows the fallback text followed by the feedback address, so the user can
            // still write to it by hand when no app can handle the send.
            Toast.makeText(
                    requireContext(), ResourceHelper.getString(R.string.peltador_settings_feeedback_email_fail_fallback)
                    + ResourceHelper.getString(R.string.peltador_settings_feeedback_email_address), Toast.LENGTH_LONG
            )
                    .show()
        }
    }
}
