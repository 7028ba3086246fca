/*
 * Shows a full-screen dialog that lists calling rates from CallingRateViewModel, with a search box
 * that filters the list through CallingRateAdapter's filter. Three helpers keep the list, the "no
 * data" view and the "search empty" view in step so that exactly one of them is visible. The
 * fragment also acts as the adapter's Listener, and onSearchResult switches between the list and
 * the empty-search view. The binding is only valid between onCreateView and onDestroyView.
 */
package org.linphone.activities.main.subscription

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import net.peltador.R
import app.ui.binding.CallingRateFragmentBinding
import org.linphone.activities.main.subscription.adapters.CallingRateAdapter
import org.linphone.activities.main.subscription.viewmodels.CallingRateViewModel

class CallingRateFragment : DialogFragment(), CallingRateAdapter.Listener {
    private var _binding: CallingRateFragmentBinding? = null
    /**
     * Throws if used outside the view's lifetime, since _binding is null before onCreateView and
     * after onDestroyView.
     */
    private val binding get() = _binding!!
    private lateinit var viewModel: CallingRateViewModel
    private lateinit var adapter: CallingRateAdapter
    val coroutineContext = CoroutineScope(Dispatchers.Main + SupervisorJob())

    private fun dataFound() {
        binding.resultsList.visibility = View.VISIBLE
        binding.noDataView.visibility = View.GONE
        binding.searchEmptyView.visibility = View.GONE
    }

    private fun noDataFound() {
        binding.resultsList.visibility = View.GONE
        binding.noDataView.visibility = View.VISIBLE
        binding.searchEmptyView.visibility = View.GONE
    }

    /**
     * Search mode swaps the toolbar title and search button for the input, clear and close-search
     * buttons.
     */
    fun enableSearchMode(enable: Boolean) {
        binding.closeSearchButton.visibility = if (enable) View.VISIBLE else View.GONE
        binding.searchInput.visibility = if (enable) View.VISIBLE else View.GONE
        binding.clearButton.visibility = if (enable) View.VISIBLE else View.GONE
        binding.toolbar.titleView.visibility = if (enable) View.GONE else View.VISIBLE
        binding.searchButton.visibility = if (enable) View.GONE else View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_TITLE, R.style.assistant_country_dialog_style)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // A ColorDrawable of 0 is fully transparent, so the layout draws its own background across
        // the full-screen window set below.
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = CallingRateFragmentBinding.inflate(inflater, container, false)
        // Scoped to this fragment, so the same view model, and its results, is reused for this
        // fragment instance.
        viewModel = ViewModelProvider(this)[CallingRateViewModel::class.java]
        binding.viewModel = viewModel

        adapter = CallingRateAdapter(this)
        // Starts in the "no data" state until the results observer reports a non-empty list.
        if (!viewModel.hasResults()) {
            noDataFound()
        }

        viewModel.isLoading.observe(
            viewLifecycleOwner
        ) {
            binding.loadingIndicator.setLoading(it)
        }

        viewModel.results.observe(
            viewLifecycleOwner
        ) {
            if (it.isNotEmpty()) {
                // The adapter is attached only once there are items, and it is reassigned on each
                // non-empty update.
                adapter.updateItems(it)
                binding.resultsList.adapter = adapter
                dataFound()
            } else {
                noDataFound()
            }
        }

        binding.resultsList.setOnItemClickListener { _, _, position, _ ->
            if (position >= 0 && position < adapter.count) {
                adapter.getItem(position)
            }
        }

        binding.searchInput.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(editable: Editable) {
                    // Filtering is skipped while the "no data" view is up, so typing cannot
                    // replace it with the empty-search view.
                    if (binding.noDataView.visibility != View.VISIBLE) {
                        adapter.filter.filter(editable)
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            }
        )

        binding.setOnCloseClick {
            dismiss()
        }

        // Starts with the title and search button visible and the search controls hidden.
        enableSearchMode(false)

        binding.closeSearchButton.setOnClickListener {
            enableSearchMode(false)
            // Clearing the text fires the watcher, which re-filters with an empty query while the
            // list has data.
            binding.searchInput.setText("")

            it.visibility = View.GONE
            binding.searchInput.visibility = View.GONE
            binding.clearButton.visibility = View.GONE
            binding.toolbar.titleView.visibility = View.VISIBLE
            binding.searchButton.visibility = View.VISIBLE
        }

        binding.searchButton.setOnClickListener {
            enableSearchMode(true)
        }

        binding.toolbar.backButton.setOnClickListener {
            dismiss()
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Listener callback. When empty is true, it hides the list and shows the empty-search view
     * instead of the "no data" view.
     */
    override fun onSearchResult(empty: Boolean) {
        if (empty) {
            binding.resultsList.visibility = View.GONE
            binding.noDataView.visibility = View.GONE
            binding.searchEmptyView.visibility = View.VISIBLE
        } else {
            binding.resultsList.visibility = View.VISIBLE
            binding.searchEmptyView.visibility = View.GONE
            binding.noDataView.visibility = View.GONE
        }
    }
}
