package utils

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView

/** The binding adapters the hand-kept bindings call. */
object BindingAdapters {
    /** Tints the image with the colour; 0 leaves it untinted. */
    @JvmStatic
    fun setImageTint(view: ImageView, color: Int) {
        view.imageTintList = if (color == 0) null else ColorStateList.valueOf(color)
    }

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

    /** Enables the view, or disables it and shows it faded. */
    @JvmStatic
    fun setEnabledStyle(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        view.alpha = if (enabled) 1f else 0.4f
    }

    @JvmStatic
    fun setEnabledState(view: View, enabled: Boolean) = setEnabledStyle(view, enabled)

    @JvmStatic
    fun hideKeyboard(view: View) = view.hideKeyboard()
}
