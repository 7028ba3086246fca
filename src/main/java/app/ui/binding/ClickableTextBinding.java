/*
 * Binds a message string and a click listener onto a layout that has a message text view and an
 * action text view. Each setter stores its value, sets a dirty bit and requests a rebind.
 * executeBindings then reads and clears the bits under the instance lock and writes only the views
 * whose bits were set: bit 1 is the text, bit 2 the listener, and bit 4 forces both.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.peltador.R;

import adapters.TextBindingAdapter;

public class ClickableTextBinding extends ClickableTextViewBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    private long dirtyFlags = -1;
    private final ConstraintLayout rootLayout;

    static {
        VIEWS_WITH_IDS.put(R.id.background, 3);
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is in both masks that executeBindings tests (5 and 6), so the next pass
            // rewrites the text and the listener together.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Variable id 58 is routed to setText and 59 to setClickListener; any other id returns
        // false, so the caller learns this binding does not accept it.
        if (58 == i) {
            setText((String) obj);
        } else if (59 != i) {
            return false;
        } else {
            setClickListener((View.OnClickListener) obj);
        }
        return true;
    }

    @Override
    public void setText(String str) {
        this.text = str;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public void setClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String str = this.text;
        View.OnClickListener onClickListener = this.clickListener;
        // Example: after only setClickListener, j is 2, so j & 5 is 0 and the text is left alone,
        // while j & 6 is 2 and the listener is applied.
        long j3 = j & 6;
        if ((j & 5) != 0) {
            TextBindingAdapter.setText(this.messageText, str);
        }
        if (j3 != 0) {
            this.actionText.setOnClickListener(onClickListener);
        }
    }

    public ClickableTextBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, INCLUDES, VIEWS_WITH_IDS));
    }

    private ClickableTextBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // mapBindings was asked for 4 slots: index 0 holds the root layout, 1 and 2 the two text
        // views, and 3 the background view registered in the static block.
        super(bindingComponent, view, 0, (View) objArr[3], (TextView) objArr[1], (TextView) objArr[2]);
        this.messageText.setTag(null);
        this.rootLayout = (ConstraintLayout) objArr[0];
        this.rootLayout.setTag(null);
        this.actionText.setTag(null);
        setRootTag(view);
        // Sets the forcing bit, so the first executeBindings pushes both current values, even if
        // they are still null.
        invalidateAll();
    }
}
