/*
 * Abstract data-binding base that holds a protected AvatarModel for subclasses; its constructor
 * passes all three arguments straight to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import avatar.AvatarModel;

public abstract class BaseAvatarBinding extends ViewDataBinding {
    protected AvatarModel avatarModel;

    protected BaseAvatarBinding(final Object o, final View view, final int n) {
        super(o, view, n);
    }
}
