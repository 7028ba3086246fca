/*
 * Shows one email, which arrives either through intent extras from the inbox or sent list, or as a
 * .pry archive file shared into the app. For a file, handleIncomingIntent copies it into the cache
 * and extractArchive parses its JSON. parseEmailContent then pulls tagged fields out of the
 * "readMe" text and decides access from the logged-in user's address, and fetchEmailFromServer
 * obtains the key that decrypts the subject, the body and, later, the attachments. Attachment
 * paths flow through splitAttachmentPaths and loadAttachments, which fill the shared attachments
 * list on a worker thread while refreshAttachmentViews redraws it on the main thread. Mails opened
 * from a file end with a copy to public storage and a row in the local email database, and reply
 * and forward pass the displayed fields to ForwardReplyActivity.
 */
package net.peltador.email.activities

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.provider.OpenableColumns
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.chat.AppConfig
import dialogs.DialogModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.mail.EmailEntity
import net.peltador.R
import net.peltador.email.roomdb.EmailDB
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import lib.HashUtils2 as HashUtils
import org.cryptonode.jncryptor.AES256JNCryptor
import org.cryptonode.jncryptor.CryptorException
import org.cryptonode.jncryptor.InvalidHMACException
import org.cryptonode.jncryptor.JNCryptor
import org.linphone.activities.GenericActivity
import security.AesCrypt
import app.ui.binding.PeltadorMailBinding
import utils.AppPaths
import utils.DateFormatter
import utils.DialogFactory
import utils.PermissionManager
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.io.UnsupportedEncodingException
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import java.util.regex.Pattern

/**
 * Per-mail state lives in mutable fields. Several of them (crypt, key, aesKey, date) must be set
 * by an earlier step before a later step reads them, as noted at each use.
 */
class PeltadorMailActivity : GenericActivity() {
    private lateinit var binding: PeltadorMailBinding
    /**
     * Cached copy of the incoming .pry file. It is set right after the copy loop in
     * handleIncomingIntent and passed to extractArchive, which deletes it.
     */
    private var archiveFile: File? = null
    /**
     * Number of entries in the archive's "files" array, recorded just before the attachments are
     * decrypted.
     */
    private var extractedFileCount = 0
    /**
     * Database handle obtained in onCreate. saveEmailInInbox dereferences it with !!, so it must
     * be set before any save.
     */
    private var emailDb: EmailDB? = null

    companion object {
        /**
         * Reads a whole file into memory. The length is narrowed to Int because a ByteArray size
         * is an Int. When the narrowed value differs from the real length, meaning the file is
         * larger than Int.MAX_VALUE bytes, it throws IOException instead of allocating a truncated
         * array. The handle is closed in finally even when readFully fails.
         */
        fun readFileBytes(file: File): ByteArray {
            val raf = RandomAccessFile(file, "r")
            try {
                val longlength = raf.length()
                val length = longlength.toInt()
                if (length.toLong() != longlength) throw IOException("File size >= 22MB")
                val data = ByteArray(length)
                raf.readFully(data)
                return data
            } finally {
                raf.close()
            }
        }

        /**
         * Path-string wrapper used by loadAttachments, with the same size limit and exceptions as
         * readFileBytes.
         */
        fun readFileBytesFromPath(path: String): ByteArray {
            return readFileBytes(File(path))
        }

        /**
         * Returns the MD5 of the string's UTF-8 bytes as 32 lowercase hex digits, or null for null
         * input. BigInteger(1, digest) treats the digest as positive, and toString(16) drops
         * leading zeros, which padStart restores. For example, a digest whose first byte is 0x0a
         * prints 31 digits starting with "a", and padding turns the start back into "0a".
         * decryptContent uses this value as the password in its "md5" mode.
         */
        fun md5Hex(str: String?): String? {
            if (str == null) return str
            val md = MessageDigest.getInstance("MD5")
            md.update(str.toByteArray())
            val digest = md.digest()
            return BigInteger(1, digest).toString(16).padStart(32, '0')
        }

        /**
         * Kept in the companion, so it is shared by every instance. loadAttachments sets it to a
         * file URI of attachmentFolder after each attachment.
         */
        private var pendingUri: Uri? = null

        fun setPendingUri(uri: Uri) {
            pendingUri = uri
        }

        /**
         * Exposes the request code so that the request in loadAttachments and the check in
         * onRequestPermissionsResult agree on 1001.
         */
        fun getStoragePermissionRequest(): Int {
            return storagePermissionRequestCode
        }

        private const val storagePermissionRequestCode = 1001
    }

    private lateinit var attachmentFolder: String
    private var senderEmail: String? = null
    private var recipientEmail: String? = null
    private var ccRecipient: String? = null
    private var bccRecipient: String? = null
    private var uuid: String? = null
    private var encryptedSubject: String? = null
    private var encryptedMessage: String? = null
    private var decryptedMessage: String? = null
    private var decryptedSubject: String? = null
    private var isNewMailFormat: Boolean = false
    /**
     * lateinit: populateFields or decryptAttachments must create it before loadAttachments
     * encrypts with it. Otherwise access throws UninitializedPropertyAccessException.
     */
    private lateinit var crypt: JNCryptor
    /**
     * Random password text that loadAttachments uses to re-encrypt attachments. Other code can
     * read it, but it is assigned only in populateFields and decryptAttachments.
     */
    var key: String? = null
        private set
    private var initVector: String? = null
    /**
     * The row that refreshAttachmentViews is currently filling. It is reset to null on every
     * redraw.
     */
    private var currentRow: LinearLayout? = null
    /**
     * onActivityResult keeps the screen open only when this request code comes back with
     * RESULT_OK.
     */
    private val pickRequestCode = 4
    /**
     * Values copied from intent extras on the inbox/sent path. A missing extra becomes the literal
     * text "null" through toString(), which populateFields filters out for cc and bcc.
     */
    private var toEmail = ""
    private var fromEmail = ""
    private var ccEmail = ""
    private var bccEmail = ""
    private var subjectEmail = ""
    private var bodyEmail = ""
    private var signEmail = ""
    private var dateTime = ""
    /**
     * True when the caller opened an inbox message. It changes the title, the bcc row, the
     * signature row and how replies are addressed.
     */
    private var isFromInbox = false
    private val readRequestCode = 1
    /**
     * lateinit: only parseEmailContent sets it, from the <date> tag. saveEmailInInbox reads it, so
     * saving before a successful parse throws.
     */
    lateinit var date: String

    /**
     * Comma-separated attachment paths. On the extras path it is the caller's list; for a file,
     * decryptAttachments builds it. Forward passes it on, and copyAttachmentsToDownloads saves
     * only when it is non-empty.
     */
    private var attachmentPaths = ""
    /**
     * Key text returned by the server in fetchEmailFromServer. decryptAttachments hashes it to
     * decrypt files, so the fetch must succeed first.
     */
    private var aesKey: String? = null

    fun getEmailDb(): EmailDB? {
        return emailDb

    }
    /**
     * Reads the "is_email_logged_in" flag from the app preferences, defaulting to false. onCreate
     * uses it to decide whether to start PinActivity.
     */
    fun isEmailLoggedIn(): Boolean? {

        val sharedPreferences = this.getSharedPreferences(
            AppConfig.getPrefsName(), Context.MODE_PRIVATE
        )

        return sharedPreferences!!.getBoolean("is_email_logged_in", false)
    }

    /**
     * Rebuilds the attachment grid from the attachments list. It holds the attachments lock for
     * the whole loop so the loader thread cannot append a file mid-redraw. Each item view and its
     * remove icon are tagged with the item's index, which the click handlers turn back into a list
     * position.
     */
    private fun refreshAttachmentViews() {
        // Clear any previous attachment views
        val container = binding.attachmentContainer
        if (container == null) return

        container.removeAllViews()
        currentRow = null

        val buttonLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        val inflater = LayoutInflater.from(this)

        synchronized(attachments) {
        for (i in attachments.indices) {
            // Create a new row for every 4 attachments
            if (i % 4 == 0) {
                // Example: with six attachments, i = 0 and i = 4 start new rows, so the rows hold
                // four items and two items.
                currentRow = LinearLayout(this).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.LEFT
                }

                container.addView(currentRow, buttonLayoutParams)
            }

            val attachmentView = inflater.inflate(R.layout.a_pry_email_attachment_item, null)


            val textView = attachmentView.findViewById<TextView>(R.id.text_attachment)!!
            textView.text = attachments[i].name


            val imageView = attachmentView.findViewById<ImageView>(R.id.attachmentRemove)!!
            imageView.tag=i.toString()
            attachmentView.tag = i.toString()
            // With the remove icon gone, items in this viewer can only be opened.
            imageView.visibility=View.GONE

            currentRow!!.addView(attachmentView)

            attachmentView.setOnClickListener { view ->
                var mimeType =
                    MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(
                            MimeTypeMap.getFileExtensionFromUrl(
                                attachments[view.tag.toString().toInt()].name
                            )
                        )
                if (mimeType == null)
                    mimeType = "*/*"
                val intent = Intent(Intent.ACTION_VIEW)
                val data: Uri
                val file = attachments[view.tag.toString().toInt()]
                // Below Android N a plain file URI is used. From N on, file URIs may not be
                // exposed to other apps, so the file goes through the FileProvider under the
                // package name plus ".fileprovider". The read grant lets the chosen viewer open
                // it.
                data = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    Uri.fromFile(file)
                } else {
                    FileProvider.getUriForFile(
                        applicationContext,
                        this.packageName + ".fileprovider", file
                    )
                }
                intent.setDataAndType(data, mimeType)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(intent)
            }

            // Removes the same index from both attachments and attachmentPathList, then redraws so
            // the remaining items get fresh index tags.
            imageView.setOnClickListener { view ->
                attachments.removeAt(view.tag.toString().toInt())
                attachmentPathList.removeAt(
                    view.tag.toString()
                        .toInt()
                ) // Ensure list is in sync
                refreshAttachmentViews()
                Toast.makeText(
                    this,
                    "Attachments removed successfully.",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
        }
    }

    /**
     * Registered as a field initializer, so registration happens at construction, before the
     * activity starts, as the Activity Result API requires.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onActivityResultCallback(result)
    }

    /**
     * Chooses between the two entry paths. Intent data with a content or file scheme marks the
     * mail as opened from a file; otherwise the fields come from extras.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.a_pry_advanced_viewer)

        // Lets disk and network work run on the main thread without StrictMode penalties.
        // fetchEmailFromServer makes its HTTP call on this thread.
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
        binding.backButton.setOnClickListener { view ->
            onBackClick(
                view
            )
        }

        emailDb = EmailDB.getInstance(this)

        attachmentFolder = createArchiveFileName()
        try {
            // intent.data!! throws when there is no data. The catch swallows that, leaving
            // isOpenedFromFile false so the extras path runs.
            val data = intent.data!!
            if (data.scheme.toString().equals(ContentResolver.SCHEME_CONTENT, ignoreCase = true) || data.scheme.toString().equals("file", ignoreCase = true)) {
                isOpenedFromFile = true

                // When an email session is logged in, PinActivity is started on top. This activity
                // keeps loading the file beneath it.
                if (isEmailLoggedIn()==true)
                {


                    val intent = Intent(this, PinActivity::class.java)
                    intent.putExtra("is_from_scheme", true)
                    startActivity(intent)

                }


            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (!isOpenedFromFile) {

            try {
                // A missing extras bundle throws on !! and skips the rest, including
                // populateFields. A missing single extra becomes the text "null".
                isFromInbox = intent.extras!!.getBoolean("from_inbox")
                toEmail = intent.extras!!.getString("to_email").toString()
                fromEmail = intent.extras!!.getString("from_email").toString()
                ccEmail = intent.extras!!.getString("cc_email").toString()
                bccEmail = intent.extras!!.getString("bcc_email").toString()
                subjectEmail = intent.extras!!.getString("subject_email").toString()
                bodyEmail = intent.extras!!.getString("body_email").toString()
                signEmail = intent.extras!!.getString("sign_email").toString()
                dateTime = intent.extras!!.getString("date_time").toString()
                // populateFields also creates crypt and key, which loadAttachments needs to
                // re-encrypt the listed files. It must therefore run before splitAttachmentPaths.
                populateFields()
                if (intent.hasExtra("attachments_path")) {
                    attachmentPaths = intent.extras!!.getString("attachments_path").toString()
                    // Passing null as finalTest tells loadAttachments to read and encrypt each
                    // listed file itself.
                    splitAttachmentPaths(attachmentPaths, null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {

            handleIncomingIntent(intent)
        }
        binding.replyButton.setOnClickListener { view ->
            onReplyClick(
                view
            )
        }
        binding.forwardButton.setOnClickListener { view ->
            onForwardClick(
                view
            )
        }
    }

    /**
     * Fills the header and body views for the extras path. Inbox mails hide bcc and swap the reply
     * icon; sent mails show the signature.
     */
    private fun populateFields() {
        if (isFromInbox) {
            binding.titleText.text = resources.getString(R.string.inbox)
            binding.replyButton.setImageResource(R.drawable.a_pry_email_navbar_reply)
            binding.bccLayout.visibility = View.GONE
        } else {
            binding.titleText.text = resources.getString(R.string.sent)
            binding.signatureText.visibility = View.VISIBLE
            binding.signatureText.text = signEmail
        }
        binding.fromText.text = fromEmail
        binding.toText.text = toEmail
        // Shows cc only for a real value. The "null" comparison catches an extra that was missing.
        if (ccEmail.isNotEmpty() && !ccEmail.equals("null", ignoreCase = true)) {
            binding.ccLayout.visibility = View.VISIBLE
            binding.ccText.text = ccEmail
        }
        if (!isFromInbox) {
            if (bccEmail.isNotEmpty() && !bccEmail.equals("null", ignoreCase = true)) {
                binding.bccLayout.visibility = View.VISIBLE
                binding.bccText.text = bccEmail
            }
        }
        binding.subjectText.text = subjectEmail
        binding.bodyText.text = bodyEmail
        binding.dateText.text = DateFormatter.formatDate(dateTime) + " at " + DateFormatter.formatTime(dateTime)

        // Creates a fresh cryptor and a random key. BigInteger(130, random) is uniform in 0 until
        // 2^130, and base 32 uses 5 bits per digit, so the key has at most 26 characters.
        try {
            crypt = AES256JNCryptor()
            val random = SecureRandom()
            key = BigInteger(130, random).toString(32)
            initVector = AesCrypt.getRandomBytes(16)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Copies a viewed .pry file into the cache and hands it to extractArchive. It accepts only
     * ACTION_VIEW with a file or content URI. The name comes from the last path segment or from
     * the provider's display name.
     */
    private fun handleIncomingIntent(intent: Intent) {
        var `is`: InputStream? = null
        var os: FileOutputStream? = null
        var attachmentPath: String? = null
        try {
            val action = intent.action
            if (action != Intent.ACTION_VIEW) return

            val uri = intent.data
            if (uri == null) return

            val scheme = uri.scheme
            var fileName: String? = null
            if ("file" == scheme) {
                val attachmentParts = uri.pathSegments
                if (attachmentParts.size > 0) {
                    fileName = attachmentParts[attachmentParts.size - 1]
                } else {
                    return
                }
            } else if ("content" == scheme) {
                val cursor = contentResolver.query(
                    uri,
                    arrayOf(OpenableColumns.DISPLAY_NAME),
                    null,
                    null,
                    null
                )
                // use closes the cursor. A null cursor throws on !!, which the catch below turns
                // into an abandoned import.
                fileName = cursor!!.use {
                    it.moveToFirst()
                    val index = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (index >= 0) it.getString(index) else null
                }
            } else {
                return
            }

            if (fileName == null) return

            // Trim filename to extension
            val extensionIndex = fileName.lastIndexOf(".")
            if (extensionIndex == -1) return
            val baseName = fileName.substring(0, extensionIndex)
            fileName = fileName.substring(extensionIndex)
            // Example: "note.pry" splits at the last dot into "note" and ".pry" and is accepted.
            // "note.PRY" and "note.pry.txt" return without copying, because the check is
            // case-sensitive and looks only at the last extension.
            if (fileName != ".pry") return

            // Every import writes to the same cache file name, so only one archive is staged at a
            // time.
            attachmentPath =
                AppPaths.getCachePath(false).toString() + "/" + File.separator + "Peltador_Attachment_Downloads.pry"
            `is` = contentResolver.openInputStream(uri)
            os = FileOutputStream(attachmentPath)
            val buffer = ByteArray(4096)
            var length: Int
            // read returns -1 at the end of the stream, which ends the 4096-byte copy loop.
            while ((`is`!!.read(buffer)).also { length = it } > 0) {
                os.write(buffer, 0, length)
            }
            archiveFile = File(attachmentPath)
            os.close()
            `is`!!.close()

        } catch (e: Exception) {
            try {
                `is`?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                os?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Remove the partially copied archive
            if (attachmentPath != null) {
                File(attachmentPath).delete()
            }
        }

        // Extraction happens only when archiveFile was set, i.e. the copy loop reached its end.
        archiveFile?.let { extractArchive(it) }
    }

    /**
     * Builds a cache path stamped with the current time to the second, used as attachmentFolder.
     * Two calls within the same second produce the same name.
     */
    private fun createArchiveFileName(): String {
        val simpleDateFormat = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")
        val formattedDate = simpleDateFormat.format(Date())
        return AppPaths.getCachePath(false).toString() + "/" + File.separator + "MyTingo-$formattedDate.pry"
    }

    private fun onActivityResultCallback(result: ActivityResult) {
        val resultCode = result.resultCode

    }

    /**
     * Parses the staged archive: a JSON object whose "readMe" string carries the tagged mail text
     * and whose "files" array carries name/file pairs. The mail text is parsed first because that
     * step sets isAccessAllowed and, through fetchEmailFromServer, aesKey. Both are needed before
     * any attachment is written.
     */
    private fun extractArchive(path: File) {

        // Clears files left by an earlier view so the folder holds only this mail's attachments.
        if (File(AppPaths.getCachePath(false).toString() + "/", "Peltador_Attachment_Downloads").exists()) {
            val delAttachmentFolderPath =
                File(AppPaths.getCachePath(false).toString() + "/" + File.separator + "Peltador_Attachment_Downloads")
            deleteRecursively(delAttachmentFolderPath)
            delAttachmentFolderPath.exists()
        }
        // A missing required tag surfaces as IllegalStateException from Matcher.group after a
        // failed find. An unreadable file gives IOException and malformed JSON gives
        // JSONException. All three show the same toast, and finally deletes the archive in every
        // case.
        try {
            val extractLocation = path.absolutePath
            println("The path of file to be extracted is $extractLocation")
            val content = readFileText(extractLocation)

            val obj = JSONObject(content)
            val readme = obj.getString("readMe").toString()
            Log.d("MailDebug", "" + readme)
            parseEmailContent(readme)

            val arr = obj.getJSONArray("files")

            val folderptah = AppPaths.getCachePath(false).toString() + "//Peltador_Attachment_Downloads/"

            // A denied reader gets a non-cancelable dialog whose OK closes the screen. The return
            // skips attachment extraction.
            if (isAccessAllowed==false){
                val builder = AlertDialog.Builder(this@PeltadorMailActivity)

                builder.setTitle("Permission Denied")

                builder.setMessage("Sorry, but the sender of this email has restricted access to this email outside his recepient list.  Kindly refer PeltadorNow permission policies for details. ")
                    .setCancelable(false)
                    .setPositiveButton("OK"
                    ) { dialog, id -> dialog.cancel()
                        finish()
                    }

                val alert = builder.create()
                alert.show()
                return
            }
            val folder = File(folderptah)
            if (!folder.exists()) {
                println("creating directory: $folder")
                // mkdir creates only the last level, so it relies on the cache directory already
                // existing.
                folder.mkdir()
            }

            if (arr.length() > 0) {

                // The archive is deleted once its file list is known to be non-empty; its content
                // is already held in memory.
                val zipFile: File = File(path.absolutePath)
                if (zipFile.exists()) {
                    zipFile.delete()
                }


                if (arr.length() > 0) {
                    extractedFileCount = arr.length()
                    Log.i("Peltador Mail", "Extracted folder file count is $extractedFileCount")
                    if (isAccessAllowed==true){
                        decryptAttachments(arr, folderptah)
                    }
                    else{
                        deleteNonMessageFiles(folder)
                    }

                }
            } else {
                // A mail with no attachments is saved immediately with an empty attachment path,
                // but only when it came from a file.
                if (isOpenedFromFile) {
                    saveEmailInInbox("")
                }
            }
        } catch (e: IOException) {
            Toast.makeText(this, "Unable to open this mail.", Toast.LENGTH_LONG).show()
        } catch (e: JSONException) {
            Toast.makeText(this, "Unable to open this mail.", Toast.LENGTH_LONG).show()
        } catch (e: IllegalStateException) {
            Toast.makeText(this, "Unable to open this mail.", Toast.LENGTH_LONG).show()
        } finally {

            //Delete  from Cache
            path.delete()
        }
    }
    /**
     * False until parseEmailContent finds the user's address inside one of the four recipient
     * tags. fetchEmailFromServer clears it again when the server does not answer with success.
     */
    private var isAccessAllowed=false
    /**
     * Reads the tagged fields from the mail text, fills the header views, works out whether the
     * logged-in user appears in the mail, then asks the server for the key. The required parsers
     * throw IllegalStateException on a missing tag, which ends this method early and is caught in
     * extractArchive.
     */
    private fun parseEmailContent(mailcontent: String)
    {
        var recipientCategory: String?
        var sortedData : String?

            if(parseSender(mailcontent)!=null){
                senderEmail = parseSender(mailcontent)
                Log.d("MailDebug", senderEmail!!)
            }
            if(parseTo(mailcontent)!=null){
                recipientEmail = parseTo(mailcontent)
            }
            if(parseCc(mailcontent)!=null){
                ccRecipient = parseCc(mailcontent)
            }
            if(parseBcc(mailcontent)!=null){
                bccRecipient = parseBcc(mailcontent)
            }
            if(parseDate(mailcontent)!=null){
                date = parseDate(mailcontent)
                binding.dateText.text = DateFormatter.formatDate(date) + " at " + DateFormatter.formatTime(date)
            }
            if(parseUuid(mailcontent)!=null){
                uuid = parseUuid(mailcontent)
                Log.e("UUID",uuid.toString())
            }
            // Decides whether fetchEmailFromServer hashes only the to list or the to, cc and bcc
            // lists together.
            isNewMailFormat = parseIsNewMailFormat(mailcontent)


        recipientCategory = findRecipientCategory(mailcontent)
            Log.d("MailDebug", "cat: ${recipientCategory}")

        // findRecipientCategory returns "null_category" when the user's address is not found. That
        // value, like any tag other than the four known ones, leaves access denied and sortedData
        // null.
        if(recipientCategory!!.equals("null_category", ignoreCase = true)){
            isAccessAllowed = false
            }

        if (recipientCategory != null) {


            val loggedInUserEmail = getSharedPreferences(AppConfig.getPrefsName(),
                Context.MODE_PRIVATE)
                .getString("user_email", null);
            // Each known tag grants access and reads that tag's content with extractTag.
            when(recipientCategory){

                "sender" ->{
                    isAccessAllowed = true
                    sortedData = extractTag(mailcontent,"sender", loggedInUserEmail)

                }
                "to_recepient" ->{
                    isAccessAllowed = true
                    sortedData = extractTag(mailcontent,"to_recepient", loggedInUserEmail)
                }
                "cc_recepient" ->{
                    isAccessAllowed = true
                    sortedData = extractTag(mailcontent,"cc_recepient", loggedInUserEmail)
                }
                "bcc_recepient" ->{
                    isAccessAllowed = true
                    sortedData = extractTag(mailcontent,"bcc_recepient", loggedInUserEmail)
                }
                else -> {
                    sortedData = null
                }


            }        }
        else{
            sortedData=null
        }

        Log.d("MailDebug", "dATA: ${sortedData}")

        // Subject and message are read the same way whether or not sortedData was found. A missing
        // <subject> or <message> therefore ends parsing with IllegalStateException.
        if (sortedData != null) {
            encryptedSubject = parseSubject(mailcontent)
            encryptedMessage = parseMessage(mailcontent)
        }

        if(sortedData ==null){
            encryptedSubject = parseSubject(mailcontent)
            encryptedMessage = parseMessage(mailcontent)
        }


        DateFormat.getDateTimeInstance().format(Date())
       if (senderEmail != null) {
           binding.toText.text = recipientEmail
        }
        if (recipientEmail != null) {
            binding.fromText.text = senderEmail
        }

        // The text "No recepients found" is treated as an empty cc list and hides the row.
        if (ccRecipient != null && ccRecipient != "" && !ccRecipient.equals("null", ignoreCase = true)) {
            binding.ccLayout.visibility = View.VISIBLE
            if (ccRecipient == "No recepients found") {
                binding.ccLayout.visibility = View.GONE
            } else {
                binding.ccText.text = ccRecipient
            }
        }

        if (bccRecipient != null) {
            if (bccRecipient != "") {
            }
        }
        // Runs the blocking key request now, so the body, subject and aesKey are ready before
        // extractArchive moves on to the attachments. This catch covers failures not handled
        // inside, such as the !! on the recipient or message.
        try {
            fetchEmailFromServer()
        } catch (e: Exception) {

            e.printStackTrace()
        }
    }

    /**
     * True only for <mail_format>new</mail_format>. Any other value or a missing tag gives false.
     * Without (?s), the tag must sit on a single line.
     */
    private fun parseIsNewMailFormat(mailContent: String): Boolean {
        var format: String?
        val pattern = "<mail_format>(.+?)</mail_format>"
        val p = Pattern.compile(pattern)
        val m = p.matcher(mailContent)

        if (m.find() && m.groupCount() > 0) {
            format = m.group(1)
            if (!TextUtils.isEmpty(format) && format=="new") {

                return true
            }
        }
        return false
    }


    /**
     * Returns null when there is no <uuid> tag. saveEmailInInbox then stores the text "null".
     */
    private fun parseUuid(mailContent: String): String? {
        // Define a regex pattern to match the <uuid> tag
        val pattern = "<uuid>(.+?)</uuid>"
        val r = Pattern.compile(pattern)

        // Create a matcher with an input string
        val m = r.matcher(mailContent)
        var result: String? = null

        // Check if the pattern is found in the string
        if (m.find()) {
            println("Pattern found in the string.")
            result = m.group(1)
        } else {
            println("Pattern not found in the string.")
        }

        return result
    }
    /**
     * The (?s) flag lets the sender span lines. The result of find() is not checked, so group(1)
     * throws IllegalStateException when the tag is missing, and that exception reaches
     * extractArchive.
     */
    private fun parseSender(mailContent: String): String? {
        var sender: String?
        var pattern = "(?s)<sender>(.+?)</sender>"
        var p = Pattern.compile(pattern)
        var m = p.matcher(mailContent)
        m.find()
        sender = m.group(1)
        return sender
    }
    /**
     * Single-line match that returns only the first occurrence. Like parseSender, it throws when
     * <to_recepient> is absent.
     */
    private fun parseTo(mailContent: String): String? {
        var to: String?
        var pattern = "<to_recepient>(.+?)</to_recepient>"
        var p = Pattern.compile(pattern)
        var m = p.matcher(mailContent)
        m.find()
        to = m.group(1)
        return to
    }
    /**
     * Unlike the required tags, a missing or multi-line <cc_recepient> yields an empty string
     * because the exception is swallowed.
     */
    private fun parseCc(mailContent: String): String {
        var cc = ""
        try {
            var pattern = "<cc_recepient>(.+?)</cc_recepient>"
            var p = Pattern.compile(pattern)
            var m = p.matcher(mailContent)
            m.find()
            cc = m.group(1)
        }catch (e: Exception){

        }

        return cc
    }

    /**
     * Same as parseCc: a missing or multi-line <bcc_recepient> gives an empty string.
     */
    private fun parseBcc(mailContent: String): String {
        var bcc = ""
        try {
            var pattern = "<bcc_recepient>(.+?)</bcc_recepient>"
            var p = Pattern.compile(pattern)
            var m = p.matcher(mailContent)
            m.find()
            bcc = m.group(1)
        }catch (e: Exception){

        }

        return bcc
    }

    /**
     * Returns the Base64 ciphertext between the <message> tags, across lines. fetchEmailFromServer
     * both hashes it as the "container" field and decrypts it.
     */
    private fun parseMessage(mailContent: String): String {
        var message: String
        var pattern = "(?s)<message>(.+?)</message>"
        var p = Pattern.compile(pattern)
        var m = p.matcher(mailContent)
        m.find()
        message = m.group(1)
        return message
    }

    /**
     * Returns the Base64 ciphertext of the subject across lines. fetchEmailFromServer decrypts it
     * with the same key as the message.
     */
    private fun parseSubject(mailContent: String): String {
        var subject: String
        var pattern = "(?s)<subject>(.+?)</subject>"
        var p = Pattern.compile(pattern)
        var m = p.matcher(mailContent)
        m.find()
        subject = m.group(1)
        return subject
    }

    /**
     * The date text is kept as is. DateFormatter formats it for display, and saveEmailInInbox uses
     * it to avoid duplicate rows.
     */
    private fun parseDate(mailContent: String): String {
        var date: String
        var pattern = "<date>(.+?)</date>"
        var p = Pattern.compile(pattern)
        var m = p.matcher(mailContent)
        m.find()
        date = m.group(1)
        return date
    }
    private fun findRecipientCategory(mailcontent: String): String {

        var category = "null_category"

        val loggedInUserEmail = getSharedPreferences(AppConfig.getPrefsName(),
            Context.MODE_PRIVATE)
            .getString("user_email", null);
        if (loggedInUserEmail != null) {
            // The tag enclosing the user's address names the recipient category
            var pattern = Pattern.compile("(?s)<(.+?)>" + Pattern.quote(loggedInUserEmail.trim()) + "</(.+?)>")
            var matcher = pattern.matcher(mailcontent)

            if (matcher.find()) {
                category = matcher.group(matcher.groupCount())
            }
            return category
        }
        return category
    }

    /**
     * Returns the content of the first <tag>...</tag> pair, across lines. The tag name is put into
     * the regex unquoted, and a missing pair throws IllegalStateException.
     */
    private fun extractTag(
        mailContent: String,
        tag: String?,
        loggedInuserEmail: String?
    ): String {
        var content: String
        val pattern = "(?s)<$tag>(.+?)</$tag>"
        val p = Pattern.compile(pattern)
        val m = p.matcher(mailContent)
        m.find()
        content = m.group(1)
        return content
    }

    /**
     * Reads line by line and appends "\n" after every line. CRLF endings therefore become LF and
     * the result always ends in a newline; the reader closes in finally.
     */
    @Throws(IOException::class)
    fun readFileText(fname: String): String {
        val br = BufferedReader(FileReader(fname))
        return try {
            val sb = StringBuilder()
            var line = br.readLine()
            while (line != null) {
                sb.append(line)
                sb.append("\n")
                line = br.readLine()
            }
            sb.toString()
        } finally {
            br.close()
        }
    }
    /**
     * Decrypts each archive entry into the extraction folder and builds attachmentPaths from the
     * entries. Each file is decrypted with the SHA-256 form of aesKey, so fetchEmailFromServer
     * must have succeeded earlier. Errors for one entry are logged and the loop moves on to the
     * next.
     */
    private fun decryptAttachments(arr: JSONArray, ptah: String) {
        val extractLocation = ptah
        var r0=""
        crypt = AES256JNCryptor()
        val random = SecureRandom()
        key = BigInteger(130, random).toString(32)
        attachments.clear()
        var audioLen = arr.length()
        for (i in 0 until audioLen) {
            var tempPath: String? = null
            try {
                // Each entry needs "name" and "file". A JSONException skips the write, but because
                // the catch falls through, a path is still appended for that entry.
                val attachment = arr[i] as JSONObject // attachment data
                tempPath = (arr.getJSONObject(i)).getString("name")
                val fetchLocation = extractLocation + File.separator+tempPath
                val audioFile = File(fetchLocation)
                // Names that resolve outside the folder, such as "../x", are skipped completely,
                // including from attachmentPaths.
                if (!isInsideFolder(audioFile, extractLocation)) {
                    continue
                }
                val fileData = attachment.getString("file")

                val fileBytes = Base64.decode(fileData.toByteArray(),Base64.DEFAULT)
                // Payloads of 10 bytes or fewer are not written but are still listed.
                if(fileBytes.size>10){

                    // The output file is opened before decryption, so a failed decryption leaves
                    // an empty file at this path.
                    val os = FileOutputStream(audioFile.path)
                    try {

                    val charAESkey = HashUtils.sha256(aesKey, 64).toCharArray()


                    val ivAkey: ByteArray = crypt.decryptData(fileBytes, charAESkey)


                    // r0 keeps the text of the last decrypted file. It is passed to
                    // loadAttachments as finalTest, which then stores it as the "file" value of
                    // every item instead of encrypting each file.
                    r0 = ivAkey.toString(Charsets.UTF_8)
                    os.write(ivAkey)
                    } finally {
                    os.close()
                    }


                }
            } catch (e: JSONException) {
                e.printStackTrace()
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: InvalidHMACException) {
                e.printStackTrace()
            } catch (e: CryptorException) {
                e.printStackTrace()
            }
            // extractLocation already ends in "/", so the entry path is the folder plus the name.
            // For example, name "a.pdf" adds ".../Peltador_Attachment_Downloads/a.pdf,".
            attachmentPaths = attachmentPaths + extractLocation + tempPath + ","
        }

        // Drops the trailing comma: "p1,p2," becomes "p1,p2".
        if (attachmentPaths != "") {
            attachmentPaths = attachmentPaths.substring(0, attachmentPaths.length - 1)
            Toast.makeText(this, "Loading attachments", Toast.LENGTH_SHORT).show()
            splitAttachmentPaths(attachmentPaths, r0)
        }
    }


    /**
     * Compares canonical paths, which resolve ".." and symbolic links. Appending the separator to
     * the base stops a sibling such as ".../Peltador_Attachment_Downloads2/f" from passing as
     * inside. The folder itself does not count as inside, and any IOException counts as outside.
     */
    private fun isInsideFolder(file: File, folder: String): Boolean {
        return try {
            val base = File(folder).canonicalFile
            file.canonicalFile.path.startsWith(base.path + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Files shown in the grid. Access is synchronized on the list because the loader thread
     * appends while the main thread redraws.
     */
    private val attachments: ArrayList<File> = ArrayList()
    /**
     * Paths from every splitAttachmentPaths call, in order. loadAttachments walks this list, and
     * the remove handler trims it together with attachments.
     */
    private val attachmentPathList: ArrayList<String> = ArrayList()
    /**
     * One map with "name" and "file" keys per loaded attachment, filled by loadAttachments.
     */
    private val attachmentMaps: ArrayList<HashMap<String, String>> = ArrayList()
    /**
     * Splits on commas and drops trailing empty parts: "a,b," gives a and b, while an empty part
     * in the middle is kept. It then appends the parts to attachmentPathList and starts the
     * loader.
     */
    private fun splitAttachmentPaths(attachmentPaths: String, finalTest: String?) {
        val st = Regex(",")
        val parts = st.split(attachmentPaths, 0).dropLastWhile { it.isEmpty() }

        for (i in parts) {
            attachmentPathList.add(i)
        }

        loadAttachments(finalTest)
    }

    /**
     * Set in onCreate before either path runs. It selects handleIncomingIntent, the copy to public
     * storage and the inbox save.
     */
    private var isOpenedFromFile = false

    private var storagePermissionRequest = false

    /**
     * Each call starts its own thread, which walks the whole attachmentPathList from the start.
     */
    private fun loadAttachments(finalTest: String?) {
        val attachmentsLoader: Thread = (object : Thread() {
            override fun run() {
                val attachmentLen = attachmentPathList.size
                for (i in 0 until attachmentLen) {
                    val attachmentPath = attachmentPathList[i]

                    val attachment = File(attachmentPath)
                    var attachmentFinal = finalTest
                    var attachedData = ByteArray(0)
                    // With no precomputed content, the file is read and encrypted with the SHA-256
                    // form of key. If reading or encryption fails, the Base64 of an empty array is
                    // stored, which is an empty string.
                    if (attachmentFinal == null) {

                        try {
                            val attachedData1 = readFileBytesFromPath(attachment.absolutePath.toString())

                            attachedData = crypt.encryptData(
                                attachedData1,
                                HashUtils.sha256(this@PeltadorMailActivity.key, 64).toCharArray()
                            )

                        } catch (e: CryptorException) {
                            e.printStackTrace()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        attachmentFinal =
                            Base64.encodeToString(attachedData, Base64.DEFAULT)
                    }

                    val item = HashMap<String, String>()
                    // Base64.DEFAULT breaks its output into lines, so the line breaks are stripped
                    // to keep one continuous string.
                    item["file"] = attachmentFinal.replace("\n", "").replace("\r", "")
                    item["name"] = attachment.name
                    attachmentMaps.add(item)

                    // Appends under the same lock that refreshAttachmentViews holds while drawing.
                    synchronized(attachments) {
                        attachments.add(
                            attachment
                        )
                    }
                    // Views may only change on the main thread, so each added file posts a full
                    // redraw there.
                    Handler(Looper.getMainLooper()).post {
                        // Update UI elements here
                        refreshAttachmentViews()
                    }

                    setPendingUri(Uri.parse("file://" + attachmentFolder))


                }
                // Only mails opened from a file are copied out and saved. The permission dialog
                // has to be built on the UI thread, and once permission is granted,
                // onRequestPermissionsResult resumes with the copy.
                if (isOpenedFromFile()) {
                    if (!PermissionManager.getInstance().hasStoragePermission()) {
                        runOnUiThread {
                            val errorModel =
                                DialogModel(getString(R.string.email_require_storage_permission))
                            val dialog: Dialog = DialogFactory.createDialog(this@PeltadorMailActivity, errorModel)
                            errorModel.showOkButton( { _ ->
                                this@PeltadorMailActivity.requestPermissions(
                                    arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                    getStoragePermissionRequest()
                                )

                                dialog.dismiss()
                            }, getString(R.string.dialog_ok))

                            dialog.show()
                        }

                    } else {
                        // On this branch, the copy and the database save run on the loader thread.
                        copyAttachmentsToDownloads()
                    }
                }
            }
        })
        attachmentsLoader.start()
    }

    fun isOpenedFromFile(): Boolean {
        return isOpenedFromFile
    }

    /**
     * Copies each loaded attachment into a public folder, then saves the mail with the list of
     * public paths. Files already present are neither copied nor overwritten. A copy failure stops
     * the loop, but finally still saves the paths collected so far, as long as attachmentPaths is
     * non-empty.
     */
    fun copyAttachmentsToDownloads() {
        val attachmentLen = attachments.size

        // From Android Q the public Download/Peltador directory is used, and copyTo creates any
        // missing parent directories. Older versions use a Peltador folder at the external storage
        // root, which is created here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            var publicFilePaths = ""

            try {
                var root = Environment.getExternalStoragePublicDirectory("Download/Peltador/" )



                for (i in 0 until attachmentLen) {
                    var file = File(
                        root,
                        attachments[i].name
                    )
                    // Paths are collected with a trailing comma, as in ".../a.pdf,.../b.jpg,", and
                    // saved in that form.
                    publicFilePaths += file.absolutePath + ","

                    if (!file.exists()) {
                        attachments[i].copyTo(file)
                    }
                }

            }catch (e: FileSystemException){
                e.printStackTrace()

                Log.e("PATH::EXCEPTION",""+ e.printStackTrace())
            }
            catch (e: FileNotFoundException) {
                Log.w("PATH::EXCEPTION",""+ e.printStackTrace())
            } finally {
                if (attachmentPaths != "") {
                    saveEmailInInbox(publicFilePaths)
                }
            }

        }
        else{
            val root: File = File(Environment.getExternalStorageDirectory().absolutePath)

            val dir = File(root.absolutePath + "/Peltador")
            var file: File
            var publicFilePaths = ""
            try {
                if (!dir.exists()) {
                    dir.mkdirs()
                    println("Making dirs")
                }
                for (i in 0 until attachmentLen) {
                    file = File(
                        dir.absolutePath,
                        attachments[i].name
                    )
                    publicFilePaths += file.absolutePath + ","

                    if (!file.exists()) {
                        attachments[i].copyTo(file)
                    }
                }
            }catch (e: FileSystemException){
                e.printStackTrace()

                Log.w("PATH::EXCEPTION",""+ e.printStackTrace())
            }
          catch (e: FileNotFoundException) {
                Log.w("PATH::EXCEPTION",""+ e.printStackTrace())
            } finally {
                if (attachmentPaths != "") {
                    saveEmailInInbox(publicFilePaths)
                }
            }
        }
    }
    /**
     * Deletes children depth-first before the directory itself, because File.delete fails on a
     * non-empty directory. A directory whose listing is null is deleted without recursion, which
     * works only if it is empty.
     */
    private fun deleteRecursively(file: File) {
        if (file.isDirectory) {
            file.listFiles()?.let {
                for (child in it) {
                    deleteRecursively(child)
                }
            }
            file.delete()
        } else {
            file.delete()
        }
    }

    /**
     * Deletes every direct entry of the folder except Peltador_Message.txt, matched in any case.
     * It does not recurse, so non-empty subdirectories remain, and listFiles!! throws on an
     * unreadable folder.
     */
    private fun deleteNonMessageFiles(file: File) {
        if(file.isDirectory){
            var listFile = file.listFiles()
            for (i in listFile!!){
                println("The Name of files are "+i.name)
                if(i.name.equals("Peltador_Message.txt", ignoreCase = true)){
                }
                else{
                    i.delete()
                }
            }
        }
    }


    private fun onBackClick(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }
    /**
     * Opens ForwardReplyActivity with an empty To, the subject prefixed with "Fwd:", the shown To
     * as From, the shown cc and bcc, the body below a dashed separator, and the attachment path
     * list.
     */
    private fun onForwardClick(view: View) {
        val i = Intent(
            this@PeltadorMailActivity,
            ForwardReplyActivity::class.java
        )
        i.putExtra("reply_forward", true)
        i.putExtra("to_email", "")
        i.putExtra("subject_email", "Fwd:" + binding.subjectText.text)
        i.putExtra("from_email", binding.toText.text.toString())
        i.putExtra("cc_email", binding.ccText.text.toString())
        i.putExtra("bcc_email", binding.bccText.text.toString())
        i.putExtra("body_email", "\n--------------------------\n" + binding.bodyText.text)
        i.putExtra("attachments_path", attachmentPaths)
        startActivity(i)
    }

    /**
     * Both branches send the subject prefixed with "RE:" and the quoted body, without attachments.
     * An inbox mail is answered to the shown From. A sent mail is answered to the shown From when
     * it was opened from a file, otherwise to the shown To.
     */
    private fun onReplyClick(view: View) {
        if (!isFromInbox) {
            val j = Intent(
                this@PeltadorMailActivity,
                ForwardReplyActivity::class.java
            )
            j.putExtra("reply_forward", true)
            if (isFromInbox || isOpenedFromFile) {
                j.putExtra("to_email", binding.fromText.text.toString())
            } else {
                j.putExtra("to_email", binding.toText.text.toString())
            }
            j.putExtra("subject_email", "RE:" + binding.subjectText.text)
            j.putExtra("from_email", binding.toText.text.toString())
            j.putExtra("cc_email", binding.ccText.text.toString())
            j.putExtra("bcc_email", binding.bccText.text.toString())
            j.putExtra("body_email", "\n--------------------------\n" + binding.bodyText.text)
            startActivity(j)
        } else {
            val i = Intent(
                this@PeltadorMailActivity,
                ForwardReplyActivity::class.java
            )
            i.putExtra("reply_forward", true)
            if (isFromInbox || isOpenedFromFile) {
                i.putExtra("to_email", binding.fromText.text.toString())
            }
            i.putExtra("subject_email", "RE:" + binding.subjectText.text)
            i.putExtra("from_email", binding.toText.text.toString())
            i.putExtra("cc_email", binding.ccText.text.toString())
            i.putExtra("bcc_email", binding.bccText.text.toString())
            i.putExtra("body_email", "\n--------------------------\n" + binding.bodyText.text)
            startActivity(i)
        }
    }


    /**
     * Stores the shown mail under category "inbox" with the given attachment paths. The insert
     * runs on the IO dispatcher and is skipped when a row with the same date text already exists,
     * so reopening the same file adds no duplicate. Since date is lateinit, this throws when no
     * <date> was parsed.
     */
    fun saveEmailInInbox(attachmentPath: String) {
        val simpleDateFormat = SimpleDateFormat("E, dd MMM yyyy HH:mm:ss a")
        val currentDate = Date()
        var uuId = uuid.toString()
        val from =  binding.fromText.text.toString()
        val to =  binding.toText.text.toString()
        val cc: String =  binding.ccText.text.toString()
        val bcc: String = binding.bccText.text.toString()
        val subject = binding.subjectText.text.toString()
        val body = binding.bodyText.text.toString()
        val attachmentPath : String = attachmentPath
        val date: String = this.date
        val category: String = "inbox"

        val email = EmailEntity(
            uuId,from,to,cc,bcc,subject,body,
            "",attachmentPath,date,category
        )

        lifecycleScope.launch(Dispatchers.IO) {

            if(getEmailDb()!!.emailDao().countByDate(this@PeltadorMailActivity.date) ==0)
            {
                getEmailDb()!!.emailDao().insert(email)
            }

        }
    }

    //Decrypt email content
    @Throws(UnsupportedEncodingException::class, NoSuchAlgorithmException::class, CryptorException::class)
    fun decryptContent(
        ivKey: String?,
        EncryptedData: String,
        md5: String
    ): String {
        // The mode argument picks the password: "md5" uses md5Hex of ivKey, anything else uses the
        // SHA-256 helper. JNCryptor checks the HMAC and throws a CryptorException, such as
        // InvalidHMACException, on a wrong password; the plaintext is read as UTF-8.
        var pass: String? = ""
        if (md5 == "md5") {
            pass = md5Hex(ivKey)
        } else {
            pass = HashUtils.sha256(ivKey, 64)
        }

        val crypt: JNCryptor = AES256JNCryptor()
        val txtData = crypt.decryptData(
            Base64.decode(EncryptedData.toByteArray(), Base64.DEFAULT),
            pass!!.toCharArray()
        )
        return txtData.toString(Charsets.UTF_8)
    }

    /**
     * Posts hashes of the sender, the recipients and the message ciphertext together with a
     * session value made from a fresh random UUID. It then decrypts the server's key with the MD5
     * of that UUID and uses the result to decrypt the body and subject. OkHttp's execute runs the
     * request on the calling thread.
     */
    fun fetchEmailFromServer() {
        val aesKey2 = UUID.randomUUID().toString()

            val hash =
                HashUtils(applicationContext).createSession(aesKey2)
        // New-format mails hash the to, cc and bcc lists together after removing the placeholder.
        // For example, "a@x", "No recepients found" and "b@x" become "a@x,,b@x" before trimming
        // and hashing.
        val recepient: CharSequence? = if (isNewMailFormat) {
            (recipientEmail + "," + ccRecipient + "," + bccRecipient).replace("No recepients found", "", ignoreCase = false)
        } else {
            recipientEmail
        }
            try {
                val formBody = FormBody.Builder()
                    .add("sender", HashUtils.sha256(senderEmail, 64))
                    .add("recipient", HashUtils.sha256(recepient!!.trim().toString(), 64))
                    .add("container", HashUtils.sha256(encryptedMessage, 64))
                    .add("session", hash)
                    .build()
                val url = AppConfig.getServerUrl() + "portal/cryptopryvateapp/data3.php"
                Log.e("[SERVER] URL", url)
                // A missing response body gives an empty string, which JSONObject rejects with
                // JSONException.
                val r = OkHttpClient().newCall(
                    Request.Builder()
                        .url(url)
                        .post(formBody)
                        .build()
                ).execute().body?.string() ?: ""
                Log.e("[SERVER] RESPONSE RECEIVE EMAIL", r)

                println("Res: $r")
                Log.e("RESPONSE", r)

                val obj = JSONObject(r)
                if (obj.getString("success") == "1") {

                     // aesKey stays in the field for decryptAttachments. The body and subject use
                     // its SHA-256 form as the password.
                     aesKey = decryptContent(aesKey2, obj.getString("cryptBase64_enc"),"md5")
                    val testAES: JNCryptor = AES256JNCryptor()
                    val ivAkey2: ByteArray = testAES.decryptData(
                        Base64.decode(encryptedMessage!!.toByteArray(), Base64.DEFAULT),
                        HashUtils.sha256(aesKey, 64).toCharArray()
                    )
                    decryptedMessage = ivAkey2.toString(Charsets.UTF_8)
                    val ivAkey: ByteArray = testAES.decryptData(
                        Base64.decode(encryptedSubject!!.toByteArray(), Base64.DEFAULT),
                        HashUtils.sha256(aesKey, 64).toCharArray()
                    )
                    decryptedSubject = ivAkey.toString(Charsets.UTF_8)



                    if (decryptedMessage != null) {
                        binding.bodyText.text = decryptedMessage
                        Log.d("message", "Message decrypted")
                    }
                    if (decryptedSubject != null) {
                        binding.subjectText.text = decryptedSubject
                    }
                } else {

                    // Any answer other than success "1" withdraws access, which makes
                    // extractArchive show the denial dialog.
                    if (isAccessAllowed == true){
                        isAccessAllowed = false
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
                Toast.makeText(this, "Unable to load this mail. Please check your connection.", Toast.LENGTH_LONG).show()
            } catch (e: JSONException) {
                e.printStackTrace()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            } catch (e: CryptorException) {
                e.printStackTrace()
            }

    }


    /**
     * Handles only request code 1001. On a grant it runs the copy to public storage, this time on
     * the main thread. On a refusal it logs each permission: if a rationale can still be shown it
     * is a plain denial, otherwise it is either already granted or blocked from being asked again.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == storagePermissionRequestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                copyAttachmentsToDownloads()
            } else {
                for (permission in permissions) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        org.linphone.core.tools.Log.e("denied", permission)
                    } else {
                        if (ContextCompat.checkSelfPermission(this,
                                permission) == PackageManager.PERMISSION_GRANTED
                        ) {
                            org.linphone.core.tools.Log.e("allowed", permission)
                        } else {
                            org.linphone.core.tools.Log.e("set to never ask again", permission)
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Removes the extracted attachment folder, with all decrypted files in it, from the cache when
     * the screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        //Delete  from Cache
        if (File(AppPaths.getCachePath(false), "Peltador_Attachment_Downloads").exists()) {
            val delAttachmentFolderPath =
                File(AppPaths.getCachePath(false).toString() + "/" + File.separator + "Peltador_Attachment_Downloads")

            deleteRecursively(delAttachmentFolderPath)//delete all attachments along with the folder

            delAttachmentFolderPath.exists()
        }
    }

    /**
     * Any result other than RESULT_OK for request code 4 finishes this screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, result: Intent?) {
        super.onActivityResult(requestCode, resultCode, result)
        if (resultCode != RESULT_OK || requestCode != pickRequestCode) {
            finish()
        }
    }
}
