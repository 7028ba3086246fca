/*
 * Small view helpers: they hide the soft keyboard for a view's window, show or collapse a view,
 * and mirror one code field into a row of single-character boxes.
 */
package utils

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/** Hides the soft keyboard shown for the view's window. */
fun View.hideKeyboard() {
    val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    manager.hideSoftInputFromWindow(windowToken, 0)
}

fun View.setVisible(visible: Boolean) {
    // GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Shows the code typed in [value] one digit a box. */
fun linkOtpViews(boxes: List<EditText>, value: EditText) {
    value.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // Box i takes character i of the text, or is emptied when the text is shorter. For
            // example, "12" in four boxes gives 1, 2, empty, empty.
            boxes.forEachIndexed { i, box -> box.setText(s?.getOrNull(i)?.toString().orEmpty()) }
        }
    })
}
