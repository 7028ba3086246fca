/*
 * Closes the wrapped dialog whenever invoked, ignoring the Boolean argument it receives.
 */
package org.linphone.activities.main.sidemenu.fragments

import android.app.Dialog

class DismissDialogHandler(private val dialog: Dialog) : (Boolean) -> Unit {
    private fun dismiss(b: Boolean) {
        dialog.dismiss()
    }

    override fun invoke(p1: Boolean) {
        dismiss(p1)
    }
}
