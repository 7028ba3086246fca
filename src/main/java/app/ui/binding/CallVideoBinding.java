/*
 * Binds a layout holding a fragment container and a video view to one view model. setViewModel
 * stores the model and marks it dirty; executeBindings reads a LiveData<Boolean> from it, observes
 * it as local field 0 and shows or hides the container from its value. Changes to that LiveData
 * return through onFieldChange and trigger another pass; taps on the video view go to the model.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import callback.ClickListener;
import media.CallControlModel;
import media.CallViewModel;

@SuppressWarnings("unchecked")
public class CallVideoBinding extends CallViewBinding implements ClickListener.ClickHandler {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    private final View.OnClickListener clickListener;
    private final RelativeLayout rootLayout;
    /**
     * Dirty bits: 1 for a LiveData change, 2 for a new view model, 4 from invalidateAll, the only
     * one that sets the click listener.
     */
    private long dirtyFlags;

    public CallVideoBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings yields three views, used below as root layout at 0, fragment container at 1
        // and video view at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private CallVideoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed field, the LiveData registered as id 0 in executeBindings.
        super(bindingComponent, root, 1, (FragmentContainerView) bindings[1], (VideoView) bindings[2]);
        this.dirtyFlags = 0xffffffffffffffffL;
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.videoContainer.setTag(null);
        this.videoView.setTag(null);
        this.setRootTag(root);
        this.clickListener = new ClickListener(this, 1);
        this.invalidateAll();
    }

    private boolean onLiveDataChanged(final MutableLiveData<Boolean> liveData, final int n) {
        // Only change id 0 sets dirty bit 1 and reports true; other ids are ignored.
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
            return true;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        if (n != 0) {
            return false;
        }
        return this.onLiveDataChanged((MutableLiveData<Boolean>) o, n2);
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        boolean b = true;
        // 189 matches the id setViewModel passes to notifyPropertyChanged; the cast throws if the
        // value is another type.
        if (189 == n) {
            this.setViewModel((CallViewModel) o);
            return b;
        }
        return false;
    }

    @Override
    public void setViewModel(final CallViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    public final void onClick(final int n, final View view) {
        // The model is read once into a local; with none set, the tap does nothing.
        final CallControlModel viewModel = this.viewModel;
        if ((viewModel != null ? 1 : 0) != 0) {
            viewModel.l();
        }
    }

    @Override
    protected void executeBindings() {
        long n;
        int n2;
        synchronized (this) {
            // Flags are taken and cleared under the lock, so changes during this pass set fresh
            // bits for the next one.
            n = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final CallControlModel viewModel = this.viewModel;
        final long n3 = n & 0x7L;
        n2 = 0;
        if (n3 != 0L) {
            LiveData<Boolean> k = null;
            if (viewModel != null) {
                k = viewModel.k();
            }
            // Registering under field 0 moves the observer to the current LiveData; a null model
            // passes null, dropping it.
            this.updateLiveDataRegistration(0, k);
            final Boolean b = (k != null) ? k.getValue() : null;
            // A null model or a null value unboxes to false, so n2 stays 0 and the container stays
            // visible.
            final boolean q = ViewDataBinding.safeUnbox(b);
            if (n3 != 0L) {
                final long n5;
                if (q) {
                    n5 = 16;
                } else {
                    n5 = 8;
                }
                n |= n5;
            }
            // The container is hidden while the model's flag is set
            if (q) {
                n2 = 8;
            }
        }
        if ((n & 0x7L) != 0x0L) {
            videoContainer.setVisibility(n2);
        }
        // The listener depends only on the binding itself, so it is set on a full invalidate, not
        // on later changes.
        if ((n & 0x4L) != 0x0L) {
            videoView.setOnClickListener(clickListener);
        }
    }

    static {
        includes = null;
        viewsWithIds = null;
    }
}
