/*
 * Reacts to a Boolean provisioning outcome: true records the user as email-logged-in through the
 * PryEmailPinFragment, and false shows an error through the hosting MainActivity.
 */
package net.peltador.email.fragments

import net.peltador.R
import org.linphone.activities.main.MainActivity

/**
 * Handles the provisioning result delivered through the view model's event.
 */
internal class ProvisioningCallback(private val fragment: PryEmailPinFragment) :
    Function1<Boolean, Unit> {
    override fun invoke(success: Boolean) {
        if (success) {
            fragment.saveUserEmailLoggedIn(true)
        } else {
            (fragment.requireActivity() as MainActivity).showErrorMessage(R.string.assistant_remote_provisioning_failure_pry)
        }
    }
}
