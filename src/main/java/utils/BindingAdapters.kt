package utils

import android.content.res.ColorStateList
import android.view.View
import android.text.InputType
import android.widget.EditText
import android.widget.ImageView
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.InverseBindingListener
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import app.model.CallLogItem
import net.peltador.R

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

    /** Shows the text unless the view already holds it, so that what is being typed is left alone. */
    @JvmStatic
    fun setText(view: TextView, text: CharSequence?) {
        if (view.text.toString() != text?.toString().orEmpty()) view.text = text
    }

    /** Writes each change of the view's text into the data that [target] gives at that time. */
    @JvmStatic
    fun bindTextChanges(view: TextView, target: () -> MutableLiveData<String>?) {
        view.doAfterTextChanged { s ->
            val data = target() ?: return@doAfterTextChanged
            if (data.value.orEmpty() != s.toString()) data.value = s.toString()
        }
    }

    @JvmStatic
    fun getValue(view: EditText): String = view.text.toString()

    /** Shows the value unless the field already holds it, so that what is being typed is left alone. */
    @JvmStatic
    fun setValue(view: EditText, value: String?) = setText(view, value)

    /** Tells the binding each time the field's text changes, so that it copies it back. */
    @JvmStatic
    fun setValueChangedListener(view: EditText, listener: InverseBindingListener?) {
        if (listener != null) view.doAfterTextChanged { listener.onChange() }
    }

    /** Shows the message as the field's error; null clears it. */
    @JvmStatic
    fun setError(view: TextView, message: String?) {
        if (view.error?.toString() != message) view.error = message
    }

    /** The field's error: the field drops it as soon as its text is edited. */
    @JvmStatic
    fun getError(view: TextView): String? = view.error?.toString()

    @JvmStatic
    fun setPhoneFormat(view: EditText, phone: Boolean) {
        if (phone) view.inputType = InputType.TYPE_CLASS_PHONE
    }

    @JvmStatic
    fun setEmailFormat(view: EditText, email: Boolean) {
        if (email) view.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
    }

    /** Shows the picture of the call's peer; the app keeps no contact pictures, so the placeholder. */
    @JvmStatic
    fun loadAvatar(view: ImageView, item: CallLogItem?) {
        view.setImageResource(R.drawable.a_pry_user_placeholder)
    }

    /** Sizes the view to [size] pixels each way. */
    @JvmStatic
    fun setMaxSize(view: View, size: Float) {
        view.layoutParams = view.layoutParams.apply {
            width = size.toInt()
            height = size.toInt()
        }
    }
}
