/*
 * Lets the user edit an email signature kept in shared preferences under "email_signature". On
 * view creation, a stored non-empty value prefills the InputViewModel's input. Save writes the
 * current input back, hides the keyboard and pops the back stack, while Cancel navigates up
 * without writing anything.
 */
package net.peltador.email.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.chat.AppConfig
import app.ui.binding.SignatureBinding
import net.peltador.R
import org.linphone.activities.GenericFragment
import utils.hideKeyboard
import viewmodels.InputViewModel

class SignatureFragment : GenericFragment<SignatureBinding>() {
    private lateinit var viewModel: InputViewModel

    /**
     * Read again from preferences on each access, and null until a signature has been saved. The
     * activity must be attached, because of the force-unwrap.
     */
    val emaiSignature:String?
        get() {
            val sp = this.activity?.getSharedPreferences(AppConfig.preferencesName(), Context.MODE_PRIVATE)
            return sp!!.getString("email_signature", null)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.let {
            it.lifecycleOwner = viewLifecycleOwner
        }
        viewModel = ViewModelProvider(this).get(InputViewModel::class.java)
        binding.viewModel = viewModel
        // A null or empty stored signature leaves the input at the view model's initial value.
        if (!emaiSignature.isNullOrEmpty()) {
            viewModel.input.value = emaiSignature
        }
        binding.saveButton.setOnClickListener {
            // A null input is turned into the text "null" by toString and saved as that text.
            saveEmaiSignature(viewModel.input.value.toString())
            Toast.makeText(activity, "Signature Saved", Toast.LENGTH_SHORT).show()
            hideKeyboard(binding.etSignature)
            findNavController().popBackStack()
        }
        binding.cancelButton.setOnClickListener {
            findNavController().navigateUp()
        }
    }

    /**
     * commit writes synchronously, so the signature is persisted before the fragment is popped.
     */
    fun saveEmaiSignature(signature: String) {
        val sp = this.activity?.getSharedPreferences(AppConfig.preferencesName(), Context.MODE_PRIVATE)
        val editor = sp!!.edit()
        editor.putString("email_signature", signature)
        editor.commit()
    }

    override fun getLayoutId(): Int {
        return R.layout.a_pry_email_fragment_signature
    }
}
