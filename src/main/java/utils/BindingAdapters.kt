package utils

import android.content.res.ColorStateList
import android.widget.ImageView

/** The binding adapters the hand-kept bindings call. */
object BindingAdapters {
    /** Tints the image with the colour; 0 leaves it untinted. */
    @JvmStatic
    fun setImageTint(view: ImageView, color: Int) {
        view.imageTintList = if (color == 0) null else ColorStateList.valueOf(color)
    }
}
