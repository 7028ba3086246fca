/*
 * Drives a home screen of tiles, each of which plays a press animation and then opens the dialer,
 * chat rooms, contacts, history, settings, an email flow, or an external browser or wallet app. If
 * that app is missing, the tile offers its store page instead. Creating the fragment asks for
 * notification permission on Android 13 and later. Creating the view binds an unread-badge view
 * model, posts the stored phone and email to a status endpoint, observes offnet credit and DDI on
 * the shared view model, and checks a remote minimum build. Each resume refreshes the missed-call
 * and unread counts and requests credit.
 */
package net.peltador.main.fragments

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import app.chat.AppConfig
import app.chat.countAllUnreadMessages

import dialogs.DialogModel

import net.peltador.R
import net.peltador.email.activities.PinActivity
import net.peltador.settings.activities.PryManageProfileActivity

import org.json.JSONException
import org.linphone.LinphoneApplication
import org.linphone.activities.GenericFragment
import org.linphone.activities.main.MainActivity
import org.linphone.activities.navigateToChatRooms
import org.linphone.activities.navigateToContacts
import org.linphone.activities.navigateToDialer
import org.linphone.activities.navigateToEmailLogin
import org.linphone.activities.navigateToHistory
import org.linphone.activities.navigateToSettings

import app.ui.binding.ConversationBinding

import va.PryJsonApi

import app.ui.UnreadBadgeViewModel

import utils.DialogFactory
import utils.Event
import utils.ResourceHelper

import app.offnet.OffnetManager

import java.util.HashMap

class PryOperatorFragment : GenericFragment<ConversationBinding>() {
	/**
	 * Set from the permission launcher's result. Below API 33, where no runtime permission exists,
	 * it is set to true directly.
	 */
	private var hasNotificationPermissionGranted=false
	private lateinit var viewModel: UnreadBadgeViewModel
	/**
	 * Minimum build read from the update response. It stays 0 until that response arrives.
	 */
	private var minimumBuild =0

	/**
	 * Registered as a property initializer, so it runs at construction, before the fragment is
	 * created, as registerForActivityResult requires. After a denial, a true rationale flag means
	 * the user can still be asked, so the rationale dialog is shown. A false flag means the system
	 * will not prompt again, so the user is sent to the settings dialog instead.
	 */
	private val notificationPermissionLauncher =
			registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
				hasNotificationPermissionGranted = isGranted
				if (!isGranted) {
					// This guard also satisfies the @RequiresApi on
					// showNotificationPermissionRationale.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
						if (shouldShowRequestPermissionRationale(
										Manifest.permission.POST_NOTIFICATIONS
								)
						) {
							showNotificationPermissionRationale()
						} else {
							showSettingDialog()
						}
					}
				}
			}

	/**
	 * The delay equals the animation's duration, so the action starts only after the press
	 * animation has played. Posting through the view runs the action on the main thread.
	 */
	private fun animateAndRun(view: View, runnable: Runnable) {
		val animation =
				AnimationUtils.loadAnimation(activity, R.anim.a_pry_operator_button)
		view.startAnimation(animation)
		view.postDelayed({ runnable.run() }, animation.duration)
	}

	private fun checkAppVersion() {
		// The empty error callback means a failed check shows nothing and the user carries on.
		PryJsonApi.getWithoutBaseURL("https://sc5.updates.example/app.build", true,
				{ response ->
					minimumBuild = response.getInt("minimum_build_android")
					// 14307 is this build's version code
					if (14307 >= minimumBuild) {
						// Example: a minimum of 14300 only logs, while a minimum of 14400 shows
						// the update dialog. The isAdded guard stops requireContext from throwing
						// when the response arrives after the fragment has been detached.
						Log.i("[VERSION] is greater/equal ", "$minimumBuild::14307")
					}else if (isAdded) {
						Log.i("[VERSION]lower ", "$minimumBuild::14307")
                        val message =
                                LinphoneApplication.coreContext.context.getResources().getString(R.string.op_update_app)
                        val dialogModel = DialogModel(message)
                        val dialog = DialogFactory.createDialog(requireContext(), dialogModel)
                        val okLabel=getString(R.string.dialog_ok)
                            // OK opens the store listing and then calls finishAffinity, which
                            // closes every activity in this task, so the outdated build cannot
                            // keep running.
                            dialogModel.showOkButton({
                                startActivity(
                                		Intent(
                                				Intent.ACTION_VIEW,
                                				Uri.parse("https://play.google.com/store/apps/details?id=net.peltador")
                                		)
                                )
                                dialog.dismiss()
                              requireActivity().finishAffinity() }, okLabel)
                        // Because the dialog is not cancelable, back or an outside tap cannot
                        // dismiss it, which leaves OK as the only way out.
                        dialog.setCancelable(false)
                        dialog.show()
					}
				})
				{}
	}

	private fun checkNotificationPermission() {
		if (Build.VERSION.SDK_INT >= 33) {
			notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
		} else {
			hasNotificationPermissionGranted = true
		}
	}

	/**
	 * Returns "" when the key is absent. The email tile also treats the literal "null" as missing.
	 * activity!! throws if the fragment is detached.
	 */
	private fun getUserEmail(): String {
		val sharedPreferences =
				activity!!.getSharedPreferences(AppConfig.getSharedPreferencesName(), Context.MODE_PRIVATE)
		val userEmail = sharedPreferences.getString("user_email", null)
		return userEmail ?: ""
	}
	/**
	 * Defaults to false, so a user who never logged in is sent to the email login screen.
	 */
	private fun getUserEmailLoggedIn(): Boolean {
		val sharedPreferences =
				activity!!.getSharedPreferences(AppConfig.getSharedPreferencesName(), Context.MODE_PRIVATE)
		val isEmailLoggedIn = sharedPreferences.getBoolean("is_email_logged_in",false)
		return isEmailLoggedIn
	}

	private fun getUserPhoneNumber(): String {
		val sharedPreferences =
				activity!!.getSharedPreferences(AppConfig.getSharedPreferencesName(), Context.MODE_PRIVATE)
		val phoneNumber = sharedPreferences.getString("phone_number", null)
		return phoneNumber ?: ""
	}

	/**
	 * getLaunchIntentForPackage returns null when the package is not installed or has no
	 * launchable activity. In that case a dialog offers the store page. Nothing happens while the
	 * fragment is detached.
	 */
	private fun openBrowser() {
		val packageName = "net.peltador.onionbrowserpremium"

		activity?.let {
			val launchIntent = it.packageManager.getLaunchIntentForPackage(packageName)
			if (launchIntent != null && launchIntent.resolveActivity(it.packageManager) != null) {
				startActivity(launchIntent)
			} else {
				val message = it.getString(R.string.op_install_browser)
				val dialogModel = DialogModel(message)
				val dialog = DialogFactory.createDialog(requireContext(), dialogModel)
				val okLabel=getString(R.string.dialog_ok)
				dialogModel.showCancelButton({ dialog.dismiss() })
				dialogModel.showOkButton({
					val marketUri =
							Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
					val marketIntent = Intent(Intent.ACTION_VIEW, marketUri)
					startActivity(marketIntent)
					dialog.dismiss()
				}, okLabel)
				dialog.show()
			}
		}
	}

	/**
	 * Works the same way as openBrowser, with a different package and install message.
	 */
	private fun openWallet() {
		val packageName = "com.hashnutapp"

		activity?.let {
			val launchIntent = it.packageManager.getLaunchIntentForPackage(packageName)
			if (launchIntent != null && launchIntent.resolveActivity(it.packageManager) != null) {
				startActivity(launchIntent)
			} else {
				val message = it.getString(R.string.op_install_wallet)
				val dialogModel = DialogModel(message)
				val dialog = DialogFactory.createDialog(requireContext(), dialogModel)
				dialogModel.showCancelButton({ dialog.dismiss() })
				val okLabel=getString(R.string.dialog_ok)
				dialogModel.showOkButton({
					val marketUri = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
					val marketIntent = Intent(Intent.ACTION_VIEW, marketUri)
					startActivity(marketIntent)
					dialog.dismiss()
				}, okLabel)
				dialog.show()
			}
		}
	}
	/**
	 * commit() writes synchronously. getUserEmail then returns the new value, and the email tile's
	 * decision depends on it.
	 */
	private fun saveUserEmail(email: String) {
		activity?.apply {
			val sharedPreferences: SharedPreferences? = getSharedPreferences(AppConfig.getSharedPreferencesName(),
					Context.MODE_PRIVATE
			)
			sharedPreferences?.apply {
				val editor = edit()
				editor.putString("user_email", email)
				editor.commit()
			}
		}

	}

	override fun getLayoutId(): Int {
		return R.layout.a_pry_operator_fragment
	}

	override fun onCreate(bundle: Bundle?) {
		super.onCreate(bundle)
		Log.d("savedCreate", "onCreate: ")
		checkNotificationPermission()
	}

	/**
	 * The badge values are recomputed on each resume, so counts that changed while another screen
	 * was open show up on return.
	 */
	override fun onResume() {
		viewModel.missedCallsCount.value = LinphoneApplication.coreContext.core.missedCallsCount

		val unreadConversations = countAllUnreadMessages(LinphoneApplication.coreContext.core)
		viewModel.unreadMessagesCount.value = unreadConversations

		// When the settings tile is hidden, rowTwo's layout params are replaced with wrap-content
		// sizing and a bottom margin of 32 pixels.
		if (LinphoneApplication.corePreferences.hideSettingsButton) {
			binding.slotSeven.setMaxLines(View.GONE)
			val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
			layoutParams.setMargins(0, 0, 0, 32)
			binding.rowTwo.layoutParams = layoutParams
		} else {
			binding.slotSeven.setMaxLines(View.VISIBLE)
		}

		// Requested on every resume. The offnetCredits observer set up in onViewCreated updates
		// labelOne whenever that value changes.
		OffnetManager.requestCredit(sharedViewModel)
		super.onResume()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding.lifecycleOwner = viewLifecycleOwner
		// Assigned here, before onResume reads it, because onViewCreated always runs before
		// onResume.
		viewModel=ViewModelProvider(this).get(UnreadBadgeViewModel::class.java)
		binding.setDataModel(viewModel)



		binding.slotTwo.setClickListener { view ->
			animateAndRun(view) {
				navigateToDialer(
						(activity as MainActivity?)!!, null
				)
			}
		}

		binding.slotThree.setClickListener { view ->
			animateAndRun(view) {
				navigateToChatRooms(
						(activity as MainActivity?)!!, null
				)
			}
		}

		binding.slotFour.setClickListener { view ->
			animateAndRun(view) {
				navigateToContacts(
						(activity as MainActivity?)!!
				)
			}
		}



        binding.slotSix.setClickListener { view ->
            animateAndRun(view) {
                navigateToHistory(
                        (activity as MainActivity?)!!
                )
            }
        }

		binding.slotFive.setClickListener { view ->
			animateAndRun(view) {
				// The stored email counts as present only if it is non-empty and not "null",
				// compared without regard to case. With an email present, a user already logged in
				// goes to PinActivity and anyone else goes to the email login. Without one,
				// noEmailDialog asks the user to add an email.
				if (getUserEmail().isNotEmpty() && !getUserEmail().equals("null", true))
				{
					if(getUserEmailLoggedIn()){
						val intent = Intent(activity as MainActivity, PinActivity::class.java)
						startActivity(intent)
					}else{
						navigateToEmailLogin((activity as MainActivity?)!!)
					}

				} else {
					noEmailDialog()
				}
			}
		}

		binding.slotOne.setClickListener { view ->
			animateAndRun(view) {
				openBrowser()
			}
		}

		binding.slotEight.setClickListener { view ->
			animateAndRun(view) {
				openWallet()
			}

		}
		// Sends the drawer toggle through the shared view model, wrapped in an Event.
		binding.iconOne.setOnClickListener {
            sharedViewModel.toggleDrawerEvent.value = Event(true)
        }

        binding.slotSeven.setClickListener { view ->
			animateAndRun(view) {
				navigateToSettings((activity as MainActivity?)!!)
			}
		}

		viewModel.bounceAnimator.start()

		// A JSONException thrown while making the call is only printed, so the observers and the
		// version check below are still set up.
		try {
			userStatusApi(getUserPhoneNumber().toString(), getUserEmail().toString())
		} catch (e: JSONException) {
			e.printStackTrace()
		}

		// Both observers are bound to viewLifecycleOwner, so they stop once the view is destroyed
		// and are registered again with a new view.
		sharedViewModel.offnetCredits.observe(viewLifecycleOwner) { credits ->
			binding.labelOne.apply {
				text = getString(R.string.offnet_credits, credits)
			}
		}

		binding.rowOne.setOnClickListener {
			OffnetManager.showPurchaseDialog(
					requireContext(),
					sharedViewModel
			)
		}

		sharedViewModel.offnetDdi.observe(viewLifecycleOwner) { ddi ->
			binding.labelTwo.apply {
				text = getString(R.string.offnet_ddi, ddi)
				// An empty DDI hides labelTwo completely rather than showing the format string
				// with nothing in it.
				visibility = if (ddi.isEmpty()) View.GONE else View.VISIBLE
			}
		}


		// The version check runs last, after the tiles and observers are in place.
		checkAppVersion()
	}

	/**
	 * OK relaunches the same permission request. Its result callback can then show this dialog
	 * again or the settings dialog. The dialog is not cancelable, so the user has to answer.
	 */
	@RequiresApi(Build.VERSION_CODES.TIRAMISU)
	private fun showNotificationPermissionRationale() {
		MaterialAlertDialogBuilder(requireContext(), R.style.MaterialAlertDialog_Material3)
				.setCancelable(false)
				.setTitle("Alert")
				.setMessage("Notification permission is required, to show notification")
				.setPositiveButton("Ok") { dialog, which ->
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
						notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
					}
				}
				.show()
	}

	/**
	 * Opens the system details page for this package through a "package:" URI. The user must grant
	 * the permission there by hand, and the result is not reported back to this fragment.
	 */
	private fun showSettingDialog() {
		MaterialAlertDialogBuilder(requireContext(), R.style.MaterialAlertDialog_Material3)
				.setCancelable(false)
				.setTitle("Notification Permission")
				.setMessage(
						"Notification permission is required, Please allow notification permission from setting"
				)
				.setPositiveButton("Ok") { dialog, which ->
					val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
					val uri =
							Uri.parse("package:" + requireContext().packageName)
					intent.data = uri
					startActivity(intent)
				}
				.show()
	}

/**
 * Sends the stored email and mobile (both possibly "") along with the app version. Because
 * getVersionCode returns null while the fragment is detached, the version can be sent as the
 * string "null".
 */
private fun userStatusApi(mobile: String, emailAddress: String) {
	val params: MutableMap<String, String> = HashMap()
	params["email"] = emailAddress
	params["mobile"] = mobile
	params["appversion"] = getVersionCode().toString()
	PryJsonApi.post("secure11/index.php/700804", params, true, { response ->
		if (response.getBoolean("success")) {
			val status = response.getJSONObject("status")
			// optString and optInt return "" and 0 when a key is missing.
			val inBlockedList= status.optString("login")
			val paymentStatus = status.optInt("payment_status")
			Log.i("[Operator screen/userStatusApi] ", "paymentStatus is $paymentStatus")

			// A login containing "*" with payment status 0 means the subscription has expired
			if(inBlockedList.contains("*") && paymentStatus==0){
				// showAlertDialog logs the user out and finishes MainActivity once the dialog is
				// dismissed. The account-type and email handling below still runs.
				showAlertDialog(ResourceHelper.getString(R.string.op_number_subscription_expired))
			}
			val accountType = status.optString("account_type")
			ResourceHelper.saveAccountType(accountType)

			val primaryEmail = status.optString("email")
			val secondaryEmail = status.optString("secondary_email")

			// For a JSON null value, org.json's optString returns the string "null", which is why
			// both checks below reject "null" as well as empty strings.
			val primaryEmailEmpty = primaryEmail == null || primaryEmail.isEmpty()
			val secondaryEmailEmpty = secondaryEmail == null || secondaryEmail.isEmpty()

			// The primary email wins, and the secondary is saved only when the primary is empty or
			// "null". For example, a primary of "null" and a secondary of "a@b" saves "a@b". When
			// both are unusable, the stored email is left as it was.
			if(!primaryEmailEmpty&&!primaryEmail.equals("null", true)){
				saveUserEmail(primaryEmail)
			}else if(!secondaryEmailEmpty&&!secondaryEmail.equals("null", true)){
				saveUserEmail(secondaryEmail)
			}
			Log.i("[Operator screen/userStatusApi] ", "updated successfully")
		} else {
			Log.i("[Operator screen/userStatusApi] ", "failed to update")
		}
	}, {})

}
	/**
	 * Uses longVersionCode on API 28 and later, and widens the older int versionCode on earlier
	 * versions. It returns null when the fragment is detached and -1 when the package lookup
	 * fails.
	 */
	fun getVersionCode(): Long? {
		val pkg = activity?.packageName
		val pm = activity?.packageManager
		return try {
			val pi = pm?.getPackageInfo(pkg.toString(), 0)
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				pi?.longVersionCode
			} else {
				pi?.versionCode?.toLong()
			}
		} catch (e: PackageManager.NameNotFoundException) {
			e.printStackTrace()
			-1
		}

	}

	/**
	 * Does nothing while detached. The dialog is not cancelable. Its positive button, labelled
	 * cancel, only dismisses it. The neutral button opens profile management, where an email can
	 * be added for the next tap on the email tile.
	 */
	fun noEmailDialog() {
		if (activity != null) {
			val pryNoContactDialog = AlertDialog.Builder(
					requireActivity()
			).create()
			pryNoContactDialog.setTitle(
					requireActivity().resources.getString(R.string.peltador_alert)
			)
			pryNoContactDialog.setMessage(
					requireActivity().resources.getString(R.string.op_add_email_dialog)
			)
			pryNoContactDialog.setCancelable(false)
			pryNoContactDialog.setButton(
					DialogInterface.BUTTON_POSITIVE,
					requireActivity().resources.getString(R.string.cancel)
			) { dialog, whichButton -> dialog.dismiss() }
			pryNoContactDialog.setButton(
					DialogInterface.BUTTON_NEUTRAL,
					requireActivity().resources.getString(R.string.settings)
			) { dialog, whichButton ->
				val myIntent = Intent(activity, PryManageProfileActivity::class.java)
				startActivity(myIntent)
				dialog.dismiss()
			}
			pryNoContactDialog.show()
		}
	}

	/**
	 * Does nothing while detached. The title view exists only once the dialog is shown, so it is
	 * centred in the show listener.
	 */
	fun showAlertDialog(message: String) {
		if (activity != null) {
			val pryNoContactDialog = AlertDialog.Builder(
					requireActivity()
			).create()
			pryNoContactDialog.setTitle(
					requireActivity().resources.getString(R.string.alert_string)
			)

			pryNoContactDialog.setOnShowListener { dialog ->
				val textView = pryNoContactDialog.findViewById<TextView>(android.R.id.title)
				textView?.gravity = Gravity.CENTER
			}
			pryNoContactDialog.setMessage(message)
			pryNoContactDialog.setCancelable(false)
			pryNoContactDialog.setButton(
					DialogInterface.BUTTON_NEGATIVE,
					requireActivity().resources.getString(R.string.dialog_ok)
			) { dialog, whichButton -> dialog.dismiss() }
			// This runs on any dismissal, and because the dialog is not cancelable that means only
			// OK. It logs out and finishes MainActivity, ending the session.
			pryNoContactDialog.setOnDismissListener { dialog: DialogInterface? ->
				AppConfig.logout((activity as MainActivity?)!!)
				(activity as MainActivity).finish()
			}
			pryNoContactDialog.show()
		}
	}




}
