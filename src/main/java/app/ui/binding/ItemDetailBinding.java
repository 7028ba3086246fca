/*
 * Binds an item layout made of an icon and two text views. Eight nullable variables (icon, badge
 * count, click listener, rating, position, selected flag, title, max lines) are kept in protected
 * fields, and each has a matching abstract setter.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  protected Drawable icon;

  /**
   * Boxed types such as Integer let a variable be null, which a primitive could not express;
   * unboxing one of these while it is null throws NullPointerException.
   */
  protected Integer badgeCount;

  protected View.OnClickListener clickListener;

  protected Float rating;

  protected Integer position;

  protected Boolean selected;

  protected String title;

  protected Integer maxLines;

  /**
   * Only the three views are assigned here; all eight variables begin as null until their setters
   * run.
   */
  protected ItemDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, TextView subtitleText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  public abstract void setSelected(@Nullable Boolean selected);

  public abstract void setIcon(@Nullable Drawable icon);

  public abstract void setBadgeCount(@Nullable Integer badgeCount);

  public abstract void setTitle(@Nullable String title);

  public abstract void setRating(@Nullable Float rating);

  public abstract void setPosition(@Nullable Integer position);

  public abstract void setMaxLines(@Nullable Integer maxLines);
}
