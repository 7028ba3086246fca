/*
 * Composes an email whose body, subject and attachments are encrypted on the device, then hands
 * the result to an external mail app. When the view is created, the fragment loads draft, resent
 * or reply/forward data from its arguments and makes a fresh random key; each picked attachment is
 * then encrypted with that key. Sending runs in a fixed order: sendEmailClick writes a plain-text
 * header file, deliverEncryptedMessage appends one encrypted block per recipient group and posts a
 * form to the server, writeAndSend packs the file text and attachments into a JSON file, and
 * checkOut shares that file. Three parallel lists hold attachment paths, File objects and
 * encrypted payloads, and they must stay index-aligned because remove buttons address all three by
 * one index.
 */
package net.peltador.email.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.ContentUris
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.preference.PreferenceManager
import android.provider.ContactsContract
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import va.PryJsonApi
import com.android.volley.DefaultRetryPolicy
import app.chat.AppConfig
import app.ui.binding.FormBinding
import app.mail.EmailEntity
import factory.ComposeViewModelFactory
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import lib.HashUtils2
import lib.RequestQueueHolder
import net.peltador.R
import net.peltador.email.roomdb.EmailDB
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.cryptonode.jncryptor.AES256JNCryptor
import org.cryptonode.jncryptor.CryptorException
import org.cryptonode.jncryptor.JNCryptor
import org.json.JSONException
import org.json.JSONObject
import org.linphone.core.tools.Log
import utils.AppPaths
import utils.PermissionManager
import viewmodels.EmailComposeViewModel
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.io.OutputStreamWriter
import java.io.UnsupportedEncodingException
import java.io.Writer
import java.math.BigInteger
import java.security.SecureRandom
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.UUID

class ComposeFragment : Fragment() {

    private var selectedImagePath: String? = null
    private var eMail: String? = null
    private var uri: Uri? = null
    private var uuid: String? = null
    private var attachmentFile: String? = null
    private var messageEmailBody: String? = null
    private var sessionKeyMessage: String? = null
    private var senderEmailAddress: String? = null
    /**
     * Absolute path of the timestamped .pry file that writeAndSend fills with JSON and checkOut
     * attaches; set once by initialize.
     */
    private lateinit var attachmentFolder: String
    private var filemanagerstring: String? = null
    /**
     * Directory that holds the instruction PNG written by saveInstructionsImage and attached first
     * by checkOut.
     */
    private var instructionImageDir: File? = null
    private var pKey: String? = null
    /**
     * Random session secret made in initialize; its SHA256 digest is the password for every
     * attachment, subject and body encryption, and the raw value is passed through RSAEncrypt into
     * sessionKeyMessage.
     */
    private var key: String? = null
    /**
     * Plain-text header file; createReadMeFile truncates it, formWellFormattedTextFile appends to
     * it, and writeAndSend reads it back.
     */
    private var pFile: File? = null
    /**
     * Password-based AES cryptor created in initialize; getFileData and the send path dereference
     * it with !!, so initialize must run first.
     */
    private var crypt: JNCryptor? = null
    /**
     * Endpoint used only by fetchSenderPublicKey.
     */
    private val checkActivationURL = "http://keys.example/secure/get_pk.php"
    /**
     * Scratch list refilled on every contact pick; cleared at the start of getEmailFromContact.
     */
    private val emailsFromContact: ArrayList<String> = arrayListOf()
    /**
     * Absolute source paths of the attachments. This list is index-aligned with attachementArray
     * and filesToAdd, and it is the list joined with commas when a draft or sent record is saved.
     */
    private val attachementsPaths = ArrayList<String>()
    /**
     * File objects behind the attachment chips; addView renders one chip per entry.
     */
    private val attachementArray = ArrayList<File>()
    /**
     * One map per attachment with the single-line Base64 ciphertext under "file" and the display
     * name under "name"; serialized as the "files" array by writeAndSend.
     */
    private val filesToAdd = ArrayList<HashMap<String, String>>()
    /**
     * Set when sending starts and cleared if preparation fails; in reply/forward mode it stops the
     * back handler from offering to save a draft after a send.
     */
    private var isSendPressed = false
    private var continueFlag = 0
    /**
     * Reset before the three recipient groups are processed; any exception while encrypting,
     * writing or posting one group sets it, and sendEmailClick then stops before packaging.
     */
    private var deliveryFailed = false
    private lateinit var viewModel: EmailComposeViewModel
    private lateinit var binding: FormBinding
    private var path: String? = null
    private var comp1: String? = null
    /**
     * Remembers which field, "to", "cc" or "bcc", the next contact pick fills; any value other
     * than "to" or "cc" fills Bcc.
     */
    private var contactPickFor: String = "to"
    /**
     * True when opened from a draft; saving then updates row idItem, and sending deletes it.
     */
    private var isFromDraft = false
    private var idItem = 0
    private var count = 0
    /**
     * Running total in whole decimal megabytes, floored per file, so a 999,999-byte file adds 0.
     * The 20 MB cap itself is checked against summed byte lengths, not this value.
     */
    private var allFilesSize: Long = 0
    private val instructionImageFileName = "email_instructions.png"
    /**
     * Main-thread handler that carries background attachment work back to the UI; backpress clears
     * it.
     */
    private lateinit var handler: Handler
    /**
     * Comma-joined attachment paths, read from the arguments on entry and rebuilt from
     * attachementsPaths before each save.
     */
    private var pathOfAttachments: String = ""
    private var isFromReplyForward = false
    lateinit var db: EmailDB
    /**
     * Accumulates the plain text of the outgoing mail; checkOut appends eMessage to it on every
     * send.
     */
    private var messageBuilder: StringBuilder? = StringBuilder()
    lateinit var currentDate: String
    private var pryvatelib: HashUtils2? = null
    /**
     * Fixed note appended to the visible, unencrypted mail text in checkOut.
     */
    private var eMessage =
        "NB.. To open email\n \nfor Android users, open attachment with Quietbox app\n\n "

    /**
     * Collects the AddViewRunnable objects posted by the restore thread.
     */
    private val runnables: MutableList<Runnable> = ArrayList()

    /**
     * The launchers are created as fields because registerForActivityResult has to be called
     * before the fragment reaches STARTED. This one receives the mail app's result and only logs
     * success.
     */
    private val sendEmailActivityResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                Log.e("EMAIL", "SENT SUCCESSFULY")
            }
        }
    /**
     * Delivers the contact picker result, routed by contactPickFor.
     */
    private val toActivityResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onToActivityResult(result)
        }

    /**
     * Delivers the file chooser result, with one or several URIs.
     */
    private val attachActivityResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onAttachActivityResult(result)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.a_pry_email_fragment_compose, container, false)
        return binding.root
    }

    /**
     * Clearing the activity's ViewModelStore discards the activity-scoped EmailComposeViewModel,
     * so the next compose screen starts with empty fields instead of this message's values.
     */
    override fun onDestroy() {
        super.onDestroy()
        activity?.viewModelStore?.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        // The view model is scoped to the activity rather than the fragment, which is why
        // onDestroy clears the activity store.
        viewModel = ViewModelProvider(requireActivity(), ComposeViewModelFactory(requireActivity()))[EmailComposeViewModel::class.java]
        binding.formData = viewModel
        // Permits disk and network work on the main thread; the send path runs a synchronous
        // OkHttp call and file I/O on the UI thread, which StrictMode would otherwise flag.
        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)
        // Must run before any attachment is restored or picked, because it creates the cryptor,
        // the key and the .pry path that encryption and packaging use.
        initialize()
        viewModel.from.value = getUserEmail()
        // The view model's attachments field receives the stored signature here, and
        // sendEmailClick appends the signature to the body again.
        viewModel.attachments.value = getEmailSignature()

        try {
            // Exactly one of three modes applies. Draft loads the fields, attachment paths and the
            // row id; "is_from_inbox_sent" loads only the fields; "reply_forward" loads the fields
            // and paths and changes how leaving the screen works.
            if (requireArguments().getBoolean("is_from_draft")) {
                isFromDraft = true
                // Arguments may carry the literal text "null" for missing values; those are
                // skipped so the field keeps its default. An absent key returns null, which is not
                // equal to "null", so null is assigned.
                if (!requireArguments().getString("to_email").equals("null", ignoreCase = true)) {
                    viewModel.to.value = requireArguments().getString("to_email")
                }
                if (!requireArguments().getString("cc_email").equals("null", ignoreCase = true)) {
                    viewModel.cc.value = requireArguments().getString("cc_email")
                }
                if (!requireArguments().getString("bcc_email").equals("null", ignoreCase = true)) {
                    viewModel.bcc.value = requireArguments().getString("bcc_email")
                }
                if (!requireArguments().getString("subject_email").equals("null", ignoreCase = true)) {
                    viewModel.subject.value = requireArguments().getString("subject_email")
                }
                if (!requireArguments().getString("body_email").equals("null", ignoreCase = true)) {
                    viewModel.body.value = requireArguments().getString("body_email")
                }
                if (!requireArguments().getString("attachments_path").equals("null", ignoreCase = true)) {
                    pathOfAttachments = requireArguments().getString("attachments_path").toString()
                }
                // Only the draft mode stores the row id, which updateEmail and deleteEmail later
                // use.
                idItem = requireArguments().getInt("id")
            }
            else if(requireArguments().getBoolean("is_from_inbox_sent")){
                if (!requireArguments().getString("to_email").equals("null", ignoreCase = true)) {
                    viewModel.to.value = requireArguments().getString("to_email")
                }
                if (!requireArguments().getString("cc_email").equals("null", ignoreCase = true)) {
                    viewModel.cc.value = requireArguments().getString("cc_email")
                }
                if (!requireArguments().getString("bcc_email").equals("null", ignoreCase = true)) {
                    viewModel.bcc.value = requireArguments().getString("bcc_email")
                }
                if (!requireArguments().getString("subject_email").equals("null", ignoreCase = true)) {
                    viewModel.subject.value = requireArguments().getString("subject_email")
                }
                if (!requireArguments().getString("body_email").equals("null", ignoreCase = true)) {
                    viewModel.body.value = requireArguments().getString("body_email")
                }
            }
            else if(requireArguments().getBoolean("reply_forward")){
                // Marks reply/forward mode, in which leaving finishes the activity instead of
                // navigating up.
                isFromReplyForward = true
                if (!requireArguments().getString("to_email").equals("null", ignoreCase = true)) {
                    viewModel.to.value = requireArguments().getString("to_email")
                }
                if (!requireArguments().getString("cc_email").equals("null", ignoreCase = true)) {
                    viewModel.cc.value = requireArguments().getString("cc_email")
                }
                if (!requireArguments().getString("bcc_email").equals("null", ignoreCase = true)) {
                    viewModel.bcc.value = requireArguments().getString("bcc_email")
                }
                if (!requireArguments().getString("subject_email").equals("null", ignoreCase = true)) {
                    viewModel.subject.value = requireArguments().getString("subject_email")
                }
                if (!requireArguments().getString("body_email").equals("null", ignoreCase = true)) {
                    viewModel.body.value = requireArguments().getString("body_email")
                }
                if (!requireArguments().getString("attachments_path").equals("null", ignoreCase = true)) {
                    pathOfAttachments = requireArguments().getString("attachments_path").toString()
                }
            }
        } catch (e: Exception) {
            // Any failure reading the arguments is only logged, and the form continues with
            // whatever was loaded before it.
            e.printStackTrace()
        }

        // Created before retrievePathsFromDB, because the restore thread posts its results through
        // this handler.
        handler = Handler(Looper.getMainLooper())
        // For example, "a.pdf,b.jpg" restores two attachments, and an empty string restores none.
        if(pathOfAttachments != ""){
            retrievePathsFromDB(pathOfAttachments)
        }
        db = EmailDB.getDatabase(requireActivity())
        binding.sixthField.setOnClickListener {
            // Sending only proceeds once the view model accepts the form.
            if (!viewModel.validate()){
                return@setOnClickListener
            }
            // Sending needs storage access because the header file, the .pry file and the
            // instruction image are written to external storage; without it, the permission is
            // requested and the send resumes in onRequestPermissionsResult.
            if (PermissionManager.getInstance().hasStoragePermission()) {
                Log.e("SIZE", "$allFilesSize")
                sendEmailClick()
            } else {
                requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), PERMISSION_STORAGE_SEND_EMAIL
                )
            }
        }

        // The three panels open the same contact picker and differ only in the target field stored
        // in contactPickFor.
        binding.rightPanel.setOnClickListener {
            contactPickFor = "to"
            contactPickerIntent()
        }
        binding.centerPanel.setOnClickListener {
            contactPickFor = "cc"
            contactPickerIntent()
        }
        binding.leftPanel.setOnClickListener {
            contactPickFor = "bcc"
            contactPickerIntent()
        }
        // Opens a chooser for any openable file type with multi-select enabled, then asks the
        // server for the public key of the current To text; with no storage permission, the
        // request is made and the chooser opens once it is granted.
        binding.firstIcon.setOnClickListener {
            if (PermissionManager.getInstance().hasStoragePermission()) {
                val intent = Intent()
                intent.type = "*/*"
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                intent.action = Intent.ACTION_GET_CONTENT
                attachActivityResult.launch(Intent.createChooser(intent, "Select File"))
                checkIfRegisteredUser(binding.etTo.text.toString(), "to")
            } else {
                requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), PERMISSION_STORAGE_ATTACHMENT)
            }
        }
        binding.secondIcon.setOnClickListener {
            // Clears all attachment state at once: the three aligned lists, the chips rebuilt by
            // addView, and the megabyte total.
            while (attachementArray.size > 0) attachementArray.removeAt(attachementArray.size - 1)
            addView()
            attachementsPaths.clear()
            filesToAdd.clear()
            allFilesSize = 0
            binding.secondIcon.visibility = View.GONE
            Toast.makeText(activity, "Attachments removed.", Toast.LENGTH_LONG).show()
        }
        // The on-screen back control follows the same path as the system back button.
        binding.bottomPanel.setOnClickListener { backpress() }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with the fragment as lifecycle owner, so the callback is active only while
        // this fragment is started and is removed when it is destroyed.
        val callback = object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                backpress()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    /**
     * Decides how to leave the screen. Outside reply/forward mode, a valid form triggers the
     * save-draft prompt and an invalid one navigates up. In reply/forward mode, the prompt appears
     * only if the form is valid and not yet sent, otherwise the activity finishes. In every case,
     * pending posts from the restore thread are then dropped.
     */
    fun backpress(){
        if (!isFromReplyForward) {
            if(viewModel.validate()){
                showSaveDraftDialog()
            }
            else findNavController().navigateUp()
        }
        else {
            if (viewModel.validate() && !isSendPressed) showSaveDraftDialog()
            else requireActivity().finish()
        }
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Rebuilds the attachment chips from scratch out of attachementArray and places four per
     * horizontal row; for example, six files produce a row of four and a row of two. Each chip and
     * its remove icon carry their list index as a string tag, so every rebuild renumbers the tags
     * after a removal.
     */
    @SuppressLint("MissingInflatedId")
    internal fun addView() {
        // The whole container is emptied first, so repeated calls never duplicate chips.
        if (binding.sixthRow.childCount > 0) {
            binding.sixthRow.removeAllViews()
        }
        val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val inflater: LayoutInflater = LayoutInflater.from(requireContext())
        if (attachementArray.size < 1) binding.secondIcon.visibility = View.GONE
        var illayout: LinearLayout? = null
        (0 until attachementArray.size).forEach { i ->
            binding.secondIcon.visibility = View.VISIBLE
            // Indices 0, 4, 8 and so on start a new row, and the following chips reuse illayout
            // until the next multiple of four.
            if (i % 4 == 0) {
                illayout = LinearLayout(activity)
                illayout?.orientation = LinearLayout.HORIZONTAL
                illayout?.gravity = Gravity.LEFT
                binding.sixthRow.addView(illayout, layoutParams)
            }

            val view = inflater.inflate(R.layout.a_pry_email_attachment_item, null)
            val tts = view.findViewById<View>(R.id.text_attachment) as TextView
            tts.text = attachementArray[i].name
            val iconRemove = view.findViewById<View>(R.id.attachmentRemove) as ImageView
            iconRemove.tag = i.toString()
            view.tag = i.toString()
            illayout!!.addView(view)
            view.setOnClickListener {
                var mime = "*/*"
                val mimeTypeMap = MimeTypeMap.getSingleton()
                val extension = MimeTypeMap.getFileExtensionFromUrl(attachementArray[it.tag.toString().toInt()].name)
                val type: String? = mimeTypeMap.getMimeTypeFromExtension(extension)
                if (type != null) {
                    mime = type
                }
                val newIntent = Intent(Intent.ACTION_VIEW)
                val file: File = attachementArray[Integer.parseInt(it.tag.toString())]
                Log.e("FILE PATH", file.absolutePath)
                val data: Uri
                // Before API 24 a plain file URI is used; from API 24 on, a FileProvider content
                // URI is required to share a file with another app, and read access is granted
                // through the intent flag.
                data = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    Uri.fromFile(file)
                } else {
                    FileProvider.getUriForFile(
                        requireActivity().applicationContext, requireActivity().packageName + ".fileprovider", file
                    )
                }
                newIntent.setDataAndType(data, mime)
                newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(newIntent)
            }
            iconRemove.setOnClickListener {
                // The tag index removes the same position from all three aligned lists, and
                // subtracts that file's floored megabytes from the total before addView renumbers
                // the remaining chips.
                allFilesSize -= (fileSizeInMbs(attachementsPaths[it.tag.toString().toInt()]))
                attachementArray.removeAt(it.tag.toString().toInt())
                attachementsPaths.removeAt(it.tag.toString().toInt())
                filesToAdd.removeAt(it.tag.toString().toInt())
                addView()
                Toast.makeText(activity, "Attachment removed successfully.", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Posts the To text to the key lookup service and stores the returned public key and email
     * through setPKey and setEMail. With no network it returns without a request, and a malformed
     * JSON reply is only logged.
     */
    fun checkIfRegisteredUser(toEmail: String, Category: String) {
        if (!AppConfig.isNetworkAvailable()) {
            return
        }
        val error = MutableLiveData<Int>()
        val params = HashMap<String, String?>()
        Log.e("email", toEmail)
        params["email"] = toEmail
        PryJsonApi.post(
            "secure/get_pk.php",
            params,
            true, { res ->
                try {
                    Log.e("RESPONSE", res.toString())
                    val success = res.getString("success")
                    // The response must contain "response_code"; its value is unused, but if the
                    // key is missing the lookup is abandoned through the JSONException handler.
                    res.getString("response_code")
                    if (success.equals("true", ignoreCase = true)) {
                        val jsonArray = res.getJSONArray("email")

                        if (jsonArray != null) {
                            // Every entry overwrites the previous one, so with two entries in
                            // "email" only the second one's key and address are kept.
                            for (j in 0 until jsonArray.length()) {
                                val jsonObject = jsonArray.getJSONObject(j)
                                setPKey(jsonObject.getString("public_key"))
                                setEMail(jsonObject.getString("email"))
                            }
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            GenericErrorAction(error)
        )
    }

    /**
     * Picks a contact, not an email row; the email addresses are looked up afterwards by contact
     * id in getEmailFromContact.
     */
    fun contactPickerIntent() {
        val contactPickerIntent = Intent(
            Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI
        )
        toActivityResult.launch(contactPickerIntent)
    }

    private fun onToActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // contactPickFor is read when the result arrives, so it must be set before the picker
            // is launched.
            if (contactPickFor.equals("to", ignoreCase = true)) {
                val contactUri: Uri? = result.data?.data
                getEmailFromContact(contactUri, binding.etTo)
            } else if (contactPickFor.equals("cc", ignoreCase = true)) {
                val contactUri: Uri? = result.data?.data
                getEmailFromContact(contactUri, binding.etCc)
            } else {
                val contactUri: Uri? = result.data?.data
                getEmailFromContact(contactUri, binding.etBcc)
            }
        }
    }

    /**
     * Reads every email address of the picked contact and fills the given field with it. The
     * contact id is the last path segment of the picked contact URI, and it is matched against the
     * CONTACT_ID column of the Email data table.
     */
    fun getEmailFromContact(contactUri: Uri?, editText: EditText) {
        emailsFromContact.clear()
        var cursor: Cursor? = null
        try {
            val contactId: String? = contactUri?.lastPathSegment
            activity?.contentResolver?.query(
                ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=?", arrayOf(
                    contactId
                ), null
            ).also { cursor = it }?.let { cctv ->
                val emailIdx: Int = cctv.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)
                // Each Email row of the contact adds one address, so a contact with home and work
                // addresses yields two entries.
                while (cctv.moveToNext()) {
                    val email: String = cctv.getString(emailIdx)
                    emailsFromContact.add(email)
                }
            }
        } catch (e: Exception) {
            // Whatever was read so far is shown below
        } finally {
            cursor?.close()
            // The outcome is shown in finally so it runs even after a query failure. One address
            // fills the field directly, several open a chooser, and none shows a toast.
            if (emailsFromContact.size != 0) {
                if (emailsFromContact.size == 1) {
                    editText.setText(emailsFromContact[0])
                } else {
                    showEmailDialog(emailsFromContact, editText)
                }
            } else {
                Toast.makeText(activity, "No email found for contact.", Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun showEmailDialog(emailsFromContact: java.util.ArrayList<String>, editText: EditText) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("Choose an Email")
        builder.setIcon(R.drawable.email_menu_selected)
        // The dialog cannot be cancelled, so it closes only when an address is chosen.
        builder.setCancelable(false)
        builder.setItems(emailsFromContact.toTypedArray<String>()) { dialog, which ->
            editText.setText(emailsFromContact[which])
        }
        builder.show()
    }

    /**
     * Handles one or several picked files. Each URI becomes a file path, the 20 MB per-file and
     * total limits are checked, and then the file is encrypted and added through getFileData,
     * which reads selectedImagePath.
     */
    private fun onAttachActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        if (result.data == null) return
        // With multi-select the URIs arrive in clipData; a single pick arrives in data instead.
        val cliplabel = result.data?.clipData
        if (cliplabel != null) {
            val item_count = cliplabel.itemCount
            var i = 0
            while (i < item_count) {
                val fileuri: Uri? = cliplabel.getItemAt(i).uri
                i += 1
                count++
                selectedImagePath = getNewPath(fileuri!!)
                // In the multi-file branch, the first file that fails a limit ends the loop and
                // skips the summary toast, while the files already accepted remain attached.
                val status1 = checkFileSizeLimit(selectedImagePath.toString())
                if (status1) { //check condition
                    val status2 = checkAllFileSizeLimit(selectedImagePath.toString())
                    if (status2) {
                        getFileData()
                    } else{
                        return
                    }
                } else {
                    return
                }
            }
            Toast.makeText(
                activity, activity?.resources?.getString(R.string.email_files_attached), Toast.LENGTH_SHORT
            ).show()
        } else {
            // A null URI here makes the !! throw.
            val fileuri: Uri? = result.data!!.data
            count++
            selectedImagePath = getNewPath(fileuri!!)
            val status1 = checkFileSizeLimit(selectedImagePath.toString())
            if (status1) {
                val status2 = checkAllFileSizeLimit(selectedImagePath.toString())
                if (status2) {
                    // The success toast appears only if getFileData actually appended an
                    // attachment, since read or encryption failures add nothing.
                    val attachedBefore = attachementArray.size
                    getFileData()
                    if (attachementArray.size > attachedBefore) Toast.makeText(
                        activity, activity?.resources?.getString(R.string.email_file_attached), Toast.LENGTH_SHORT
                    ).show()
                } else{
                    return
                }
            } else{
                return
            }
        }
    }

    /**
     * Integer division by 1,000,000 floors the size, so 25,400,000 bytes gives 25 and a missing
     * file, whose length is 0, gives 0.
     */
    fun fileSizeInMbs(path: String): Long {
        val file = File(path)
        return file.length()/1000000
    }

    fun checkFileSizeLimit(path: String): Boolean{
        val fileSize = fileSizeInMbs(path)
        // Rejects a single file of 20,000,000 bytes or more, counted in decimal megabytes.
        if (fileSize >= 20){
            Toast.makeText(activity, "${activity?.resources?.getString(R.string.file_size_limit)}", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    /**
     * Adds the new file to the running megabyte total only when the byte lengths of all current
     * attachments plus the new one stay under 20,000,000. For example, 12,000,000 bytes already
     * attached plus an 8,000,000-byte file reaches the cap and is refused. Restored draft files
     * count here because they are in attachementsPaths.
     */
    fun checkAllFileSizeLimit(path: String): Boolean{
        val fileSize = fileSizeInMbs(path)
        val allFileSize = allFilesSize + fileSize
        Log.e("SIZE::", "$allFileSize")
        // The cap uses exact byte lengths read from disk, not the floored allFilesSize.
        if(attachementsPaths.sumOf { File(it).length() } + File(path).length() >= 20 * 1000000L){
            Toast.makeText(activity, "${activity?.resources?.getString(R.string.all_file_size_limit)}", Toast.LENGTH_SHORT).show()
            return false
        }
        else allFilesSize += fileSize
        return true
    }

    /**
     * Blocks the calling thread, here the main thread, until AppPaths resolves the URI to a file
     * path; a null result later makes getFileData show its "internal storage" message.
     */
    fun getNewPath(uri: Uri): String? {
        val result = runBlocking(CoroutineName("Parent")) {
            AppPaths.getPathFromUri(requireActivity(), uri)
        }
        return result
    }

    /**
     * Asks whether to keep the message as a draft. "Yes" stores the form and attachment paths as a
     * "draft" record; "No" only closes the dialog.
     */
    fun showSaveDraftDialog() {
        val alertDialogBuilder = androidx.appcompat.app.AlertDialog.Builder(requireActivity())

        // set title
        alertDialogBuilder.setTitle(requireActivity().resources.getString(R.string.title_save_draft_dialog))

        // set dialog message
        alertDialogBuilder
            .setCancelable(false)
            .setPositiveButton(requireActivity().resources.getString(R.string.yes)) { di, _ -> // yes
                val sdf = SimpleDateFormat("E, dd MMM yyyy HH:mm:ss a")
                // The draft's timestamp uses the format above, for example "Mon, 03 Jun 2024
                // 14:05:09 PM" style text.
                val dt = Date()

                // The draft keeps only file paths; the encrypted payloads are rebuilt from these
                // paths when the draft is reopened.
                pathOfAttachments = TextUtils.join(",", attachementsPaths)
                // uuid is assigned only in createReadMeFile, so a draft saved before any send
                // attempt stores the text of a null uuid.
                val email =
                    EmailEntity(uuid.toString(), viewModel.from.value.toString(), viewModel.to.value.toString(), viewModel.cc.value.toString(), viewModel.bcc.value.toString(), viewModel.subject.value.toString(), viewModel.body.value.toString(), "", pathOfAttachments, sdf.format(dt), "draft")
                // An opened draft is updated in place under its row id; a new draft is inserted on
                // the IO dispatcher through saveDraft.
                if (isFromDraft)
                    viewModel.updateEmail(idItem, email)
                else
                    lifecycleScope.launch(Dispatchers.IO) {
                        saveDraft(this@ComposeFragment, email)
                    }
                di.dismiss()
            }
            .setNegativeButton(requireActivity().resources.getString(R.string.no)) { dialogInterface: DialogInterface, _ ->
                dialogInterface.dismiss()

            }

        // create alert dialog
        val alertDialog = alertDialogBuilder.create()
        // Both buttons dismiss the dialog, and the dialog is not cancellable, so leaving the
        // screen happens here after either answer.
        alertDialog.setOnDismissListener {
            if (!isFromReplyForward)
                findNavController().navigateUp()
            else requireActivity().finish()
        }
        alertDialog.show()
    }

    /**
     * Resumes the action that needed storage access: 1001 opens the file chooser and 1002
     * continues the send. On denial it only logs each permission as denied, allowed, or "never ask
     * again", the last being the case when no rationale is shown and it is still not granted.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == PERMISSION_STORAGE_ATTACHMENT) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val intent = Intent()
                intent.type = "*/*"
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                intent.action = Intent.ACTION_GET_CONTENT
                attachActivityResult.launch(Intent.createChooser(intent, "Select File"))
            } else {
                for (permission in permissions) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission)) {
                        Log.e("denied", permission)
                    } else {
                        if (ContextCompat.checkSelfPermission(requireActivity(), permission) == PackageManager.PERMISSION_GRANTED) {
                            Log.e("allowed", permission)
                        } else {
                            Log.e("set to never ask again", permission)
                        }
                    }
                }
            }
        }
        else if(requestCode == PERMISSION_STORAGE_SEND_EMAIL){
            if(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                sendEmailClick()
            }
            else {
                for (permission in permissions) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission)) {
                        Log.e("denied", permission)
                    } else {
                        if (ContextCompat.checkSelfPermission(requireActivity(), permission) == PackageManager.PERMISSION_GRANTED) {
                            Log.e("allowed", permission)
                        } else {
                            Log.e("set to never ask again", permission)
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the whole file into memory through HashUtils2.readFile before encryption.
     */
    @Throws(IOException::class)
    fun readFilebyte(filePath: String?): ByteArray {
        val file = File(filePath)
        return HashUtils2.readFile(file)
    }

    /**
     * Rebuilds the text line by line and ends every line with "\n", so "a\nb" comes back as
     * "a\nb\n"; the reader is closed even when reading fails.
     */
    @Throws(IOException::class)
    fun readFileHere(filePath: String?): String {
        val reader = BufferedReader(FileReader(filePath))
        return try {
            val stringBuilder = StringBuilder()
            var line = reader.readLine()
            while (line != null) {
                stringBuilder.append(line).append("\n")
                line = reader.readLine()
            }
            stringBuilder.toString()
        } finally {
            reader.close()
        }
    }

    /**
     * Encrypts the file at selectedImagePath and appends it to the three aligned lists. The
     * password is the SHA256 digest of the session key, and the AES ciphertext is Base64-encoded
     * onto a single line. On a read or encryption failure, nothing is appended and the megabytes
     * counted by checkAllFileSizeLimit are taken back out.
     */
    private fun getFileData() {
        Log.e("FILE PATH", selectedImagePath.toString())
        if (selectedImagePath != null) {
            val file = File(selectedImagePath!!)
            var encryptedData = ByteArray(0)
            var readFailed = false
            try {
                val originalData: ByteArray = readFilebyte(file.absolutePath.toString())
                // The password is derived from key on each call, so all attachments and the
                // message text of one compose screen share one password.
                val hash1: String = HashUtils2.SHA256(key, 64)
                val cryptKeyBits: CharArray = hash1.toCharArray()
                try {
                    encryptedData = crypt!!.encryptData(originalData, cryptKeyBits)
                } catch (e: CryptorException) {
                    e.printStackTrace()
                    readFailed = true
                }
            } catch (e1: IOException) {
                e1.printStackTrace()
                readFailed = true
            }
            // Subtracting here keeps allFilesSize equal to the files actually attached, because
            // checkAllFileSizeLimit had already added this file.
            if (readFailed) {
                allFilesSize -= fileSizeInMbs(selectedImagePath.toString())
                Toast.makeText(activity, "Could not attach ${file.name}", Toast.LENGTH_LONG).show()
                return
            }
            // Base64.DEFAULT inserts a line break every 76 characters; the breaks are stripped so
            // the payload is one JSON string.
            val EncryptedMessage = Base64.encodeToString(encryptedData, Base64.DEFAULT)
            val files = hashMapOf(
                "file" to EncryptedMessage.replace("\n", "").replace("\r", ""),
                "name" to file.name
            )
            // The three adds happen together so a chip's index addresses the same file in every
            // list.
            attachementsPaths.add(selectedImagePath.toString())
            filesToAdd.add(files)
            attachementArray.add(file)
            addView()
            // Points uri at the .pry file that checkOut will attach.
            uri = Uri.parse("file://$attachmentFolder")
        } else {
            Toast.makeText(activity, "Please select file from internal storage only", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Splits the stored comma-joined paths, dropping trailing empty pieces, so "a.pdf,b.jpg,"
     * gives two paths. The paths go straight into attachementsPaths, while the encrypted payloads
     * and File objects follow later from the background thread.
     */
    private fun retrievePathsFromDB(paths: String) {
        val pathArray = paths.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (attachmentPath in pathArray) {
            attachementsPaths.add(attachmentPath)
        }
        retrieveFilesFromPath()
    }

    // Encrypts the stored attachments in the background and shows them once done
    private fun retrieveFilesFromPath() {
        // The thread works on a copy, so changes to attachementsPaths on the UI thread while it
        // runs do not disturb its loop.
        val storedPaths = ArrayList(attachementsPaths)
        // Reading and encrypting can take a while, so they run off the main thread, and only the
        // list updates are posted back.
        object : Thread() {
            override fun run() {
                for (index in 0 until storedPaths.size) {
                    val attachmentFile = File(storedPaths[index])
                    var encryptedData = ByteArray(0)
                    try {
                        val originalData: ByteArray = readFilebyte(attachmentFile.absolutePath.toString())
                        // Uses the same key-derived password as getFileData; the key was created
                        // by initialize earlier in onViewCreated.
                        val hash1: String = HashUtils2.SHA256(getKey(), 64)
                        val cryptKeyBits: CharArray = hash1.toCharArray()
                        encryptedData = get_crypt()!!.encryptData(originalData, cryptKeyBits)
                    } catch (e: CryptorException) {
                        e.printStackTrace()
                    } catch (e1: IOException) {
                        e1.printStackTrace()
                    }
                    // A file that fails to read or encrypt keeps the empty array, so it is still
                    // listed with an empty "file" string.
                    val ecrypted_file = Base64.encodeToString(encryptedData, Base64.DEFAULT)
                    val files = hashMapOf(
                        "file" to ecrypted_file.replace("\n", "").replace("\r", ""),
                        "name" to attachmentFile.name
                    )
                    // Both lists are changed on the main thread, in post order, which keeps them
                    // aligned with each other.
                    handler.post {
                        filesToAdd.add(files)
                        attachementArray.add(attachmentFile)
                    }
                    // The chip refresh is posted only while the fragment is still attached, and
                    // each runnable is also recorded in runnables.
                    if (isAdded) {
                        val runnable = AddViewRunnable(this@ComposeFragment)
                        handler.post(runnable)
                        getRunnables().add(runnable)
                    }
                    // Set after every file, so uri points at the .pry file once any attachment has
                    // been restored.
                    setURI(Uri.parse("file://$attachmentFolder"))
                }
            }
        }.start()
    }

    /**
     * Resolves a content URI to a file system path by provider. External storage document ids look
     * like "primary:Download/a.pdf", and only the primary volume is mapped. Downloads ids are
     * either "raw:" paths or numeric rows. Media ids look like "image:42", giving the row _id=42
     * in the images table. Other content URIs query the _data column, file URIs return their path,
     * and anything else gives null.
     */
    fun getPath(context: Context?, uri: Uri): String? {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            //ExternalStorageProvider
            if (isExternalStorageDocument(uri)) {
                val docId: String = DocumentsContract.getDocumentId(uri)
                // For "primary:Download/a.pdf", split[0] is "primary" and split[1] is
                // "Download/a.pdf", which is appended to the storage root.
                val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val type: String = split[0]
                if ("primary".equals(type, ignoreCase = true)) {
                    return AppPaths.getStorageDir(true).toString() + "/" + split[1]
                }
            } else if (isDownloadsDocument(uri)) {
                val id: String = DocumentsContract.getDocumentId(uri)
                // A "raw:/storage/x.pdf" id already holds the path, so the prefix is removed and
                // the path returned.
                if (id.startsWith("raw:")) {
                    return id.replace("raw:".toRegex(), "")
                }
                // A non-numeric id makes Long.valueOf throw NumberFormatException.
                val contentUri: Uri = ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"), java.lang.Long.valueOf(id)
                )
                return getDataColumn(requireActivity(), contentUri, null, null)
            } else if (isMediaDocument(uri)) {
                val docId: String = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val type: String = split[0]
                var contentUri: Uri? = null
                // A type other than image, video or audio leaves contentUri null, and the !! in
                // getDataColumn then throws.
                when (type) {
                    "image" -> {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    }
                    "video" -> {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    }
                    "audio" -> {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }
                }
                val selection = "_id=?"
                val selectionArgs = arrayOf(
                    split[1]
                )
                return getDataColumn(requireActivity(), contentUri, selection, selectionArgs)
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {
            // Any other content URI is asked for its _data column directly.
            return getDataColumn(requireActivity(), uri, null, null)
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            // A file URI already carries the path.
            return uri.path
        }
        return null
    }

    /**
     * Reads the _data column of the first matching row; it returns null when there are no rows,
     * and the cursor is closed on every path.
     */
    fun getDataColumn(context: Context, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
        var cursor: Cursor? = null
        val column = "_data"
        val projection = arrayOf(column)
        try {
            cursor = context.contentResolver.query(uri!!, projection, selection, selectionArgs, null)
            if (cursor != null && cursor.moveToFirst()) {
                val index: Int = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(index)
            }
        } finally {
            cursor?.close()
        }
        return null
    }

    /**
     * These three checks compare the URI authority with the fixed provider names that getPath
     * branches on.
     */
    fun isExternalStorageDocument(uri: Uri): Boolean {
        return "com.android.externalstorage.documents" == uri.authority
    }

    fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }

    /**
     * Prepares the per-screen state that encryption and sending rely on: the .pry target path, the
     * instruction image on disk, the cryptor and a random session key.
     */
    private fun initialize() {
        attachmentFolder = createTimeStamp()
        // The path gets an extra separator after the "/", which file systems treat as a single
        // separator.
        instructionImageDir = File(AppPaths.getStorageDir(true).toString() + "/" + File.separator + "QuietboxEmailHepler")
        saveInstructionsImage()
        try {
            // If this block throws, crypt and key stay null, and later encryption fails at crypt!!
            // or in getFileData's handlers.
            crypt = AES256JNCryptor()
            val random = SecureRandom()
            // A random 130-bit integer written in base 32 gives at most 26 characters, since each
            // base-32 digit carries 5 bits.
            key = BigInteger(130, random).toString(32)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Truncates the header file and writes into it the sender, To, Cc, Bcc, a fresh uuid and the
     * current time, each inside its tag. It also sets the uuid and currentDate that checkOut later
     * saves with the sent record.
     */
    @Throws(UnsupportedEncodingException::class, FileNotFoundException::class)
    protected fun createReadMeFile() {
        // pFile is set only when external storage is mounted; otherwise the earlier value is used,
        // and a null pFile makes the later !! throw.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            val sdCard = File(AppPaths.getStorageDir(false).toString() + "/" + File.separator + "Quietbox")
            if (!sdCard.exists()) sdCard.mkdirs()
            val filename = "Quietbox_Message.txt"
            pFile = File(sdCard, filename)
        }

        // The returned preferences are not used; the sender address is read through getUserEmail.
        PreferenceManager.getDefaultSharedPreferences(activity)
        senderEmailAddress = getUserEmail()
        // A new uuid is made for every send attempt, and it identifies both the header and the
        // saved "sent" record.
        uuid = UUID.randomUUID().toString()
        Log.e("UUID", uuid.toString())
        // The lookbehind and lookahead match only the text between the tags, so "<uuid>Unique ID
        // go here</uuid>" becomes "<uuid>" + uuid + "</uuid>".
        val tagUUID = Regex("(?<=<uuid>).*?(?=</uuid>)")
        val uuidnumber = tagUUID.replace("<uuid>Unique ID go here</uuid>", uuid.toString())
        // Stored in the field because checkOut saves it as the sent record's date.
        currentDate = SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(Date())
        val tagDate = Regex("(?<=<date>).*?(?=</date>)")
        val currentDatetime = tagDate.replace("<date>Date go here</date>", currentDate)
        val tagIsHuman = Regex("(?<=<sender>).*?(?=</sender>)")
        val senderEmail = tagIsHuman.replace(
            "<sender>Sender Email Address go here</sender>",
            senderEmailAddress.toString().trim { it <= ' ' }
        )
        val tagRecepient = Regex("(?<=<to_recepient>).*?(?=</to_recepient>)")
        val listRecepient = tagRecepient.replace(
            "<to_recepient>List of To recepient email address go here</to_recepient>",
            viewModel.to.value.toString().trim { it <= ' ' }
        )
        val tagCCRecepient = Regex("(?<=<cc_recepient>).*?(?=</cc_recepient>)")
        val recepientCC = tagCCRecepient.replace(
            "<cc_recepient>No recepients found</cc_recepient>",
            viewModel.cc.value.toString()
        )
        val tagBCCRecepient = Regex("(?<=<bcc_recepient>).*?(?=</bcc_recepient>)")
        val recepientBCC = tagBCCRecepient.replace(
            "<bcc_recepient>No recepients found</bcc_recepient>",
            viewModel.bcc.value.toString()
        )
        // Opening without append mode empties the file, so each send starts a new header before
        // the per-group blocks are appended.
        val fileOutputStream = FileOutputStream(pFile!!.absolutePath)
        val outputStreamWriter = BufferedWriter(OutputStreamWriter(fileOutputStream, "UTF-8"))
        try {
            outputStreamWriter.append("")
            outputStreamWriter.append("\n Quietbox Digital Information")
            outputStreamWriter.append("\n")
            // trimIndent drops the blank first and last lines and the 20-space indent, so each
            // append writes a line break followed by the filled tag.
            outputStreamWriter.append("\n                    \n                    $senderEmail\n                    ".trimIndent())
            outputStreamWriter.append("\n                    \n                    $listRecepient\n                    ".trimIndent())
            outputStreamWriter.append("\n                    \n                    $recepientCC\n                    ".trimIndent())
            outputStreamWriter.append("\n                    \n                    $recepientBCC\n                    ".trimIndent())
            outputStreamWriter.append("\n                    \n                    $currentDatetime\n                    ".trimIndent())
            outputStreamWriter.append("\n                    \n                    $uuidnumber\n                    ".trimIndent())
            outputStreamWriter.append("\n<mail_format>new</mail_format>")
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                outputStreamWriter.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs the send pipeline in its required order: body plus signature, header file, session key,
     * one encrypted block and server post per recipient group, the JSON package, and the share
     * intent. Without a network, it returns before setting isSendPressed.
     */
    private fun sendEmailClick() {
        if(!AppConfig.isNetworkAvailable()){
            return
        }
        // Set before any work so that a back press during sending does not offer a draft in
        // reply/forward mode; it is cleared again if preparation fails.
        isSendPressed = true
        // The signature follows the body after three line breaks, so "Hi" and "Regards" become
        // "Hi\n\n\nRegards".
        messageEmailBody = viewModel.body.value.toString().trim { it <= ' ' } + "\n\n\n" + getEmailSignature().toString().trim { it <= ' ' }
        try {
            // An IOException here is only logged, and the send carries on with whatever pFile
            // holds.
            createReadMeFile()
            Log.e("[Multiple files] success createReadMeFile()")
        } catch (e: IOException) {
            Log.e("[Multiple files] Exception in createReadMeFile()")
            e.printStackTrace()
        }

        // A new HashUtils2 is created on each send; sendDataToServer depends on this field being
        // set first.
        pryvatelib = HashUtils2(requireActivity())

        // encrypt the session key for this communication
        sessionKeyMessage = pryvatelib!!.RSAEncrypt(key)
        // Cleared before the groups run so that a failure from an earlier send does not block this
        // one.
        deliveryFailed = false
        // The groups run in this fixed order, and each one appends its block to the header file;
        // Cc and Bcc are processed even when their fields are empty.
        deliverEncryptedMessage(viewModel.to.value, "to")
        deliverEncryptedMessage(viewModel.cc.value, "cc")
        deliverEncryptedMessage(viewModel.bcc.value, "bcc")
        // On any group failure, nothing is packaged or shared, and the user may press send again.
        if (deliveryFailed) {
            isSendPressed = false
            Toast.makeText(activity, "Could not prepare the secure email", Toast.LENGTH_LONG).show()
            return
        }
        // Must follow all three groups, because it reads back the finished header file into the
        // package.
        writeAndSend()
        uri = Uri.parse("file://$attachmentFolder")
        // Shares the mail, saves the sent record and leaves the screen.
        checkOut()
    }

    /**
     * Encrypts the body and the subject under the session password, makes each ciphertext a
     * single-line Base64 string, and hands them with the recipients to formWellFormattedTextFile.
     * Any exception, including a failed server post, sets deliveryFailed.
     */
    protected fun deliverEncryptedMessage(conact_email_to_send: String?, emailfor: String) {
        // continueFlag is 1 only for the Bcc group, and is reset to 0 right after the recipient
        // split.
        if (emailfor == "bcc") {
            continueFlag = 1
        }
        try {
            // The split list is not kept; only the side effect on continueFlag follows.
            getEmailStackCount(conact_email_to_send.toString())
            continueFlag = 0
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss a").format(Calendar.getInstance().time)
            val EmailMessage = messageEmailBody.toString()
            android.util.Log.d("Message12345", messageEmailBody.toString())
            val messageToEncrypt = EmailMessage.toByteArray(Charsets.UTF_8)
            // Body and subject use the same digest of key, so one password opens both.
            val tmp: String = HashUtils2.SHA256(key, 64)
            val cryptKeyBits = tmp.toCharArray()
            val encryptedMessage = get_crypt()!!.encryptData(messageToEncrypt, cryptKeyBits)
            val EncryptedMessage = Base64.encodeToString(encryptedMessage, Base64.DEFAULT)
            // The subject is encrypted as its own ciphertext and passed to
            // formWellFormattedTextFile as the subject argument.
            val messageToEncryptAttachInstruction = viewModel.subject.value.toString().toByteArray(Charsets.UTF_8)
            val tmp2: String = HashUtils2.SHA256(key, 64)
            val cryptKeyBits2 = tmp2.toCharArray()
            val encryptedMessageAttachmentInstruction = get_crypt()!!.encryptData(messageToEncryptAttachInstruction, cryptKeyBits2)
            val EncryptedMessageAttachInstruction =
                Base64.encodeToString(encryptedMessageAttachmentInstruction, Base64.DEFAULT)
            // Line breaks from Base64.DEFAULT are removed so each ciphertext fits inside a single
            // tag.
            val EncryptedMessageNew: String = EncryptedMessageAttachInstruction.replace("\n", "").replace("\r", "")
            val EncryptedMessageNew2: String = EncryptedMessage.replace("\n", "").replace("\r", "")
            Log.e("[Multiple files] deliver encrypted message")
            // The encrypted subject and body go first, then the session key produced by
            // RSAEncrypt, the fixed "dummy123" marker, the raw recipient text and the group name.
            formWellFormattedTextFile(
                EncryptedMessageNew,
                EncryptedMessageNew2,
                sessionKeyMessage.toString(),
                "dummy123",
                conact_email_to_send.toString(),
                emailfor
            )
        } catch (e: Exception) {
            e.printStackTrace()
            deliveryFailed = true
        }
    }

    // Appends the encrypted subject and message for one recipient group and uploads them
    @Throws(UnsupportedEncodingException::class, FileNotFoundException::class)
    private fun formWellFormattedTextFile(
        subject: String,
        message: String,
        sessionKey: String,
        dummy: String,
        recepients: String,
        emailfor: String
    ) {
        // Re-points pFile at the header file under the external directory when storage is mounted
        // and the directory exists; otherwise the earlier pFile is kept.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            val sdCardPath = AppPaths.getStorageDir(false).toString() + "/" + File.separator + "Quietbox"
            if (!File(sdCardPath).exists()) {
                println("Fatal Error:  Directory Quietbox is MISSING!!!")
            } else {
                pFile = File(sdCardPath, "Quietbox_Message.txt")
            }
        }
        // Append mode puts this group's block after the header and after any earlier group's
        // block.
        val fileOutputStream = FileOutputStream(pFile!!.absolutePath, true)
        val outputStreamWriter: Writer = BufferedWriter(OutputStreamWriter(fileOutputStream, "UTF-8"))
        // Each template's filler text is replaced by the ciphertext, giving "<subject>" + subject
        // + "</subject>" and the same for message.
        val subjectTag = Regex("(?<=<subject>).*?(?=</subject>)").replace("<subject>This is a subject</subject>", subject)
        val messageTag = Regex("(?<=<message>).*?(?=</message>)").replace("<message>This is a message</message>", message)
        try {
            outputStreamWriter.write("<$recepients>$emailfor</$recepients>")
            outputStreamWriter.write("<${emailfor}_$recepients><header>This is a header</header>")
            outputStreamWriter.write("<footer>This is a footer</footer>")
            outputStreamWriter.write(subjectTag)
            outputStreamWriter.write("$messageTag</${emailfor}_$recepients>")
            // Posts synchronously for each group, passing the encrypted body as sender_crypt and
            // the session key in the last three slots; an IOException from the call marks the
            // delivery as failed.
            sendDataToServer(senderEmailAddress, recepients, message, sessionKey, sessionKey, sessionKey)
        } catch (e: IOException) {
            e.printStackTrace()
            deliveryFailed = true
        } finally {
            try {
                outputStreamWriter.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Packages the send into the .pry file as JSON with two keys: "readMe", the full header file
     * text, and "files", the attachment payload maps. If the header cannot be read, "readMe" is
     * written as null.
     */
    fun writeAndSend() {
        var readme_message: String? = null
        try {
            readme_message = readFileHere(pFile!!.absolutePath.toString())
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // The map holds a reference to filesToAdd, so reversing the list before the JSONObject is
        // built changes the serialized order.
        val map: MutableMap<String, Any?> = hashMapOf(
            "readMe" to readme_message,
            "files" to filesToAdd
        )
        // Serializes the attachments in reverse pick order; A, B, C are written as C, B, A.
        filesToAdd.reverse()
        val file = File(attachmentFolder)
        val jsonObject = JSONObject(map)
        val fileJsonData = jsonObject.toString()
        // Writes to attachmentFolder, the path that checkOut attaches through uri.
        writeOnPry(file, fileJsonData)
    }

    /**
     * Replaces the file's contents with the JSON; a failure is only logged, and checkOut still
     * attaches whatever the file holds.
     */
    private fun writeOnPry(file: File?, fileJsonData: String) {
        try {
            val writer: Writer = FileWriter(file)
            writer.write(fileJsonData)
            writer.close()
            Log.e("[Multiple files] Success Write data on pry file")
        } catch (e: IOException) {
            e.printStackTrace()
            Log.e("[Multiple files] Fail to Write data on pry file")
        }
    }

    /**
     * Builds the .pry path in the primary storage directory from the current time as
     * yyyy_MM_dd_HH_mm_ss, so two screens opened in the same second share a name.
     */
    private fun createTimeStamp(): String {
        val dateFormat: DateFormat = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")
        val date = Date()
        return AppPaths.getStorageDir(true).toString() + File.separator + "Quietbox-" + dateFormat.format(date) + ".pry"
    }

    /**
     * Queues a Volley lookup that posts the email to checkActivationURL; each attempt times out
     * after 5000 ms and is retried up to 3 times with backoff multiplier 1.0.
     */
    protected fun fetchSenderPublicKey(toEmail: String?, userPublicKey: String?) {
        val postData = JSONObject()
        try {
            postData.put("email", toEmail)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val authRequest = AuthenticatedRequest(postData, checkActivationURL, SendResponseListener(), SendErrorListener(this))
        authRequest.setRetryPolicy(
            DefaultRetryPolicy(
                5000, 3, 1.0f
            )
        )
        // The request is handed to the queue obtained from the activity and again to the one from
        // the application context.
        RequestQueueHolder.getInstance(activity).addToRequestQueue(authRequest)
        RequestQueueHolder.getInstance(requireActivity().applicationContext).addToRequestQueue(authRequest)
    }

    /**
     * Posts one form to the server for a recipient group and blocks until the response arrives.
     * The sender, the combined recipients and the container value are each hashed with SHA256 and
     * passed through RSAEncrypt, and each is sent three times under numbered field names; the
     * other three fields carry the session key text as is.
     */
    @Throws(IOException::class)
    fun sendDataToServer(
        user_sender: String?,
        crypt: String?,
        sender_crypt: String?,
        decodeKey: String?,
        crypt_temp: String?,
        init_vector: String?
    ) {
        val recepientshave: String =
            viewModel.to.value.toString().trim() + ',' +
                    viewModel.cc.value.toString().trim() + ',' +
                    viewModel.bcc.value.toString().trim()
        val client = OkHttpClient()
        // pryvatelib must already be set by sendEmailClick, and the last three arguments must be
        // non-null or the !! throws.
        val formBody: FormBody = FormBody.Builder()
            .add("sender", pryvatelib!!.RSAEncrypt(HashUtils2.SHA256(user_sender, 64)))
            .add("recipient", pryvatelib!!.RSAEncrypt(HashUtils2.SHA256(recepientshave, 64)))
            .add("container", pryvatelib!!.RSAEncrypt(HashUtils2.SHA256(sender_crypt, 64)))
            .add("sender2", pryvatelib!!.RSAEncrypt(HashUtils2.SHA256(user_sender, 64)))
            .add("recipient2", pryvatelib!!.RSAEncrypt(HashUtils2.SHA256(recepientshave, 64)))
            .add("container2", pryvatelib!!.RSAEncrypt(HashUtils2.SHA256(sender_crypt, 64)))
            .add("sender3", pryvatelib!!.RSAEncrypt(HashUtils2.SHA256(user_sender, 64)))
            .add("recipient3", pryvatelib!!.RSAEncrypt(HashUtils2.SHA256(recepientshave, 64)))
            .add("container3", pryvatelib!!.RSAEncrypt(HashUtils2.SHA256(sender_crypt, 64)))
            .add("crypt", decodeKey!!)
            .add("crypt_temp", crypt_temp!!)
            .add("init_vector_raw", init_vector!!)
            .build()
        val request: Request = Request.Builder()
            .url(AppConfig.getBaseUrl() + "portal/cryptoquietboxapp/data3.php")
            .post(formBody)
            .build()
        android.util.Log.e(
            "[SERVER] URL",
            AppConfig.getBaseUrl() + "portal/cryptoquietboxapp/data3.php"
        )
        // execute blocks on the calling thread, here the main thread, which is why onViewCreated
        // relaxes StrictMode; a network failure throws IOException up to
        // formWellFormattedTextFile.
        val response = client.newCall(request).execute()
        val resString: String = response.body?.string() ?: ""
        Log.e("[Multiple files] Successful server response")
        Log.e("[SERVER] RESPONSE COMPOSE EMAIL", resString)
    }

    protected fun getMessageBuilder(): StringBuilder? {
        return messageBuilder
    }

    protected fun setMessageBuilder(messageBuilder: StringBuilder?) {
        this.messageBuilder = messageBuilder
    }

    /**
     * Deletes the external working directory that held the header file, now packed into the .pry
     * file, then builds a multi-attachment mail intent. The intent carries the recipients, a fixed
     * subject, the plain note text, the instruction image and the .pry file. If an app can handle
     * it, the mail is shared, the draft is removed and a "sent" record is saved; the screen is
     * left either way.
     */
    private fun checkOut() {
        val attachmentFilePath = AppPaths.getStorageDir(false).toString() + "/" + File.separator + "Quietbox"
        val sdCard = File(attachmentFilePath)
        // The header text is already inside the .pry JSON, so the directory can go before sharing.
        if (sdCard.exists()) removeDirectory(sdCard)
        // Appended on each call, so a second send from the same screen repeats the note in the
        // text.
        messageBuilder!!.append(eMessage)
        pathOfAttachments = TextUtils.join(",", attachementsPaths)
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
        android.util.Log.d("message", eMessage)
        intent.type = "message/rfc822"
        val to = viewModel.to.value.toString().split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val CC = viewModel.cc.value.toString().split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val BCC = viewModel.bcc.value.toString().split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        intent.putExtra(Intent.EXTRA_EMAIL, to)
        intent.putExtra(Intent.EXTRA_CC, CC)
        intent.putExtra(Intent.EXTRA_BCC, BCC)
        intent.putExtra(Intent.EXTRA_SUBJECT, "Quietbox Mail")
        intent.putExtra(Intent.EXTRA_TEXT, messageBuilder.toString())

        // The instruction image is always attached first, so it must exist from
        // saveInstructionsImage.
        val imageUris = java.util.ArrayList<Uri?>()
        //Add the image as Uri:
        imageUris.add(
            FileProvider.getUriForFile(
                requireActivity(), requireActivity().packageName + ".fileprovider", File(instructionImageDir, instructionImageFileName)
            )
        )
        Log.e("[Multiple files] Added Instruction image file")
        // uri is the .pry file path; its path part gives back the file that writeAndSend filled.
        if (uri != null) {
            imageUris.add(
                FileProvider.getUriForFile(
                    requireActivity(), requireActivity().packageName + ".fileprovider", File(uri!!.path)
                )
            )
            Log.e("[Multiple files] Added .pry file")
        }
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // Verify that the intent will resolve to an activity
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            // Launching, deleting the draft and saving the sent record all happen only when some
            // app resolves the intent.
            Toast.makeText(activity, "Secure Email Ready to be sent", Toast.LENGTH_SHORT).show()
            sendEmailActivityResult.launch(intent)
            pathOfAttachments = TextUtils.join(",", attachementsPaths)
            // A draft that has been sent is removed so it does not stay in the drafts list.
            if(isFromDraft){
                viewModel.deleteEmail(idItem)
            }
            // The sent record reuses the uuid and currentDate set in createReadMeFile for this
            // send.
            viewModel.saveEmail(uuid.toString(), pathOfAttachments, "sent", currentDate)
        } else {
            Log.e("[Multiple files] Email not Ready to be sent")
        }
        // Leaves through navigation or the back dispatcher whether or not a mail app was found.
        if (!isFromReplyForward)
            findNavController().navigateUp()
        else requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Deletes depth-first, children before their directory, because a directory must be empty for
     * File.delete to succeed; failures are ignored.
     */
    private fun removeDirectory(dir: File) {
        if (dir.isDirectory) {
            val files = dir.listFiles()
            if (files != null && files.size > 0) {
                for (file in files) {
                    removeDirectory(file)
                }
            }
            dir.delete()
        } else {
            dir.delete()
        }
    }

    fun get_crypt(): JNCryptor? {
        return crypt
    }

    fun set_crypt(_crypt: JNCryptor?) {
        crypt = _crypt
    }

    fun getPryvatelib(): HashUtils2? {
        return pryvatelib
    }

    fun setPryvatelib(pryvatelib: HashUtils2?) {
        this.pryvatelib = pryvatelib
    }

    fun getContactPickFor(): String {
        return contactPickFor
    }

    fun setContactPickFor(contactPickFor: String) {
        this.contactPickFor = contactPickFor
    }

    fun getURI(): Uri? {
        return uri
    }

    fun setURI(uRI: Uri?) {
        uri = uRI
    }

    protected fun getContinueFlag(): Int {
        return continueFlag
    }

    protected fun setContinueFlag(continueFlag: Int) {
        this.continueFlag = continueFlag
    }

    fun getAllFilesSize(): Long {
        return allFilesSize
    }

    fun setAllFilesSize(allFilesSize: Long) {
        this.allFilesSize = allFilesSize
    }

    fun getId_item(): Int {
        return idItem
    }

    fun setId_item(id_item: Int) {
        this.idItem = id_item
    }

    fun getPathOfAttachments(): String {
        return pathOfAttachments
    }

    fun setPathOfAttachments(pathOfAttachments: String) {
        this.pathOfAttachments = pathOfAttachments
    }

    fun isFromReplyForward(): Boolean {
        return isFromReplyForward
    }

    fun setFromReplyForward(fromReplyForward: Boolean) {
        isFromReplyForward = fromReplyForward
    }

    fun getUuid(): String? {
        return uuid
    }

    fun setUuid(uuid: String?) {
        this.uuid = uuid
    }

    fun isSendPressed(): Boolean {
        return isSendPressed
    }

    fun setSendPressed(sendPressed: Boolean) {
        isSendPressed = sendPressed
    }

    fun getAttachmentFile(): String? {
        return attachmentFile
    }

    fun setAttachmentFile(attachmentFile: String?) {
        this.attachmentFile = attachmentFile
    }

    fun getComp1(): String? {
        return comp1
    }

    fun setComp1(comp1: String?) {
        this.comp1 = comp1
    }

    fun getEMessage(): String {
        return eMessage
    }

    fun setEMessage(eMessage: String) {
        this.eMessage = eMessage
    }

    fun getFilemanagerstring(): String? {
        return filemanagerstring
    }

    fun setFilemanagerstring(filemanagerstring: String?) {
        this.filemanagerstring = filemanagerstring
    }

    fun getKey(): String? {
        return key
    }

    fun setKey(key: String?) {
        this.key = key
    }

    fun getMessageEmailBody(): String? {
        return messageEmailBody
    }

    fun setMessageEmailBody(messageEmailBody: String?) {
        this.messageEmailBody = messageEmailBody
    }

    fun getPFile(): File? {
        return pFile
    }

    fun setPFile(pFile: File?) {
        this.pFile = pFile
    }

    fun getPath(): String? {
        return path
    }

    fun setPath(path: String?) {
        this.path = path
    }

    /**
     * Returns the live list, so callers add to the field itself; retrieveFilesFromPath records its
     * posted runnables here.
     */
    fun getRunnables(): MutableList<Runnable> {
        return runnables
    }

    fun getSelectedImagePath(): String? {
        return selectedImagePath
    }

    fun setSelectedImagePath(selectedImagePath: String?) {
        this.selectedImagePath = selectedImagePath
    }

    fun getSessionKeyMessage(): String? {
        return sessionKeyMessage
    }

    fun setSessionKeyMessage(sessionKeyMessage: String?) {
        this.sessionKeyMessage = sessionKeyMessage
    }

    protected fun getEmailStackCount(str: String): java.util.ArrayList<String> {
        val tmps = java.util.ArrayList<String>()
        val halfTmps = str.split("[,]".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (i in halfTmps.indices) {
            tmps.add(halfTmps[i].trim { it <= ' ' })
        }
        return tmps
    }

    /**
     * The !! throws when the fragment is not attached to an activity; a missing "user_email" entry
     * returns null.
     */
    fun getUserEmail(): String? {
        val prefs = activity?.getSharedPreferences(AppConfig.getPrefsName(), Context.MODE_PRIVATE)
        return prefs!!.getString("user_email", null)
    }

    /**
     * Writes the bundled instruction drawable to instructionImageDir as a PNG so checkOut can
     * share it through FileProvider; if the directory cannot be made, it only logs.
     */
    private fun saveInstructionsImage(){
        val drawables = BitmapFactory.decodeResource(requireActivity().resources, R.drawable.a_pry_email_instructions)
        var success = true
        // mkdirs runs only when the directory is missing, so an existing directory counts as
        // success.
        if (!instructionImageDir!!.exists()){
            success = instructionImageDir!!.mkdirs()
        }
        if(success)
            saveBitmapToFile(instructionImageDir!!, instructionImageFileName, drawables, Bitmap.CompressFormat.PNG, 100)
        else android.util.Log.e("ComposeFragment", "Couldn't create drawable directory.")
    }

    /**
     * Compresses the bitmap into the named file, overwriting it. The stream is closed on success
     * and, after an IOException, in the catch block.
     */
    private fun saveBitmapToFile(dir: File, fileName: String, bm: Bitmap, format: Bitmap.CompressFormat, quality: Int) {
        val imageFile = File(dir, fileName)
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(imageFile)
            bm.compress(format, quality, fos)
            fos.close()
        } catch (e: IOException) {
            if (fos != null) {
                try {
                    fos.close()
                } catch (e1: IOException) {
                    e1.printStackTrace()
                }
            }
        }
    }

    /**
     * Returns an empty string when no signature is stored, and throws through !! when the fragment
     * is not attached.
     */
    fun getEmailSignature(): String? {
        return activity?.getSharedPreferences(AppConfig.getPrefsName(), Context.MODE_PRIVATE)!!.getString("email_signature", "")
    }

    fun setEMail(e_mail: String?) {
        eMail = e_mail
    }

    fun getEMail(): String? {
        return eMail
    }

    fun getPKey(): String? {
        return pKey
    }

    fun setPKey(publicKey: String?) {
        pKey = publicKey
    }

    fun getSenderEmailAddress(): String? {
        return senderEmailAddress
    }

    fun setSenderEmailAddress(senderEmailAddress: String?) {
        this.senderEmailAddress = senderEmailAddress
    }

    /**
     * Request codes; 1001 and 1002 are the ones matched in onRequestPermissionsResult for the
     * attach and send permission flows.
     */
    companion object {
        val PICK_FROM_GALLERY = 1000
        val PERMISSION_STORAGE_ATTACHMENT = 1001
        val PERMISSION_STORAGE_SEND_EMAIL = 1002
        val CONTACT_PICKER_RESULT_BCC = 1003
        val SEND_EMAIL = 1004
    }
}
