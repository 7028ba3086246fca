/*
 * Abstract data-binding base for a screen with two fragment containers, a main one and a preview
 * one, plus a protected CallViewModel that subclasses fill through setViewModel.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import viewmodels.CallViewModel;

public abstract class BaseCallFragmentBinding extends ViewDataBinding {
    public final FragmentContainerView fragmentContainer;
    public final FragmentContainerView previewContainer;
    protected CallViewModel viewModel;

    /**
     * The int is ViewDataBinding's count of observed local fields; both containers are kept as
     * passed, with no null check.
     */
    protected BaseCallFragmentBinding(final Object o, final View view, final int n, final FragmentContainerView fragmentContainer, final FragmentContainerView previewContainer) {
        super(o, view, n);
        this.fragmentContainer = fragmentContainer;
        this.previewContainer = previewContainer;
    }

    public abstract void setViewModel(final CallViewModel p0);
}
