/*
 * Maps the mail viewer's tagged views into public fields so the screen can fill them directly.
 * Every hook the binding framework calls is a no-op, since there are no variables, no observed
 * fields and never any pending work.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the mail viewer layout (a_pry_advanced_viewer): it holds no variables, the screen
 * fills the views itself. Views are mapped by their "binding_N" tags.
 */
public class PeltadorMailBinding extends ViewDataBinding {
    public final TextView backButton;
    public final TextView titleText;
    public final ImageView replyButton;
    public final TextView forwardButton;
    public final TextView fromText;
    public final TextView toText;
    public final LinearLayout ccLayout;
    public final TextView ccText;
    public final LinearLayout bccLayout;
    public final TextView bccText;
    public final TextView dateText;
    public final TextView subjectText;
    public final TextView bodyText;
    public final TextView signatureText;
    public final LinearLayout attachmentContainer;

    public PeltadorMailBinding(DataBindingComponent bindingComponent, View root) {
        // Sixteen slots: index 0 is the root, and 1 to 15 are the fields in declaration order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, null));
    }

    private PeltadorMailBinding(DataBindingComponent bindingComponent, View root, Object[] b) {
        // Zero local fields, since no live data or observables are watched.
        super(bindingComponent, root, 0);
        // Clearing every tag requires every slot to be filled; a missing tagged view makes this
        // throw.
        for (Object view : b) ((View) view).setTag(null);
        backButton = (TextView) b[1];
        titleText = (TextView) b[2];
        replyButton = (ImageView) b[3];
        forwardButton = (TextView) b[4];
        fromText = (TextView) b[5];
        toText = (TextView) b[6];
        ccLayout = (LinearLayout) b[7];
        ccText = (TextView) b[8];
        bccLayout = (LinearLayout) b[9];
        bccText = (TextView) b[10];
        dateText = (TextView) b[11];
        subjectText = (TextView) b[12];
        bodyText = (TextView) b[13];
        signatureText = (TextView) b[14];
        attachmentContainer = (LinearLayout) b[15];
        // Tags the root with this binding so DataBindingUtil.getBinding(root) can find it later.
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, so executePendingBindings has nothing to run.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
