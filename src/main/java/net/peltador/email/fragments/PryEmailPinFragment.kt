/*
 * Runs a PIN screen that either creates a PIN or checks one against the hash stored in shared
 * preferences under "email_pin_hash". onViewCreated binds the ValidationViewModel, picks the mode
 * from whether a stored hash exists, and uses the clearImage button as the submit action. In
 * create mode the first press keeps the typed text in firstPin and clears the field, and the
 * second press must equal it before the hash is saved. Either successful path launches
 * EmailMainActivity. Boolean events from the view model go to ProvisioningCallback, which may
 * write the logged-in flag.
 */
package net.peltador.email.fragments

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.chat.AppConfig
import app.ui.binding.SearchFieldBinding
import net.peltador.R
import net.peltador.email.activities.EmailMainActivity
import org.linphone.activities.GenericFragment
import org.linphone.activities.main.MainActivity
import lib.HashUtils2
import utils.Event
import viewmodels.ValidationViewModel

class PryEmailPinFragment : GenericFragment<SearchFieldBinding>() {
    // instance of ValidationViewModel
    private lateinit var viewModel: ValidationViewModel
    private var firstPin = ""
    private var isPinExist = false

    // opens the email main screen
    fun emailMainActivity() {
        startActivity(Intent(activity, EmailMainActivity::class.java));
    }

    fun savePin(pin: String) {
        // intentionally left empty
    }

    /**
     * Reads the stored hash again on every access, and null means no PIN has been saved. The
     * activity must be attached, because the nullable preferences are force-unwrapped.
     */
    val emailPin: String?
        get() {
            val sp: SharedPreferences? =
                activity?.getSharedPreferences(AppConfig.preferencesName(), Context.MODE_PRIVATE)
            return sp!!.getString("email_pin_hash", null)
        }

    /**
     * Hashes the entered text with the same HASH_LENGTH that saveEmailPin uses, so a PIN only
     * matches if both paths call HashUtils2 the same way.
     */
    fun matchHashPin(pin: String): Boolean {
        return emailPin == HashUtils2.hash(pin, HASH_LENGTH)
    }

    /**
     * Compares the plain first entry with the current field text, and nothing is hashed until this
     * match succeeds.
     */
    fun matchReEnteredPin(): Boolean {
        return firstPin == viewModel.text.value
    }

    override fun onResume() {
        // The host must be a MainActivity, otherwise the cast throws when the screen resumes.
        super.onResume()
        (activity as MainActivity).setTabBarVisible(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setLifecycleOwner(viewLifecycleOwner)
        viewModel = ViewModelProvider(this).get(ValidationViewModel::class.java)
        binding.searchViewModel = viewModel
        viewModel.count.observe(viewLifecycleOwner) { count: Int ->
            Toast.makeText(context, count.toString(), Toast.LENGTH_LONG).show()
        }
        // Each Boolean event is handed to a new ProvisioningCallback bound to this fragment.
        viewModel.events.observe(viewLifecycleOwner, Observer<Event<Boolean>> { event ->
            event.handle(
                ProvisioningCallback(this)
            )
        })
        // A non-null, non-empty stored hash switches the screen to verify mode. Otherwise
        // isPinExist stays false and the two-entry create flow applies.
        if (!emailPin.isNullOrEmpty()) {
            isPinExist = true
            binding.counterText.text =
                requireActivity().resources.getString(R.string.email_pin)
            binding.helperText.text =
                requireActivity().resources.getString(R.string.enter_pin_desc)
        }

        binding.clearImage.setOnClickListener {
            if (isPinExist) {
                // A null text becomes the string "null" through toString and is then hashed like
                // any other input.
                if (matchHashPin(viewModel.text.value.toString()))
                    emailMainActivity()
                else
                    Toast.makeText(requireActivity(), "Pin does not match", Toast.LENGTH_SHORT)
                        .show()
            } else {
                // An empty firstPin marks the first entry. If the user submits an empty field,
                // firstPin stays empty, so the next press again counts as a first entry.
                if (firstPin.isEmpty()) {
                    firstPin = viewModel.text.value.toString()
                    // Clearing the field lets the confirmation be typed into the same input.
                    viewModel.text.value = ""
                    binding.counterText.text =
                        requireActivity().resources.getString(R.string.email_pin)
                    binding.helperText.text =
                        requireActivity().resources.getString(R.string.email_reenter_new_pin)
                } else {
                    // On a mismatch firstPin is kept, so the user can retry the confirmation
                    // without typing the first PIN again.
                    if (matchReEnteredPin()) {
                        saveEmailPin(viewModel.text.value.toString())
                        emailMainActivity()
                    } else {
                        Toast.makeText(requireActivity(), "Match Failed", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }

    }

    /**
     * Only the hash is stored. commit writes synchronously, so the value is on disk before the
     * caller launches the next activity.
     */
    fun saveEmailPin(pin: String) {
        val sp: SharedPreferences? =
            activity?.getSharedPreferences(AppConfig.preferencesName(), Context.MODE_PRIVATE)
        val editor = sp!!.edit()
        editor.putString("email_pin_hash", HashUtils2.hash(pin, HASH_LENGTH))
        editor.commit()
    }

    /**
     * ProvisioningCallback calls this with true when a provisioning event reports success.
     */
    fun saveUserEmailLoggedIn(loggedIn: Boolean) {
        val sp: SharedPreferences? =
            activity?.getSharedPreferences(AppConfig.preferencesName(), Context.MODE_PRIVATE)
        val editor = sp!!.edit()
        editor.putBoolean("is_email_logged_in", loggedIn)
        editor.commit()
    }

    override fun getLayoutId(): Int {
        return R.layout.a_pry_email_activity_pin
    }

    companion object {
        /**
         * Passed as the second argument to HashUtils2.hash when saving and when matching. Changing
         * it would make hashes that are already stored stop matching.
         */
        private const val HASH_LENGTH = 32
    }
}
