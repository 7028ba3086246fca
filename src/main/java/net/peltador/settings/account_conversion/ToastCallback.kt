/*
 * Shows a short toast for a string resource id, using the fragment's context, when status events
 * are handled.
 */
package net.peltador.settings.account_conversion

import android.widget.Toast

internal class ToastCallback(private val fragment: NoSimAccountConversionFragment) : ((Int) -> Unit) {
    override fun invoke(message: Int) {
        Toast.makeText(
                fragment.requireContext(),
                fragment.getString(message),
                Toast.LENGTH_SHORT,
        ).show()
    }
}
