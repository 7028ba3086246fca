/*
 * Shows and edits the user's profile by binding a ProfileViewModel to the layout, loading the user
 * by a phone number read from shared preferences, and observing the view model's LiveData for
 * messages, photo refreshes and detail updates. A new photo comes from the camera, the gallery or
 * a placeholder. Camera and gallery use activity result launchers after a runtime permission
 * check. All three sources end in setProfileBitmap, which resizes the image, rotates camera and
 * gallery images by their EXIF orientation, shows it and keeps it as Base64 PNG text in
 * encodedPhoto. Saving sends encodedPhoto to the view model, and a successful update writes the
 * name and email back to preferences. The full-screen viewer shows the new local bitmap if one
 * exists, otherwise the server photo URL.
 */
package net.peltador.settings.activities

import account.viewmodels.ProfileViewModel
import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.toBitmap
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.github.chrisbanes.photoview.PhotoView
import com.squareup.picasso.Picasso
import app.ui.binding.AccountSettingsBinding
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import net.peltador.R
import org.linphone.activities.BaseActivity
import utils.PermissionManager
import app.chat.AppConfig
import utils.ImageUtils

class PryManageProfileActivity : BaseActivity() {
    private lateinit var binding: AccountSettingsBinding
    private lateinit var viewModel: ProfileViewModel
    /**
     * Reset to empty on each gallery result and filled from the MediaStore DATA column when that
     * column yields a value.
     */
    private lateinit var selectedImagePath: String
    /**
     * Assigned in openCamera before the camera is launched and read in onCameraResult, so a camera
     * result must never arrive without openCamera having run first.
     */
    private lateinit var filePhoto: File
    private lateinit var dialog: Dialog
    /**
     * Base64 PNG of the latest accepted bitmap. It stays empty until setProfileBitmap succeeds,
     * and it is what onSaveClicked sends.
     */
    private var encodedPhoto = ""
    /**
     * Filled only when profileUpdated reports true; the full-screen viewer falls back to it when
     * no local photo was chosen.
     */
    private var photoUrl = ""
    /**
     * Set true by every successful setProfileBitmap, including the placeholder from removal, and
     * never reset here; bitmapNew is read only when this is true, so the lateinit is initialised
     * by then.
     */
    private var hasNewPhoto = false
    private lateinit var bitmapNew: Bitmap

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.a_pry_manage_profile)
        binding.lifecycleOwner = this
        viewModel = ViewModelProvider(this)[ProfileViewModel::class.java]
        binding.setViewModel(viewModel)
        // The user is fetched only when a phone number is stored; with none, the form keeps the
        // view model's initial values.
        getStoredPhoneNumber()?.let { viewModel.fetchUserByPhone(it) }
        binding.setSecondClickListener(this::onSaveClicked)
        binding.avatarImage.setOnClickListener(this::onPhotoClicked)
        binding.setClickListener(this::onChangeNumberClicked)
        viewModel.message.observe(this) { message -> showToast(message) }
        viewModel.profileUpdated.observe(this) { updateSuccess ->
            loadProfilePhoto(updateSuccess)
        }

        viewModel.updateSuccess.observe(this) { updateSuccess ->
            updateUserDetails(updateSuccess)
        }
        binding.setThirdClickListener(this::onEditPhotoClicked)
        binding.backIcon.setOnClickListener(this::onBackClicked)
    }

    private fun loadProfilePhoto(updateSuccess: Boolean) {
        if (updateSuccess) {
            // The URL is the base URL, then the fixed segment secure11/public/profile/, then the
            // profile value, so base B and profile value P give B + "secure11/public/profile/" +
            // P.
            photoUrl =
                AppConfig.getBaseUrl() + "secure11/public/profile/" + viewModel.profile.value
            Picasso.get().load(photoUrl)
                .into(binding.avatarImage)
        }
    }

    private fun updateUserDetails(updateSuccess: Boolean) {
        if (updateSuccess) {
            saveUserPreferences(
                viewModel.secondaryEmail.value.toString(),
                "${viewModel.firstName.value ?: ""} ${viewModel.lastName.value ?: ""}"
            )
        }
    }

    private fun onEditPhotoClicked(view: View) {
        showImageSourceDialog()
    }

    private fun onBackClicked(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Both launchers are registered as property initializers, so registration happens while the
     * activity is constructed, before it starts, as the Activity Result API requires.
     */
    private val cameraLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
           onCameraResult(result)
        }

    private val galleryLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            onGalleryResult(result)
        }

    private fun showImageSourceDialog() {
        // The array order fixes the meaning of the index handled in onImageSourceSelected: 0
        // camera, 1 gallery, 2 remove, 3 cancel. Reordering it changes which action runs.
        val options = arrayOf(
            resources.getString(R.string.peltador_settings_manage_edit_profile_camera),
            resources.getString(R.string.peltador_settings_manage_edit_profile_gallery),
            resources.getString(R.string.peltador_settings_manage_edit_profile_remove),
            resources.getString(R.string.peltador_settings_manage_edit_profile_cancel)
        )
        AlertDialog.Builder(this)
            .setTitle(resources.getString(R.string.peltador_settings_manage_edit_profile_add_photo))
            .setItems(options) { dialog, which ->
                onImageSourceSelected(
                    dialog,
                    which
                )
            }
            .show()
    }

    private fun onImageSourceSelected(dialog: DialogInterface, which: Int) {
        when (which) {
            0 -> {
                // Open Camera
                    if (PermissionManager.getInstance().hasCameraPermission()) {
                        openCamera()
                    } else {
                        // On a grant, onRequestPermissionsResult calls openCamera itself, so the
                        // user need not pick the option again.
                        requestPermissions(arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION_REQUEST_CODE)
                    }
            }
            1 -> {
                // Open Gallery
                    if (PermissionManager.getInstance()
                            .hasStoragePermission()
                    ) {
                        openGallery()
                    } else {
                        // As with the camera, a granted result leads straight to openGallery
                        // through onRequestPermissionsResult.
                        requestPermissions(
                            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            STORAGE_PERMISSION_REQUEST_CODE
                        )

                    }
            }
            2 -> {
                // Remove Photo and Set Default
                val drawable: Drawable? =
                    AppCompatResources.getDrawable(
                        this,
                        R.drawable.a_pry_user_placeholder
                    )
                // Removal passes an empty path and isGallery false, so no EXIF is read. It still
                // sets hasNewPhoto and encodes the placeholder, so the next save uploads the
                // placeholder image.
                drawable?.toBitmap()?.let { setProfileBitmap(it, "", false) }
            }
            else -> dialog.dismiss()
        }
    }

    private fun onGalleryResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            selectedImagePath = ""
            val data = result.data!!
            val selectedImageUri = data.data
            // The image decoded from the URI is shown at once as a preview, before the resized
            // version replaces it.
            binding.avatarImage.setImageBitmap(decodeUriToBitmap(selectedImageUri!!))

            val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
            val cursor = contentResolver.query(selectedImageUri, filePathColumn, null, null, null)
            cursor?.use {
                if (it.moveToFirst()) {
                    val columnIndex = it.getColumnIndex(filePathColumn[0])
                    // A missing column gives index -1, and a null value gives an empty path.
                    // Either way the path stays empty.
                    if (columnIndex >= 0) selectedImagePath = it.getString(columnIndex) ?: ""
                }
            }
            // The file path is tried first. If it is empty or fails to decode, the URI is decoded
            // instead, and if both fail the method returns without touching the stored photo.
            val bitmap = BitmapFactory.decodeFile(selectedImagePath)
                ?: decodeUriToBitmap(selectedImageUri) ?: return
            setProfileBitmap(bitmap, selectedImagePath, true)
        }
    }

    private fun onCameraResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // The camera wrote the full image to filePhoto through EXTRA_OUTPUT, so it is decoded
            // from that file, and its path lets setProfileBitmap read the EXIF orientation.
            val bitmap = BitmapFactory.decodeFile(filePhoto.absolutePath)
            setProfileBitmap(bitmap, filePhoto.absolutePath, true)
        }
    }

    private fun openCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        filePhoto = createImageFile(PROFILE_PHOTO_FILE_NAME)
        // The authority must match a FileProvider declared in the manifest as package name plus
        // ".fileprovider", and filePhoto's folder must be covered by that provider's paths, or
        // getUriForFile throws.
        val providerFile = FileProvider.getUriForFile(this, "$packageName.fileprovider", filePhoto)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, providerFile)
        // A null result means no installed app handles the capture intent, so a toast is shown
        // instead of launching.
        if (intent.resolveActivity(packageManager) != null) {
            cameraLauncher.launch(intent)
        } else {
            Toast.makeText(this, "Camera could not open", Toast.LENGTH_SHORT).show()
        }
    }

    private fun openGallery() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI)
        intent.type = "image/*"
        galleryLauncher.launch(intent)
    }

    private fun createImageFile(fileName: String): File {
        // createTempFile puts generated characters between the prefix and ".jpg", so each capture
        // gets its own file in the app's external pictures folder.
        return File.createTempFile(fileName, ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES))
    }

    private fun saveUserPreferences(email: String, name: String) {
        val sharedPreferences = getSharedPreferences(AppConfig.preferencesName(), MODE_PRIVATE)
        sharedPreferences?.apply {
            val editor = edit()
            editor.putString("user_email", email)
            editor.putString("user_name", name.trim())
            // commit writes synchronously and returns whether it succeeded; that result is ignored
            // here.
            editor.commit()
        }
    }

    private fun getStoredPhoneNumber(): String? {
        val sharedPreferences = getSharedPreferences(AppConfig.preferencesName(), MODE_PRIVATE)
        return sharedPreferences!!.getString("phone_number", null)
    }

    private fun setProfileBitmap(bitmap: Bitmap, path: String, isGallery: Boolean) {
        try {
            // The bitmap is resized first, with PHOTO_SIZE as both target bounds, so rotation and
            // encoding work on the smaller image.
            bitmapNew = ImageUtils.resize(bitmap, PHOTO_SIZE, PHOTO_SIZE, true)
            if (isGallery) {
                // Rotate upright according to the EXIF orientation; unreadable EXIF means no rotation
                val exif = try {
                    ExifInterface(path)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }

                val orientation = exif?.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                    ?: ExifInterface.ORIENTATION_NORMAL
                // Only the three plain rotations are mapped. Mirrored and transposed orientations
                // fall to 0, so no rotation is applied.
                val rotationAngle = when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270
                    else -> 0
                }

                val matrix = Matrix()
                matrix.postRotate(rotationAngle.toFloat())
                // Rotating by 90 or 270 swaps the dimensions: a W×H bitmap becomes H×W.
                bitmapNew = Bitmap.createBitmap(bitmapNew, 0, 0, bitmapNew.width, bitmapNew.height, matrix, true)
            }
        } catch (e: Exception) {
            // Any failure while resizing or rotating returns before hasNewPhoto, the preview or
            // encodedPhoto change, leaving the previous photo in place.
            e.printStackTrace()
            return
        }

        try {
            hasNewPhoto = true
            binding.avatarImage.setImageBitmap(bitmapNew)
            encodeBitmapToBase64(bitmapNew)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showFullProfilePicture() {
        // A new dialog is built on every call and kept in the field, so onFullPictureCloseClicked
        // can dismiss the one currently shown.
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.a_pry_dialog_full_profile_picture)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // requireViewById throws if the dialog layout lacks this id.
        val photoView: PhotoView = dialog.requireViewById(R.id.imageViewProfile)

        // With neither a new bitmap nor a URL, the PhotoView keeps whatever image its layout sets.
        if (hasNewPhoto) {
            photoView.setImageBitmap(bitmapNew)
        } else if (photoUrl.isNotEmpty()) {
            Picasso.get().load(photoUrl)
                .into(photoView)
        }

        photoView.maximumScale = 5.0f
        val closeIcon: ImageView = dialog.requireViewById(R.id.icon_cross)
        closeIcon.setOnClickListener(this::onFullPictureCloseClicked)
        dialog.show()
    }

    private fun onFullPictureCloseClicked(view: View) {
        dialog.dismiss()
    }

    private fun decodeUriToBitmap(uri: Uri): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            // A missing or unreadable URI throws FileNotFoundException, an IOException, which is
            // caught so the method returns null.
            val parcelFileDescriptor = contentResolver.openFileDescriptor(uri, "r")
            val fileDescriptor = parcelFileDescriptor!!.fileDescriptor
            bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor)
            parcelFileDescriptor.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return bitmap
    }

    private fun encodeBitmapToBase64(bitmap: Bitmap) {
        encodedPhoto = ""
        val byteArrayOutputStream = ByteArrayOutputStream()
        // PNG is lossless, so the quality argument has no effect. NO_WRAP gives one line of Base64
        // with no line breaks.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
        val b = byteArrayOutputStream.toByteArray()
        encodedPhoto = Base64.encodeToString(b, Base64.NO_WRAP)
    }

    private fun onSaveClicked(view: View) {
        // Save works in two stages. While updateDone is not true, a click only sets it true,
        // because "value != true" is true for null or false. Once it is true, a click sends
        // encodedPhoto if getIsEnabled allows it and leaves updateDone unchanged. So the first
        // click on a null flag sets it to true, and the second click uploads, sending an empty
        // string when no new photo was chosen.
        if (viewModel.updateDone.value == true) {
            if (viewModel.getIsEnabled()) {
                Log.e("response profile",encodedPhoto)
                viewModel.updateProfile(encodedPhoto)
            }
            return
        }
        viewModel.updateDone.value = viewModel.updateDone.value != true
    }

    private fun onPhotoClicked(view: View) {
            showFullProfilePicture()
    }

    private fun onChangeNumberClicked(view: View) {
        startActivity(Intent(this, PryManageChangeNumber::class.java))
    }

    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {

            STORAGE_PERMISSION_REQUEST_CODE -> {
                // grantResults can be empty if the request was interrupted. Only the first entry
                // is checked because each request asks for a single permission.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        openGallery()
                }
            }
            CAMERA_PERMISSION_REQUEST_CODE ->{
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera()
                }
            }
        }
    }
    companion object {
        /**
         * These codes tell the storage and camera permission requests apart in
         * onRequestPermissionsResult.
         */
        private const val STORAGE_PERMISSION_REQUEST_CODE = 1000
        private const val CAMERA_PERMISSION_REQUEST_CODE = 1001
        private const val EXTRA_REQUEST_CODE = 13
        /**
         * Used as the prefix given to createTempFile; the actual file ends with the ".jpg" suffix.
         */
        private const val PROFILE_PHOTO_FILE_NAME = "profile_photo.png"
        /**
         * Used as both the width and height bound passed to ImageUtils.resize.
         */
        private const val PHOTO_SIZE = 1024
    }
}
