package utils

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView

/** The binding adapters the hand-kept bindings call. */
object BindingAdapters {
    /** Tints the image with the colour; 0 leaves it untinted. */
    @JvmStatic
    fun setImageTint(view: ImageView, color: Int) {
        view.imageTintList = if (color == 0) null else ColorStateList.valueOf(color)
    }

    /** Hides the soft keyboard that the view's window shows. */
    @JvmStatic
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
