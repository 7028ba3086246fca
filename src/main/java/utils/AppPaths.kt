package utils

import android.content.Intent
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.linphone.LinphoneApplication

/** Where the app keeps its files. */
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
}
