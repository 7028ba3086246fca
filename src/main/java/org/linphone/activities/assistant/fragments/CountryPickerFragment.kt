/*
 * Shows a dialog listing the core factory's dial plans, sorted by country name and shown as
 * "Country (+code)". Tapping a row hands that dial plan to the listener given through setListener.
 */
package org.linphone.activities.assistant.fragments

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import org.linphone.core.DialPlan
import org.linphone.core.Factory

/** Lists the core's countries with their calling codes; the one picked goes to the listener. */
class CountryPickerFragment : DialogFragment() {
    /**
     * Stays null until setListener is called; a tap before that closes the dialog with no
     * callback.
     */
    private var listener: CountryPickedListener? = null

    fun setListener(listener: CountryPickedListener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The list is sorted once and kept, so the tapped row's index `which` maps back to the
        // same dial plan.
        val dialPlans = Factory.instance().dialPlans.sortedBy { it.country }
        val names = dialPlans.map { "${it.country} (+${it.countryCallingCode})" }.toTypedArray()
        return AlertDialog.Builder(requireContext())
            .setItems(names) { _, which -> listener?.onCountryClicked(dialPlans[which]) }
            .create()
    }

    interface CountryPickedListener {
        fun onCountryClicked(dialPlan: DialPlan)
    }
}
