/*
 * Abstract data-binding base that wraps a nested AssistantTopBarBinding and holds a ToolbarModel,
 * which subclasses receive through setToolbarModel.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.chat2.ToolbarModel;

public abstract class BaseToolbarBinding extends ViewDataBinding {
    protected ToolbarModel toolbarModel;
    public final AssistantTopBarBinding includedToolbar;

    /**
     * The nested binding is stored as passed, with no null check.
     */
    protected BaseToolbarBinding(final Object o, final View view, final int n, final AssistantTopBarBinding includedToolbar) {
        super(o, view, n);
        this.includedToolbar = includedToolbar;
    }

    public abstract void setToolbarModel(final ToolbarModel p0);
}
