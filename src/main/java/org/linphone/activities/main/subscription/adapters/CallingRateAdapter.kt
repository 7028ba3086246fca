/*
 * Shows the calling rates as two-line rows and narrows them by a search text. updateItems replaces
 * both the full list and the shown list. The filter always searches the full list, and
 * publishResults swaps in the shown list, redraws it and reports whether it is empty.
 */
package org.linphone.activities.main.subscription.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import net.peltador.R
import org.linphone.activities.main.subscription.viewmodels.CallingRate

/**
 * The calling rates list. Its filter keeps the rates whose country contains the text or whose
 * prefix starts with it (a leading "+" or "00" is ignored), and tells the listener whether
 * nothing matched.
 */
class CallingRateAdapter(private val listener: Listener) : BaseAdapter(), Filterable {
    interface Listener {
        fun onSearchResult(empty: Boolean)
    }

    /**
     * allItems is what every search starts from; items is what getCount, getItem and getView read.
     */
    private var allItems = listOf<CallingRate>()
    private var items = listOf<CallingRate>()

    fun updateItems(rates: List<CallingRate>) {
        allItems = rates
        items = rates
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): CallingRate = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is reused as it is; both texts are overwritten below.
        val view = convertView ?: LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_2, parent, false)
        val rate = items[position]
        (view.findViewById<View>(android.R.id.text1) as TextView).text = "${rate.country} (+${rate.prefix})"
        (view.findViewById<View>(android.R.id.text2) as TextView).text =
            parent.context.getString(R.string.calling_rate_per_minute, rate.rate)
        return view
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // A null or blank constraint becomes an empty text, which every country contains, so
            // all rates come back.
            val text = constraint?.toString()?.trim().orEmpty()
            // Both markers are stripped in turn: "+44", "0044" and "+0044" all become "44".
            val prefix = text.removePrefix("+").removePrefix("00")
            val found = allItems.filter {
                // The prefix test is skipped when nothing is left after stripping, as for "+" or
                // "00", so it cannot match every rate. The country test still uses the unstripped
                // text.
                it.country.contains(text, ignoreCase = true) || (prefix.isNotEmpty() && it.prefix.startsWith(prefix))
            }
            return FilterResults().apply {
                values = found
                count = found.size
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // values is always the list built in performFiltering.
            items = results.values as List<CallingRate>
            notifyDataSetChanged()
            listener.onSearchResult(items.isEmpty())
        }
    }
}
