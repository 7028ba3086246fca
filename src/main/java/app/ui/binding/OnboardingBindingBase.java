/*
 * Holds the views of the first assistant screen and the values subclasses bind to them: three
 * click listeners and a ToggleStateViewModel. Subclasses implement the continue-listener and
 * view-model setters and use the protected fields. Only the info listener is attached here,
 * straight onto the logo view and outside the binding pass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.account.ToggleStateViewModel;

/**
 * The assistant's first screen: the logo (which opens the information), the e-mail and anonymous
 * rows shown for the chosen option, the continue row and the included title bar.
 */
public abstract class OnboardingBindingBase extends ViewDataBinding {
    public final ImageView ivLogo;
    public final LinearLayout llAnonymous;
    public final LinearLayout llContinue;
    public final LinearLayout llEmail;
    public final AssistantTopBarBinding2 topBarBinding;
    /**
     * Set only through subclasses; nothing here applies these listeners to the rows.
     */
    protected View.OnClickListener continueListener;
    protected View.OnClickListener anonymousListener;
    protected View.OnClickListener emailListener;
    protected ToggleStateViewModel viewModel;

    protected OnboardingBindingBase(Object bindingComponent, View root, int localFieldCount,
            ImageView ivLogo, LinearLayout llAnonymous, LinearLayout llContinue, LinearLayout llEmail,
            AssistantTopBarBinding2 topBarBinding) {
        super(bindingComponent, root, localFieldCount);
        this.ivLogo = ivLogo;
        this.llAnonymous = llAnonymous;
        this.llContinue = llContinue;
        this.llEmail = llEmail;
        this.topBarBinding = topBarBinding;
    }

    public void setOnInfoClickListener(View.OnClickListener listener) {
        ivLogo.setOnClickListener(listener);
    }

    public abstract void setContinueListener(View.OnClickListener continueListener);

    public abstract void setViewModel(ToggleStateViewModel viewModel);
}
