/*
 * Abstract base for the number confirmation binding. The constructor takes views that are already
 * found, plus the nested top bar binding, and keeps them as public final fields. The two click
 * listeners and the view model are protected fields left to a subclass's abstract setters. Nothing
 * here observes data; localFieldCount goes straight to ViewDataBinding to size the subclass's
 * observer slots.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.account.NumberChangeViewModel;
import app.ui.binding.AssistantTopBarBinding2;

/**
 * The confirmation of a new number by the code sent to it: the code field, four code boxes, the
 * continue row and the resend row, over a NumberChangeViewModel.
 */
public abstract class AbstractOtpBinding extends ViewDataBinding {
    public final EditText editText1;
    public final EditText editText2;
    public final EditText editText3;
    public final EditText editText4;
    public final ImageView ivLogo;
    public final LinearLayout llContinue;
    public final LinearLayout llResendCode;
    public final EditText otpTextView;
    /**
     * Nested binding of the included top bar, exposed so callers can reach its views.
     */
    public final AssistantTopBarBinding2 topBar;
    /**
     * Only stored here; this class attaches neither listener to a view.
     */
    protected View.OnClickListener continueListener;
    protected View.OnClickListener resendListener;
    protected NumberChangeViewModel viewModel;

    protected AbstractOtpBinding(Object bindingComponent, View root, int localFieldCount,
            EditText editText1, EditText editText2, EditText editText3, EditText editText4,
            ImageView ivLogo, LinearLayout llContinue, LinearLayout llResendCode, EditText otpTextView,
            AssistantTopBarBinding2 topBar) {
        super(bindingComponent, root, localFieldCount);
        this.editText1 = editText1;
        this.editText2 = editText2;
        this.editText3 = editText3;
        this.editText4 = editText4;
        this.ivLogo = ivLogo;
        this.llContinue = llContinue;
        this.llResendCode = llResendCode;
        this.otpTextView = otpTextView;
        this.topBar = topBar;
    }

    public abstract void setContinueClickListener(View.OnClickListener continueClickListener);

    public abstract void setResendClickListener(View.OnClickListener resendClickListener);

    public abstract void setViewModel(NumberChangeViewModel viewModel);
}
