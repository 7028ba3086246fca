/*
 * Binds a terms-and-privacy form. A check box mirrors the view model's termsChecked LiveData in
 * both directions. Four text views take their visibility from the view model, their enabled state
 * from the check box, and one click listener each. Each setter stores its value, sets one bit in
 * mDirtyFlags under the lock, notifies the property and requests a rebind. executeBindings then
 * updates only the views whose mask matches: bit 64 is a full rebind, 16 the view model, 1 a
 * LiveData change, and 2, 4, 8 and 32 the close, back, terms and privacy listeners.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.MutableLiveData;

import form.AssistantFormViewModel;
import net.peltador.R;

public class TermsAndPrivacyBinding extends AssistantFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;
    private final RelativeLayout container;
    private final CheckBox termsCheckBox;

    public TermsAndPrivacyBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots: 0 is the root RelativeLayout and 1 the check box; 2 to 5 and 7 are
        // TextViews and 6 a FragmentContainerView handed to the superclass, with 6 and 7 found by
        // id in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private TermsAndPrivacyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[7], (FragmentContainerView) bindings[6]);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.detailText.setTag(null);
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.termsCheckBox = (CheckBox) bindings[1];
        this.termsCheckBox.setTag(null);
        this.actionText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no included layouts here, so only this binding's own flags count.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Every mask tested in executeBindings contains 64, so a full rebind runs each branch.
            this.mDirtyFlags = 64L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object /* MutableLiveData<Boolean> */, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onCheckedChanged((MutableLiveData<Boolean>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onCheckedChanged(MutableLiveData<Boolean> object, int fieldId) {
        // Property id 0 is a change of the LiveData value; it sets bit 1 so the next pass re-reads
        // the checked state.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids map to setters as 41 close, 2 back, 142 terms, 189 view model and 78 privacy; any
        // other id returns false.
        if (41 == variableId) {
            this.setCloseClickListener((View.OnClickListener) variable);
        } else if (2 == variableId) {
            this.setBackClickListener((View.OnClickListener) variable);
        } else if (142 == variableId) {
            this.setTermsClickListener((View.OnClickListener) variable);
        } else if (189 == variableId) {
            this.setViewModel((AssistantFormViewModel) variable);
        } else if (78 != variableId) {
            return false;
        } else {
            this.setPrivacyClickListener((View.OnClickListener) variable);
        }

        return true;
    }

    /**
     * The listener setters fill superclass fields with other names: back goes to
     * onCallClickListener on titleText, close to onHomeClickListener on subtitleText, privacy to
     * onChatClickListener on detailText, and terms to onInfoClickListener on actionText.
     */
    public void setBackClickListener(View.OnClickListener onBackClickListener) {
        this.onCallClickListener = onBackClickListener;
        synchronized(this) {
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setCloseClickListener(View.OnClickListener onCloseClickListener) {
        this.onHomeClickListener = onCloseClickListener;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(41);
        super.requestRebind();
    }

    public void setPrivacyClickListener(View.OnClickListener onPrivacyClickListener) {
        this.onChatClickListener = onPrivacyClickListener;
        synchronized(this) {
            this.mDirtyFlags |= 32L;
        }

        this.notifyPropertyChanged(78);
        super.requestRebind();
    }

    public void setTermsClickListener(View.OnClickListener onTermsClickListener) {
        this.onInfoClickListener = onTermsClickListener;
        synchronized(this) {
            this.mDirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(142);
        super.requestRebind();
    }

    public void setViewModel(AssistantFormViewModel viewModel) {
        // Bit 16 is part of masks 80 and 81, so a new view model recomputes visibility and the
        // checked state and renews the LiveData registration.
        this.viewModel = viewModel;
        synchronized(this) {
            this.mDirtyFlags |= 16L;
        }

        this.notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean subtitleVisibleBool = false;
        int titleVisibility = 0;
        int subtitleVisibility = 0;
        int detailVisibility = 0;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Fields are read into locals once, so every view in this pass sees the same listeners and
        // view model.
        View.OnClickListener onHomeClickListener = this.onHomeClickListener;
        View.OnClickListener onCallClickListener = this.onCallClickListener;
        View.OnClickListener onInfoClickListener = this.onInfoClickListener;
        boolean actionEnabled = false;
        boolean titleVisibleBool = false;
        boolean detailVisibleBool = false;
        AssistantFormViewModel viewModel = this.viewModel;
        View.OnClickListener onChatClickListener = this.onChatClickListener;
        int actionVisibility1 = 0;
        Boolean liveDataGetValue = null;
        boolean termsChecked = false;
        boolean termsChecked2 = false;
        // Mask 81 is bits 64, 16 and 1. The inner mask 80 skips the visibility work when only the
        // LiveData changed.
        if ((dirtyFlags & 81L) != 0L) {
            if ((dirtyFlags & 80L) != 0L) {
                // With a null view model, all four booleans stay false and every text view ends up
                // hidden.
                if (viewModel != null) {
                    titleVisibleBool = viewModel.isTitleVisible();
                    detailVisibleBool = viewModel.isDetailVisible();
                    subtitleVisibleBool = viewModel.isSubtitleVisible();
                    actionEnabled = viewModel.isActionVisible();
                }

                if ((dirtyFlags & 80L) != 0) {
                    dirtyFlags |= titleVisibleBool ? 1024L : 512L;
                }

                if ((dirtyFlags & 80L) != 0) {
                    dirtyFlags |= detailVisibleBool ? 4096L : 2048L;
                }

                if ((dirtyFlags & 80L) != 0) {
                    dirtyFlags |= subtitleVisibleBool ? 16384L : 8192L;
                }

                if ((dirtyFlags & 80L) != 0) {
                    dirtyFlags |= actionEnabled ? 256L : 128L;
                }

                // 0 and 8 are View.VISIBLE and View.GONE; for example, isTitleVisible() returning
                // false gives 8 and removes titleText from the layout.
                titleVisibility = titleVisibleBool ? 0 : 8;
                detailVisibility = detailVisibleBool ? 0 : 8;
                subtitleVisibility = subtitleVisibleBool ? 0 : 8;
                actionVisibility1 = actionEnabled ? 0 : 8;
            }

            MutableLiveData<Boolean> checked = null;
            if (viewModel != null) {
                checked = viewModel.getTermsChecked();
            }

            // Observes the current LiveData as local field 0 in place of any earlier one; passing
            // null stops observing, so the old view model's LiveData no longer triggers rebinds.
            updateLiveDataRegistration(0, checked);

            if (checked != null) {
                liveDataGetValue = checked.getValue();
            }

            // safeUnbox turns a null value into false, so the box reads unchecked until the
            // LiveData holds a value.
            termsChecked = ViewDataBinding.safeUnbox(liveDataGetValue);
            // Inverted: once checked, the box is disabled and the text views are enabled; while
            // unchecked it is the reverse.
            termsChecked2 = ViewDataBinding.safeUnbox(!termsChecked);
        }

        if ((dirtyFlags & 81L) != 0L) {
            this.titleText.setEnabled(termsChecked);
            this.subtitleText.setEnabled(termsChecked);
            this.detailText.setEnabled(termsChecked);
            this.termsCheckBox.setEnabled(termsChecked2);
            CompoundButtonBindingAdapter.setChecked(this.termsCheckBox, termsChecked);
            this.actionText.setEnabled(termsChecked);
        }

        if ((dirtyFlags & 80L) != 0L) {
            this.titleText.setVisibility(titleVisibility);
            this.subtitleText.setVisibility(subtitleVisibility);
            this.detailText.setVisibility(detailVisibility);
            this.actionText.setVisibility(actionVisibility1);
        }

        // Mask 68 is bits 64 and 4, so titleText is rewired only on a full rebind or a new back
        // listener; the other listener masks each pair 64 with their own bit.
        if ((dirtyFlags & 68L) != 0L) {
            this.titleText.setOnClickListener(onCallClickListener);
        }

        if ((dirtyFlags & 66L) != 0L) {
            this.subtitleText.setOnClickListener(onHomeClickListener);
        }

        if ((dirtyFlags & 96L) != 0L) {
            this.detailText.setOnClickListener(onChatClickListener);
        }

        if ((dirtyFlags & 64L) != 0L) {
            // Attached only on a full rebind, since the inverse listener field is never replaced.
            CompoundButtonBindingAdapter.setListeners(this.termsCheckBox, null, this.checkBoxListener);
        }

        if ((dirtyFlags & 72L) != 0L) {
            this.actionText.setOnClickListener(onInfoClickListener);
        }

    }

    /**
     * Writes the box's state back into the view model; while the LiveData is observed, the change
     * returns through onFieldChange as bit 1 and the next pass re-applies the checked and enabled
     * state.
     */
    private InverseBindingListener checkBoxListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getTermsChecked()
            //         is termsCheckBox.isChecked()
            boolean checked = termsCheckBox.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            AssistantFormViewModel viewModel = TermsAndPrivacyBinding.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            // viewModel.getTermsChecked() != null
            boolean viewModelTermsCheckedLiveJavaLangObjectNull = false;
            // viewModel.getTermsChecked()
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelTermsCheckedLive = null;
            // With a null view model or a null LiveData, the new state is not stored anywhere.
            if (viewModelJavaLangObjectNull) {
                viewModelTermsCheckedLive = viewModel.getTermsChecked();

                viewModelTermsCheckedLiveJavaLangObjectNull = (viewModelTermsCheckedLive) != (null);
                if (viewModelTermsCheckedLiveJavaLangObjectNull) {
                    viewModelTermsCheckedLive.setValue(checked);
                }
            }
        }
    };

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // No included layouts; these two ids fill slots 6 and 7 of the bindings array.
        sViewsWithIds.put(R.id.top_bar_fragment, 6);
        sViewsWithIds.put(R.id.terms_and_privacy, 7);
    }
}
