/*
 * Drives the side-menu panel: binds a fragment-scoped SideMenuViewModel to the layout, mirrors
 * sharedViewModel data (account changes, credits, DDI) into views, and routes each menu click to
 * navigation, an activity, a dialog or app shutdown. Logout runs as a chain: a confirm dialog
 * hands off to LogoutConfirmHandler, which calls logout; logout posts the identity URI to the
 * server and, only on success, resets offnet state, wipes the email database, removes the core
 * account, clears preferences and restarts at AssistantActivity. pickFile and onActivityResult
 * share temporaryPicturePath, so a camera capture started in one is found by the other.
 */
package org.linphone.activities.main.sidemenu.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import java.io.File
import java.util.HashMap
import java.util.Locale

import app.chat.AppConfig

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import hd.IdentityListener

import ld.SideMenuViewModel

import dialogs.DialogModel

import net.peltador.R
import net.peltador.email.roomdb.EmailDB
import net.peltador.settings.activities.PryManageActivity
import net.peltador.settings.activities.PrySupportActivity

import org.linphone.LinphoneApplication
import org.linphone.activities.GenericFragment
import org.linphone.activities.Navigator
import org.linphone.activities.assistant.AssistantActivity
import org.linphone.core.tools.Log

import app.conference.ConferenceInfoRemover
import app.ui.binding.SettingsPanelBinding
import app.offnet.OffnetManager
import va.PryJsonApi
import utils.AppPaths
import utils.DialogFactory
import utils.Event
import utils.PermissionManager

class SideMenuFragment:GenericFragment<SettingsPanelBinding>() {

    private lateinit var viewModel: SideMenuViewModel

    /**
     * Stays null unless pickFile offered the camera; onActivityResult hands it to
     * AppPaths.processPickedImage, so it must persist between the two calls.
     */
    private var temporaryPicturePath: File? = null

    /**
     * Assigned inside clearEmailData before the coroutine uses it; reading it earlier would throw
     * because it is lateinit.
     */
    private lateinit var db: EmailDB

    private fun pickFile() {
        val pickIntent = Intent(Intent.ACTION_PICK)
        pickIntent.type = "image/*"

        val galleryIntent = Intent.createChooser(
            pickIntent,
            getString(R.string.chat_message_pick_file_dialog)
        )
        // Extra choices shown beside the gallery; left empty without camera permission, so the
        // chooser offers only the gallery.
        val list = arrayListOf<Parcelable>()

        if (PermissionManager.getInstance().hasCameraPermission()) {
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // A millisecond timestamp gives each capture a distinct name, e.g. 1234.jpeg.
            val capturedImage = "${System.currentTimeMillis()}.jpeg"
            temporaryPicturePath = AppPaths.createTempFile(capturedImage)

            // The camera app writes through this content URI, and the two grant flags below let it
            // read and write the file.
            val uri = FileProvider.getUriForFile(
                requireContext(),
                requireContext().getString(R.string.file_provider),
                temporaryPicturePath!!
            )
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            list.add(takePictureIntent)
        }

        galleryIntent.putExtra(
            Intent.EXTRA_INITIAL_INTENTS,
            list.toTypedArray()
        )
        startActivityForResult(galleryIntent, 0)
    }

    fun clearEmailData() {
        db = EmailDB.getDatabase(requireActivity())

        // Runs outside the fragment's lifecycle so the deletion completes after the activity finishes
        GlobalScope.launch {
            db.emailDao().deleteAll()
        }

    }

    fun logout() {
        val core = LinphoneApplication.coreContext.core
        // The nested run blocks make logout do nothing, with no request and no feedback, when
        // there is no default account, params or identity address.
        core.defaultAccount?.run {
            params?.run {
                identityAddress?.run {
                    val logoutParams = HashMap<String, String>()
                    // Sends the URI-only string form of the identity address as the single
                    // parameter.
                    logoutParams["uri"] = asStringUriOnly()
                    PryJsonApi.post(
                            "secure/clean/clean.php",
                            logoutParams,
                            false,
                            {
                                // Local teardown happens only after the server call succeeds;
                                // deleteAccount still finds core.defaultAccount here because
                                // nothing has been removed yet.
                                OffnetManager.peltadorResetState()
                                clearEmailData()
                                deleteAccount()
                                // Clearing these preferences also drops user_name, so getUserName
                                // falls back to the default text for the next user.
                                requireActivity().getSharedPreferences(AppConfig.preferencesName(), Context.MODE_PRIVATE)?.edit()?.clear()?.commit()
                                val intent = Intent()
                                intent.setClass(requireActivity(),AssistantActivity::class.java)
                                requireActivity().startActivity(intent)
                                context?.getSharedPreferences(AppConfig.preferencesName(), Context.MODE_PRIVATE)?.edit()?.clear()?.commit()
                                // Finishing comes after starting AssistantActivity, so the user
                                // lands on the assistant screen.
                                requireActivity().finish()
                            },
                            {
                                // On failure nothing local is deleted; the account and data stay
                                // and only a toast is shown.
                                Toast.makeText(requireContext(),
                                        R.string.peltador_logout_failed,
                                        Toast.LENGTH_LONG)
                                        .show()
                            }
                    )
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled picks are ignored, and temporaryPicturePath keeps its value.
        if (resultCode == Activity.RESULT_OK) {
            lifecycleScope.launch {
                // Resolves the returned data or the camera file to a path; a null result leaves
                // the view model unchanged.
                val path = AppPaths.processPickedImage(data, temporaryPicturePath)
                if (path != null) {
                    viewModel.setPickedImage(path)
                }
            }
        }
    }

    private fun getUserName():String? {
        val sharedPreferences = context?.getSharedPreferences(AppConfig.preferencesName(), Context.MODE_PRIVATE)
        // A missing key yields an empty string; the fragment must be attached, because with no
        // context the !! throws.
        return sharedPreferences!!.getString("user_name", "")
    }

    override fun onResume() {
        super.onResume()
        // Visibility is recomputed on every resume, so hide-setting changes made elsewhere show on
        // return; each divider copies the visibility of its section.
        binding.infoLayout.visibility = if (LinphoneApplication.corePreferences.isSipHidden()) View.GONE else View.VISIBLE
        binding.horizontalDivider1.visibility = binding.infoLayout.visibility
        binding.infosLayout.visibility = if (LinphoneApplication.corePreferences.isPstnHidden()) View.GONE else View.VISIBLE
        binding.horizontalDivider2.visibility = binding.infosLayout.visibility

        android.util.Log.i("TAG", "onResume:getUserName() " + getUserName())
        // An empty or missing name shows the localized "you" text; otherwise only the first
        // character is capitalized, e.g. "alice" becomes "Alice".
        binding.infoTitle2.text = if (getUserName().isNullOrEmpty())
            getContext()?.getString(R.string.peltador_settings_you)
        else
            getUserName()?.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner

        viewModel = ViewModelProvider(this)[SideMenuViewModel::class.java]
        binding.setViewModel(viewModel)

        // Both account events lead to the same list refresh.
        sharedViewModel.accountRemoved.observe(viewLifecycleOwner) {
            Log.i("[Side Menu] Account removed, update accounts list")
            viewModel.updateAccountsList()
        }

        sharedViewModel.defaultAccountChanged.observe(viewLifecycleOwner) {
            Log.i("[Side Menu] Default account changed, update accounts list")
            viewModel.updateAccountsList()
        }

        viewModel.setAccountSelectedListener(object : IdentityListener {
            override fun onIdentitySelected(identity: String) {
            }
        })

        binding.setDidClickListener {
            // Most menu actions first post Event(true) to sideMenuEvent, then navigate or open
            // their target.
            sharedViewModel.sideMenuEvent.value = Event(true)
            Navigator.goToSipSettings(this@SideMenuFragment)
        }

        binding.setUserClickListener {
            sharedViewModel.sideMenuEvent.value = Event(true)
            Navigator.goToContacts(this@SideMenuFragment)
        }

        binding.setMeetingsClickListener {
            sharedViewModel.sideMenuEvent.value = Event(true)
            Navigator.goToChat(this@SideMenuFragment)
        }

        binding.setLogoClickListener {
            sharedViewModel.sideMenuEvent.value = Event(true)
            OffnetManager.showPurchaseDialog(requireContext(), this@SideMenuFragment.sharedViewModel)
        }

        binding.setPurchaseClickListener {
            // The app shuts down in this order: the task is finished and removed, then the
            // foreground notification stops, and the core context stops last.
            Log.i("[Side Menu] Quitting app")
            requireActivity().finishAndRemoveTask()
            Log.i("[Side Menu] Stopping Core Context")
            LinphoneApplication.coreContext.notificationsManager.stopForegroundNotification()
            LinphoneApplication.coreContext.stop()
        }

        binding.infosPanel.setOnClickListener {
            sharedViewModel.sideMenuEvent.value = Event(true)
        }

        binding.setCreditsClickListener{
            sharedViewModel.sideMenuEvent.value = Event(true)
            val supportIntent = Intent(activity, PrySupportActivity::class.java)
            // If the support activity fails to start, the error is logged instead of propagated.
            try {
                startActivity(supportIntent)
            }catch (e:Exception){
                Log.e("[SideMenu] Can't start activity: $e")
            }
        }

        binding.setFirstClickListener{
            sharedViewModel.sideMenuEvent.value = Event(true)
            val manageIntent = Intent(activity, PryManageActivity::class.java)
            startActivity(manageIntent)
        }

        binding.setDesktopClickListener{
            sharedViewModel.sideMenuEvent.value = Event(true)
            // The dialog must exist before the handlers, since both get it: cancel only dismisses,
            // while OK logs out and then dismisses.
            val confirmDialogModel =
                DialogModel(
                    getString(R.string.peltador_settings_logout_confirm)
                )
            val dialog = DialogFactory.createDialog(requireContext(), confirmDialogModel)
            confirmDialogModel.cancelListener = DismissDialogHandler(dialog)
            confirmDialogModel.showOkButton(
                LogoutConfirmHandler(this@SideMenuFragment, dialog),
                getString(R.string.peltador_settings_logout))
            dialog.show()
        }

        sharedViewModel.creditsChanged.observe(viewLifecycleOwner) {
            if (it > 0.0f)
                binding.infoTitle1.setTextColor(ContextCompat.getColor(requireContext(), R.color.peltador_blue_00499B))
            else
                binding.infoTitle1.setTextColor(ContextCompat.getColor(requireContext(), R.color.peltador_blue_00499B))
            // The credits value fills the placeholder in buy_offnet_credits_current.
            binding.infoTitle1.text = getString(R.string.buy_offnet_credits_current, it)
        }

        sharedViewModel.ddiChanged.observe(viewLifecycleOwner) {
            binding.textAddress.text = getString(R.string.offnet_ddi, it)
            // An empty DDI hides the address line entirely.
            binding.textAddress.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    private fun deleteAccount() {
        // Remove account from Core
        val core = LinphoneApplication.coreContext.core
        // Acts on the current default account; with none, nothing is removed or cleared.
        val account = core.defaultAccount
        account?.run {
            val accountAuthInfo = account.findAuthInfo()
            if (accountAuthInfo != null) {
                Log.i("[Account Settings] Found auth info $accountAuthInfo, removing it.")
                // The auth info is removed separately from the account, so the stored credentials
                // are deleted as well.
                core.removeAuthInfo(accountAuthInfo)
            } else {
                Log.w("[Account Settings] Couldn't find matching auth info...")
            }

            // Call logs and the history of every chat room are cleared for the whole core, not
            // only for this account.
            core.clearCallLogs()
            core.chatRooms.forEach { chatRoom ->
                chatRoom.deleteHistory()
            }

            // Conference cleanup runs inside try, so an exception there is printed and the account
            // removal below still happens.
            try {
                core.conferenceInformationList.forEach {
                    with(ConferenceInfoRemover(it, true)) {
                        unlink()
                        delete()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            core.removeAccount(this)

            // The provisioning URI is cleared after the account is removed, and config.sync runs
            // last, once all changes are made.
            core.setProvisioningUri(null)

            core.config.sync()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.a_pry_side_menu_fragment
    }
}
