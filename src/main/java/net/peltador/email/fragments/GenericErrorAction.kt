/*
 * Callback setting the generic error string id on the given LiveData; it must run on the main
 * thread.
 */
package net.peltador.email.fragments

import androidx.lifecycle.MutableLiveData
import net.peltador.R

class GenericErrorAction(private val errors: MutableLiveData<Int>) : Function0<Unit> {
    override fun invoke() {
        errors.value = R.string.generic_error
    }

}
