/*
 * Binds the country search screen. The constructor pulls eight views out of the inflated layout,
 * hands six of them to the superclass and marks everything dirty. Setters and the included top bar
 * set bits in mDirtyFlags under the instance lock and request a rebind. executeBindings then takes
 * and clears those bits and re-applies only the views they cover. The clear button is wired to
 * this class's own onCallbackClick, while the back button gets whatever listener
 * setOnBackClickListener last stored.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import callback.ClickListener;
import net.peltador.R;

public class CountrySearchBinding extends CountryPickerFragmentBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final android.widget.LinearLayout container;
    private final RelativeLayout header;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with bit 4
     * alone.
     */
    private long mDirtyFlags = -1L;
    private final View.OnClickListener clickListener;

    public CountrySearchBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots: index 0 is the outer LinearLayout, 1 the header, 3 the included top bar,
        // and 4 to 7 the views listed by id in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private CountrySearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (ImageView) bindings[4], (ImageView) bindings[2], (ListView) bindings[7], (ImageView) bindings[6], (EditText) bindings[5], (AssistantTopBarBinding2) bindings[3]);
        this.clearButton.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.header = (RelativeLayout) bindings[1];
        this.header.setTag(null);
        this.setContainedBinding(this.topBar);
        this.setRootTag(root);
        // This binding is passed as the handler with click id 1; onCallbackClick ignores the id
        // because this is the only such listener.
        this.clickListener = new ClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Even when this binding's own flags are clear, the included top bar may still have work
        // pending.
        return this.topBar.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 4 is the full-rebind flag. executeBindings attaches the clear listener and sets
            // the title only when it is set; bit 2 marks a new back listener.
            this.mDirtyFlags = 4L;
        }

        this.topBar.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included top bar; returning false for any other id means no rebind
        // is requested.
        switch (localFieldId) {
            case 0:
                return this.onViewModelChanged((AssistantTopBarBinding2) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.topBar.setLifecycleOwner(lifecycleOwner);
    }

    private boolean onViewModelChanged(AssistantTopBarBinding2 topBar, int fieldId) {
        // Only property id 0 from the top bar sets bit 1; other property ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 17:
                this.setOnBackClickListener((View.OnClickListener) variable);
                break;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setOnBackClickListener(View.OnClickListener onBackClickListener) {
        // Stored in the superclass field mOnClickListener, which executeBindings reads when bit 2
        // or bit 4 is set.
        this.mOnClickListener = onBackClickListener;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }
        this.requestRebind();
    }

    // Clears the search field when the clear button is tapped
    @Override
    public final void onCallbackClick(int internalClickId, View view) {
        if (this.searchField != null) {
            this.searchField.setText("");
        }

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are copied and zeroed under the lock, so a setter that runs during this pass
            // sets fresh bits for another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Mask 6 is bits 2 and 4. After setOnBackClickListener the flags are 2, so 2 & 6 is
        // non-zero and the back button is updated, while 2 & 4 is zero and the clear button and
        // title are left alone.
        if ((dirtyFlags & 6L) != 0L) {
            this.backButton.setOnClickListener(this.mOnClickListener);
        }
        if ((dirtyFlags & 4L) != 0L) {
            this.clearButton.setOnClickListener(this.clickListener);
            this.topBar.setTitle(String.format(getRoot().getResources().getString(R.string.country_code), new Object[0]));
        }

        // Runs on every pass, whatever bits were set, so top bar changes recorded as bit 1 are
        // applied here.
        ViewDataBinding.executeBindingsOn(this.topBar);
    }

    static {
        sIncludes = new IncludedLayouts(8);
        // Index 1, the header, includes the top bar layout, and its binding goes into slot 3.
        sIncludes.setIncludes(1, new String[]{"assistant_top_bar_fragment_onboarding"}, new int[]{3}, new int[]{R.layout.assistant_top_bar_fragment_onboarding});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cancel_search, 4);
        sViewsWithIds.put(R.id.searchBar, 5);
        sViewsWithIds.put(R.id.search, 6);
        sViewsWithIds.put(R.id.countryList, 7);
    }
}
