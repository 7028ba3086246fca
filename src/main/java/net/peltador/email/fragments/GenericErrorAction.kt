package net.peltador.email.fragments

import androidx.lifecycle.z_2
import net.peltador.R

/**
 * Callable action that hands the generic error string id to errors.
 */
class GenericErrorAction(private val errors: z_2<Int>) : Function0<Unit> {
    override fun invoke() {
        errors.p(R.string.generic_error)
    }

}
