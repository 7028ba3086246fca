/*
 * Binds an onboarding screen with two toggle rows and a footer to a ToggleStateViewModel and click
 * listeners. Clicking a row flips the matching boolean in the view model. That LiveData change
 * then comes back through onFieldChange, sets a dirty bit and requests a rebind, and
 * executeBindings shows or hides that row's icon. The footer uses a continue listener supplied
 * from outside. The included top bar binding gets its title on full invalidation and is executed
 * with this binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import app.account.ToggleStateViewModel;
import callback.ClickListener;
import net.peltador.R;

public class OnboardingBinding extends OnboardingBindingBase implements ClickListener.ClickHandler {
    /**
     * Sized to the 11 views that mapBindings scans.
     */
    @NonNull private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(11);
    @NonNull private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Dirty bits are 1 top bar, 2 email enabled, 4 anonymous enabled, 16 continue listener, 32
     * view model and 128 full invalidation; bits from 256 up record branches in executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull private final LinearLayout rootLayout;
    @NonNull private final RelativeLayout primaryRow;
    @NonNull private final ImageView primaryIcon;
    @NonNull private final RelativeLayout secondaryRow;
    @NonNull private final ImageView secondaryIcon;
    @NonNull private final LinearLayout footer;
    @NonNull private final View.OnClickListener secondaryClickListener;
    @NonNull private final View.OnClickListener primaryClickListener;

    static {
        // The root, slot 0, includes the onboarding top bar layout, whose binding is stored in
        // slot 6.
        sIncludes.setIncludes(0, new String[] {"assistant_top_bar_fragment_onboarding"}, new int[] {6}, new int[] {R.layout.assistant_top_bar_fragment_onboarding});
        // Slots 7 to 10 are views with ids but no expressions, passed with slot 6 to the base
        // class.
        sViewsWithIds.put(R.id.ll_email, 7);
        sViewsWithIds.put(R.id.ll_anonymous, 8);
        sViewsWithIds.put(R.id.ll_continue, 9);
        sViewsWithIds.put(R.id.iv_logo, 10);
    }

    public OnboardingBinding(@Nullable DataBindingComponent tag, @NonNull View view) {
        this(tag, view, ViewDataBinding.mapBindings(tag, view, 11, sIncludes, sViewsWithIds));
    }

    private OnboardingBinding(@Nullable DataBindingComponent tag, @NonNull View view, @NonNull Object[] objects) {
        // The 3 reserves three observed local fields: slot 0 top bar, 1 email enabled LiveData and
        // 2 anonymous enabled LiveData.
        super(tag, view, 3, (ImageView) objects[10], (LinearLayout) objects[8], (LinearLayout) objects[9], (LinearLayout) objects[7], (AssistantTopBarBinding2) objects[6]);
        rootLayout = (LinearLayout) objects[0];
        rootLayout.setTag(null);
        primaryRow = (RelativeLayout) objects[1];
        primaryRow.setTag(null);
        primaryIcon = (ImageView) objects[2];
        primaryIcon.setTag(null);
        secondaryRow = (RelativeLayout) objects[3];
        secondaryRow.setTag(null);
        secondaryIcon = (ImageView) objects[4];
        secondaryIcon.setTag(null);
        footer = (LinearLayout) objects[5];
        footer.setTag(null);
        setContainedBinding(topBarBinding);
        setRootTag(view);
        // Ids 1 and 2 come back in onCallbackClick, where 1 toggles email and 2 toggles anonymous;
        // the listeners are attached to the primary and secondary rows.
        secondaryClickListener = new ClickListener(this, 2);
        primaryClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    private boolean onChangeTopBar(@NonNull AssistantTopBarBinding2 bindingTopBar_, int _flag) {
        // Only field id 0 marks the binding dirty.
        if (_flag != 0) return false;

        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    private boolean onChangeEmailEnabled(@NonNull MutableLiveData<Boolean> viewModelYesEmailEnabled_, int _flag) {
        if (_flag != 0) return false;

        synchronized(this) {
            // Bit 2 is part of mask 162, which updates the primary icon.
            mDirtyFlags |= 2L;
        }
        return true;
    }

    private boolean onChangeAnonymousEnabled(@NonNull MutableLiveData<Boolean> viewModelYesAnonymousEnabled_, int _flag) {
        if (_flag != 0) return false;

        synchronized(this) {
            // Bit 4 is part of mask 164, which updates the secondary icon.
            mDirtyFlags |= 4L;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) return true;
        }
        return topBarBinding.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 128 is in masks 166, 162, 164 and 144, so a full pass recomputes both icons and the
            // footer and also sets up the row listeners and the title.
            mDirtyFlags = 128L;
        }
        topBarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int switchIndex, @Nullable Object object_, int _flag) {
        switch(switchIndex) {
            case 0:
                return onChangeTopBar((AssistantTopBarBinding2)object_, _flag);
            case 1:
                return onChangeEmailEnabled((MutableLiveData)object_, _flag);
            case 2:
                return onChangeAnonymousEnabled((MutableLiveData)object_, _flag);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner_) {
        super.setLifecycleOwner(lifecycleOwner_);
        topBarBinding.setLifecycleOwner(lifecycleOwner_);
    }

    @Override
    public boolean setVariable(int variableId_, @Nullable Object object_) {
        boolean _f = true;
        // Variable ids map as 140 email listener, 96 continue listener, 189 view model and 9
        // anonymous listener; any other id returns false.
        if (140 == variableId_) {
            setEmailListener((View.OnClickListener)object_);
        } else if (96 == variableId_) {
            setContinueListener((View.OnClickListener)object_);
        } else if (189 == variableId_) {
            setViewModel((ToggleStateViewModel)object_);
        } else {
            _f = false;
            if (9 == variableId_) {
                setAnonymousListener((View.OnClickListener)object_);
                _f = true;
            }
        }
        return _f;
    }

    @Override
    public void setContinueListener(@Nullable View.OnClickListener continueListener_) {
        continueListener = continueListener_;
        synchronized(this) {
            // Bit 16 triggers mask 144, which reattaches the footer listener.
            mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable ToggleStateViewModel viewModel_) {
        viewModel = viewModel_;
        synchronized(this) {
            // Bit 32 makes both LiveData be re-read and re-registered from the new model.
            mDirtyFlags |= 32L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    public void setAnonymousListener(@Nullable View.OnClickListener anonymousListener_) {
        anonymousListener = anonymousListener_;
    }

    public void setEmailListener(@Nullable View.OnClickListener emailListener_) {
        emailListener = emailListener_;
    }

    @Override
    public final void onCallbackClick(int sourceViewId_, @Nullable View view) {
        boolean _f;
        _f = false;
        switch(sourceViewId_) {
            case 1: {
                ToggleStateViewModel toggleStateViewModel_ = viewModel;
                // A null view model or null LiveData makes the click a no-op.
                _f = toggleStateViewModel_ != null;
                if (_f) {
                    MutableLiveData<Boolean> viewModelLoadingYes_ = toggleStateViewModel_.getEmailEnabled();
                    _f = viewModelLoadingYes_ != null;
                    if (_f) {
                        // safeUnbox turns a null value into false, so the first click on an unset
                        // value stores true.
                        toggleStateViewModel_.setEmailEnabled(!ViewDataBinding.safeUnbox(viewModelLoadingYes_.getValue()));
                    }
                }
                break;
            }
            case 2: {
                ToggleStateViewModel toggleStateViewModel_ = viewModel;
                _f = toggleStateViewModel_ != null;
                if (_f) {
                    MutableLiveData<Boolean> viewModelYesAnonymousEnabled_ = toggleStateViewModel_.getAnonymousEnabled();
                    _f = viewModelYesAnonymousEnabled_ != null;
                    if (_f) {
                        toggleStateViewModel_.setAnonymousEnabled(!ViewDataBinding.safeUnbox(viewModelYesAnonymousEnabled_.getValue()));
                    }
                }
            }
        }
    }

    @Override
    protected void executeBindings() {
        long _l_flags;
        synchronized(this) {
            // Copying and clearing under the lock keeps bits set during this pass for the next
            // one.
            _l_flags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        View.OnClickListener listener_ = continueListener;
        ToggleStateViewModel toggleStateViewModel_ = viewModel;
        int _l_loading_modifier = 0;
        int _l_anonymous_modifier = 0;
        // Bits 1 to 128 mark what changed; higher bits record which branch each value took.
        if ((166L & _l_flags) != 0L) {
            if ((162L & _l_flags) != 0L) {
                MutableLiveData<Boolean> viewModelLoadingYes_ = null;
                if (toggleStateViewModel_ != null)
                    viewModelLoadingYes_ = toggleStateViewModel_.getEmailEnabled();
                updateLiveDataRegistration(1, viewModelLoadingYes_);
                // A null LiveData or value counts as disabled. For example, email enabled true
                // makes primaryIcon visible (0), while false or null makes it gone (8).
                boolean _l_viewModelLoading_state = ViewDataBinding.safeUnbox(viewModelLoadingYes_ != null ? viewModelLoadingYes_.getValue() : null);
                if ((162L & _l_flags) != 0L)
                    if (_l_viewModelLoading_state)
                        _l_flags |= 2048L;
                    else
                        _l_flags |= 1024L;
                _l_loading_modifier = _l_viewModelLoading_state ? 0 : 8;
            }
            if ((164L & _l_flags) != 0L) {
                MutableLiveData<Boolean> viewModelYesAnonymousEnabled_ = null;
                if (toggleStateViewModel_ != null)
                    viewModelYesAnonymousEnabled_ = toggleStateViewModel_.getAnonymousEnabled();
                updateLiveDataRegistration(2, viewModelYesAnonymousEnabled_);
                // Same rule for the anonymous flag and the secondary icon.
                boolean _l_anonymous_state = ViewDataBinding.safeUnbox(viewModelYesAnonymousEnabled_ != null ? viewModelYesAnonymousEnabled_.getValue() : null);
                if ((164L & _l_flags) != 0L)
                    if (_l_anonymous_state)
                        _l_flags |= 512L;
                    else
                        _l_flags |= 256L;
                _l_anonymous_modifier = _l_anonymous_state ? 0 : 8;
            }
        }
        if ((128L & _l_flags) != 0L) {
            primaryRow.setOnClickListener(primaryClickListener);
            secondaryRow.setOnClickListener(secondaryClickListener);
            // The title comes from a fixed string resource, so it is set only on full
            // invalidation.
            topBarBinding.setTitle(String.format(getRoot().getResources().getString(R.string.assistant_register_title)));
        }
        if ((162L & _l_flags) != 0L) {
            primaryIcon.setVisibility(_l_loading_modifier);
        }
        if ((164L & _l_flags) != 0L) {
            secondaryIcon.setVisibility(_l_anonymous_modifier);
        }
        if ((144L & _l_flags) != 0L) {
            // Reattached whenever the continue listener changes; a null listener clears the
            // footer's click handler.
            footer.setOnClickListener(listener_);
        }
        // Runs the included top bar's pending bindings, including the title set above.
        ViewDataBinding.executeBindingsOn(topBarBinding);
    }
}
