/*
 * Maps the root and sixteen child views of the subscription details layout and exposes most of
 * them as public fields for the owning screen to fill in. The only thing this binding sets itself
 * is the calling rates button's click listener. The setter and invalidateAll set bits in
 * mDirtyFlags and request a rebind. executeBindings reads and clears those bits under the same
 * lock and reattaches the listener whenever any bit was set. No observable data is registered, so
 * onFieldChange never leads to work.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the subscription details screen (layout a_pry_subscription_details_fragment): the
 * plan's texts and rows, its buttons, and the calling rates button whose click goes to the
 * calling rate listener.
 */
public class AprySubscriptionDetailsFragmentBinding extends ViewDataBinding {
    public final TextView planNameText;
    public final TextView accountText;
    public final TextView phoneNumberText;
    public final TextView callingPlanText;
    public final TextView topUpTypeText;
    public final View topUpView;
    public final View autoTopUpView;
    public final View offNetView;
    public final View videoOptionsView;
    public final TextView creditsText;
    public final TextView videoCallingText;
    public final TextView videoCallingStatusText;
    public final Button buyCreditsButton;
    public final Button changeNumberButton;
    public final Button videoCallingButton;
    private final Button callingRateButton;
    private View.OnClickListener mOnCallingRateClick;
    /**
     * All bits are set at first. The constructor's invalidateAll replaces them with 0x2 (full
     * rebind), and setOnCallingRateClick adds 0x1.
     */
    private long mDirtyFlags = -1L;

    public AprySubscriptionDetailsFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings gathers the root and sixteen tagged views into an array indexed by their
        // binding tags. The private constructor then casts each slot to its field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, null));
    }

    private AprySubscriptionDetailsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: this binding observes no LiveData or observable objects.
        super(bindingComponent, root, 0);
        // Clears the binding tags that mapBindings used to find the views, including the root's at
        // index 0, before setRootTag stores this binding on the root.
        for (Object view : bindings) {
            ((View) view).setTag(null);
        }
        planNameText = (TextView) bindings[1];
        accountText = (TextView) bindings[2];
        phoneNumberText = (TextView) bindings[3];
        callingPlanText = (TextView) bindings[4];
        topUpTypeText = (TextView) bindings[5];
        topUpView = (View) bindings[6];
        autoTopUpView = (View) bindings[7];
        offNetView = (View) bindings[8];
        videoOptionsView = (View) bindings[9];
        creditsText = (TextView) bindings[10];
        videoCallingText = (TextView) bindings[11];
        videoCallingStatusText = (TextView) bindings[12];
        buyCreditsButton = (Button) bindings[13];
        changeNumberButton = (Button) bindings[14];
        videoCallingButton = (Button) bindings[15];
        callingRateButton = (Button) bindings[16];
        setRootTag(root);
        invalidateAll();
    }

    public void setOnCallingRateClick(View.OnClickListener onCallingRateClick) {
        mOnCallingRateClick = onCallingRateClick;
        // The lock pairs with executeBindings, which reads and zeroes the flags in one step, so a
        // bit set here is either seen by the current pass or left for the next one.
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
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are bound by id; the listener can be set only through
        // setOnCallingRateClick.
        return false;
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
        // Any pending bit rebinds the listener. For example, flags 0x2 from the constructor's
        // invalidateAll attach whatever listener is stored, including null.
        if (dirtyFlags != 0) {
            callingRateButton.setOnClickListener(mOnCallingRateClick);
        }
    }
}
