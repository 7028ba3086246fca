/*
 * Invoked on logout confirmation: calls the fragment's logout, then closes the dialog, ignoring
 * the Boolean argument.
 */
package org.linphone.activities.main.sidemenu.fragments

import android.app.Dialog

class LogoutConfirmHandler(private val fragment: SideMenuFragment, private val dialog: Dialog) : (Boolean) -> Unit {
    private fun logoutAndDismiss(b: Boolean) {
        fragment.logout()
        dialog.dismiss()
    }

    override fun invoke(p1: Boolean) {
        logoutAndDismiss(p1)
    }
}
