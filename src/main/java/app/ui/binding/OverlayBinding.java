/*
 * Abstract overlay binding with close, action and secondary action images inside a RelativeLayout,
 * driven by a CallViewModel, a CallModel and a ConferenceViewModel. Each model has an abstract
 * setter, and a subclass keeps the values in the protected fields declared here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import viewmodels.CallModel;
import viewmodels.CallViewModel;
import viewmodels.ConferenceViewModel;

public abstract class OverlayBinding extends ViewDataBinding  {

  protected CallViewModel mOverlayStateModel;
  public final ImageView actionImage;
  public final ImageView closeImage;
  public final RelativeLayout rootLayout;
  public final ImageView secondaryActionImage;
  /**
   * These two model fields follow the views but are never passed to the constructor; only the
   * setters below supply them.
   */
  protected CallModel mOverlayContentModel;
  protected ConferenceViewModel mOverlayActionModel;

  protected OverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView actionImage, ImageView closeImage, RelativeLayout rootLayout,
      ImageView secondaryActionImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionImage = actionImage;
    this.closeImage = closeImage;
    this.rootLayout = rootLayout;
    this.secondaryActionImage = secondaryActionImage;
  }

  public abstract void setOverlayStateModel(CallViewModel overlayStateModel);

  public abstract void setOverlayContentModel(CallModel overlayContentModel);

  public abstract void setOverlayActionModel(ConferenceViewModel overlayActionModel);
}
