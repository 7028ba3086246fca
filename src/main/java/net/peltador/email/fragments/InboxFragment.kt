/*
 * Shows the emails stored under the "inbox" folder in a list and lets the user search, delete and
 * open them. Each onResume loads the rows from the Room database on the IO dispatcher and installs
 * a new EmailAdapter on the main thread. A search query builds a filtered copy and swaps the
 * adapter again. The field shownList always points at whichever list the current adapter shows, so
 * swipe deletions index into the right list. The overflow menu is a QuickAction whose clicks
 * QuickActionListener routes back into this fragment.
 */
package net.peltador.email.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mail.EmailEntity
import app.email.EmailAdapter
import app.ui.binding.BaseContactsBinding
import factories.SearchViewModelFactory
import viewmodels.SearchViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.EmailClickListener
import net.peltador.R
import net.peltador.email.activities.EmailMainActivity
import net.peltador.email.activities.PinActivity
import net.peltador.email.activities.PeltadorMailActivity
import net.peltador.email.roomdb.EmailDB
import org.linphone.activities.GenericFragment
import quickaction.ActionItem
import quickaction.QuickAction

/**
 * Inbox list screen. Rows come from the "inbox" folder on every resume, can be filtered by
 * recipient, deleted by swiping left, and opened in PeltadorMailActivity.
 */
class InboxFragment: GenericFragment<BaseContactsBinding>(), EmailClickListener {
    /**
     * Scoped to the host activity, so searchActive and query are shared with anything else using
     * that activity as the owner.
     */
    private lateinit var viewModel: SearchViewModel

    /**
     * Set in onViewCreated; onResume depends on it, and the fragment lifecycle runs onViewCreated
     * first.
     */
    lateinit var db: EmailDB
    /**
     * Replaced on every load and every query change; the delete dialog notifies whichever instance
     * is current.
     */
    lateinit var inboxAdapter: EmailAdapter
    /**
     * Assigned only when a load reaches its main-thread step; until then the query observer must
     * not touch it.
     */
    lateinit var data: MutableList<EmailEntity>
    // The list the adapter shows: data itself, or the rows of data that match the query.
    private var shownList: MutableList<EmailEntity> = mutableListOf()
    /**
     * Kept so that onPause can cancel a load still in flight.
     */
    private var loadJob: Job? = null


    override fun getLayoutId(): Int = R.layout.a_pry_email_fragment_inbox



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner

        viewModel = ViewModelProvider(activity as EmailMainActivity, SearchViewModelFactory(activity as EmailMainActivity)).get(
            SearchViewModel::class.java)

        binding.contactsModel = viewModel

        binding.contactsList.layoutManager = LinearLayoutManager(activity)

        db = EmailDB.getDatabase(activity as EmailMainActivity)


        // The add button opens the activity's right-hand drawer.
        binding.addButton.setOnClickListener {
            val rightDrawer = ((activity) as EmailMainActivity).getRightDrawer()
            rightDrawer.open()
        }

        binding.contactsList.layoutManager = LinearLayoutManager(activity)

        // Attaches the swipe-to-delete helper to the list.
        deleteTodoItem()

        binding.iconMenu.setOnClickListener {
            showQuickAction(binding.iconMenu)
        }

        binding.deleteButton.setOnClickListener {
            // The press animation plays first; navigation runs after the animation's duration.
            animateAndRun(it) {
                findNavController().navigate(R.id.action_inboxFragment_to_composeFragment)
            }
        }

        // Exactly one of the search bar and the empty layout is visible at a time.
        viewModel.searchActive.observe(viewLifecycleOwner, { isVisible ->
            if (isVisible) {
                binding.searchBar.visibility = LinearLayout.VISIBLE
                binding.emptyLayout.visibility = LinearLayout.GONE
            } else {
                binding.searchBar.visibility = LinearLayout.GONE
                binding.emptyLayout.visibility = LinearLayout.VISIBLE
            }
        })

        // Filters the full loaded data, not shownList, so both narrowing and widening a query
        // start from every loaded row.
        viewModel.query.observe(viewLifecycleOwner, { query ->
            if (!::data.isInitialized || data.isEmpty()) {
                // A query arriving before the first load is ignored. onResume later installs the
                // full data, so a filter lasts only until the next load.
                return@observe
            }

            val filterList = mutableListOf<EmailEntity>()
            val size = data.size
            for (i in 0 until size) {
                // Matching is case-insensitive and looks only at the recipient. For example, with
                // recipients "Ann@x" and "bob@y", the query "AN" keeps only the first. An empty
                // query matches every row but still yields a separate list.
                val subject = data[i].emailTo.lowercase()
                if (subject.contains(query.lowercase())) {
                    filterList.add(data[i])

                }

            }
            Log.e("FILTER", "" + filterList.size)

            inboxAdapter = EmailAdapter((activity as EmailMainActivity), filterList, this)
            // From now on deletions index into filterList, which is a different list object from
            // data.
            shownList = filterList
            binding.contactsList.adapter = inboxAdapter
            inboxAdapter.notifyDataSetChanged()
        })
    }


    private fun deleteTodoItem() {
        // Swipe left on an email to ask for its deletion
        val maItemTouchHelper = ItemTouchHelper(object :
            ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            // A single drawable is reused for every frame; only its bounds change.
            private val swipeBackground = ColorDrawable(Color.RED)

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // used for up and down movements
                return false
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

                // The row stays swiped out while the dialog is open. The dialog either removes it
                // or redraws it back in place.
                showDeleteEmailDialog(viewHolder.adapterPosition)
            }


            override fun onChildDraw(
                c: Canvas,
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                dX: Float,
                dY: Float,
                actionState: Int,
                isCurrentlyActive: Boolean
            ) {
                super.onChildDraw(
                    c,
                    recyclerView,
                    viewHolder,
                    dX,
                    dY,
                    actionState,
                    isCurrentlyActive
                )
                val item = viewHolder.itemView
                item.let {
                    when {
                        // The red strip covers the gap the row has left plus 20 px under it. For a
                        // left swipe with right=1000 and dX=-300, it spans 680 to 1000.
                        dX > 0 -> swipeBackground.setBounds(
                            it.left,
                            it.top,
                            it.left + dX.toInt() + 20,
                            it.bottom
                        )
                        // When dX is zero, the bounds collapse to nothing, so no red is drawn.
                        dX < 0 -> swipeBackground.setBounds(
                            it.right + dX.toInt() - 20,
                            it.top,
                            it.right,
                            it.bottom
                        )
                        else -> // view is unSwiped
                            swipeBackground.setBounds(0, 0, 0, 0)
                    }
                }
                swipeBackground.draw(c)
            }
        })
        maItemTouchHelper.attachToRecyclerView(binding.contactsList)
    }

    /**
     * i is the adapter position of the swiped row and is used as an index into the shown list.
     */
    fun showDeleteEmailDialog(i: Int) {

        // The dialog cannot be cancelled, so the swiped row is always either removed or restored
        // through one of the buttons.
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(requireActivity().resources.getString(R.string.title_delete_email_dialog))
            .setCancelable(false)
            .setPositiveButton(requireActivity().resources.getString(R.string.yes),
                DialogInterface.OnClickListener { di, _ ->
                    val email = shownList.removeAt(i)
                    // When a filter is active, the same object is also removed from data by
                    // identity, or it would return when the query changes. Without a filter,
                    // removeAt has already changed data, because both names refer to one list.
                    if (shownList !== data) data.removeAll { it === email }
                    // The database delete runs in GlobalScope, off the main thread and not tied to
                    // this fragment's lifecycle.
                    GlobalScope.launch {
                        db.emailDao().removeEmail(email)
                    }

                    inboxAdapter.notifyItemRemoved(i)
                    // Rebinds the rows after the removed one so that their positions match
                    // shownList again.
                    inboxAdapter.notifyItemRangeChanged(i, (shownList.size))
                    di.dismiss()

                })
            .setNegativeButton(requireActivity().resources.getString(R.string.no),
                DialogInterface.OnClickListener { dialog, _ ->
                    inboxAdapter.notifyDataSetChanged()
                    dialog.dismiss()
                })

        val alertDialog: Dialog = builder.create()

        alertDialog.setOnDismissListener {
        }

        alertDialog.show()
    }



    /**
     * Reloads on every resume. This also drops any active filter, because shownList is reset to
     * the full data.
     */
    override fun onResume() {
        super.onResume()
        loadJob = GlobalScope.launch {
            val inboxList = withContext(Dispatchers.IO) { db.emailDao().findEmails("inbox").toMutableList() }

            withContext(Dispatchers.Main) {
                data = inboxList
                inboxAdapter =
                    EmailAdapter(activity as EmailMainActivity, data, this@InboxFragment)
                shownList = data
                binding.contactsList.adapter = inboxAdapter
                inboxAdapter.notifyDataSetChanged()
            }

        }
    }

    /**
     * Cancelling here skips the main-thread step, which installs an adapter on the binding, if the
     * load has not reached that step yet.
     */
    override fun onPause() {
        loadJob?.cancel()
        loadJob = null
        super.onPause()
    }

    private fun showQuickAction(anchorView: View) {
        // The ids 1, 2 and 3 are the actionId values that QuickActionListener switches on.
        val editOption = ActionItem(
            1, "Sent/Draft Messages"
        )
        val deleteOption = ActionItem(
            2, "Set email Signature"
        )

        val change_pin = ActionItem(
            3, "Change PIN"
        )
        deleteOption.setSticky(true)
        val quickAction = QuickAction(
            activity, 1
        )

        // add action item into QuickAction
        quickAction.addActionItem(editOption)
        quickAction.addActionItem(deleteOption)
        quickAction.addActionItem(change_pin)

        /** On Click list listener for quickaction */
        quickAction.setOnActionItemClickListener(QuickActionListener(quickAction, this))
        quickAction.setOnDismissListener {
        }
        quickAction.show(anchorView)
    }

    /**
     * Just Navigating to pin activity passing the pin change flag
     */
    fun navigateToPinActivty() {
        val i = Intent(activity, PinActivity::class.java)
        i.putExtra("pin_change_request", true)
        activity?.startActivity(i)
    }


    /**
     * The runnable runs on the view's UI thread once a delay equal to the animation's duration has
     * passed.
     */
    private fun animateAndRun(view: View, runnable: Runnable) {
        val anim = AnimationUtils.loadAnimation(activity, R.anim.a_pry_operator_button)
        view.startAnimation(anim)
        view.postDelayed({ runnable.run() }, anim.duration)
    }


    /**
     * Here data is the clicked entity, which shadows the fragment field of the same name. Every
     * field is copied into extras, and "from_inbox" marks the inbox as the source.
     */
    override fun onEmailClick(data: EmailEntity) {
        val id = data.id
        val toEmail = data.emailTo
        val fromEmail = data.emailFrom
        val ccEmail = data.emailCc
        val bccEmail = data.emailBcc
        val subjectEmail = data.emailSubject
        val bodyEmail = data.emailBody
        val attachmentsPath = data.pathAttachments
        val timeDate = data.emailTimeDate

        val i = Intent(activity, PeltadorMailActivity::class.java)
        i.putExtra("from_inbox", true)
        i.putExtra("to_email", toEmail)
        i.putExtra("from_email", fromEmail)
        i.putExtra("cc_email", ccEmail)
        i.putExtra("bcc_email", bccEmail)
        i.putExtra("subject_email", subjectEmail)
        i.putExtra("body_email", bodyEmail)
        i.putExtra("id", id)
        i.putExtra("attachments_path", attachmentsPath)
        i.putExtra("date_time", timeDate)
        requireActivity().startActivity(i)
    }

}
