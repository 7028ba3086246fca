package utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.linphone.LinphoneApplication

/** Where the app keeps its files (all shared through the FileProvider). */
object AppPaths {
    private val context
        get() = LinphoneApplication.coreContext.context

    /** A new empty file of that name in the app's cache (shared through the FileProvider). */
    fun createTempFile(name: String): File = File(context.cacheDir, name).apply {
        delete()
        createNewFile()
    }

    /**
     * The path of the picture that a pick returned: the picked image copied into the app's files,
     * else the photo that the camera wrote into [temporaryPicturePath]; null when neither holds one.
     */
    suspend fun processPickedImage(data: Intent?, temporaryPicturePath: File?): String? = withContext(Dispatchers.IO) {
        val uri = data?.data
        if (uri != null) {
            val file = File(context.filesDir, "picked_${System.currentTimeMillis()}")
            context.contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { input.copyTo(it) }
                file.absolutePath
            }
        } else {
            temporaryPicturePath?.takeIf { it.length() > 0 }?.absolutePath
        }
    }

    /** The app's files on the shared storage when [external] and it is there, else its own files. */
    fun getStorageDir(external: Boolean): File =
        (if (external) context.getExternalFilesDir(null) else null) ?: context.filesDir

    /** The app's cache on the shared storage when [external] and it is there, else its own cache. */
    fun getCachePath(external: Boolean): File =
        (if (external) context.externalCacheDir else null) ?: context.cacheDir

    /** The path of a picked file: a file uri's own, else a copy of the content in the cache under its name. */
    suspend fun getPathFromUri(activity: Activity, uri: Uri): String? = withContext(Dispatchers.IO) {
        if (uri.scheme == "file") return@withContext uri.path
        val resolver = activity.contentResolver
        val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        } ?: uri.lastPathSegment ?: return@withContext null
        val dir = File(getCachePath(false), "picked").apply { mkdirs() }
        val file = File(dir, File(name).name)
        resolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
            ?: return@withContext null
        file.absolutePath
    }
}
