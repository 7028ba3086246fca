package utils

import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData

/** The binding adapters the hand-kept bindings call. */
object BindingAdapters {
    /** Tints the image with the colour; 0 leaves it untinted. */
    @JvmStatic
    fun setImageTint(view: ImageView, color: Int) {
        view.imageTintList = if (color == 0) null else ColorStateList.valueOf(color)
    }

    /** Shows the text unless the view already holds it, so that what is being typed is left alone. */
    @JvmStatic
    fun setText(view: TextView, text: CharSequence?) {
        if (view.text.toString() != text?.toString().orEmpty()) view.text = text
    }

    /** Writes each change of the view's text into the data that [target] gives at that time. */
    @JvmStatic
    fun bindTextChanges(view: TextView, target: () -> MutableLiveData<String>?) {
        view.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val data = target() ?: return
                if (data.value.orEmpty() != s.toString()) data.value = s.toString()
            }
        })
    }
}
