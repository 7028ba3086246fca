/*
 * Abstract binding that exposes one FragmentContainerView as container and declares a setter for a
 * ContainerViewModel. The implementing subclass keeps that model in the protected field.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import container.ContainerViewModel;

public abstract class FragmentHostBinding extends ViewDataBinding  {

  protected ContainerViewModel mContainerViewModel;
  public final FragmentContainerView container;

  protected FragmentHostBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  public abstract void setContainerViewModel(ContainerViewModel containerViewModel);
}
