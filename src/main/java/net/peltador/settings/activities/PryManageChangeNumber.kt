/*
 * Runs a screen where the user first confirms their password and then changes their account phone
 * number. Each step goes through the PhoneAccountViewModel's LiveData. The submit button calls
 * logIn while neither codeSent nor finished is set, and it calls changeNumber once exactly one of
 * them is set. When codeSent turns true, the screen either moves straight to the finished state or
 * asks about account conversion, depending on the account type. When numberChanged fires, a final
 * dialog appears, and dismissing it deletes stored email rows, clears the session and closes the
 * screen.
 */
package net.peltador.settings.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.chat.AppConfig
import app.ui.binding.ActivityChangeNumberBinding
import account.viewmodels.PhoneAccountViewModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.peltador.R
import net.peltador.email.roomdb.EmailDB
import net.peltador.settings.account_conversion.AccountConversionActivity
import org.linphone.activities.BaseActivity
import org.linphone.activities.assistant.fragments.CountryPickerFragment
import utils.DialPlanHelper
import utils.ResourceHelper
import utils.hideKeyboard

class PryManageChangeNumber : BaseActivity() {
    private lateinit var binding: ActivityChangeNumberBinding
    private lateinit var viewModel: PhoneAccountViewModel
    /**
     * Used only by clearEmailData, which empties the email table after the number changes.
     */
    private lateinit var db: EmailDB

    /**
     * Only the anonymous-account branch of showChangedDialog calls this; the link opens in
     * whatever app handles ACTION_VIEW, in a new task.
     */
    private fun openSubscriptions() {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("https://play.google.com/store/account/subscriptions")
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
    }

    /**
     * Shown when codeSent turns true for any account type except TYPE_NO_EMAIL. It is not
     * cancelable, so the user has to press one of its three buttons to leave it.
     */
    fun showConversionDialog() {
        val dialogView = LayoutInflater.from(this).inflate(
            R.layout.a_pry_dialog_account_conversion,
            null
        )
        val dialog = AlertDialog.Builder(this)
            .setView(dialogView)
            .setCancelable(false)
            .create()

        val normalToNormalBtn = dialogView.requireViewById<TextView>(R.id.tv_normal_to_normal)
        val normalToNoSimBtn = dialogView.requireViewById<TextView>(R.id.tv_normal_to_no_sim)
        val cancelButton = dialogView.requireViewById<TextView>(R.id.tv_cancel)

        val strings = ResourceHelper.StringResolver
        val trimmedAccountType = strings.getAccountType()
        // The first button gets relabelled for the normal, no-email-secondary and no-email types,
        // and the second for anonymous; any other type keeps the labels from the layout.
        when {
            trimmedAccountType.equals(ResourceHelper.AccountType.TYPE_NORMAL.value) -> {
                normalToNormalBtn.text = "Change Number"
            }

            trimmedAccountType.equals(ResourceHelper.AccountType.TYPE_NO_EMAIL_SECONDARY.value) -> {
                normalToNormalBtn.text = "Change Number"
            }

            trimmedAccountType.equals(ResourceHelper.AccountType.TYPE_NO_EMAIL.value) -> {
                normalToNormalBtn.text = "Change Number"
            }

            trimmedAccountType.equals(ResourceHelper.AccountType.TYPE_ANONYMOUS.value) -> {
                normalToNoSimBtn.text = "Change Number"
            }
        }

        // Set listeners
        normalToNormalBtn.setOnClickListener {
            // Order matters because LiveData observers run at once on the main thread. codeSent
            // must already be false when finished fires, or the finished observer skips the
            // new-number description. Submit then routes the next tap to changeNumber.
            viewModel.codeSent.value = false
            viewModel.finished.value = true
            dialog.dismiss()
        }
        normalToNoSimBtn.setOnClickListener {
            dialog.dismiss()
            // Leaves the change-number flow for the conversion screen and finishes this activity,
            // so Back does not come back here.
            val intent = Intent(this, AccountConversionActivity::class.java)
            startActivity(intent)
            finish()
        }
        cancelButton.setOnClickListener {
            dialog.dismiss()
            finish()
        }
        dialog.setOnDismissListener {
            Log.e("accountConversionDialog ONDISMISS LISTENER", " IS CALLED UPON ONDESTROY()")
        }
        dialog.show()
    }

    fun clearEmailData() {
        // The delete runs in a coroutine that is not tied to this activity. It can therefore keep
        // going after finish() in showChangedDialog's dismiss listener.
        GlobalScope.launch {
            db.emailDao().deleteAll()
        }
    }

    /**
     * Shown once numberChanged is true. Anonymous accounts get a title about subscriptions, and
     * all other types get the change-number title.
     */
    fun showChangedDialog() {
        val builder = AlertDialog.Builder(this)
        val strings = ResourceHelper.StringResolver
        val trimmedAccountType = strings.getAccountType()
        val dialogTitle = if (trimmedAccountType.equals(ResourceHelper.AccountType.TYPE_ANONYMOUS.value)) {
            resources.getString(R.string.title_navigate_subscription_screen_dialog)
        } else {
            resources.getString(R.string.title_change_number_dialog)
        }
        // Both branches of the OK handler dismiss the dialog, and the anonymous branch also opens
        // the subscriptions page first.
        builder.setTitle(dialogTitle).setCancelable(false)
            .setPositiveButton(resources.getString(R.string.dialog_ok)) { dialogInterface, _ ->
                val trimmedAccountType = strings.getAccountType()
                if (trimmedAccountType.equals(ResourceHelper.AccountType.TYPE_ANONYMOUS.value)) {
                    openSubscriptions()
                    dialogInterface.dismiss()
                } else {
                    dialogInterface.dismiss()
                }
            }
        val dialog = builder.create()
        // Teardown sits in the dismiss listener rather than the OK handler. Email deletion,
        // session clearing and finish() therefore run however the dialog is dismissed.
        dialog.setOnDismissListener {
            clearEmailData()
            AppConfig.clearSession(this)
            finish()
        }
        dialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView(this, R.layout.a_pry_activity_change_number)
        binding.lifecycleOwner = this

        // Scoped to this activity, so the view model and its flags survive configuration changes.
        viewModel = ViewModelProvider(this).get(PhoneAccountViewModel::class.java)
        binding.viewModel = viewModel

        db = EmailDB.getInstance(this)

        // Fills the prefix with the country calling code, or null when no dial plan is found.
        val number: String? = DialPlanHelper.getDialPlan(this)?.countryCallingCode
        viewModel.getPrefix().value = number
        // When emailSent is true, the number is appended to the message. The formatted number is
        // used unless it is null, empty or the text "null", in which case the plain number is
        // used. errorResId must hold a value whenever it fires, or the !! throws.
        viewModel.errorResId.observe(this, Observer {
            if (viewModel.emailSent.value == true) {
                val strings = ResourceHelper.StringResolver
                val formattedNumber = strings.getFormattedNumber()
                if (formattedNumber.isNullOrEmpty() || formattedNumber.equals("null", ignoreCase = true)) {
                    Toast.makeText(this, resources.getString(viewModel.errorResId.value!!) + strings.getPlainNumber(), Toast.LENGTH_SHORT)
                        .show()
                } else {
                    Toast.makeText(this, resources.getString(viewModel.errorResId.value!!) + strings.getFormattedNumber(), Toast.LENGTH_SHORT)
                        .show()
                }
            } else {
                Toast.makeText(this, resources.getString(viewModel.errorResId.value!!), Toast.LENGTH_SHORT).show()
            }
        })

        viewModel.errorMessage.observe(this, Observer {
            Toast.makeText(this, viewModel.errorMessage.value!!, Toast.LENGTH_SHORT).show()
        })

        // A true finished with codeSent false means the password check passed, so the description
        // changes to prompt for the new number. codeSent must not be null here.
        viewModel.finished.observe(this, Observer {
            if (it) {
                if (!viewModel.codeSent.value!!) {
                    Toast.makeText(this, "Password verified successfully", Toast.LENGTH_SHORT).show()
                    binding.description.text =
                        resources.getText(R.string.peltador_new_number_desc)
                }
            }
        })

        viewModel.numberChanged.observe(this) {
            if (it) {
                Toast.makeText(this, "Number Changed Successfully", Toast.LENGTH_SHORT).show()
                showChangedDialog()
            }
        }

        // The view model is the picker's listener, so the chosen country goes straight into it.
        binding.setOnCountryClick {
            val countryPicker = CountryPickerFragment()
            countryPicker.setListener(viewModel)
            countryPicker.show(supportFragmentManager, "CountryPicker")
        }

        // Uses the same formatted-or-plain number fallback as the error toast above.
        binding.setOnForgotClick {
            val strings = ResourceHelper.StringResolver
            val formattedNumber = strings.getFormattedNumber()
            if (formattedNumber.isNullOrEmpty() || formattedNumber.equals("null", ignoreCase = true)) {
                viewModel.forgotPassword(strings.getPlainNumber().toString())
            } else {
                viewModel.forgotPassword(strings.getFormattedNumber().toString())
            }
        }
        binding.cancel.setOnClickListener {
            finish()
        }
        // TYPE_NO_EMAIL accounts skip the conversion dialog and jump to the same state that the
        // dialog's first button sets.
        viewModel.codeSent.observe(this, Observer {
            if (it) {
                val trimmedAccountType = ResourceHelper.StringResolver.getAccountType()
                if (trimmedAccountType.equals(ResourceHelper.AccountType.TYPE_NO_EMAIL.value)) {
                    viewModel.codeSent.value = false
                    viewModel.finished.value = true
                } else {
                    showConversionDialog()
                }
            }
        })


        // Tapping the background hides the keyboard; submit calls performClick on the root to do
        // the same.
        binding.root.setOnClickListener {
            hideKeyboard(binding.root)
        }

        // Flag cases for finished and codeSent: false/false calls logIn; true/false or false/true
        // calls changeNumber; true/true does nothing. Both flags must be non-null, or the !!
        // throws.
        binding.submit.setOnClickListener {
            if (!(viewModel.finished.value!! || viewModel.codeSent.value!!)) {
                binding.root.performClick()
                viewModel.logIn(
                        ResourceHelper.StringResolver.getPlainNumber().toString()
                )
            } else if (!(viewModel.finished.value!! && viewModel.codeSent.value!!)) {
                binding.root.performClick()
                viewModel.changeNumber(
                        ResourceHelper.StringResolver.getPlainNumber().toString()
                )
            }
        }

        // Passes the sending flag to the progress view's setIsAdmin binding.
        viewModel.sendingCode.observe(this, Observer {
            binding.progress.setIsAdmin(it)
        })

        // Captured by the touch listener below and starts false, so the first tap on the icon
        // reveals the password.
        var isPasswordShown = false
        binding.password.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                // Index 2 of compoundDrawables is the right-side drawable; with no icon there,
                // every touch falls through.
                val drawableEnd = binding.password.compoundDrawables[2]
                if (drawableEnd != null) {
                    val drawableWidth = drawableEnd.intrinsicWidth
                    val drawableHeight = drawableEnd.intrinsicHeight

                    val eventX = motionEvent.x.toInt()
                    val eventY = motionEvent.y.toInt()

                    val drawableLeft: Int
                    val drawableRight: Int
                    val drawableTop: Int
                    val drawableBottom: Int

                    // Hit box example: a field 600 wide with right padding 24 and a 48×48 icon,
                    // plus top padding 12, gives x from 528 to 576 and y from 12 to 60.
                    drawableRight = binding.password.width - binding.password.paddingRight
                    drawableLeft = drawableRight - drawableWidth
                    drawableTop = binding.password.paddingTop
                    drawableBottom = drawableTop + drawableHeight

                    if (eventX in drawableLeft..drawableRight && eventY in drawableTop..drawableBottom) {
                        isPasswordShown = !isPasswordShown

                        // Update the password transformation method
                        binding.password.transformationMethod = if (isPasswordShown) {
                            // A null transformation shows the text as typed.
                            null // Show password
                        } else {
                            PasswordTransformationMethod.getInstance() // Hide password
                        }
                        val drawable = if (isPasswordShown) {
                            ContextCompat.getDrawable(this@PryManageChangeNumber, R.drawable.a_pry_email_pass_shown)
                        } else {
                            ContextCompat.getDrawable(this@PryManageChangeNumber, R.drawable.a_pry_email_pass_hidden)
                        }
                        // Tint the icon to PRIMARY_COLOR
                        val tintColor = ContextCompat.getColor(this@PryManageChangeNumber, R.color.primary_color)
                        // The icon resource must resolve, or the !! throws.
                        DrawableCompat.setTint(drawable!!, tintColor)

                        // Ensure correct bounds
                        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)

                        // Set the updated icon back to the EditText
                        binding.password.setCompoundDrawables(null, null, drawable, null)

                        // Consuming the event keeps the EditText from also handling this ACTION_UP
                        // as a normal tap.
                        return@setOnTouchListener true
                    }
                }
            }
            // Any other touch returns false, so the EditText handles it as usual.
            false
        }
    }
}
