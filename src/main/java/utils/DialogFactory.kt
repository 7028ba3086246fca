/*
 * Builds a title-less dialog from the shared layout and a DialogModel. Title and message are
 * copied when the dialog is created. Button labels, visibility and clicks are set in the show
 * listener, so those parts follow the model as it stands at show time.
 */
package utils

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import dialogs.DialogModel
import net.peltador.R

/** Builds the app's dialogs; the buttons the model holds when the dialog shows are the ones offered. */
object DialogFactory {
    @JvmStatic
    fun createDialog(context: Context, model: DialogModel): Dialog {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog, null)
        dialog.setContentView(view)
        val title = view.requireViewById<TextView>(R.id.dialog_title)
        title.text = model.title
        // A null or empty title hides the title view instead of leaving a blank line.
        title.visibility = if (model.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        view.requireViewById<TextView>(R.id.dialog_message).text = model.message
        dialog.setOnShowListener {
            val ok = view.requireViewById<Button>(R.id.dialog_ok)
            val cancel = view.requireViewById<Button>(R.id.dialog_cancel)
            ok.text = model.okLabel
            // The OK button is shown only when okAction exists; it is invoked with true, and the
            // cancel listener with false. Neither click dismisses the dialog, so the actions must
            // do so.
            ok.visibility = if (model.okAction == null) View.GONE else View.VISIBLE
            ok.setOnClickListener { model.okAction?.invoke(true) }
            // A null cancelLabel keeps the label the layout already gives.
            model.cancelLabel?.let { cancel.text = it }
            cancel.visibility = if (model.cancelListener == null) View.GONE else View.VISIBLE
            cancel.setOnClickListener { model.cancelListener?.invoke(false) }
        }
        return dialog
    }
}
