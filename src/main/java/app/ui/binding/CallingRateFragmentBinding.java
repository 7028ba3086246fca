/*
 * Wires the calling rates dialog. It maps the root, two included layouts and eight views, keeps
 * the included top bar and loading overlay as contained bindings, and fixes the title and the
 * clear button's action at construction. Its own binding work is the close button's listener,
 * driven by dirty bits 0x1 (setOnCloseClick) and 0x2 (invalidateAll). Invalidation, pending
 * checks, the lifecycle owner and execution are each passed on to both included bindings, so the
 * three run as one unit. The view model is only stored and read back.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.peltador.R;
import org.linphone.activities.main.subscription.viewmodels.CallingRateViewModel;

/**
 * Binding of the calling rates dialog (layout calling_rate_fragment): the included top bar and
 * loading overlay, the search row (its clear button empties the search), the list, its two empty views and the close button whose click
 * goes to the close listener.
 */
public class CallingRateFragmentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null: every other view is found by its binding tag.
     */
    private static final SparseIntArray sViewsWithIds = null;
    static {
        // Eleven slots. The root at index 0 includes a_pry_top_bar at slot 1 and
        // a_pry_loading_indicator at slot 2, so those two slots hold bindings rather than views.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[] {"a_pry_top_bar", "a_pry_loading_indicator"},
                new int[] {1, 2}, new int[] {R.layout.a_pry_top_bar, R.layout.a_pry_loading_indicator});
    }

    public final TopBarBinding toolbar;
    public final LoadingBinding loadingIndicator;
    public final ImageView searchButton;
    public final ImageView closeSearchButton;
    public final EditText searchInput;
    public final ImageView clearButton;
    public final ListView resultsList;
    public final TextView noDataView;
    public final TextView searchEmptyView;
    private final TextView closeButton;
    private CallingRateViewModel mViewModel;
    private View.OnClickListener mOnCloseClick;
    private long mDirtyFlags = -1L;

    public static CallingRateFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates calling_rate_fragment through DataBindingUtil, which returns the binding for
        // that layout.
        return DataBindingUtil.inflate(inflater, R.layout.calling_rate_fragment, root, attachToRoot);
    }

    public CallingRateFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private CallingRateFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        toolbar = (TopBarBinding) bindings[1];
        // Registered as contained so the included binding's rebind requests go through this
        // binding.
        setContainedBinding(toolbar);
        loadingIndicator = (LoadingBinding) bindings[2];
        setContainedBinding(loadingIndicator);
        searchButton = (ImageView) bindings[3];
        closeSearchButton = (ImageView) bindings[4];
        searchInput = (EditText) bindings[5];
        clearButton = (ImageView) bindings[6];
        resultsList = (ListView) bindings[7];
        noDataView = (TextView) bindings[8];
        searchEmptyView = (TextView) bindings[9];
        closeButton = (TextView) bindings[10];
        // Slots 3 to 10 are the plain views, and their tags are cleared once they have been
        // mapped.
        for (int i = 3; i <= 10; i++) {
            ((View) bindings[i]).setTag(null);
        }
        toolbar.titleView.setText(R.string.calling_rate_title);
        // Clearing acts on the view alone, with no model involved, and empties whatever search
        // text the field holds.
        clearButton.setOnClickListener(view -> searchInput.setText(""));
        setRootTag(root);
        invalidateAll();
    }

    public CallingRateViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(CallingRateViewModel viewModel) {
        // Only stores the model: no bit is set and no rebind is requested.
        mViewModel = viewModel;
    }

    public void setOnCloseClick(View.OnClickListener onCloseClick) {
        mOnCloseClick = onCloseClick;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // The included layouts are invalidated too, so the next pass redraws them as well.
        toolbar.invalidateAll();
        loadingIndicator.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock, and only once this binding's own bits are clear.
        return toolbar.hasPendingBindings() || loadingIndicator.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        loadingIndicator.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Any bit reattaches the stored listener. The included bindings then run their own pending
        // work on every pass.
        if (dirtyFlags != 0) {
            closeButton.setOnClickListener(mOnCloseClick);
        }
        executeBindingsOn(toolbar);
        executeBindingsOn(loadingIndicator);
    }
}
