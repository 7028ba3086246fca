/*
 * Receives the Boolean login result for a PryEmailFragment: success records the logged-in flag,
 * opens PinActivity and pops the fragment off the back stack; failure shows a snackbar. Both
 * branches cast the host activity to MainActivity.
 */
package net.peltador.email.fragments

import android.content.Intent
import androidx.navigation.fragment.findNavController
import net.peltador.email.activities.PinActivity
import org.linphone.activities.main.MainActivity

class LoginResultCallback(private val fragment: PryEmailFragment) : Function1<Boolean, Unit> {
    override fun invoke (success: Boolean)  {
        if (success) {
            fragment.saveEmailLoggedIn(true)
            fragment.startActivity(Intent(fragment.activity as MainActivity, PinActivity::class.java))
            fragment.findNavController().popBackStack()
        } else {
            (fragment.requireActivity() as org.linphone.activities.main.MainActivity)
                .showSnackBar(net.peltador.R.string.assistant_remote_provisioning_failure_pry)
        }
    }
}
