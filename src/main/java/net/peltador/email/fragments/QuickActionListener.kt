/*
 * Routes a tap on an item of the inbox overflow menu. It closes the menu, then uses the tapped
 * item's actionId to navigate to the sent/draft screen or the signature screen, or to open the PIN
 * activity through the fragment.
 */
package net.peltador.email.fragments

import android.widget.Toast
import androidx.navigation.fragment.findNavController
import net.peltador.R
import quickaction.QuickAction

class QuickActionListener(private val quickAction: QuickAction, private val fragment: InboxFragment) :
    QuickAction.OnActionItemClickListener {


    override fun onItemClick(source: QuickAction, pos: Int, actionId: Int) {
        quickAction.getActionItem(pos)
        quickAction.dismiss()
        // The ids match those set in showQuickAction. No item there uses id 0.
        when (actionId) {
            0 -> {
                Toast.makeText(fragment.activity, "Edit", Toast.LENGTH_SHORT).show()
            }
            1 -> {
                fragment.findNavController().navigate(R.id.action_inboxFragment_to_sentDraftFragment)
            }
            2 ->
                // for 2nd menu item
                fragment.findNavController().navigate(R.id.action_inboxFragment_to_signatureFragment)
            3 ->

                // for 3rd menu item
                fragment.navigateToPinActivty()
        }
    }

}
