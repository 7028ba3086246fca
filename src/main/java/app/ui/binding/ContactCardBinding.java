/*
 * Binds a selectable contact card made of an icon, a title and a subtitle inside a clickable
 * container, driven by five variables. Each setter stores its value, raises its own dirty bit and
 * schedules a rebind. executeBindings then takes and clears the bits and updates only the views
 * whose inputs changed. Clicks go through a listener object created once in the constructor, which
 * calls back into _internalCallbackOnClick. That method reads the current contact listener at
 * click time. Setting the listener therefore does not need a rebind.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import contacts.ContactListener;

/**
 * The class implements the click-handler interface so that the one listener built in the
 * constructor can be given this binding and the source id 1.
 */
public class ContactCardBinding extends ContactCardBase implements callback.ClickListener.ClickHandler {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // There are no included layouts and no id table, so the four mapBindings slots hold the root
    // at slot 0, then the icon, subtitle and title at slots 1 to 3.
    sViewsWithIds = null;
  }
  @NonNull
  private final android.widget.RelativeLayout container;
  @Nullable
  private final android.view.View.OnClickListener onClickListener;

  public ContactCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ContactCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    this.iconView.setTag(null);
    this.container = (android.widget.RelativeLayout) bindings[0];
    this.container.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    setRootTag(root);
    // The listener is created once and is attached to the container only on a full rebind.
    this.onClickListener = new callback.ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Each known variable id is routed to its matching setter. An unknown id changes nothing and
    // returns false. A value of the wrong type for a matched id throws ClassCastException.
    if (106 == variableId) {
      setListener((contacts.ContactListener) variable);
    }
    else if (168 == variableId) {
      setTitle((java.lang.String) variable);
    }
    else if (91 == variableId) {
      setIcon((android.graphics.drawable.Drawable) variable);
    }
    else if (176 == variableId) {
      setSubtitle((java.lang.String) variable);
    }
    else if (68 == variableId) {
      setSelectedFlag((java.lang.Boolean) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setSelectedFlag(@Nullable Boolean selected) {
    // Each setter follows the same steps: store the value, raise its own dirty bit under the lock,
    // notify observers using the id that setVariable maps, then request a rebind.
    this.selected = selected;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(68);
    super.requestRebind();
  }

  @Override
  public void setIcon(@Nullable Drawable Icon) {
    this.icon = Icon;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(91);
    super.requestRebind();
  }

  @Override
  public void setListener(@Nullable ContactListener Listener) {
    this.listener = Listener;
    synchronized(this) {
      // executeBindings never tests bit 0x1 on its own. The click callback reads the listener
      // field directly, so a new listener works at once.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(106);
    super.requestRebind();
  }

  @Override
  public void setTitle(@Nullable String Title) {
    this.title = Title;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(168);
    super.requestRebind();
  }

  @Override
  public void setSubtitle(@Nullable String Subtitle) {
    this.subtitle = Subtitle;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(176);
    super.requestRebind();
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    ContactListener listener = this.listener;
    // A null listener turns the click into a no-op.
    if (listener != null) {
      listener.onClick();
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // The flags are copied and cleared under the lock. A setter that runs during binding
        // therefore raises a bit that causes another pass rather than being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        java.lang.String title = this.title;
        android.graphics.drawable.Drawable icon = this.icon;
        java.lang.String subtitle = this.subtitle;
        java.lang.Boolean selected = this.selected;
        int titleVisibility = 0;
        int iconVisibility = 0;
        int subtitleVisibility = 0;
        boolean enabled = false;

        // Mask 0x22 is the title bit 0x2 plus the full-rebind bit 0x20. Likewise 0x24 covers the
        // icon, 0x28 the subtitle and 0x30 the selection, so invalidateAll refreshes every view.
        if ((dirtyFlags & 0x22L) != 0) {
            boolean titleNotEmpty = (title != null ? title.length() : 0) > 0;
            if ((dirtyFlags & 0x22L) != 0) {
                if (titleNotEmpty) {
                    dirtyFlags |= 0x800L;
                }
                else {
                    dirtyFlags |= 0x400L;
                }
            }
            // 0 is View.VISIBLE and 8 is View.GONE. A null title, or "" with length 0, hides the
            // title view instead of leaving an empty line.
            titleVisibility = (titleNotEmpty) ? (0) : (8);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            boolean iconNotNull = (icon) != (null);
            if ((dirtyFlags & 0x24L) != 0) {
                if (iconNotNull) {
                    dirtyFlags |= 0x2000L;
                }
                else {
                    dirtyFlags |= 0x1000L;
                }
            }
            // A null icon makes the image view GONE, and a non-null one makes it VISIBLE.
            iconVisibility = (iconNotNull) ? (0) : (8);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            boolean subtitleNotEmpty = (subtitle != null ? subtitle.length() : 0) > 0;
            if ((dirtyFlags & 0x28L) != 0) {
                if (subtitleNotEmpty) {
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x100L;
                }
            }
            subtitleVisibility = (subtitleNotEmpty) ? (0) : (8);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            boolean selectedNull = (selected) == (null);
            if ((dirtyFlags & 0x30L) != 0) {
                if (selectedNull) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }
            // an unset selection flag leaves the card enabled
            enabled = (selectedNull) ? (true) : (selected.booleanValue());
        }
        if ((dirtyFlags & 0x24L) != 0) {
            this.iconView.setVisibility(iconVisibility);
            // The visibility is set together with the drawable. With a null icon the view is GONE
            // and receives a null drawable.
            ImageViewBindingAdapter.setImageDrawable(this.iconView, icon);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Only the full-rebind bit reaches this step, so the listener is attached once after
            // invalidateAll and is never replaced.
            this.container.setOnClickListener(onClickListener);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // The container and both texts get the same enabled state. For example,
            // setSelectedFlag(false) disables all three in one pass.
            this.container.setEnabled(enabled);
            this.titleText.setEnabled(enabled);
            this.subtitleText.setEnabled(enabled);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
            this.titleText.setVisibility(titleVisibility);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
            this.subtitleText.setVisibility(subtitleVisibility);
        }
  }
  /**
   * The field starts with every bit set, so the binding is pending until the constructor's
   * invalidateAll sets only the full-rebind bit 0x20.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): listener
      flag 1 (0x2L): title
      flag 2 (0x4L): icon
      flag 3 (0x8L): subtitle
      flag 4 (0x10L): selectedFlag
      flag 5 (0x20L): null
    flag mapping end*/
}
