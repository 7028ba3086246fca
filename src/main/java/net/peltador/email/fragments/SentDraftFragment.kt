/*
 * Shows the sent or draft emails stored in the Room database in one RecyclerView, with two buttons
 * to switch lists, a recipient filter driven by the view model's query, and swipe-left-to-delete.
 * Each onResume calls setDataOnViews, which runs getEmails; getEmails loads both lists, then
 * setData shows one of them. The view model's loading flag selects the list: true means sent,
 * false means drafts. onEmailClick reads the same flag to open either the mail activity or the
 * compose screen. The fields data, shownList and sentDraftsAdapter always describe what is on
 * screen, and the delete dialog updates all three.
 */
package net.peltador.email.fragments

import adapters.SentDraftAdapter
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AbstractSentDraftBinding
import factories.EmailViewModelFactory
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listeners.EmailClickListener
import app.mail.EmailEntity
import net.peltador.R
import net.peltador.email.activities.EmailMainActivity
import net.peltador.email.activities.PeltadorMailActivity
import net.peltador.email.roomdb.EmailDB
import org.linphone.activities.GenericFragment
import viewmodels.EmailListViewModel

class SentDraftFragment : GenericFragment<AbstractSentDraftBinding>(), EmailClickListener {
    override fun getLayoutId(): Int = R.layout.a_pry_email_fragment_sent_draft

    /**
     * Replaced by setData and by the query observer, so the delete dialog always notifies the
     * adapter that is currently attached.
     */
    private lateinit var sentDraftsAdapter: SentDraftAdapter
    lateinit var viewModel: EmailListViewModel
    lateinit var db: EmailDB

    /**
     * The same reference as dataSent or dataDraft, so removing from it also removes from the
     * selected list.
     */
    private lateinit var data: MutableList<EmailEntity>
    /**
     * Assigned only in getEmails. The send and delete buttons read these lists, so pressing a
     * button before the first load throws UninitializedPropertyAccessException.
     */
    lateinit var dataDraft: MutableList<EmailEntity>
    lateinit var dataSent: MutableList<EmailEntity>
    // The list the adapter shows: data itself, or the rows of data that match the query.
    private var shownList: MutableList<EmailEntity> = mutableListOf()

    override fun onEmailClick(item: EmailEntity) {
        val id = item.id
        val toEmail = item.emailTo
        val fromEmail = item.emailFrom
        val ccEmail = item.emailCc
        val bccEmail = item.emailBcc
        val subjectEmail = item.emailSubject
        val bodyEmail = item.emailBody
        val signEmail = item.emailSignature
        val pathAttachments = item.pathAttachments

        // Loading is true while the sent list is shown. The sent email, with its signature and
        // date, is passed to PeltadorMailActivity with from_inbox false.
        if (viewModel.loading.value == true) {
            val intent = Intent(activity, PeltadorMailActivity::class.java)
            intent.putExtra("from_inbox", false)

            intent.putExtra("to_email", toEmail)
            intent.putExtra("from_email", fromEmail)
            intent.putExtra("cc_email", ccEmail)
            intent.putExtra("bcc_email", bccEmail)
            intent.putExtra("subject_email", subjectEmail)
            intent.putExtra("body_email", bodyEmail)
            intent.putExtra("sign_email", signEmail)
            intent.putExtra("id", id)
            intent.putExtra("attachments_path", pathAttachments)
            intent.putExtra("date_time", item.emailTimeDate)

            requireActivity().startActivity(intent)
        } else {
            // Draft branch. The id and is_from_draft travel with the fields; the signature and
            // date are not passed.
            val bundle = Bundle()
            bundle.putString("to_email", toEmail)
            bundle.putString("from_email", fromEmail)
            bundle.putString("cc_email", ccEmail)
            bundle.putString("bcc_email", bccEmail)
            bundle.putString("subject_email", subjectEmail)
            bundle.putString("body_email", bodyEmail)
            bundle.putString("attachments_path", pathAttachments)
            bundle.putInt("id", id)
            bundle.putBoolean("is_from_draft", true)

            val composeFragment = ComposeFragment()
            composeFragment.arguments = bundle

            // The navigation action receives the bundle as the compose destination's arguments.
            findNavController().navigate(
                R.id.action_sentDraftFragment_to_composeFragment,
                bundle
            )
        }
    }

    /**
     * Reloads from the database each time the fragment resumes, so a draft edited in compose shows
     * its new content on return.
     */
    override fun onResume() {
        super.onResume()
        setDataOnViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.lifecycleOwner = viewLifecycleOwner

        //ViewModel and Data Binding Setup
        val factory = EmailViewModelFactory((activity as EmailMainActivity))
        viewModel = ViewModelProvider(
            (activity as EmailMainActivity),
            factory
        ).get(EmailListViewModel::class.java)
        binding.viewModel = viewModel

        db = EmailDB.getDatabase((activity as EmailMainActivity))

        // Cleared only by the second child coroutine in getEmails, once a list has been set.
        viewModel.refreshing.value = true

        // The loading flag doubles as the selected list, so onEmailClick and getEmails follow this
        // choice.
        binding.setSendClickListener {
            viewModel.loading.value = true

            setData(dataSent)
        }

        binding.setDeleteClickListener {
            viewModel.loading.value = false

            setData(dataDraft)
        }

        // Matches on the recipient address only, whatever the case.
        viewModel.query.observe(viewLifecycleOwner, { newText ->
            if (!::data.isInitialized || data.isEmpty()) return@observe

            val filteredList = ArrayList<EmailEntity>()
            for (i in 0 until data.size) {
                val toEmail = data[i].emailTo.lowercase()

                if (toEmail.contains(newText.lowercase())) {
                    filteredList.add(data[i])
                }
            }

            Log.e("FILTER", filteredList.size.toString())

            // The adapter is built over a new list, so shownList is no longer data, and the delete
            // dialog must also remove the row from data.
            sentDraftsAdapter =
                SentDraftAdapter(
                    activity as EmailMainActivity,
                    filteredList,
                    this
                )

            shownList = filteredList
            binding.recyclerView.adapter = sentDraftsAdapter
            sentDraftsAdapter.notifyDataSetChanged()
        })

        //Attach Layout Manager to the Recycler View
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)

        deleteTodoItem()
    }

    /**
     * The query is not applied here: switching lists shows the whole list even if a filter text is
     * still set.
     */
    fun setData(dataToShow: MutableList<EmailEntity>) {
        data = dataToShow

        sentDraftsAdapter =
            SentDraftAdapter((activity as EmailMainActivity), data, this)
        shownList = data

        // The empty view is only updated here, so a filter that matches nothing leaves it hidden.
        if (data.size == 0) {
            binding.emptyView.visibility = View.VISIBLE
        } else {
            binding.emptyView.visibility = View.GONE
        }

        binding.recyclerView.adapter = sentDraftsAdapter
        sentDraftsAdapter.notifyDataSetChanged()
    }

    fun setDataOnViews(): Job {
        // Runs getEmails on the main thread without blocking it; the 500 ms delay suspends.
        return viewLifecycleOwner.lifecycleScope.launch(CoroutineName("Parent")) {
            getEmails()
        }
    }

    /**
     * coroutineScope returns only after both children finish, so the Job from setDataOnViews
     * completes once the list is on screen.
     */
    suspend fun getEmails() = coroutineScope {
        launch { //Get Data from Room DB
            dataSent = db.emailDao.searchEmails("sent").toMutableList()
            dataDraft = db.emailDao.fetchEmails("draft").toMutableList()
        }

        launch {//Set Data to run on Main Thread
            // Both children run on the main thread. This pause lets the first one assign
            // dataSent and dataDraft, which are read below and throw if still unassigned.
            delay(500)
            viewModel.refreshing.value = false

            if (viewModel.loading.value == true) {
                setData(dataSent)
            } else {
                setData(dataDraft)
            }
        }
    }

    /**
     * The position indexes shownList, the list the attached adapter was built over.
     */
    fun showDeleteEmailDialog(position: Int) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(requireActivity().resources.getString(R.string.title_delete_email_dialog))
            .setCancelable(false)
            .setPositiveButton(
                requireActivity().resources.getString(R.string.yes)
            ) { dialog: DialogInterface, _: Int ->
                //Remove Model from the lists
                val email = shownList.removeAt(position)
                // When filtered, the row is also removed from data, matched by identity. When
                // unfiltered, shownList is data, so one removal is enough.
                if (shownList !== data) data.removeAll { it === email }
                // The database delete runs in GlobalScope, outside the fragment's lifecycle; the
                // lists and adapter are updated without waiting for it.
                GlobalScope.launch {
                    db.emailDao.removeEmail(email)
                }
                //Remove item from RecyclerView
                sentDraftsAdapter.notifyItemRemoved(position)
                // Rebinds the rows from the removed position to the end so their positions match
                // shownList.
                sentDraftsAdapter.notifyItemRangeChanged(position, shownList.size)

                dialog.dismiss()
            }
            .setNegativeButton(requireActivity().resources.getString(R.string.no)) { dialog: DialogInterface, _: Int ->
                sentDraftsAdapter.notifyDataSetChanged()
                // Rebinding all rows through notifyDataSetChanged above brings the swiped row back
                // into place, since it stays slid out otherwise.
                dialog.dismiss()
            }

        val alert: AlertDialog = builder.create()
        alert.setOnDismissListener {

        }
        alert.show()
    }

    /**
     * Attaches a swipe handler that allows only left swipes and no dragging; each swipe asks for
     * confirmation before deleting.
     */
    private fun deleteTodoItem() {
        val simpleItemTouchCallback = object :
            ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

            // A single drawable is reused for every frame; only its bounds change.
            private val background: ColorDrawable = ColorDrawable(Color.RED)

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder,
            ): Boolean {
                return false
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // The row stays swiped until a dialog button is pressed; setCancelable(false)
                // stops the dialog from closing any other way.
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

                val itemView = viewHolder.itemView
                // Extends the red strip 20 px under the row so it shows behind rounded corners.
                // For example, with itemView.right 1000 and dX -300, the strip runs from x 680 to
                // 1000.
                val backgroundCornerOffset = 20
                when {
                    dX > 0 -> { // Swiping to the right
                        background.setBounds(
                            itemView.left, itemView.top,
                            itemView.left + dX.toInt() + backgroundCornerOffset, itemView.bottom
                        )
                    }
                    dX < 0 -> { // Swiping to the left
                        background.setBounds(
                            itemView.right + dX.toInt() - backgroundCornerOffset,
                            itemView.top, itemView.right, itemView.bottom
                        )
                    }
                    else -> { // view is unSwiped
                        // Zero-size bounds make the draw below paint nothing when the row is at
                        // rest.
                        background.setBounds(0, 0, 0, 0)
                    }
                }
                // ItemTouchHelper draws here before the RecyclerView draws its children, so the
                // red strip lies under the translated row.
                background.draw(c)
            }
        }
        val itemTouchHelper = ItemTouchHelper(simpleItemTouchCallback)
        // The helper has to be attached to the RecyclerView before any swipe can reach the
        // callback.
        itemTouchHelper.attachToRecyclerView(binding.recyclerView)
    }
}
