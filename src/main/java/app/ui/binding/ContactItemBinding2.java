/*
 * Binds a conference participant item to a ConferenceParticipantViewModel. Seven observed LiveData
 * values set the visibility of a progress bar, an avatar, a presence image, a video view and a
 * status icon, and also fill the name text. Each LiveData change or setViewModel call only sets a
 * bit in mDirtyFlags and requests a rebind. executeBindings then reads the affected values,
 * registers the LiveData they come from, and records branch choices as extra bits that later
 * blocks test. Some views depend on two values, so a change to either one updates them: video on
 * camera and mute state, status icon on mute and pause state, name on contact and display name.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import org.linphone.activities.voip.views.RoundCornersTextureView;
import org.linphone.core.Friend;

import od.ConferenceParticipantViewModel;
import yd.BindingAdapters;

/**
 * Adds the root layout and two images to the views held by VideoCallBinding3, which also holds
 * viewModel.
 */
public class ContactItemBinding2 extends VideoCallBinding3 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * With no id table, mapBindings has to find all eight slots from the layout itself.
     */
    @Nullable
    private static final SparseIntArray viewIdsToIndex = null;

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final ImageView avatarImage;
    @NonNull
    private final ImageView presenceImage;
    /**
     * Each input has one bit: 0x1 isAvailable, 0x2 isPaused, 0x4 displayName, 0x8 isAdmin, 0x10
     * isCameraOn, 0x20 contact, 0x40 isMuted, 0x80 view model, 0x100 full invalidation. Higher
     * bits are set only inside executeBindings. The field starts at -1 until invalidateAll sets
     * 0x100.
     */
    private long mDirtyFlags = -1L;

    public ContactItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 8 slots, 0 to 7, and slot 0 holds the root layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewIdsToIndex));
    }

    private ContactItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 7 matches LiveData slots 0 to 6, which onFieldChange handles.
        super(bindingComponent, root, 7
            , (ProgressBar) bindings[6]
            , (ImageView) bindings[1]
            , (TextView) bindings[5]
            , (RoundCornersTextureView) bindings[2]
            , (ImageView) bindings[3]
        );
        progressBar.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        avatarImage = (ImageView) bindings[4];
        avatarImage.setTag(null);
        presenceImage = (ImageView) bindings[7];
        presenceImage.setTag(null);
        participantImage.setTag(null);
        nameText.setTag(null);
        videoView.setTag(null);
        statusIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 is in every mask that executeBindings tests against the input bits, so the
            // next pass updates every view.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldID, Object object, int fieldID) {
        // Slots map as follows: 0 isAvailable, 1 isPaused, 2 displayName, 3 isAdmin, 4 isCameraOn,
        // 5 contact, 6 isMuted. These match the updateLiveDataRegistration calls in
        // executeBindings. Unknown slots return false.
        switch (localFieldID) {
            case 0:
                return onChangeIsAvailable((MutableLiveData<Boolean>) object, fieldID);
            case 1:
                return onChangeIsPaused((MutableLiveData<Boolean>) object, fieldID);
            case 2:
                return onChangeDisplayName((MutableLiveData<String>) object, fieldID);
            case 3:
                return onChangeIsAdmin((MutableLiveData<Boolean>) object, fieldID);
            case 4:
                return onChangeIsCameraOn((LiveData<Boolean>) object, fieldID);
            case 5:
                return onChangeContact((MutableLiveData<Friend>) object, fieldID);
            case 6:
                return onChangeIsMuted((MutableLiveData<Boolean>) object, fieldID);
        }
        return false;
    }

    /**
     * Like every handler here, it sets its bit (0x20 for contact) and requests a rebind only for
     * fieldId 0.
     */
    private boolean onChangeContact(MutableLiveData<Friend> Contact, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDisplayName(MutableLiveData<String> DisplayName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsMuted(MutableLiveData<Boolean> IsMuted, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsPaused(MutableLiveData<Boolean> IsPaused, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsAdmin(MutableLiveData<Boolean> IsAdmin, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsCameraOn(LiveData<Boolean> IsCameraOn, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsAvailable(MutableLiveData<Boolean> IsAvailable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (42 == variableId) {
            setViewModel((ConferenceParticipantViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ConferenceParticipantViewModel ViewModel) {

        viewModel = ViewModel;
        synchronized (this) {
            // 0x80 is in every mask alongside 0x100, so a new view model causes every LiveData to
            // be read again and the image and video to be bound again.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are taken and cleared under the lock, so changes made during this pass wait
        // for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConferenceParticipantViewModel ViewModel = viewModel;
        int ViewModelIsAvailableViewGONEViewVISIBLE = 0;
        LiveData ViewModelIsPaused = null;
        Boolean ViewModelIsPausedGetValue = null;
        boolean ViewModelIsPausedIsSwitchedOn = false;
        int ViewModelIsPausedViewGONEViewVISIBLE = 0;
        int ViewModelIsAdminViewGONEViewVISIBLE = 0;
        boolean ViewModelIsCameraOnGetValue = false;
        String ViewModelContactGetName = null;
        boolean ViewModelContactGetNameJavaLangObjectNull = false;
        LiveData ViewModelIsMuted = null;
        Boolean ViewModelIsMutedGetValue = null;
        boolean ViewModelIsMutedIsSwitchedOn = false;

        // 0x1ff covers every input bit; the derived bits are set inside.
        if ((dirtyFlags & 0x1ffL) != 0) {
            if ((dirtyFlags & 0x181L) != 0) {
                LiveData ViewModelIsAvailable = null;
                if (ViewModel != null) {
                    // read ViewModel.isAvailable
                    ViewModelIsAvailable = ViewModel.isAvailable();
                }
                updateLiveDataRegistration(0, ViewModelIsAvailable);

                // read safeUnbox(ViewModel.isAvailable.value)
                boolean ViewModelIsAvailableIsSwitchedOn = safeUnbox(ViewModelIsAvailable != null ? (Boolean) ViewModelIsAvailable.getValue() : null);
                // isAvailable true shows avatarImage; false, null or no view model hides it.
                dirtyFlags |= ViewModelIsAvailableIsSwitchedOn ? 0x1000L : 0x800L;
                ViewModelIsAvailableViewGONEViewVISIBLE = ViewModelIsAvailableIsSwitchedOn ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x182L) != 0) {
                if (ViewModel != null) {
                    // read ViewModel.isPaused
                    ViewModelIsPaused = ViewModel.isPaused();
                }
                updateLiveDataRegistration(1, ViewModelIsPaused);

                if (ViewModelIsPaused != null) {
                    // read ViewModel.isPaused.value
                    ViewModelIsPausedGetValue = (Boolean) ViewModelIsPaused.getValue();
                }
                // progressBar is VISIBLE only when isPaused is true. 0x10000 and 0x8000 record
                // which branch was taken.
                ViewModelIsPausedIsSwitchedOn = safeUnbox(ViewModelIsPausedGetValue);
                if (ViewModelIsPausedIsSwitchedOn) {
                    dirtyFlags |= 0x10000L;
                }
                else {
                    dirtyFlags |= 0x8000L;
                }
                ViewModelIsPausedViewGONEViewVISIBLE = ViewModelIsPausedIsSwitchedOn ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x188L) != 0) {
                LiveData ViewModelIsAdmin = null;
                if (ViewModel != null) {
                    // read ViewModel.isAdmin
                    ViewModelIsAdmin = ViewModel.isAdmin();
                }
                updateLiveDataRegistration(3, ViewModelIsAdmin);

                boolean ViewModelIsAdminIsSwitchedOn = safeUnbox(ViewModelIsAdmin != null ? (Boolean) ViewModelIsAdmin.getValue() : null);
                // isAdmin true shows presenceImage; false or a missing value hides it.
                dirtyFlags |= ViewModelIsAdminIsSwitchedOn ? 0x400000L : 0x200000L;
                ViewModelIsAdminViewGONEViewVISIBLE = ViewModelIsAdminIsSwitchedOn ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x1d0L) != 0) {
                LiveData ViewModelIsCameraOn = null;
                if (ViewModel != null) {
                    // read ViewModel.isCameraOn
                    ViewModelIsCameraOn = ViewModel.isCameraOn();
                }
                updateLiveDataRegistration(4, ViewModelIsCameraOn);

                ViewModelIsCameraOnGetValue = safeUnbox(ViewModelIsCameraOn != null ? (Boolean) ViewModelIsCameraOn.getValue() : null);
                // 0x400 marks the camera as on, which triggers the mute read further down; 0x200
                // marks it as off.
                if (ViewModelIsCameraOnGetValue) {
                    dirtyFlags |= 0x400L;
                }
                else {
                    dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x1a4L) != 0) {
                LiveData ViewModelContact = null;
                if (ViewModel != null) {
                    // read ViewModel.contact
                    ViewModelContact = ViewModel.getContact();
                }
                updateLiveDataRegistration(5, ViewModelContact);

                Friend ViewModelContactGetValue = null;
                if (ViewModelContact != null) {
                    // read ViewModel.contact.value
                    ViewModelContactGetValue = (Friend) ViewModelContact.getValue();
                }
                if (ViewModelContactGetValue != null) {
                    // read ViewModel.contact.value.getName()
                    ViewModelContactGetName = ViewModelContactGetValue.getName();
                }
                // A missing contact, a missing value or a null name sets 0x40000, so the display
                // name is read. A non-null name sets 0x20000, and the display name LiveData is
                // neither read nor registered.
                ViewModelContactGetNameJavaLangObjectNull = ViewModelContactGetName == null;
                if (ViewModelContactGetNameJavaLangObjectNull) {
                    dirtyFlags |= 0x40000L;
                }
                else {
                    dirtyFlags |= 0x20000L;
                }
            }
            if ((dirtyFlags & 0x1c2L) != 0) {
                if (ViewModel != null) {
                    // read ViewModel.isMuted
                    ViewModelIsMuted = ViewModel.isMuted();
                }
                updateLiveDataRegistration(6, ViewModelIsMuted);

                if (ViewModelIsMuted != null) {
                    // read ViewModel.isMuted.value
                    ViewModelIsMutedGetValue = (Boolean) ViewModelIsMuted.getValue();
                }
                ViewModelIsMutedIsSwitchedOn = safeUnbox(ViewModelIsMutedGetValue);
                if (ViewModelIsMutedIsSwitchedOn) {
                    // 0x800000 means not muted. It triggers the pause read further down that the
                    // status icon needs.
                    dirtyFlags |= 0x1000000L;
                }
                else {
                    dirtyFlags |= 0x800000L;
                }
            }
        }

        String ViewModelDisplayNameGetValue = null;
        // For example, a contact whose getName() returns "Ann" sets 0x20000, this block is
        // skipped, and nameText shows "Ann". A contact with no name shows the display name value,
        // or nothing if that value is null.
        if ((dirtyFlags & 0x40000L) != 0) {
            LiveData ViewModelDisplayName = null;
            if (ViewModel != null) {
                // read ViewModel.displayName
                ViewModelDisplayName = ViewModel.getDisplayName();
            }
            updateLiveDataRegistration(2, ViewModelDisplayName);

            if (ViewModelDisplayName != null) {
                // read ViewModel.displayName.value
                ViewModelDisplayNameGetValue = (String) ViewModelDisplayName.getValue();
            }
        }
        // With the camera on, the video view needs the mute state even when only camera bits
        // changed and the mute block above was skipped, so mute is read again here. When mute's
        // own mask also applies, the mute branch bits are set again from this result.
        if ((dirtyFlags & 0x400L) != 0) {
            if (ViewModel != null) {
                ViewModelIsMuted = ViewModel.isMuted();
            }
            updateLiveDataRegistration(6, ViewModelIsMuted);

            ViewModelIsMutedIsSwitchedOn = safeUnbox(ViewModelIsMuted != null ? (Boolean) ViewModelIsMuted.getValue() : ViewModelIsMutedGetValue);
            if ((dirtyFlags & 0x1c2L) != 0) {
                if (ViewModelIsMutedIsSwitchedOn) {
                    dirtyFlags |= 0x1000000L;
                }
                else {
                    dirtyFlags |= 0x800000L;
                }
            }
        }
        int ViewModelCameraOnVisibilityViewGONEViewVISIBLE = 0;
        if ((dirtyFlags & 0x1d0L) != 0) {
            // read ViewModel.isCameraOn.value ? ViewModel.isMuted.value : false
            boolean ViewModelShowVideo = ViewModelIsCameraOnGetValue ? ViewModelIsMutedIsSwitchedOn : false;
            dirtyFlags |= ViewModelShowVideo ? 0x100000L : 0x80000L;
            ViewModelCameraOnVisibilityViewGONEViewVISIBLE = ViewModelShowVideo ? View.VISIBLE : View.GONE;
        }
        // read ViewModel.contact.value.getName() == null ? ViewModel.displayName.value : ViewModel.contact.value.getName()
        String ViewModelContactGetNameViewModelDisplayNameGetValue = (dirtyFlags & 0x1a4L) != 0
                ? (ViewModelContactGetNameJavaLangObjectNull ? ViewModelDisplayNameGetValue : ViewModelContactGetName)
                : null;
        // Not muted means the status icon depends on isPaused. isPaused is read again here in case
        // the pause block above was skipped because only mute bits changed.
        if ((dirtyFlags & 0x800000L) != 0) {
            if (ViewModel != null) {
                ViewModelIsPaused = ViewModel.isPaused();
            }
            updateLiveDataRegistration(1, ViewModelIsPaused);

            ViewModelIsPausedIsSwitchedOn = safeUnbox(ViewModelIsPaused != null ? (Boolean) ViewModelIsPaused.getValue() : ViewModelIsPausedGetValue);
            if ((dirtyFlags & 0x182L) != 0) {
                dirtyFlags |= ViewModelIsPausedIsSwitchedOn ? 0x10000L : 0x8000L;
            }
        }
        int ViewModelMuteVisibilityViewGONEViewVISIBLE = 0;
        if ((dirtyFlags & 0x1c2L) != 0) {
            // read ViewModel.isMuted.value || ViewModel.isPaused.value ? View.GONE : View.VISIBLE
            if (ViewModelIsMutedIsSwitchedOn) {
                // A true mute forces the GONE branch whatever the pause state is. For example,
                // muted false with paused true gives GONE, and both false gives VISIBLE.
                ViewModelIsPausedIsSwitchedOn = true;
            }
            dirtyFlags |= ViewModelIsPausedIsSwitchedOn ? 0x4000L : 0x2000L;
            ViewModelMuteVisibilityViewGONEViewVISIBLE = ViewModelIsPausedIsSwitchedOn ? View.GONE : View.VISIBLE;
        }

        if ((dirtyFlags & 0x182L) != 0) {
            this.progressBar.setVisibility(ViewModelIsPausedViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            this.avatarImage.setVisibility(ViewModelIsAvailableViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            this.presenceImage.setVisibility(ViewModelIsAdminViewGONEViewVISIBLE);
        }
        // Both adapters receive the whole view model, which may be null. They run only on a new
        // view model or a full invalidation, not on LiveData changes.
        if ((dirtyFlags & 0x180L) != 0) {
            BindingAdapters.bindParticipantImage(this.participantImage, ViewModel);
            BindingAdapters.bindParticipantVideo(this.videoView, ViewModel);
        }
        if ((dirtyFlags & 0x1a4L) != 0) {
            // The mask holds the contact and display name bits, so a change to either one rewrites
            // the name.
            TextViewBindingAdapter.setText(this.nameText, ViewModelContactGetNameViewModelDisplayNameGetValue);
        }
        if ((dirtyFlags & 0x1d0L) != 0) {
            // Uses the camera and mute result computed above; the mask includes isMuted's bit, so
            // a mute change alone also updates it.
            this.videoView.setVisibility(ViewModelCameraOnVisibilityViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1c2L) != 0) {
            this.statusIcon.setVisibility(ViewModelMuteVisibilityViewGONEViewVISIBLE);
        }
    }
}
