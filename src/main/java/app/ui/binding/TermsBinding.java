/*
 * Binds a terms screen to a form view model and five click listeners; the screen has a consent
 * checkbox, several text views and a top-bar fragment container. The checkbox binding is two-way.
 * Its InverseBindingListener writes the checked state into the model's terms LiveData, and that
 * LiveData's change sets bit 0x1 and triggers a pass. Each setter records a listener or the model,
 * sets a dirty bit and requests a rebind. executeBindings snapshots the bits and applies only the
 * affected enabled states, visibilities and click listeners.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import databinding.CompoundButtonBindingAdapter;
import viewmodel.AssistantFormViewModel;

public class TermsBinding extends AssistantFragmentBinding {

    /**
     * There are no included layouts. The id table only places the top-bar container and one text
     * view, which have no expressions, at binding indices 6 and 7.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(net.peltador.R.id.top_bar_fragment, 6);
        sViewsWithIds.put(net.peltador.R.id.terms_and_privacy, 7);
    }
    // Writes the checkbox state back into the view model's terms flag
    private InverseBindingListener checkBoxListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The checkbox is read when the change happens, not when this listener is created. If
            // there is no view model or no terms LiveData, the new state is dropped.
            boolean cbValue = TermsBinding.this.mboundView1.isChecked();
            AssistantFormViewModel termsViewModel = TermsBinding.this.mTermsViewModel;
            if (termsViewModel != null) {
                MutableLiveData<Boolean> termsViewModelTermsChecked = termsViewModel.getTermsChecked();
                if (termsViewModelTermsChecked != null) {
                    termsViewModelTermsChecked.setValue(cbValue);
                }
            }
        }
    };
    /**
     * Bits: 0x1 terms LiveData, 0x2 terms listener, 0x4 privacy listener, 0x8 back listener, 0x10
     * view model, 0x20 submit listener, 0x40 full rebind. The value stays all ones until the
     * constructor's invalidateAll sets 0x40.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final CheckBox mboundView1;

    public TermsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    /**
     * Marks 0x1 when the field id is 0, so the next pass re-reads the checked state; other field
     * ids return false.
     */
    private boolean onCheckedDataChanged(MutableLiveData<Boolean> termsViewModelTermsChecked, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * There are no included bindings, so only this binding's own flags decide.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * 0x40 is part of every mask tested in executeBindings (0x51, 0x50, 0x44, 0x42, 0x60, 0x40,
     * 0x48). A full rebind therefore refreshes every view and attaches the checkbox listener.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Only local field 0, the terms LiveData registered in executeBindings, is observed; this
     * matches the count of 1 given to the superclass.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onCheckedDataChanged((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Accepts ids 41, 2, 142, 189 and 78, casting each value to its setter's type, so a value of
     * the wrong type throws. Any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (41 == variableId) {
            setTermsClickListener((View.OnClickListener) variable);
        }
        else if (2 == variableId) {
            setPrivacyClickListener((View.OnClickListener) variable);
        }
        else if (142 == variableId) {
            setBackClickListener((View.OnClickListener) variable);
        }
        else if (189 == variableId) {
            setTermsViewModel((AssistantFormViewModel) variable);
        }
        else if (78 == variableId) {
            setSubmitClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the listener, sets 0x4 and requests a rebind. That bit later puts this listener on
     * the title view under mask 0x44.
     */
    public void setPrivacyClickListener(@Nullable View.OnClickListener PrivacyClickListener) {
        this.mPrivacyClickListener = PrivacyClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Sets 0x2, which puts this listener on the subtitle view under mask 0x42.
     */
    public void setTermsClickListener(@Nullable View.OnClickListener TermsClickListener) {
        this.mTermsClickListener = TermsClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    /**
     * Sets 0x20, which puts this listener on the detail view through submitFlags (mask 0x60).
     */
    public void setSubmitClickListener(@Nullable View.OnClickListener SubmitClickListener) {
        this.mSubmitClickListener = SubmitClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(78);
        super.requestRebind();
    }

    /**
     * Sets 0x8, which puts this listener on the terms view under mask 0x48.
     */
    public void setBackClickListener(@Nullable View.OnClickListener BackClickListener) {
        this.mBackClickListener = BackClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    /**
     * 0x10 is in masks 0x51 and 0x50, so a new model refreshes all four visibilities and
     * re-registers the terms LiveData.
     */
    public void setTermsViewModel(@Nullable AssistantFormViewModel TermsViewModel) {
        this.mTermsViewModel = TermsViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    /**
     * Example: the user checks the box, the listener sets the LiveData to true, and 0x1 is set.
     * Mask 0x51 matches but 0x50 does not, so visibilities are left as they were and only enabled
     * states change. The four text views become enabled, and the checkbox becomes disabled because
     * checkBoxEnabled is the negation of termsChecked.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        View.OnClickListener termsClickListener = mTermsClickListener;
        View.OnClickListener privacyClickListener = mPrivacyClickListener;
        View.OnClickListener backClickListener = mBackClickListener;
        AssistantFormViewModel termsViewModel = mTermsViewModel;
        View.OnClickListener submitClickListener = mSubmitClickListener;
        boolean termsChecked = false;
        boolean checkBoxEnabled;
        int titleVisibility;
        int subtitleVisibility;
        int detailVisibility;
        int termsVisibility;
        if ((dirtyFlags & 0x51L) != 0L) {
            // viewModelFlags is non-zero only when the model changed or on a full rebind. Only
            // then are the four visibility flags read from the model, and a null model hides all
            // four.
            long viewModelFlags = dirtyFlags & 0x50L;
            if (viewModelFlags != 0L) {
                boolean titleVisible;
                boolean signatureVisible;
                boolean trackVisible;
                boolean datePickerTimeVisible;
                if (termsViewModel != null) {
                    titleVisible = termsViewModel.isTitleVisible();
                    signatureVisible = termsViewModel.isSignatureVisible();
                    trackVisible = termsViewModel.isTrackVisible();
                    datePickerTimeVisible = termsViewModel.isDatePickerTimeVisible();
                } else {
                    titleVisible = false;
                    signatureVisible = false;
                    trackVisible = false;
                    datePickerTimeVisible = false;
                }
                if (viewModelFlags != 0L) {
                    dirtyFlags |= titleVisible ? 0x400L : 0x200L;
                }
                if ((dirtyFlags & 0x50L) != 0L) {
                    dirtyFlags |= signatureVisible ? 0x1000L : 0x800L;
                }
                if ((dirtyFlags & 0x50L) != 0L) {
                    dirtyFlags |= trackVisible ? 0x4000L : 0x2000L;
                }
                if ((dirtyFlags & 0x50L) != 0L) {
                    dirtyFlags |= datePickerTimeVisible ? 0x100L : 0x80L;
                }
                // True maps to VISIBLE and false to GONE, so hidden views take no layout space.
                titleVisibility = titleVisible ? View.VISIBLE : View.GONE;
                detailVisibility = signatureVisible ? View.VISIBLE : View.GONE;
                subtitleVisibility = trackVisible ? View.VISIBLE : View.GONE;
                termsVisibility = datePickerTimeVisible ? View.VISIBLE : View.GONE;
            } else {
                termsVisibility = 0;
                titleVisibility = 0;
                detailVisibility = 0;
                subtitleVisibility = 0;
            }
            // The LiveData is registered again on every matching pass, so observation follows the
            // current model. A null LiveData or null value unboxes to false, which leaves the text
            // views disabled and the checkbox enabled.
            LiveData<Boolean> termsViewModelTermsChecked = termsViewModel != null ? termsViewModel.getTermsChecked() : null;
            updateLiveDataRegistration(0, termsViewModelTermsChecked);
            termsChecked = safeUnbox(termsViewModelTermsChecked != null ? termsViewModelTermsChecked.getValue() : null);
            checkBoxEnabled = safeUnbox(!termsChecked);
        } else {
            checkBoxEnabled = false;
            titleVisibility = 0;
            subtitleVisibility = 0;
            detailVisibility = 0;
            termsVisibility = 0;
        }
        // Captures the submit-listener and full-rebind bits that decide whether the detail view's
        // listener is replaced.
        long submitFlags = dirtyFlags & 0x60L;
        if ((dirtyFlags & 0x51L) != 0L) {
            this.title.setEnabled(termsChecked);
            this.subtitle.setEnabled(termsChecked);
            this.detail.setEnabled(termsChecked);
            this.mboundView1.setEnabled(checkBoxEnabled);
            CompoundButtonBindingAdapter.setChecked(this.mboundView1, termsChecked);
            this.terms.setEnabled(termsChecked);
        }
        if ((dirtyFlags & 0x50L) != 0L) {
            this.title.setVisibility(titleVisibility);
            this.subtitle.setVisibility(subtitleVisibility);
            this.detail.setVisibility(detailVisibility);
            this.terms.setVisibility(termsVisibility);
        }
        if ((dirtyFlags & 0x44L) != 0L) {
            this.title.setOnClickListener(privacyClickListener);
        }
        if ((dirtyFlags & 0x42L) != 0L) {
            this.subtitle.setOnClickListener(termsClickListener);
        }
        if (submitFlags != 0L) {
            this.detail.setOnClickListener(submitClickListener);
        }
        // Attaches checkBoxListener only during a full rebind, so it is set once per invalidation
        // rather than on every pass.
        if ((dirtyFlags & 0x40L) != 0L) {
            CompoundButtonBindingAdapter.setListeners(this.mboundView1, null, checkBoxListener);
        }
        if ((dirtyFlags & 0x48L) != 0L) {
            this.terms.setOnClickListener(backClickListener);
        }
    }

    /**
     * Casts the mapped views into the superclass fields and keeps the root layout and checkbox
     * locally. It clears their binding tags, sets the root tag, and calls invalidateAll last so
     * the first pass sees every field assigned; 1 is the number of observed local fields.
     */
    private TermsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            , (FragmentContainerView) bindings[6]
            );
        this.title.setTag(null);
        this.subtitle.setTag(null);
        this.detail.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (CheckBox) bindings[1];
        this.mboundView1.setTag(null);
        this.terms.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
