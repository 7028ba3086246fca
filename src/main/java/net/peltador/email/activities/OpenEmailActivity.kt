/*
 * Shows one encrypted email, either handed over as plain intent extras or opened from a .pry
 * archive file. For an archive, handleViewIntent copies the file locally and extractArchive reads
 * its JSON. parseEmailXml then pulls header fields from the cover text and grants or denies access
 * by where the saved user address appears. fetchAndDecryptEmail asks a key server for the message
 * key and decrypts the subject and body. That key (aesKey) is reused by decryptAttachments, so
 * cover parsing must come before attachment decryption. Decrypted attachments are written to a
 * download folder, re-encrypted on a background thread with a per-view session key, and shown as a
 * tappable grid; the email can also be stored in the local inbox database.
 */
package net.peltador.email.activities

import android.app.AlertDialog
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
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
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.chat.AppConfig
import crypto.HashUtils2
import databinding.OpenEmailBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.mail.EmailEntity
import net.peltador.R
import net.peltador.email.roomdb.EmailDB
import org.apache.http.client.ClientProtocolException
import org.apache.http.client.HttpClient
import org.apache.http.client.entity.UrlEncodedFormEntity
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase
import org.apache.http.client.methods.HttpPost
import org.apache.http.impl.client.DefaultHttpClient
import org.apache.http.message.BasicNameValuePair
import org.apache.http.util.EntityUtils
import org.cryptonode.jncryptor.AES256JNCryptor
import org.cryptonode.jncryptor.CryptorException
import org.cryptonode.jncryptor.InvalidHMACException
import org.cryptonode.jncryptor.JNCryptor
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.linphone.activities.BaseActivity
import storage.AppPaths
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
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.UUID
import java.util.regex.Pattern

/**
 * Holds two sets of header fields. The plain ones (toEmail, fromEmail and so on) come from intent
 * extras; the nullable ones (sender, recipient and so on) are filled from an archive's cover text
 * by parseEmailXml.
 */
class OpenEmailActivity : BaseActivity() {


    /**
     * Filled from intent extras in onCreate. Each value is built as "" plus the extra, so a
     * missing extra becomes the text "null" rather than an empty string.
     */
    private var toEmail: String = ""
    private var fromEmail: String = ""
    private var ccEmail: String = ""
    private var bccEmail: String = ""
    private var subject: String = ""
    private var body: String = ""
    private var fromIntent: Boolean = false
    private lateinit var binding: OpenEmailBinding


    private var sender: String? = null
    private var recipient: String? = null
    private var ccRecipient: String? = null
    private lateinit var emailDb: EmailDB
    private var bccRecipient: String? = null
    private var decryptedBody: String? = null
    private var decryptedSubject: String? = null
    private var date: String? = null
    private var uuid: String? = null
    /**
     * Message key returned by the key server in fetchAndDecryptEmail. It stays null until that
     * call succeeds, and decryptAttachments hashes it to get the attachment password.
     */
    private var aesKey: String? = null
    /**
     * Computed while the activity object is constructed, so the timestamp is when the activity was
     * created, not when a file is opened.
     */
    val backupPath: String = createBackupFilePath()
    /**
     * Comma-separated attachment paths. decryptAttachments appends one path per written file plus
     * a trailing comma and then trims the last comma; saveEmailInInbox stores the final string.
     */
    private var attachmentPathList: String? = ""
    var cryptor: JNCryptor? = null
    /**
     * Set from isNewMailFormat. When true, the key request sends to, cc and bcc joined together
     * instead of the to field alone.
     */
    private var recipientsMissing: Boolean = false
    private var showBcc: Boolean = false

    /**
     * Starts true. parseEmailXml and fetchAndDecryptEmail may clear it, and extractArchive reads
     * it after parsing to choose between the denial dialog and attachment decryption.
     */
    private var permissionGranted: Boolean = true
    private var attachmentCount: Int = 0
    /**
     * Parallel to attachmentPaths. Item i in the grid, its tag and both lists all refer to the
     * same attachment index.
     */
    private val attachmentFiles: ArrayList<File> = arrayListOf()
    /**
     * One map per loaded attachment, with keys "file" (Base64 of the re-encrypted bytes, line
     * breaks removed) and "name" (the file name), added by loadAttachments.
     */
    private val attachmentMaps: ArrayList<HashMap<String, String>> = arrayListOf()
    /**
     * Rebuilds the attachment grid from scratch on every call, so callers can invoke it after each
     * list change without creating duplicate views.
     */
    private fun showAttachments()
    {
        if (binding.attachmentsLayout.childCount > 0) {
            binding.attachmentsLayout.removeAllViews()
        }
        val linearLayoutParent =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        val mInflater = LayoutInflater.from(this)
        attachmentFiles?.size
        val linearLayout: LinearLayout? = null
        var lnrImages = linearLayout
        // Items go into horizontal rows of four. For example, six files give rows at i = 0 and i =
        // 4, and items 4 and 5 land in the second row.
        for (i in 0 until attachmentFiles.size) {
            if (i % 4 == 0) { // 4=number of columns
                lnrImages = LinearLayout(this)
                lnrImages.orientation = LinearLayout.HORIZONTAL
                lnrImages.gravity = Gravity.LEFT
                binding.attachmentsLayout.addView(lnrImages, linearLayoutParent)
            }
            val inflatedView = mInflater.inflate(R.layout.a_pry_email_attachment_item, null)


            val imageView = inflatedView.findViewById<TextView>(R.id.text_attachment)
            imageView.setText(attachmentFiles[i].name)
            val imageView2 = inflatedView.findViewById<ImageView>(R.id.attachmentRemove)
            // The index is stored as a string tag on both the item and its remove button, and
            // click handlers parse it back to find the file. Any reordering of attachmentFiles
            // would need the grid rebuilt so the tags match again.
            imageView2.setTag(i.toString())
            inflatedView.setTag(i.toString())
            // The remove button stays hidden in this read-only view, so its listener below is not
            // reachable through the UI as laid out here.
            imageView2.visibility = View.GONE

            lnrImages!!.addView(inflatedView)



            inflatedView.setOnClickListener { v: View ->
                var fileName = attachmentFiles[Integer.parseInt(v.tag.toString())].name
                var extension =  MimeTypeMap.getFileExtensionFromUrl(fileName)
                var mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                if(mimeType == null)
                {
                    mimeType= ("*/*")
                }
                val intent = Intent(Intent.ACTION_VIEW)
                val file= attachmentFiles[Integer.parseInt(v.tag.toString())]
                var uri : Uri? = null
                // Below API 24 a raw file URI is passed. From API 24 a FileProvider content URI
                // with authority packageName.fileprovider is used, and
                // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read it.
                if (Build.VERSION.SDK_INT < 24) {
                    uri = Uri.fromFile(file)
                } else {
                    uri = FileProvider.getUriForFile(applicationContext, packageName + ".fileprovider", file)
                }

                intent.setDataAndType(uri, mimeType)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(intent)
            }
            // Removes the entry at the tagged index from both parallel lists, then redraws so the
            // remaining items get fresh index tags.
            imageView2.setOnClickListener { v: View ->
                attachmentFiles.removeAt(Integer.parseInt(v.tag.toString()))
                attachmentPaths.removeAt(Integer.parseInt(v.tag.toString()))
                showAttachments()
                Toast.makeText(this, "Attachments removed successfully.", Toast.LENGTH_LONG).show()

            }

        }
    }


    private val attachmentPaths: ArrayList<String> = arrayListOf()

    private var downloadedFile: File? = null

    /**
     * Builds a timestamped .pry file name in the app's external directory, with the timestamp
     * formatted to the second.
     */
    private fun createBackupFilePath(): String {
        val dateFormat: DateFormat = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")
        val date = Date()
        return AppPaths.getExternalDirectory(false).toString() + "/" + File.separator + "Peltador-" + dateFormat.format(date) + ".pry"
    }


    /**
     * Reads a .pry archive: a JSON object with a "readMe" cover text and a "files" array of named,
     * Base64-encoded encrypted entries. Any previous download folder is wiped first, and the
     * archive file is deleted in the finally block whether or not parsing succeeds.
     */
    private fun extractArchive(path: File)
    {

        val dir = File(AppPaths.getExternalDirectory(false).toString() + "/", "Peltador_Attachment_Downloads")

        if (dir.exists()) {
            val f1 = File(AppPaths.getExternalDirectory(false).toString() + "/" + File.separator + "Peltador_Attachment_Downloads")
            deleteRecursively(f1)
            f1.exists()
        }

        try {
            val fileToBeExtracted = path.absolutePath
            println("The path of file to be extracted is $fileToBeExtracted")
            // The whole archive is read as text. An IOException or JSONException here, or a
            // missing "readMe" or "files" key, is reported with a toast; the finally block still
            // deletes the file.
            val fileJsonString: String = readFileToString(fileToBeExtracted)
            val obj = JSONObject(fileJsonString)
            val readMe = obj.getString("readMe").toString()
            Log.d("Arlo", "" + readMe)
            // Must run before the permission check below, because parseEmailXml and the key-server
            // call inside it are what set permissionGranted and aesKey.
            parseEmailXml(readMe)
            val files = obj.getJSONArray("files")
            val destinationPath = AppPaths.getExternalDirectory(false).toString() + "/Peltador_Attachment_Downloads/"
            // Access denied, either because the user's address is not in the cover or because the
            // key server refused. A non-cancelable dialog closes the activity when OK is pressed,
            // and no attachment is written.
            if (!permissionGranted) {
                val builder = AlertDialog.Builder(this)
                builder.setTitle("Permission Denied")
                builder.setMessage("Sorry, but the sender of this email has restricted access to this email outside his recepient list.  Kindly refer Vaultmail permission policies for details. ").setCancelable(
                    false
                ).setPositiveButton("OK") { dialog, id ->
                    dialog.cancel()
                    finish()
                }
                val alert = builder.create()
                alert.show()
            } else {
                val destination = File(destinationPath)
                if (!destination.exists()) {
                    println("creating directory: $destination")
                    destination.mkdir()
                }
                // With an empty "files" array no attachment work is done, but the email may still
                // be saved to the inbox below.
                if (files.length() > 0) {
                    val archiveFile = File(path.absolutePath)
                    if (archiveFile.exists()) {
                        archiveFile.delete()
                    }
                    if (files.length() > 0) {

                        attachmentCount = files.length()
                        Log.i("Vaultbox", "Extracted folder file count is $attachmentCount")
                        // permissionGranted is already known to be true in this branch, so
                        // decryption is the path taken here.
                        if (permissionGranted) {
                            decryptAttachments(files, destinationPath)
                        } else {
                            deleteNonMessageFiles(destination)
                        }
                    }
                }
                // Saving is controlled by the "save_email_inbox" preference and defaults to off.
                if (isSaveEmailInInbox() == true) {
                    saveEmailInInbox()
                }
            }
        } catch (e: IOException) {
            Toast.makeText(this, "Unable to read this mail file.", Toast.LENGTH_LONG).show()
        } catch (e: JSONException) {
            Toast.makeText(this, "Unable to read this mail file.", Toast.LENGTH_LONG).show()
        } finally {
            // Delete the master pry file.
                path.delete()
        }
    }

    /**
     * Returns the single-line bcc value, or "" when the tag is absent: the IllegalStateException
     * from group(1) after a failed find is caught. Unlike the subject and message patterns, there
     * is no (?s) flag, so a value spanning lines does not match.
     */
    private fun parseBcc(coverText: String) : String{
        var bcc = ""
        try {
            val mPattern = Pattern.compile("<bcc_recepient>(.+?)</bcc_recepient>")
            val mMatcher = mPattern.matcher(coverText)
            mMatcher.find()
             bcc = mMatcher.group(1)
        } catch (e: Exception) {
        }

        return bcc
    }


    private fun parseCategory(coverText: String) : String{
        val emailID = getUserEmail()

        var category = "null_category"
        // The tag enclosing the user's own address names the user's role in the mail
        val mPattern = Pattern.compile("(?s)<(.+?)>" + Pattern.quote(getUserEmail().toString().trim { it <= ' ' }) + "</(.+?)>")
        val mMatcher = mPattern.matcher(coverText)
        if (mMatcher.find()) {
            // Takes the last group, the closing tag name. The lazy opening group can start at an
            // earlier tag and span several tags under (?s), while the closing tag sits right after
            // the address.
            category = mMatcher.group(mMatcher.groupCount())
        }
        return category
    }

    /**
     * Same behavior as parseBcc: the single-line cc value, or "" when the tag is missing.
     */
    private fun parseCc(coverText: String) : String{
        var cc = ""
        try {
            val mPattern = Pattern.compile("<cc_recepient>(.+?)</cc_recepient>")
            val mMatcher = mPattern.matcher(coverText)
            mMatcher.find()
            cc = mMatcher.group(1)
        } catch (e: Exception) {
        }

        return cc
    }
    /**
     * Unlike parseCc and parseBcc, this throws IllegalStateException when the tag is missing,
     * because find() is not checked before group(1). The same holds for parseSubject, parseDate,
     * parseSender, parseTo and parseUuid.
     */
    private fun parseMessage(coverText: String) : String{
        val mPattern = Pattern.compile("(?s)<message>(.+?)</message>")
        val mMatcher = mPattern.matcher(coverText)
        mMatcher.find()
        return mMatcher.group(1)
    }
    private fun parseSubject(coverText: String) : String{
        val mPattern = Pattern.compile("(?s)<subject>(.+?)</subject>")
        val mMatcher = mPattern.matcher(coverText)
        mMatcher.find()
        return mMatcher.group(1)
    }

    /**
     * True only when a mail_format tag exists and its content equals "new", ignoring case. For
     * example, "NEW" gives true and "old" or no tag gives false.
     */
    private fun isNewMailFormat(coverText: String) : Boolean{
        val mPattern = Pattern.compile("<mail_format>(.+?)</mail_format>")
        val mMatcher = mPattern.matcher(coverText)
        if (mMatcher.find()) {
            val format = mMatcher.group(1)
            if (!TextUtils.isEmpty(format)) {
                if (format.equals("new", ignoreCase = true)) {
                    return true
                }
            }
        }
        return false
    }

    private fun parseDate(coverText: String) : String{
        val mPattern = Pattern.compile("<date>(.+?)</date>")
        val mMatcher = mPattern.matcher(coverText)
        mMatcher.find()
        return mMatcher.group(1)
    }
    private fun parseSender(coverText: String) : String{
        val mPattern = Pattern.compile("(?s)<sender>(.+?)</sender>")
        val mMatcher = mPattern.matcher(coverText)
        mMatcher.find()
        return mMatcher.group(1)
    }
    private fun parseTo(coverText: String) : String{
        val mPattern = Pattern.compile("<to_recepient>(.+?)</to_recepient>")
        val mMatcher = mPattern.matcher(coverText)
        mMatcher.find()
        return mMatcher.group(1)
    }
    private fun parseUuid(coverText: String) : String{
        val mPattern = Pattern.compile("<uuid>(.+?)</uuid>")
        val mMatcher = mPattern.matcher(coverText)
        mMatcher.find()
        return mMatcher.group(1)

    }
    /**
     * Also creates the cryptor and a fresh session key. BigInteger(130 bits) in base 32 gives at
     * most 26 characters, since each base-32 digit carries 5 bits.
     */
    private fun populateFields()
    {
        binding.toField.setText(this.toEmail)
        binding.ccField.setText(this.ccEmail)
        binding.bccField.setText(this.bccEmail)
        binding.fromField.setText(this.fromEmail)
        binding.subjectField.setText(this.subject)
        binding.bodyField.setText(this.body)
        try {
            cryptor= AES256JNCryptor()
            val random = SecureRandom()
            this.sessionKey = BigInteger(130, random).toString(32)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    private fun onCloseClick(view: View?) {
        navigator().close()
    }
    /**
     * Opens the compose screen prefilled from the plain intent-extra fields, not from the
     * archive-parsed sender and recipient. The subject gets an "RE:" prefix.
     */
    private fun onReplyClick(view: View?) {
        val intent = Intent(this, EmailMainActivity::class.java)
        intent.putExtra("is_from_inbox_sent", true)
        intent.putExtra("to_email", toEmail)
        intent.putExtra("from_email", fromEmail)
        intent.putExtra("cc_email", ccEmail)
        intent.putExtra("bcc_email", bccEmail)
        intent.putExtra("subject_email", "RE:$subject")
        startActivity(intent)

    }

    /**
     * Chooses the mode from the intent data. A content or file URI means a .pry file is being
     * opened; otherwise, including when there is no data at all (the !! throws and is caught), the
     * email comes from extras.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.a_pry_activity_open_email)

        try {
            val uri = intent.data
            if (uri!!.scheme.equals("content", ignoreCase = true)
                || uri.scheme.equals("file", ignoreCase = true)
            ) {
                fromIntent = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        emailDb = EmailDB.getInstance(this)
        // Permits all thread-policy operations on the main thread. This lets the blocking HTTP
        // call in fetchAndDecryptEmail, reached from onCreate, run without a
        // NetworkOnMainThreadException.
        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)
        if (!fromIntent) {

            try {
            // If there are no extras at all, the first !! throws and the catch skips
            // populateFields, leaving the view empty.
            toEmail = "" + getIntent().getExtras()!!.getString("to_email")
            fromEmail = "" + getIntent().getExtras()!!.getString("from_email")
            ccEmail = "" + getIntent().getExtras()!!.getString("cc_email")
            bccEmail = "" + getIntent().getExtras()!!.getString("bcc_email")
            subject = "" + getIntent().getExtras()!!.getString("subject_email")
            body = "" + getIntent().getExtras()!!.getString("body_email")
            if (getIntent().hasExtra("path")) {
                attachmentPathList = "" + getIntent().getExtras()!!.getString("path")

            }
            this.populateFields()
            }  catch (e: Exception) {
                e.printStackTrace()
        }
        }
        /*
         * If app is opened with .pry as a parameter
         */
        else {
            // Runs before the archive is parsed, so the cryptor and sessionKey exist before
            // loadAttachments needs them. decryptAttachments creates them again anyway.
            this.populateFields()
            val intent = intent
            handleViewIntent(intent)



        }

        binding.closeButton.setOnClickListener{ onCloseClick(it) }
        binding.replyButton.setOnClickListener { onReplyClick(it) }

    }
    /**
     * Returns the content of the first occurrence of the given tag, across lines. It throws
     * IllegalStateException when the tag is absent.
     */
    private fun extractTag( source : String, tag : String, userEmail : String) : String
    {
        var content = ""
        val mPattern = Pattern.compile("(?s)<" + tag  + ">(.+?)</" + tag + ">")
        val mMatcher = mPattern.matcher(source)
        mMatcher.find()
        content = mMatcher.group(1)
        return content



    }

    /**
     * Fills the archive header fields, decides access from the user's role, shows the fields and
     * then decrypts the body and subject. Because of this order, the key request uses the
     * still-encrypted body and the parsed recipients.
     */
    private fun parseEmailXml(coverText: String)
    {

        val extractedSender: String = parseSender(coverText)
        if (extractedSender != null) {
            sender = extractedSender
        }
        val extractedRecipient = parseTo(coverText)
        if (extractedRecipient != null) {
            recipient = extractedRecipient
        }
        val extractedCcRecipient = parseCc(coverText)
        if (extractedCcRecipient != null) {
            ccRecipient = extractedCcRecipient
        }
        val extractedBccRecipient = parseBcc(coverText)
        if (extractedBccRecipient != null) {
            bccRecipient = extractedBccRecipient
        }
        val extractedDate = parseDate(coverText)
        if (extractedDate != null) {
            date = extractedDate
        }
        val extractedUuid = parseUuid(coverText)
        if (extractedUuid != null) {
            uuid = extractedUuid
            Log.e("UUID", "" + uuid)
        }
        // Sets the recipient-list shape for the key request before fetchAndDecryptEmail reads it
        // at the end of this method.
        recipientsMissing = isNewMailFormat(coverText)
        val  cat = parseCategory(coverText)

        Log.d("Arlo", "cat: $cat")

        // The address was not found as any tag's content, so access is denied. The four known role
        // names below grant access; any other tag name leaves permissionGranted as it was.
        if (cat.equals("null_category", ignoreCase = true)) {
            permissionGranted = false
        }
         val currentUserEmail =                getUserEmail()
        if (cat.equals("sender", ignoreCase = true)) {
            extractTag(coverText, "sender", currentUserEmail.toString())

            permissionGranted = true
        } else if (cat == "to_recepient") {
            extractTag(coverText, "to_recepient", currentUserEmail.toString())

            permissionGranted = true
        } else if (cat == "cc_recepient") {
            extractTag(coverText, "cc_recepient", currentUserEmail.toString())

            permissionGranted = true
        } else if (cat == "bcc_recepient") {
            extractTag(coverText, "bcc_recepient", currentUserEmail.toString())

            permissionGranted = true
        }


        // Extract subject and message locally
        subject = parseSubject(coverText)
        // Subject and body still hold Base64 ciphertext here. fetchAndDecryptEmail replaces the
        // displayed text only if decryption succeeds.
        body = parseMessage(coverText)
        DateFormat.getDateTimeInstance().format(Date())
        Toast.makeText(this, sender, Toast.LENGTH_SHORT).show()
        if (sender != null) {
            binding.fromField.setText("" + sender)
        }
        if (recipient != null) {
            binding.toField.setText("" + recipient)
        }
        // An empty cc leaves the cc row at its layout default. The text "No recepients found"
        // hides the row; any other value is shown.
        if (ccRecipient != null && ccRecipient != "") {
            binding.ccLayout.setVisibility(View.VISIBLE)
            binding.ccLabel.setVisibility(View.VISIBLE)
            if (ccRecipient.equals("No recepients found", ignoreCase = true)) {
                binding.ccLayout.setVisibility(View.GONE)
                binding.ccLabel.setVisibility(View.GONE)
            } else {
                binding.ccField.setText("" + ccRecipient)
            }
        }
        // showBcc is never changed from false in this class, so the bcc row is hidden for archive
        // mail.
        if (showBcc) {
            binding.bccLayout.setVisibility(View.VISIBLE)
            binding.bccLabel.setVisibility(View.VISIBLE)
        } else {
            binding.bccLayout.setVisibility(View.GONE)
            binding.bccLabel.setVisibility(View.GONE)
        }

        // Runs synchronously. Any exception not caught inside fetchAndDecryptEmail is logged here
        // and leaves aesKey unset.
        try {
            fetchAndDecryptEmail()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }


    }
    /**
     * Per-view password source for re-encrypting attachments in loadAttachments. It is replaced
     * whenever populateFields or decryptAttachments runs.
     */
    var sessionKey: String? = null



    /**
     * Decrypts each archive entry with the password derived from aesKey and writes it under
     * destinationPath, then hands the written paths to startAttachmentLoading. aesKey must already
     * be set by fetchAndDecryptEmail.
     */
    private fun decryptAttachments(extractedFolderFiles: JSONArray, destinationPath: String)
    {
        cryptor= AES256JNCryptor()
        val random = SecureRandom()
        this.sessionKey = BigInteger(130, random).toString(32)
        // Clears the display list before decrypting. loadAttachments refills it on the main thread
        // as each file is processed.
        attachmentFiles.clear()
        var fileContent = ""
        for (i in 0 until extractedFolderFiles.length()) {
            var fileName : String? = null
            try {
                // get file object
                val exJsonFile = extractedFolderFiles[i] as JSONObject
                fileName = extractedFolderFiles.getJSONObject(i).getString("name")
                val f = File(destinationPath + File.separator + fileName)
                // The canonical-path check skips any entry whose name would resolve outside the
                // download folder. For example, a name like "../x" resolves to the parent folder
                // and is not written.
                if (!isInsideDirectory(f, destinationPath)) {
                    continue
                }
                // Parse from base64 encoded string to get encrypted
                // data in a byte array.
                val encodedStr = exJsonFile.getString("file").toByteArray(Charset.forName("UTF-8"))

                val exFileBytes = Base64.decode(encodedStr, Base64.DEFAULT)
                // Only entries longer than 10 bytes are decrypted and written.
                if (exFileBytes.size > 10) {
                    // The same password derivation is used for the body and subject in
                    // fetchAndDecryptEmail: the SHA-256 helper applied to aesKey, with its text
                    // used as the JNCryptor password.
                    val cryptorHashText: String = HashUtils2.sha256(aesKey, 64)

                    var pwZ: CharArray = cryptorHashText.toCharArray()

                    val fileContentBytes: ByteArray = (cryptor as AES256JNCryptor).decryptData(
                        exFileBytes,
                        pwZ

                    )
                    fileContent =
                        String(fileContentBytes, Charsets.UTF_8)
                    FileOutputStream(f.path).use { it.write(fileContentBytes) }
                    // Paths accumulate with a trailing comma. For example, a.pdf then b.png give
                    // "dir/a.pdf,dir/b.png,", and the comma is trimmed after the loop.
                    attachmentPathList += "$destinationPath$fileName,"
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
        }
        // Only runs when at least one path was collected. A failed entry (bad JSON, I/O, HMAC or
        // cryptor error) is logged and left out.
        if (attachmentPathList != null && attachmentPathList != "") {
            attachmentPathList = attachmentPathList!!.substring(0, attachmentPathList!!.length - 1)

            Toast.makeText(this@OpenEmailActivity, "Loading attachments", Toast.LENGTH_SHORT).show()
            startAttachmentLoading(attachmentPathList!!, fileContent)
        }
    }

    /**
     * Compares canonical paths, so symlinks and ".." are resolved first. Appending the separator
     * stops a sibling such as "Downloads2" from matching the prefix "Downloads".
     */
    @Throws(IOException::class)
    private fun isInsideDirectory(file: File, dirPath: String): Boolean {
        val base = File(dirPath).canonicalFile
        val target = file.canonicalFile
        return target.path.startsWith(base.path + File.separator)
    }

    /**
     * Splits the comma list and appends the paths to attachmentPaths without clearing it first,
     * then starts loading with no preset content.
     */
    private fun startAttachmentLoading(paths: String, fileContent: String) {
        // dropLastWhile removes empty trailing pieces, so a stray final comma does not produce a
        // blank path.
        val pathArray = paths.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (path in pathArray) {
            attachmentPaths.add(path)
        }
        loadAttachments(null)
    }



    /**
     * Deletes every direct child of the folder except a file named Peltador_Message.txt, compared
     * ignoring case. A path that is not a directory is left untouched.
     */
    private fun deleteNonMessageFiles(dir: File) {
        if (dir.isDirectory) {
            val children = dir.listFiles()
            for (child in children) {
                val childName = child.name
                println("The Name of files are $childName")
                if (!child.name.equals("Peltador_Message.txt", ignoreCase = true)) child.delete()
            }
        }
    }

    /**
     * Deletes children depth-first before the folder itself, because File.delete cannot remove a
     * folder that still has contents.
     */
    private fun deleteRecursively(f: File) {
        if (f.isDirectory) {
            val files = f.listFiles()
            if (files != null && files.size > 0) {
                for (file in files) {
                    deleteRecursively(file)
                }
            }
            f.delete()
        } else {
            f.delete()
        }
    }
    /**
     * Runs on a new background thread. For each path it builds an attachment map and posts the
     * file to the main thread for display. A toast is posted after the loop finishes.
     */
    private fun loadAttachments(sessionKey: String?)
    {
        val thread = Thread {
            var i = 0
            while (i < attachmentPaths.size) {
                val filePathString = attachmentPaths[i]

                val filePath = File(filePathString)
                var fileBytes = ByteArray(0)
                // The parameter shadows the sessionKey field. A non-null argument is used directly
                // as the "file" content; the only caller passes null, which takes the
                // re-encryption branch.
                var attachmentString: String? = sessionKey
                // Without given content, the file on disk is encoded with the current cryptor and session key
                if (attachmentString == null) {
                    try {
                        val readBytes = readFileBytesByPath(filePath.absolutePath.toString())
                        val fileCryptor: JNCryptor = cryptor!!
                        val cryptorHashText: String = HashUtils2.sha256(this@OpenEmailActivity.sessionKey, 64)
                        val pwZ: CharArray = cryptorHashText.toCharArray()
                        fileBytes = fileCryptor.encryptData(readBytes, pwZ)
                    } catch (e: CryptorException) {
                        e.printStackTrace()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    // If reading or encryption failed, fileBytes is still empty, so the stored
                    // "file" value is an empty string.
                    attachmentString = Base64.encodeToString(fileBytes, Base64.DEFAULT)
                }
                // Set maps
                val tag: HashMap<String, String> = hashMapOf()
                // Base64.DEFAULT inserts line breaks, and both kinds are stripped here so the
                // value is a single line.
                tag["file"] = attachmentString.replace("\n", "").replace("\r", "")
                tag["name"] = filePath.name

                attachmentMaps.add(tag)
                // Views and the attachmentFiles list are only touched on the main looper. Each
                // post adds one file and redraws the whole grid.
                Handler(Looper.getMainLooper()).post {
                    attachmentFiles.add(filePath)
                    showAttachments()
                }
                // Set on every iteration to the same file URI built from backupPath, so only its
                // final value matters.
                downloadUri = Uri.parse("file://" + backupPath) // creates a Uri from a file
                i++
            }
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(
                    this@OpenEmailActivity,
                    "All attachments Loaded successfully!",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        thread.start()

    }
    /**
     * Performs a blocking HTTP POST on the calling thread. A random UUID is the reply key; it is
     * sent through HashUtils2.rsaEncrypt and used later to decrypt the key the server returns.
     */
    fun fetchAndDecryptEmail()
    {
        val key = UUID.randomUUID().toString()
        val encryptedSession = HashUtils2(applicationContext).rsaEncrypt(key)
        val httpclient: HttpClient = DefaultHttpClient()
        val httppost: HttpEntityEnclosingRequestBase = HttpPost("https://keyserver.example/portal/cryptoapp/data3.php")

        try {
            var recipientList: String?
            if (recipientsMissing) {
                // Joins all recipient fields and drops the sentinel text. For example, to "a@x",
                // cc "No recepients found" and bcc "" give "a@x,," after replacement.
                recipientList = "$recipient,$ccRecipient,$bccRecipient".replace("No recepients found", "")
            } else {
                recipientList = recipient
            }
            Log.e("RECIEPIENT", "" + recipientList)
            Log.e("SENDER", "" + sender)

            val keyPairs = ArrayList<BasicNameValuePair>()

            // The sender, recipient list and encrypted body are sent only as SHA-256 helper
            // outputs, so the server matches on hashes rather than plain addresses or content.
            keyPairs.add(BasicNameValuePair("sender",
                HashUtils2.sha256(sender, 64)))

            keyPairs.add(BasicNameValuePair("recipient",
                HashUtils2.sha256(recipientList!!.trim(), 64)))
            keyPairs.add(BasicNameValuePair("container",
                HashUtils2.sha256(body, 64)))
            Log.e("SESSION KEY", encryptedSession)
            keyPairs.add(BasicNameValuePair("session",
                encryptedSession))
            httppost.setEntity(UrlEncodedFormEntity(keyPairs))
            Log.d("message", body)

            // A transport failure lands in the outer catches, which only log; permissionGranted
            // and aesKey then stay as they were.
            val httpResponse = httpclient.execute(httppost)
            val response: String = EntityUtils.toString(httpResponse.getEntity())

            Log.d("ArloResp:", " >> $response")
            // Handle the response.
            // Decrypt the email with the returned key if success is equal to 1.
            try {
                println("Res: $response")
                Log.e("RESPONSE", response)
                val obj = JSONObject(response)
                val success = obj.getString("success")
                // Only the exact text "1" counts as success; any other value denies access. A
                // missing "success" key throws JSONException and leaves permissionGranted
                // unchanged.
                if (success.equals("1", ignoreCase = true)) {
                    val rsaEncKeyBase64 = obj.getString("cryptBase64_enc")
                    // The server's key is encrypted with a password made from the MD5 of the
                    // random UUID created above, so the UUID must stay the same from request to
                    // reply.
                    aesKey = decryptWithKey(key, rsaEncKeyBase64, "md5")
                    val cryptor: JNCryptor = AES256JNCryptor()

                    // The body and subject hold Base64 ciphertext parsed from the cover. Both are
                    // decrypted with the same password derived from aesKey.
                    val exFileBytes = Base64.decode(body.toByteArray(Charset.forName("UTF-8")), Base64.DEFAULT)
                    val cryptorHashText: String = HashUtils2.sha256(aesKey, 64)
                    val pwZ: CharArray = cryptorHashText.toCharArray()
                    val fileBytes = cryptor.decryptData(
                        exFileBytes,
                        pwZ

                    )
                    decryptedBody = String(fileBytes, Charsets.UTF_8)

                    val subjectBytes = Base64.decode(subject.toByteArray(Charset.forName("UTF-8")), Base64.DEFAULT)
                    val subjectCryptorHashText: String = HashUtils2.sha256(aesKey, 64)
                    val pwZSubject: CharArray = subjectCryptorHashText.toCharArray()
                    val subjectFileBytes = cryptor.decryptData(
                        subjectBytes,
                        pwZSubject

                    )
                    decryptedSubject = String(subjectFileBytes, Charsets.UTF_8)
                    if (decryptedBody != null) {
                        binding.bodyField.setText(decryptedBody)
                    }
                    if (decryptedSubject != null) {
                        binding.subjectField.setText(decryptedSubject)
                    }
                } else {
                    permissionGranted = false
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            } catch (e: CryptorException) {
                e.printStackTrace()
            }
        } catch (e: ClientProtocolException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Base64-decodes the data and decrypts it with JNCryptor. When the third argument is exactly
     * "md5" the password is the MD5 hex of the key; otherwise it is the SHA-256 helper output of
     * the key.
     */
    @Throws(NoSuchAlgorithmException::class, UnsupportedEncodingException::class, CryptorException::class)
    fun decryptWithKey(Key: String, EncryptedData: String, md5: String): String {
        val hashedKey: String
        if (md5 == "md5") {
            hashedKey = this.md5(Key).toString()
        } else {
            hashedKey = HashUtils2.sha256(Key, 64)
        }
        val crypt: JNCryptor = AES256JNCryptor()
        val encryptedBytes = Base64.decode(EncryptedData.toByteArray(Charset.forName("UTF-8")), Base64.DEFAULT)
        val decryptedBytes = crypt.decryptData(encryptedBytes, hashedKey.toCharArray())
        return String(decryptedBytes, Charsets.UTF_8)
    }

    var downloadUri: Uri? = null

    // Returns MD5 hash of a string
    @Throws(NoSuchAlgorithmException::class)
    fun md5(`in`: String?): String? {
        // Returns null for null input. Otherwise it gives the lowercase hex MD5 padded to 32
        // characters.
        var hash = `in`
        if (hash != null) {
            val digest = MessageDigest.getInstance("MD5")
            digest.update(hash.toByteArray(Charsets.UTF_8))
            hash = BigInteger(1, digest.digest()).toString(16)
            // Zero pad it.
            while (hash!!.length < 32) {
                // BigInteger drops leading zero digits. For example, a digest starting with byte
                // 0x0a prints 31 hex characters and gets one zero added.
                hash = "0$hash"
            }
        }
        return hash
    }
    /**
     * Reads the file line by line and ends every line with "\n", including the last, so the result
     * always ends in a newline when the file is non-empty.
     */
    @Throws(IOException::class)
    fun readFileToString(path: String?): String {
        val br = BufferedReader(FileReader(path))
        try {
            val sb = StringBuilder()
            var line = br.readLine()

            while (line != null) {
                sb.append(line)
                sb.append("\n")
                line = br.readLine()
            }
            return sb.toString()
        } finally {
            br.close()
        }
    }

    /**
     * Reads the whole file into memory in one array.
     */
    @Throws(IOException::class)
    fun readFileBytes(file: File): ByteArray {
        val raf = RandomAccessFile(file, "r")
        try {
            val longlength = raf.length()
            val length = longlength.toInt()
            // Detects a length that does not survive conversion to Int, that is, files longer than
            // Int.MAX_VALUE bytes, and throws instead of allocating a truncated array.
            if (length.toLong() != longlength) {
                throw IOException("File size >= 22MB")
            }
            val data = ByteArray(length)
            raf.readFully(data)
            return data
        } finally {
            raf.close()
        }
    }
    @Throws(IOException::class)
    fun readFileBytesByPath(filePath: String): ByteArray {
        val file = File(filePath)
        return readFileBytes(file)
    }
    /**
     * Stores what is currently displayed, so the body and subject are the decrypted text only if
     * decryption succeeded. A null uuid is stored as the text "null".
     */
    fun saveEmailInInbox() {
        val dateFormat = SimpleDateFormat("E, dd MMM yyyy HH:mm:ss z")
        val date = Date()
        val mailEntity =
            EmailEntity(
                uuid.toString(), binding.fromField.text.toString(), binding.toField.text.toString(),
                binding.ccField.text.toString(), binding.bccField.text.toString(), binding.subjectField.text
                    .toString(),
                binding.bodyField.text.toString(), "", attachmentPathList,
                dateFormat.format(date).toString(), "inbox"
            )
        // The insert runs on the IO dispatcher within lifecycleScope, so it is cancelled if the
        // activity is destroyed before it runs.
        lifecycleScope.launch(Dispatchers.IO)
        {
            emailDb.emailDao().insert(mailEntity)
        }
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE. The flag defaults to false when it was never set.
     */
    fun isSaveEmailInInbox(): Boolean? {
        val preferences = getSharedPreferences(AppConfig.prefsName(), 0)
        return preferences.getBoolean("save_email_inbox", false)
    }
    /**
     * Returns null when no address was stored. parseCategory then quotes the text "null" as the
     * address to search for.
     */
    fun getUserEmail() : String? {
        val preferences = getSharedPreferences(AppConfig.prefsName(), 0)
        return preferences.getString("user_email", null)
    }

    /**
     * Copies a viewed .pry file to a fixed local path and then extracts it. Anything that is not
     * an ACTION_VIEW with a file or content URI and a name ending in ".pry" returns without doing
     * anything.
     */
    fun handleViewIntent(intent: Intent) {

        var os: FileOutputStream? = null
        var inputStream: InputStream? = null
        var tempFileName: String? = null
        try {
            if (Intent.ACTION_VIEW != intent.getAction()) {
                return
            }
            val uri = intent.getData()!!
            val scheme = uri.getScheme()
            var filename: String? = null
            if (scheme == "file") {
                var pathSegments: List<String> = uri.pathSegments
                filename = if (pathSegments.size > 0) pathSegments[pathSegments.size - 1] else null
            } else if (scheme == "content") {
                // For content URIs the display name comes from the provider. A null cursor makes
                // !! throw, which the outer catch handles like a failed copy.
                val cursor: Cursor = contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)!!
                cursor.moveToFirst()
                val nameIndex: Int = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (nameIndex >= 0) {
                    filename = cursor.getString(nameIndex)
                }
                cursor.close()
            } else {
                return
            }
            if (filename == null) {
                return
            }
            // Only the text after the last dot is checked, and the comparison is case-sensitive.
            // "a.tar.pry" passes, while "mail.PRY" is rejected.
            val dot = filename.lastIndexOf(".")
            if (dot == -1) {
                return
            }
            val baseName = filename.substring(0, dot)
            val extension = filename.substring(dot)
            if (extension != ".pry") {
                return
            }
            // Every opened archive is copied to the same file name, overwriting any earlier copy;
            // extractArchive deletes it afterwards.
            tempFileName = AppPaths.getExternalDirectory(false).toString() + "/" + File.separator + "Peltador_Attachment_Downloads.pry"

            inputStream = contentResolver.openInputStream(uri) // open an input stream based on the uri
            os = FileOutputStream(tempFileName)
            // Copies in 4096-byte chunks until read returns -1 at end of stream.
            val buf = ByteArray(4096)
            var readLen = inputStream!!.read(buf)
            while (readLen > 0) {
                os.write(buf, 0, readLen)
                readLen = inputStream.read(buf)
            }
            // downloadedFile is only set after the full copy, so a failure during the copy skips
            // extraction below.
            downloadedFile = File(tempFileName)
            os.close()
            inputStream.close()
        } catch (e: Exception) {
            // Copy failed: release the streams and drop the partial file.
            try {
                if (inputStream != null) inputStream!!.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                if (os != null) os!!.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (tempFileName != null) {
                File(tempFileName).delete()
            }
        }
        // Runs outside the try. Extraction happens only after a complete copy, and only for
        // archives copied during this call.
        if (downloadedFile != null) extractArchive(downloadedFile!!)
    }

}
