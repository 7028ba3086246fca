/*
 * Abstract base binding that exposes no views and holds only a ChatAttachment in a protected
 * field.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import items.ChatAttachment;

public abstract class ProfileHeaderBinding extends ViewDataBinding {
  protected ChatAttachment viewModel;

  protected ProfileHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
