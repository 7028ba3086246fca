/*
 * Drives the screen for one active call. It binds four nav-graph-scoped view models to the layout
 * and hands the remote and local video views to the core. It then reacts to call log, call state,
 * folding and credit changes through LiveData observers registered in onViewCreated. Events from
 * the controls view model become MainActivity intents with extras or option toggles. For offnet
 * calls, a coroutine loop calls OffnetManager.updateBilling at the configured interval until the
 * call with the same call ID leaves the active states, then records the end time.
 */
package org.linphone.activities.voip.fragments

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Chronometer
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintSet
import androidx.navigation.navGraphViewModels
import androidx.window.layout.FoldingFeature
import extensions.isPhoneUser
import app.offnet.OffnetManager
import app.ui.binding.CallDetailsBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.peltador.R
import org.linphone.LinphoneApplication
import org.linphone.activities.ActivityUtils
import org.linphone.activities.main.MainActivity
import org.linphone.core.Call
import org.linphone.core.tools.Log
import viewmodels.CallModel
import viewmodels.CallViewModel
import viewmodels.ConferenceViewModel
import viewmodels.ParticipantsViewModel
import dialogs.DialogModel
import utils.DialogFactory
import utils.ResourceHelper

class SingleCallFragment : GenericVideoPreviewFragment<CallDetailsBinding>() {
    override fun getLayoutId(): Int = R.layout.a_pry_voip_single_call_fragment

    /**
     * All four view models are scoped to call_nav_graph, so they are shared with the other
     * destinations of that graph and outlive this fragment's view.
     */
    private val controlsViewModel: CallViewModel by navGraphViewModels(R.id.call_nav_graph)

    private val callsViewModel: CallModel by navGraphViewModels(R.id.call_nav_graph)

    private val conferenceViewModel: ConferenceViewModel by navGraphViewModels(
        R.id.call_nav_graph,
    )

    private val statsViewModel: ParticipantsViewModel by navGraphViewModels(R.id.call_nav_graph)

    /**
     * Holds the one video update dialog shown at a time; showCallVideoUpdateDialog dismisses any
     * previous one before replacing it, and the call state observer and onDestroyView close it.
     */
    private var dialog: Dialog? = null

    override fun onPause() {
        super.onPause()

        controlsViewModel.setPaused(true)
    }

    override fun onDestroyView() {
        // The dialog is dismissed and dropped before the view is torn down, so no dialog remains
        // tied to a view that no longer exists.
        dialog?.dismiss()
        dialog = null
        super.onDestroyView()
    }

    override fun onStart() {
        setUseMaterialSharedAxisXForwardAnimation(false)

        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initialize() runs before the view models are attached to the binding, so the layout's
        // first binding pass reads the prepared state.
        controlsViewModel.initialize()

        binding.lifecycleOwner = viewLifecycleOwner
        setupLocalViewPreview(binding.localPreview, binding.localPreview.parent as View)

        binding.setCallViewModel(controlsViewModel)
        binding.setCallModel(callsViewModel)
        binding.setConferenceViewModel(conferenceViewModel)
        binding.setParticipantsViewModel(statsViewModel)

        callsViewModel.currentCallLog.observe(
            viewLifecycleOwner,
        ) {
            // Start the active call timer from the call's current duration
            if (it != null) {
                val callLog = it.call

                val duration = callLog.duration
                val chronometer = binding.root.requireViewById<Chronometer>(R.id.active_call_timer)
                // Chronometer base is in elapsedRealtime milliseconds while duration is in
                // seconds; for a 90-second call the base becomes now minus 90000 ms, so the timer
                // shows 01:30 instead of restarting at zero.
                chronometer.base = SystemClock.elapsedRealtime() - duration * 1000
                chronometer.start()

                // Full screen is only switched on here, never off, and both the preference and the
                // call's current params must have video.
                if (
                    LinphoneApplication.corePreferences.isVideoFullScreenEnabled &&
                    callLog.currentParams.isVideoEnabled
                ) {
                    Log.i("[Single Call] Call params have video enabled, enabling full screen mode")
                    controlsViewModel.fullScreenVideo.value = true
                }
                // When an outgoing call reaches StreamsRunning while an offnet operation is
                // pending, the flag is cleared first so later call log emissions don't resume the
                // call again; resumeCall then runs on the main dispatcher.
                if (callLog.state == Call.State.StreamsRunning && callLog.dir == Call.Dir.Outgoing && LinphoneApplication.coreContext.isOffnetPending) {
                    LinphoneApplication.coreContext.setOffnetPending(false)
                    GlobalScope.launch(Dispatchers.Main) {
                        controlsViewModel.resumeCall()
                    }
                }
            }
        }

        controlsViewModel.optionOneEvent.observe(viewLifecycleOwner) {
            it.consume {
                ActivityUtils.toggleOptionOne(this)
            }
        }

        controlsViewModel.chatEvent.observe(viewLifecycleOwner) {
            it.consume {
                goToChat()
            }
        }

        controlsViewModel.optionTwoEvent.observe(viewLifecycleOwner) {
            it.consume {
                ActivityUtils.toggleOptionTwo(this)
            }
        }

        controlsViewModel.optionThreeEvent.observe(viewLifecycleOwner) {
            it.consume {
                ActivityUtils.toggleOptionThree(this)
            }
        }

        // Every folding state change recomputes the hinge biases through
        // updateHingeRelatedConstraints.
        controlsViewModel.foldingState.observe(viewLifecycleOwner) { feature ->
            updateHingeRelatedConstraints(feature)
        }

        callsViewModel.callStateEvent.observe(viewLifecycleOwner) {
            it.consume { call ->
                if (call.state == Call.State.StreamsRunning || call.state == Call.State.End || call.state == Call.State.Error) {
                    // Once streams are running again or the call has ended, the update has
                    // settled, so any open video request dialog is closed.
                    dialog?.dismiss()
                } else if (call.state == Call.State.UpdatedByRemote) {
                    // A remote update only prompts the user when video is enabled in the core and
                    // the local side isn't already sending video; a null remoteParams counts as no
                    // remote video.
                    val videoEnabled = LinphoneApplication.coreContext.core.isVideoEnabled
                    if (videoEnabled) {
                        val remoteVideo = call.remoteParams?.isVideoEnabled ?: false
                        val localVideo = call.currentParams.isVideoEnabled
                        if (remoteVideo && !localVideo) {
                            showCallVideoUpdateDialog(call)
                        }
                    } else {
                        Log.w(
                            "[Single Call] Video display & capture are disabled, don't show video dialog",
                        )
                    }
                }
            }
        }

        controlsViewModel.dialerTransferEvent.observe(viewLifecycleOwner) {
            it.consume { transfer ->
                val intent = Intent()
                intent.setClass(requireContext(), MainActivity::class.java)
                // Transfer requests open MainActivity in its dialer with the transfer flag, using
                // FLAG_ACTIVITY_NEW_TASK like the other MainActivity intents in this file.
                intent.putExtra("Dialer", true)
                intent.putExtra("Transfer", transfer)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        }

        // These are set on each view creation, so the core draws remote video and the camera
        // preview into the current binding's views.
        LinphoneApplication.coreContext.core.nativeVideoWindowId =
            binding.remoteVideo
        LinphoneApplication.coreContext.core.nativePreviewWindowId =
            binding.localPreview

        callsViewModel.apply {

            val pauseAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.a_pry_pause_anim)
            // Only the call log present when the view is created is used here; when it is null,
            // neither the hold nor the mute animation observer is registered.
            val currentCallLog = callsViewModel.currentCallLog.value
            currentCallLog?.onHold?.observe(viewLifecycleOwner) {
                if (it == true) {
                    binding.pauseIcon.startAnimation(pauseAnimation)
                } else {
                    binding.pauseIcon.clearAnimation()
                }
            }
            // The same loaded pause animation drives both the hold icon and avatarThree while
            // muted.
            currentCallLog?.muted?.observe(viewLifecycleOwner) {
                if (it == true) {
                binding.singleCallButtons.avatarThree.startAnimation(pauseAnimation)
                } else {
                binding.singleCallButtons.avatarThree.clearAnimation()
                }
            }

            binding.singleCallButtons.avatarFour.setOnClickListener {
                val intent = Intent()
                intent.setClass(requireContext(), MainActivity::class.java)
                intent.putExtra("Operator", true)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }

            // Local to this view creation, so the low-credit toast appears at most once per view,
            // while the out-of-credit branch runs on every emission that finds an outgoing call.
            var creditWarningShown = false
            sharedViewModel.credits.observe(viewLifecycleOwner) { credit ->
                val outgoingCalls = LinphoneApplication.coreContext.core.calls.filter {
                    it.dir == Call.Dir.Outgoing && isPhoneUser(it.remoteAddress)
                }
                if (outgoingCalls.isNotEmpty()) {
                    val call = outgoingCalls.first()
                    val estimatedCost = 6 * OffnetManager.costPerSecond // Cost of 6 seconds
                    // The six-second margin ends the call before credit runs out: with
                    // costPerSecond 2, estimatedCost is 12, so credit 12 terminates the call,
                    // while credit 20 leaves 8 to compare with offnetWarningThreshold.
                    if (credit - estimatedCost <= 0) {
                        call.terminate()

                        Toast.makeText(
                            LinphoneApplication.coreContext.context,
                            R.string.offnet_credit_over,
                            Toast.LENGTH_LONG
                        ).show()
                    } else if ((credit - estimatedCost) < LinphoneApplication.corePreferences.offnetWarningThreshold) {
                        if (!creditWarningShown) {
                            creditWarningShown = true
                            Toast.makeText(
                                LinphoneApplication.coreContext.context,
                                getString(R.string.offnet_credit_warning, credit),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
                // The label is refreshed on every credit emission, even when no outgoing phone
                // call exists; the rate argument is costPerSecond multiplied by 60 and then by
                // 100.
                binding.creditsText.text = getString(R.string.offnet_credits_with_rate, credit, OffnetManager.costPerSecond * 60 * 100)
            }

            binding.buyCreditsButton.setOnClickListener {
                OffnetManager.showPurchaseDialog(requireContext(), sharedViewModel)
            }

            val currentOffnetCll = callsViewModel.currentCallLog.value
            val isOffnet = currentOffnetCll?.isOffnet?.value == true

            // Billing starts only when the view model holds no job yet, so recreating the view
            // during the same call doesn't start a second loop.
            if (isOffnet &&callsViewModel.billingJob == null) {
                val call = currentOffnetCll?.call
                val callId = call?.callLog?.callId

                // Each startTime emission launches a loop and stores its job in billingJob; the
                // job runs in its own main-dispatcher scope rather than the view lifecycle, so it
                // keeps going after this view is destroyed until the call ends.
                currentOffnetCll?.startTime?.observe(viewLifecycleOwner) { startTime ->
                    // Start billing coroutine
                    billingJob = CoroutineScope(Dispatchers.Main).launch {
                        while (true) {
                            // Check if the call with the same ID is still active
                            val activeCall = LinphoneApplication.coreContext.core.calls.find {
                                // A call counts as still active when its log has the captured
                                // callId and its state is not End, Error or Released.
                                it.callLog.callId == callId && it.state != Call.State.End && it.state != Call.State.Error && it.state != Call.State.Released
                            }

                            if (activeCall == null) {
                                // Call is over - exit the loop
                                LinphoneApplication.corePreferences.setOffnetEndTime((System.currentTimeMillis() / 1000).toInt())
                                break
                            }

                            // Proceed with regular billing logic
                            OffnetManager.updateBilling(
                                startTime,
                                sharedViewModel
                            )

                            // Wait for the configured billing interval before next iteration
                            val interval = LinphoneApplication.corePreferences.billingInterval.toLong()
                            // delay takes milliseconds, so a billingInterval of 1000 calls
                            // updateBilling about once per second.
                            delay(interval)
                        }
                    }
                }
            }
        }

    }

    private fun goToChat() {
        val intent = Intent()
        intent.setClass(requireContext(), MainActivity::class.java)
        intent.putExtra("Chat", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    private fun showCallVideoUpdateDialog(call: Call) {
        val description = String.format(
            ResourceHelper.getString(R.string.call_video_update_requested_dialog_desc),
            binding.contactName.text.toString(),
        )
        val title = ResourceHelper.getString(R.string.call_video_update_requested_dialog)
        val model = DialogModel(description, title)

        val context = requireContext()
        dialog?.dismiss()
        // Any earlier dialog is dismissed before the field is replaced, so at most one video
        // request dialog is open at once.
        dialog = DialogFactory.createDialog(context, model)

        model.prepare()

        model.setNegativeButton({
            // Both buttons answer the update through handleCall, false declining and true
            // accepting the video, and then close the dialog.
            LinphoneApplication.coreContext.handleCall(call, false)
            dialog?.dismiss()
        }, getString(R.string.dialog_decline))

        model.showOkButton({
            LinphoneApplication.coreContext.handleCall(call, true)
            dialog?.dismiss()
        }, getString(R.string.dialog_accept))

        dialog?.show()
    }

    private fun updateHingeRelatedConstraints(hinge: FoldingFeature) {
        Log.i("[Single Call] Updating constraint layout hinges: $hinge")
        val constraintLayout = binding.callContainer

        val constraints = ConstraintSet()
        // The set is cloned from the current layout, so applying it back changes only the two
        // biases.
        constraints.clone(constraintLayout)

        // Only a horizontal fold that is half open centres both hinge views at 0.5, splitting the
        // layout at the fold; any other state moves top to 0.0 and bottom to 1.0, and hingeAligned
        // tells the bindings which layout applies.
        if (hinge.orientation == FoldingFeature.Orientation.HORIZONTAL && hinge.state == FoldingFeature.State.HALF_OPENED) {
            constraints.setVerticalBias(R.id.hinge_top, 0.5f)
            constraints.setVerticalBias(R.id.hinge_bottom, 0.5f)
            controlsViewModel.hingeAligned.value = true
        } else {
            constraints.setVerticalBias(R.id.hinge_top, 0.0f)
            constraints.setVerticalBias(R.id.hinge_bottom, 1.0f)
            controlsViewModel.hingeAligned.value = false
        }

        constraints.applyTo(constraintLayout)
    }
}
