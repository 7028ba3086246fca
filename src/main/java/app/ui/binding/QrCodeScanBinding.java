/*
 * Binds a scan screen's top-bar fragment container, texture view and one image button to a
 * QrScanModel. executeBindings reads a LiveData<Boolean> from the model, observes it as local
 * field 0 and shows the button only while it holds true; a tap on the button calls the model's
 * m(). LiveData changes come back through onFieldChange and schedule another pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import net.peltador.R;

import org.linphone.activities.voip.views.RoundCornersTextureView;

import callback.ClickListener;
import qrcode.QrScanModel;

@SuppressWarnings("unchecked")
public class QrCodeScanBinding extends VideoBaseBinding implements ClickListener.ClickHandler {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    private final RelativeLayout rootLayout;
    private final ImageView torchButton;
    private final View.OnClickListener clickListener;
    /**
     * Dirty bits: 1 for a LiveData change, 2 for a new model, 4 from invalidateAll, which alone
     * attaches the click listener.
     */
    private long dirtyFlags;

    public QrCodeScanBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings yields four views: the root at 0, the button at 1, and the fragment
        // container and texture view at 2 and 3 per the id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private QrCodeScanBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The texture view goes first and the container second; the 1 reserves one observed field.
        super(bindingComponent, root, 1, (RoundCornersTextureView) bindings[3], (FragmentContainerView) bindings[2]);
        this.dirtyFlags = 0xffffffffffffffffL;
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.torchButton = (ImageView) bindings[1];
        this.torchButton.setTag(null);
        this.setRootTag(root);
        this.clickListener = new ClickListener(this, 1);
        this.invalidateAll();
    }

    private boolean onLiveDataChanged(final MutableLiveData<Boolean> MutableLiveData, final int n) {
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
        // Field 0 is the LiveData registered in executeBindings, so it goes to onLiveDataChanged.
        if (n != 0) {
            return false;
        }
        return this.onLiveDataChanged((MutableLiveData<Boolean>) o, n2);
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        boolean b = true;
        // 189 matches the id setViewModel reports; the cast throws if the value is not a
        // QrScanModel.
        if (189 == n) {
            this.setViewModel((QrScanModel) o);
            return b;
        }
        return false;
    }

    @Override
    public void setViewModel(final QrScanModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    public final void onClick(final int n, final View view) {
        // Reads the model once; with none set, the tap is ignored instead of failing.
        final QrScanModel viewModel = this.viewModel;
        if ((viewModel != null ? 1 : 0) != 0) {
            viewModel.m();
        }
    }

    @Override
    protected void executeBindings() {
        long n;
        int n2;
        synchronized (this) {
            n = this.dirtyFlags;
            // Flags are copied and cleared under the lock, so changes during this pass are kept
            // for the next.
            this.dirtyFlags = 0L;
        }
        final QrScanModel viewModel = this.viewModel;
        final long n3 = n & 0x7L;
        n2 = 0;
        if (n3 != 0L) {
            LiveData<Boolean> k = null;
            if (viewModel != null) {
                k = viewModel.k();
            }
            // Moves the observer to the current LiveData; with a null model, null is passed and
            // observing stops.
            this.updateLiveDataRegistration(0, k);
            final Boolean b = (k != null) ? k.getValue() : null;
            // Example: a null model gives k null, b null and q false, so n2 is 8 and the button is
            // GONE.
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
            // The button is shown only while the model's flag is set
            if (!q) {
                n2 = 8;
            }
        }
        if ((n & 0x4L) != 0x0L) {
            // Attached only on a full invalidate, since it depends on nothing that changes.
            this.torchButton.setOnClickListener(this.clickListener);
        }
        if ((n & 0x7L) != 0x0L) {
            this.torchButton.setVisibility(n2);
        }
    }

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        QrCodeScanBinding.viewsWithIds.put(R.id.top_bar_fragment, 2);
        QrCodeScanBinding.viewsWithIds.put(R.id.qr_code_capture_texture, 3);
    }
}
