/*
 * Binds a call screen layout to a CallViewModel. It turns seven of the view model's LiveData
 * values into visibility, drawables, text and a credits value on fixed views, and routes clicks,
 * one long click and address edits back to view-model methods. Setters and LiveData callbacks only
 * OR a bit into mDirtyFlags and request a rebind. executeBindings later snapshots and clears those
 * bits and updates just the views whose inputs changed. An included numpad binding shares
 * invalidation, the pending check and the lifecycle owner, and receives the view model's credits
 * info. The address text flows both ways: from LiveData into the EditText, and typed text back
 * through an inverse listener.
 */
package app.ui.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import app.ui.viewmodels.CallViewModel;
import net.peltador.R;

/**
 * Implements four callback handler interfaces so this one instance is the target of every listener
 * object built in the constructor; each listener carries a small integer source id that the
 * handler methods use to tell callers apart.
 */
public class CallBinding extends CallBindingBase implements app.ui.generated.callback.ClickListener.ClickHandler, app.ui.generated.callback.LongClickListenerImpl.LongClickHandler, app.ui.generated.callback.TextListenerImpl.TextHandler, app.ui.generated.callback.CheckedListenerImpl.CheckedHandler {

    /**
     * Include table: one numpad layout placed under the root view, with its binding stored in slot
     * 11 of the 17-slot bindings array.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that carry no bound expressions to slots 12 through 16, so mapBindings
     * still collects them for the base class.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Listener objects are created once in the constructor and attached only on a full
     * invalidation; each forwards to a handler method of this class with its own source id.
     */
    private final View.OnLongClickListener longClickListener;
    private final android.view.View.OnClickListener backClickListener;
    private final android.view.View.OnClickListener contactClickListener;
    private final android.view.View.OnClickListener cameraClickListener;
    private final android.view.View.OnClickListener speakerClickListener;
    /**
     * Typed as a before-text watcher; it forwards to onAddressTextChanged, which calls the view
     * model's beforeAddressChanged.
     */
    private final TextViewBindingAdapter.BeforeTextChanged addressTextListener;
    private final android.view.View.OnClickListener endCallClickListener;
    /**
     * Typed as an after-text watcher and passed in that slot of setTextWatcher, so each finished
     * address edit reaches onAddressAfterTextChanged.
     */
    private final TextViewBindingAdapter.AfterTextChanged muteCheckedListener;
    private final android.view.View.OnClickListener audioClickListener;
    /**
     * Reverse half of the address binding. When the EditText text changes, it copies the text into
     * the view model's address LiveData, which sets bit 0x20 and rebinds the same text.
     * TextViewBindingAdapter.setText leaves the view alone when the text already matches, so the
     * round trip settles.
     */
    private androidx.databinding.InverseBindingListener addressInverseListener = new androidx.databinding.InverseBindingListener() {

        @Override
        public void onChange() {

            String callbackArg_0 = TextViewBindingAdapter.getTextString(addressInput);

            CallViewModel viewModel = mViewModel;

            // With no view model, or no address LiveData, the typed text is not stored anywhere.
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<String> viewModelAddress = viewModel.getAddress();

                if (viewModelAddress != null) {
                    viewModelAddress.setValue(callbackArg_0);
                }
            }

        }
    };
    /**
     * One bit per input: 0x1 to 0x40 are the seven LiveData slots in onFieldChange order, 0x80
     * speaker listener, 0x100 audio listener, 0x200 mute listener, 0x400 view model, 0x800 full
     * invalidation. The initial -1 is replaced by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    private final android.widget.RelativeLayout rootLayout;
    /**
     * Binding of the included numpad layout; invalidateAll, hasPendingBindings, setLifecycleOwner
     * and executeBindings each pass their work on to it.
     */
    private final NumpadBinding mboundView11;
    private final android.widget.TextView creditsView;
    private final android.widget.ImageView audioToggleButton;
    private final android.widget.ImageView audioButton;
    private final android.widget.ImageView hangupButton;
    private final android.widget.ImageView cameraButton;
    private final android.widget.TextView speakerButton;

    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, new String[] {"numpad"}, new int[] {11}, new int[] {R.layout.numpad});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.back, 12);
        sViewsWithIds.put(R.id.credits, 13);
        sViewsWithIds.put(R.id.call_credits, 14);
        sViewsWithIds.put(R.id.address_bar, 15);
        sViewsWithIds.put(R.id.controls, 16);
    }

    public CallBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view tree once and fills a 17-slot array from view tags and
        // the id table; the private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private CallBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of LiveData observer slots (0 to 6) used by
        // updateLiveDataRegistration and onFieldChange; the remaining arguments are views the base
        // class exposes, taken from fixed slots.
        super(bindingComponent, root, 7
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.ImageView) bindings[1]
            );
        // mapBindings located these views through their tags; clearing the tags leaves them unset
        // for other code.
        this.addressButton.setTag(null);
        this.contactButton.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView11 = (NumpadBinding) bindings[11];
        // Links the numpad binding to this one as its container.
        setContainedBinding(mboundView11);
        this.creditsView = (android.widget.TextView) bindings[10];
        this.creditsView.setTag(null);
        this.audioToggleButton = (android.widget.ImageView) bindings[2];
        this.audioToggleButton.setTag(null);
        this.audioButton = (android.widget.ImageView) bindings[6];
        this.audioButton.setTag(null);
        this.hangupButton = (android.widget.ImageView) bindings[7];
        this.hangupButton.setTag(null);
        this.cameraButton = (android.widget.ImageView) bindings[8];
        this.cameraButton.setTag(null);
        this.speakerButton = (android.widget.TextView) bindings[9];
        this.speakerButton.setTag(null);
        this.addressInput.setTag(null);
        this.endCallButton.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // listeners
        backClickListener = new app.ui.generated.callback.ClickListener(this, 7);
        // These source ids are what onViewClick, onLongClickAddress and the text handlers receive;
        // click ids 1, 2, 3, 7, 8 and 9 each have a case in onViewClick, so any new click listener
        // needs a matching case there.
        contactClickListener = new app.ui.generated.callback.ClickListener(this, 3);
        cameraClickListener = new app.ui.generated.callback.ClickListener(this, 8);
        longClickListener = new app.ui.generated.callback.LongClickListenerImpl(this, 4);
        speakerClickListener = new app.ui.generated.callback.ClickListener(this, 9);
        addressTextListener = new app.ui.generated.callback.TextListenerImpl(this, 5);
        endCallClickListener = new app.ui.generated.callback.ClickListener(this, 1);
        muteCheckedListener = new app.ui.generated.callback.CheckedListenerImpl(this, 6);
        audioClickListener = new app.ui.generated.callback.ClickListener(this, 2);
        // Invalidate all
        invalidateAll();
    }

    /**
     * Assigns rather than ORs 0x800, a bit that every section mask in executeBindings includes, so
     * the next pass recomputes every value and attaches the fixed listeners; the numpad is
     * invalidated as well.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        mboundView11.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if any local bit is set or the numpad has its own, so anything that
     * flushes this binding also covers the child.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Forwards the owner to the numpad so its LiveData observers follow the same lifecycle as
     * those of this binding.
     */
    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatches a variable by its numeric id: 120 speaker listener, 119 audio listener, 179 mute
     * listener, 189 view model. Any other id returns false and changes nothing, and a value of the
     * wrong type for a known id fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (120 == variableId) {
            setSpeakerListener((android.view.View.OnClickListener) variable);
        }
        else if (119 == variableId) {
            setAudioListener((android.view.View.OnClickListener) variable);
        }
        else if (179 == variableId) {
            setMuteListener((android.view.View.OnClickListener) variable);
        }
        else if (189 == variableId) {
            setViewModel((app.ui.viewmodels.CallViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The four setters share one order: store the field, set its bit under the lock, notify the
     * property id, then request a rebind. Here bit 0x100 makes the next pass reattach the audio
     * button's click listener.
     */
    @Override
    public void setAudioListener(android.view.View.OnClickListener AudioListener) {
        mAudioListener = AudioListener;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(119);
        super.requestRebind();
    }

    /**
     * Bit 0x80 selects the 0x880 section of executeBindings, which puts this listener on the
     * address button.
     */
    @Override
    public void setSpeakerListener(android.view.View.OnClickListener SpeakerListener) {
        mSpeakerListener = SpeakerListener;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(120);
        super.requestRebind();
    }

    /**
     * Bit 0x200 selects the 0xa00 section, which sets this listener as the credits view's click
     * listener.
     */
    @Override
    public void setMuteListener(android.view.View.OnClickListener MuteListener) {
        mMuteListener = MuteListener;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(179);
        super.requestRebind();
    }

    /**
     * Bit 0x400 is in every LiveData section mask, so a new view model makes the next pass re-read
     * all its LiveData, move the observer registrations over and reload the credits info.
     */
    @Override
    public void setViewModel(app.ui.viewmodels.CallViewModel ViewModel) {
        mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    /**
     * Called when an observed LiveData changes. localFieldId is the slot given to
     * updateLiveDataRegistration: 0 camera, 1 audio, 2 connected, 3 mute, 4 credits, 5 address, 6
     * address visible. Returning true asks for a rebind; an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCameraOn((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeAudioOn((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeConnected((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeMuteState((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeCredits((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeAddress((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeAddressVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets the bit; any other field id leaves the flags as they are and reports no
     * change. The six handlers below follow the same pattern with bits 0x2 through 0x40.
     */
    private boolean onChangeCameraOn(androidx.lifecycle.MutableLiveData<java.lang.Boolean> CameraOn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAudioOn(androidx.lifecycle.MutableLiveData<java.lang.Boolean> AudioOn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConnected(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Connected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMuteState(androidx.lifecycle.MutableLiveData<java.lang.Boolean> MuteState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCredits(androidx.lifecycle.MutableLiveData<java.lang.Integer> Credits, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAddress(androidx.lifecycle.MutableLiveData<java.lang.String> Address, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAddressVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> AddressVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reached through the after-text watcher; it hands the EditText and the edited text to the
     * view model, and does nothing while no view model is set.
     */
    @Override
    public final void onAddressAfterTextChanged(int sourceId, android.text.Editable callbackArg_1) {
        // localize variables for thread safety
        // viewModel
        app.ui.viewmodels.CallViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {







            viewModel.afterAddressChanged(addressInput, callbackArg_1);
        }
    }
    /**
     * The before-text watcher supplies text, start, count and after. Only count and after are
     * forwarded, together with the EditText; the text and the start offset are dropped.
     */
    @Override
    public final void onAddressTextChanged(int sourceId, java.lang.CharSequence callbackArg_1, int callbackArg_2, int callbackArg_3, int callbackArg_4) {
        // localize variables for thread safety
        // viewModel
        app.ui.viewmodels.CallViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {







            viewModel.beforeAddressChanged(addressInput, callbackArg_3, callbackArg_4);
        }
    }
    /**
     * Routes a click by source id: 1 end call, 2 audio toggle, 3 contact, 7 hangup, 8 camera, 9
     * speaker. Each case re-reads the view model and ignores the click when none is set; ids
     * without a case do nothing.
     */
    @Override
    public final void onViewClick(int sourceId, android.view.View callbackArg_1) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                app.ui.viewmodels.CallViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onEndCallClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                app.ui.viewmodels.CallViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onAudioToggleClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                app.ui.viewmodels.CallViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onContactClick();
                }
                break;
            }
            // Id 7 is the listener on the hangup button, so that button calls onHangupClick, while
            // the end-call button (id 1) calls onEndCallClick.
            case 7: {
                // localize variables for thread safety
                // viewModel
                app.ui.viewmodels.CallViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onHangupClick();
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // viewModel
                app.ui.viewmodels.CallViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onCameraClick();
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // viewModel
                app.ui.viewmodels.CallViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSpeakerClick();
                }
                break;
            }
        }
    }
    /**
     * Returns the view model's answer, so the view model decides whether a long press on the
     * contact button is consumed; with no view model it returns false and the press gets default
     * handling.
     */
    @Override
    public final boolean onLongClickAddress(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        app.ui.viewmodels.CallViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // viewModel.onAddressLongClick()

        boolean viewModelOnAddressLongClick = false;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModelOnAddressLongClick = viewModel.onAddressLongClick();
            return viewModelOnAddressLongClick;
        }
        return false;
    }

    /**
     * Applies all pending changes in one pass. Bits 0x1 to 0x800 come from mDirtyFlags. Higher
     * bits are set only in the local copy, to record which branch of a condition was taken, and
     * later sections test them to decide whether a dependent value must be read.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change that arrives during this
        // pass sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // speakerListener
        android.view.View.OnClickListener speakerListener = mSpeakerListener;
        // audioListener
        android.view.View.OnClickListener audioListener = mAudioListener;
        // muteListener
        android.view.View.OnClickListener muteListener = mMuteListener;
        // callViewModel
        app.ui.viewmodels.CallViewModel callViewModel = mViewModel;
        boolean cameraOn;
        Drawable audioToggleDrawable;
        int audioVisibility;
        boolean muteState;
        String address;
        int addressVisibility;
        app.ui.models.CallCreditsInfo callViewModelCreditsInfo;
        int cameraVisibility;
        int credits;

        // 0xc7f covers the seven LiveData bits plus the view-model and full-invalidation bits; if
        // none is set, only listener bits changed and every derived value takes its placeholder
        // from the else branch.
        if ((dirtyFlags & 0xc7fL) != 0) {

            // The mask includes the audio bit because the camera button's drawable, built later
            // from cameraOn and audioOn, needs cameraOn whenever either of them changes.
            if ((dirtyFlags & 0xc03L) != 0) {
                MutableLiveData<Boolean> cameraField;
                if (callViewModel != null) {
                    // read callViewModel.cameraOn
                    cameraField = callViewModel.getCameraOn();
                }
                else {
                    cameraField = null;
                }
                // Moves observer slot 0 to the current LiveData, or clears it when there is none,
                // so later changes reach onChangeCameraOn.
                updateLiveDataRegistration(0, cameraField);
                // safeUnbox turns a missing LiveData or a null value into false.
                cameraOn = ViewDataBinding.safeUnbox(cameraField != null ? cameraField.getValue() : null);
                if ((dirtyFlags & 0xc03L) != 0) {
                    if (cameraOn) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            // Bit 0x1000 (camera off) is what later allows audioOn to be read;
                            // while the camera is on, audioOn is neither read nor re-registered.
                            dirtyFlags |= 0x1000L;
                    }
                }
                if ((dirtyFlags & 0xc01L) != 0) {
                    // read !cameraOn
                    boolean cameraOff = !cameraOn;
                    if ((dirtyFlags & 0xc01L) != 0) {
                        if (cameraOff) {
                                dirtyFlags |= 0x80000000L;
                        }
                        else {
                                dirtyFlags |= 0x40000000L;
                        }
                    }
                    Context context = audioToggleButton.getContext();
                    // Example: cameraOn false gives cameraOff true and the
                    // a_pry_ic_video_camera_on drawable; cameraOn true gives call_audio_start.
                    audioToggleDrawable = cameraOff ? AppCompatResources.getDrawable(context, R.drawable.a_pry_ic_video_camera_on) : AppCompatResources.getDrawable(context, R.drawable.call_audio_start);
                }
                else {
                    // Only the audio bit is dirty here, so this drawable is not applied; its
                    // setter is guarded by 0xc01.
                    audioToggleDrawable = null;
                }
            }
            else {
                cameraOn = false;
                audioToggleDrawable = null;
            }

            if ((dirtyFlags & 0xc04L) != 0) {
                MutableLiveData<Boolean> connectedField;
                if (callViewModel != null) {
                    // read callViewModel.connected
                    connectedField = callViewModel.getConnected();
                }
                else {
                    connectedField = null;
                }
                updateLiveDataRegistration(2, connectedField);
                boolean connected = ViewDataBinding.safeUnbox(connectedField != null ? connectedField.getValue() : null);
                if ((dirtyFlags & 0xc04L) != 0) {
                    if (connected) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                // the audio button stays hidden whether connected or not
                audioVisibility = android.view.View.GONE;
            }
            else {
                // This 0 is never applied, because the audio button's visibility setter is guarded
                // by the same 0xc04 mask.
                audioVisibility = 0;
            }

            // The mask holds 0x40 as well as 0x08 because the speaker and credits visibilities
            // depend on both muteState and addressVisible, so a change to either re-reads
            // muteState.
            if ((dirtyFlags & 0xc48L) != 0) {
                MutableLiveData<Boolean> muteStateField;
                if (callViewModel != null) {
                    // read callViewModel.muteState
                    muteStateField = callViewModel.getMuteState();
                }
                else {
                    muteStateField = null;
                }
                updateLiveDataRegistration(3, muteStateField);
                muteState = ViewDataBinding.safeUnbox(muteStateField != null ? muteStateField.getValue() : null);
                if ((dirtyFlags & 0xc08L) != 0) {
                    if (muteState) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if ((dirtyFlags & 0xc48L) != 0) {
                    // When muted, bits 0x200000 and 0x20000000 are set; together they later cause
                    // addressVisible to be read and addressHidden to be computed. When not muted,
                    // neither happens.
                    if (muteState) {
                            dirtyFlags |= 0x200000L;
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                            dirtyFlags |= 0x10000000L;
                    }
                }
                // Example: muted with the mute bit dirty gives GONE. If only the address-visible
                // bit is dirty, the result is VISIBLE, but it is not applied, because the camera
                // visibility setter needs 0xc08.
                if ((dirtyFlags & 0xc08L) != 0 && muteState) {
                    cameraVisibility = android.view.View.GONE;
                }
                else {
                    cameraVisibility = android.view.View.VISIBLE;
                }
            }
            else {
                muteState = false;
                cameraVisibility = 0;
            }

            if ((dirtyFlags & 0xc10L) != 0) {
                MutableLiveData<Integer> creditsField;
                if (callViewModel != null) {
                    // read callViewModel.credits
                    creditsField = callViewModel.getCredits();
                }
                else {
                    creditsField = null;
                }
                updateLiveDataRegistration(4, creditsField);
                // A missing LiveData or a null value becomes 0 credits.
                credits = ViewDataBinding.safeUnbox(creditsField != null ? creditsField.getValue() : null);
            }
            else {
                credits = 0;
            }

            if ((dirtyFlags & 0xc20L) != 0) {
                MutableLiveData<String> addressField;
                if (callViewModel != null) {
                    // read callViewModel.address
                    addressField = callViewModel.getAddress();
                }
                else {
                    addressField = null;
                }
                updateLiveDataRegistration(5, addressField);
                // A missing LiveData and a null value both give a null address, which the EditText
                // shows as empty.
                if (addressField != null) {
                    address = addressField.getValue();
                }
                else {
                    address = null;
                }
                // read address.length() > 0
                boolean addressLengthGT0 = (address != null ? address.length() : 0) > 0;
                if ((dirtyFlags & 0xc20L) != 0) {
                    if (addressLengthGT0) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                // Example: a null or "" address gives GONE for both the address and contact
                // buttons; "7" gives VISIBLE.
                addressVisibility = addressLengthGT0 ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            else {
                address = null;
                addressVisibility = 0;
            }

            // creditsInfo is read as a plain value, not LiveData, so it is refreshed only when the
            // view model is replaced or everything is invalidated.
            if ((dirtyFlags & 0xc00L) != 0 && callViewModel != null) {
                // read callViewModel.creditsInfo
                callViewModelCreditsInfo = callViewModel.getCreditsInfo();
            }
            else {
                callViewModelCreditsInfo = null;
            }
        }
        else {
            // Placeholders for a pass where only listener bits changed; each setter that would use
            // them is guarded by a mask that such a pass does not hit.
            address = null;
            addressVisibility = 0;
            audioToggleDrawable = null;
            credits = 0;
            callViewModelCreditsInfo = null;
            audioVisibility = 0;
            muteState = false;
            cameraOn = false;
            cameraVisibility = 0;
        }

        Drawable cameraDrawable;
        // Runs only while the camera is off (bit 0x1000 set above); in that state the camera
        // button's drawable comes from this audioOn read, and both branches pick call_audio_start.
        if ((dirtyFlags & 0x1000L) != 0) {
            MutableLiveData<Boolean> audioField;
            if (callViewModel != null) {
                // read callViewModel.audioOn
                audioField = callViewModel.getAudioOn();
            }
            else {
                audioField = null;
            }
            // Observer slot 1 is updated only here, so the audioOn registration is refreshed only
            // on passes where the camera is off.
            updateLiveDataRegistration(1, audioField);
            boolean audioOn = ViewDataBinding.safeUnbox(audioField != null ? audioField.getValue() : null);
            if ((dirtyFlags & 0x1000L) != 0) {
                if (audioOn) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
            cameraDrawable = audioOn ? AppCompatResources.getDrawable(cameraButton.getContext(), R.drawable.call_audio_start) : AppCompatResources.getDrawable(cameraButton.getContext(), R.drawable.call_audio_start);
        }
        else {
            cameraDrawable = null;
        }

        boolean addressVisible;
        boolean addressHidden;
        // Runs only while muted, because bits 0x200000 and 0x20000000 are set above only when
        // muteState is true.
        if ((dirtyFlags & 0x20200000L) != 0) {
            MutableLiveData<Boolean> addressVisibilityField;
            if (callViewModel != null) {
                // read callViewModel.addressVisible
                addressVisibilityField = callViewModel.getAddressVisible();
            }
            else {
                addressVisibilityField = null;
            }
            updateLiveDataRegistration(6, addressVisibilityField);
            addressVisible = ViewDataBinding.safeUnbox(addressVisibilityField != null ? addressVisibilityField.getValue() : null);
            if ((dirtyFlags & 0x200000L) != 0) {
                addressHidden = !addressVisible;
            }
            else {
                addressHidden = false;
            }
        }
        else {
            addressVisible = false;
            addressHidden = false;
        }

        // With the camera on, the drawable from the audioOn read is replaced by
        // a_pry_ic_video_camera_on; with it off, that drawable stays. Example: cameraOn true shows
        // a_pry_ic_video_camera_on, cameraOn false shows call_audio_start.
        if ((dirtyFlags & 0xc03L) != 0) {
            if (cameraOn) {
                cameraDrawable = AppCompatResources.getDrawable(cameraButton.getContext(), R.drawable.a_pry_ic_video_camera_on);
            }
        }
        else {
            // Neither the camera nor the audio bit is set, so the camera drawable is not applied
            // in this pass.
            cameraDrawable = null;
        }

        int speakerVisibility;
        int creditsVisibility;
        if ((dirtyFlags & 0xc48L) != 0) {
            // both only apply while muted
            if (!muteState) {
                addressHidden = false;
                addressVisible = false;
            }
            if (addressHidden) {
                    dirtyFlags |= 0x800000L;
            }
            else {
                    dirtyFlags |= 0x400000L;
            }
            if (addressVisible) {
                    dirtyFlags |= 0x8000000L;
            }
            else {
                    dirtyFlags |= 0x4000000L;
            }
            // Examples: muted with addressVisible true gives credits VISIBLE and speaker GONE;
            // muted with addressVisible false gives speaker VISIBLE and credits GONE; not muted
            // gives GONE for both.
            speakerVisibility = addressHidden ? android.view.View.VISIBLE : android.view.View.GONE;
            creditsVisibility = addressVisible ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        else {
            speakerVisibility = 0;
            creditsVisibility = 0;
        }

        // The address and contact buttons share one visibility, and the EditText receives the
        // address text; this runs on address, view-model or full invalidation.
        if ((dirtyFlags & 0xc20L) != 0) {
            this.addressButton.setVisibility(addressVisibility);
            this.contactButton.setVisibility(addressVisibility);
            TextViewBindingAdapter.setText(this.addressInput, address);
        }
        if ((dirtyFlags & 0x880L) != 0) {
            // The address button's clicks go to the listener set through setSpeakerListener, not
            // to the view model.
            this.addressButton.setOnClickListener(speakerListener);
        }
        // The fixed listeners are attached only when the full-invalidation bit is set, which the
        // constructor's invalidateAll ensures. They read mViewModel at event time, so a new view
        // model needs no reattachment.
        if ((dirtyFlags & 0x800L) != 0) {
            this.contactButton.setOnClickListener(contactClickListener);
            this.contactButton.setOnLongClickListener(longClickListener);
            this.audioToggleButton.setOnClickListener(audioClickListener);
            this.hangupButton.setOnClickListener(backClickListener);
            this.cameraButton.setOnClickListener(cameraClickListener);
            this.speakerButton.setOnClickListener(speakerClickListener);
            // Wires a before-change watcher, no on-change watcher, an after-change watcher, and
            // the inverse listener that writes typed text back to the view model.
            TextViewBindingAdapter.setTextWatcher(this.addressInput, addressTextListener, (TextViewBindingAdapter.OnTextChanged) null, muteCheckedListener, addressInverseListener);
            this.endCallButton.setOnClickListener(endCallClickListener);
        }
        if ((dirtyFlags & 0xc00L) != 0) {
            // Passes the credits info to the numpad before the numpad runs its own bindings at the
            // end of this pass.
            this.mboundView11.setCreditsInfo(callViewModelCreditsInfo);
        }
        if ((dirtyFlags & 0xa00L) != 0) {
            // The credits view's clicks go to the listener supplied through setMuteListener.
            this.creditsView.setOnClickListener(muteListener);
        }
        if ((dirtyFlags & 0xc48L) != 0) {
            this.creditsView.setVisibility(creditsVisibility);
            this.speakerButton.setVisibility(speakerVisibility);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.audioToggleButton, audioToggleDrawable);
        }
        if ((dirtyFlags & 0x900L) != 0) {
            // The audio button's clicks go to the listener supplied through setAudioListener.
            this.audioButton.setOnClickListener(audioListener);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            this.audioButton.setVisibility(audioVisibility);
        }
        if ((dirtyFlags & 0xc03L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.cameraButton, cameraDrawable);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            this.cameraButton.setVisibility(cameraVisibility);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            // The credits count is handed to a shared binding adapter together with the end-call
            // button.
            app.ui.binding.BindingAdapters.setCredits(this.endCallButton, credits);
        }
        // Runs the numpad's pending bindings in this same pass, after its credits info has been
        // set above.
        executeBindingsOn(mboundView11);
    }

}
