/*
 * Runs the account settings menu, where each cell opens its own settings screen. The
 * delete-account cell opens a full-screen password dialog instead. On Continue, that dialog posts
 * the stored phone number and the typed password to the server. A successful reply wipes the local
 * email database and the saved user data, then closes the dialog and this screen. A failed reply
 * leaves the dialog open, so the user can try again. The dialog also lets the user show or hide
 * the password by tapping the icon on the right of the field.
 */
package net.peltador.settings.activities

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.DataBindingUtil
import va.PryJsonApi
import app.chat.AppConfig
import app.ui.binding.BaseGridBinding
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.peltador.R
import net.peltador.email.roomdb.EmailDB
import org.linphone.activities.GenericActivity

class PryManageActivity : GenericActivity() {

    private lateinit var binding: BaseGridBinding
    private lateinit var emailDb: EmailDB
    private var confirmPasswordDialog: Dialog? = null
    /**
     * Each numbered cell maps to one handler. Only cellFive stays on this screen; the others,
     * apart from the back icon, start another activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.a_pry_activity_manage)
        binding.iconView.setOnClickListener{ onBackClicked() }
        binding.cellOne.setOnClickListener{ onProfileClicked() }
        binding.cellTwo.setOnClickListener{ onDefaultSdmClicked() }
        binding.cellThree.setOnClickListener{ onChangeNumberClicked() }
        binding.cellFour.setOnClickListener{ onChangePasswordClicked() }
        binding.cellFive.setOnClickListener{ onDeleteAccountClicked() }
        binding.cellSix.setOnClickListener{ onPrivacyClicked() }
        binding.cellSeven.setOnClickListener{ onAccountClicked() }
    }

    /**
     * A new dialog is built on each tap. The field keeps it so the network success callback can
     * dismiss it later.
     */
    private fun showConfirmPasswordDialog() {
        val dialog = Dialog(this)
        confirmPasswordDialog = dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // At alpha 200 of 255, the grey backdrop is mostly opaque, and it covers the full screen
        // through the MATCH_PARENT layout.
        val dialogBg = ColorDrawable(ContextCompat.getColor(this, R.color.dark_grey_color))
        dialogBg.alpha = 200
        dialog.setContentView(R.layout.a_pry_dialog_confirm_password)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.window!!.setBackgroundDrawable(dialogBg)

        val titleMessage = dialog.requireViewById<TextView>(R.id.message_dialog_message)
        val etEnterPassword = dialog.requireViewById<EditText>(R.id.et_enter_password)
        val continueButton = dialog.requireViewById<TextView>(R.id.tv_continue)
        val cancelButton = dialog.requireViewById<TextView>(R.id.tv_cancel)

        // A mutable box, so the touch listener can flip the show/hide state across taps. It starts
        // false for each new dialog.
        val isPasswordShown = Ref.BooleanRef()

        etEnterPassword.setOnTouchListener { _, event ->
            onPasswordFieldTouch(etEnterPassword, isPasswordShown, event)
        }

        continueButton.setOnClickListener {
            onConfirmDeleteClicked(etEnterPassword)
        }

        cancelButton.setOnClickListener {
            dialog.dismiss()
        }

        dialog.setOnDismissListener { di ->
            showSoftInputOnDismiss(di)
        }

        dialog.show()


    }

    /**
     * An empty password only shows a hint toast. With text entered but no network reported, the
     * click does nothing further.
     */
    private fun onConfirmDeleteClicked(etEnterPassword: EditText) {
        if (etEnterPassword.text.toString().isNotEmpty()) {
            //network call
            if (AppConfig.isNetworkAvailable()) {

                val progressDialog = ProgressDialog(this)
                progressDialog.setMessage("deleting account...")
                progressDialog.setCancelable(false)
                progressDialog.show()
                var params: HashMap<String, String> = HashMap()
                params["mobile"] = getPhoneNumber().toString()
                params["password"] = etEnterPassword.text.toString()
                // The callbacks close the progress dialog first on both paths, so it never stays
                // up after a reply or an error.
                PryJsonApi.post("secure11/index.php/900108", params, true,
                    { response ->
                        progressDialog.dismiss()
                        // The order is: clear the email DB, show the toast, clear user data,
                        // dismiss the dialog (which runs the keyboard-hiding dismiss listener),
                        // then finish this screen.
                        if (response.getBoolean("success")) {
                            clearEmailData()
                            Toast.makeText(this, "Account deleted successfully", Toast.LENGTH_SHORT).show()
                            AppConfig.clearUserData(this)
                            confirmPasswordDialog?.dismiss()
                            finish()
                        } else {
                            // The server's "message" text is shown as is, and the password dialog
                            // stays open for another try.
                            Toast.makeText(this, "" + response.getString("message"), Toast.LENGTH_SHORT).show()
                        }
                    },
                    {
                        progressDialog.dismiss()
                        Toast.makeText(this, ""+resources.getString(R.string.generic_error), Toast.LENGTH_SHORT).show()
                    }
                )
            }

        } else {
            Toast.makeText(this, resources.getString(R.string.peltador_delete_account_enter_password), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The activity's window token is used here, not the dialog's.
     */
    private fun showSoftInputOnDismiss(di: DialogInterface) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // When the dialog closes, this hides the soft keyboard so the one opened for the
        // password field does not stay up.
        imm.hideSoftInputFromWindow(window.decorView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * Returning true consumes the ACTION_UP so the EditText does not handle that tap. Any other
     * event, or a tap outside the icon, returns false and reaches the field as usual.
     */
    private fun onPasswordFieldTouch(etEnterPassword: EditText, isPasswordShown: Ref.BooleanRef, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // Index 2 of compoundDrawables is the right-hand drawable. If the layout sets none,
            // touches are never intercepted.
            val drawableRight = etEnterPassword.compoundDrawables[2]
            if (drawableRight != null) {
                val drawableWidth = drawableRight.intrinsicWidth
                val drawableHeight = drawableRight.intrinsicHeight
                val x = event.x.toInt()
                val y = event.y.toInt()

                val width = etEnterPassword.width
                val paddingRight = etEnterPassword.paddingRight
                val paddingTop = etEnterPassword.paddingTop

                // The hit box is the icon's intrinsic size, set against the right padding and the
                // top padding. For example, width 600, paddingRight 20, icon 48x48 and paddingTop
                // 16 give x 532..580 and y 16..64. A tap at (550, 40) toggles; one at (500, 40)
                // does not.
                val left = width - paddingRight - drawableWidth
                val top = paddingTop
                val right = width - paddingRight
                val bottom = top + drawableHeight

                if (x >= left && x <= right && y >= top && y <= bottom) {
                    // Action to perform when the drawableRight is clicked
                    isPasswordShown.element = !isPasswordShown.element
                    // A null transformation shows plain text. The password method masks it again.
                    etEnterPassword.transformationMethod = if (isPasswordShown.element) {
                        null
                    } else {
                        PasswordTransformationMethod.getInstance()
                    }

                    // The icon is swapped to match the new state and tinted. Explicit bounds are
                    // needed because setCompoundDrawables, unlike the intrinsic-bounds variant,
                    // draws nothing without them.
                    val drawableRight1 = ContextCompat.getDrawable(this, if (isPasswordShown.element) R.drawable.a_pry_email_pass_shown else R.drawable.a_pry_email_pass_hidden)!!
                    DrawableCompat.setTint(drawableRight1, ContextCompat.getColor(this, R.color.primary_color))
                    drawableRight1.setBounds(0, 0, drawableRight1.intrinsicWidth, drawableRight1.intrinsicHeight)
                    etEnterPassword.setCompoundDrawables(null, null, drawableRight1, null)
                    return true
                }
            }
        }
        return false
    }

    /**
     * This reads the "phone_number" key from the app's private prefs file and returns null when
     * the key was never saved.
     */
    private fun getPhoneNumber(): String? {
        val sharedPref: SharedPreferences = getSharedPreferences(AppConfig.getPrefsName(), Context.MODE_PRIVATE)
        return sharedPref.getString("phone_number", null)
    }

    private fun onBackClicked() {
        finish()
    }

    private fun onProfileClicked() {
        startActivity(Intent(this, PryManageProfileActivity::class.java))
    }

    private fun onDefaultSdmClicked() {
        startActivity(Intent(this, PryManageDefaultSDMActivity::class.java))
    }

    private fun onChangeNumberClicked() {
        startActivity(Intent(this, PryManageChangeNumber::class.java))
    }

    private fun onChangePasswordClicked() {
        startActivity(Intent(this, PryManageChangePassword::class.java))
    }

    private fun onDeleteAccountClicked() {
        showConfirmPasswordDialog()
    }

    private fun onPrivacyClicked() {
        startActivity(Intent(this, PryManagePrivacyActivity::class.java))
    }

    private fun onAccountClicked() {
        startActivity(Intent(this, PryManageAccountActivity::class.java))
    }


    /**
     * emailDb is a lateinit field assigned only here, so nothing else in this class may read it
     * first.
     */
    fun clearEmailData() {
        emailDb = EmailDB.getInstance(this)
        // GlobalScope is not tied to this activity, so the deleteAll call keeps running after
        // finish() closes the screen.
        GlobalScope.launch {
            emailDb.emailDao().deleteAll()
        }
    }
}
