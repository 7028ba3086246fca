/*
 * Binds one call-history item to a row made of an icon and a scrolling title text. setItem stores
 * the item, raises bit 0x1 and schedules a rebind. executeBindings then copies the item's image
 * and background resources onto the icon and joins its leading and trailing text into the title. A
 * full rebind from invalidateAll, bit 0x2, refreshes the same views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import history.CallHistoryViewModel;
import utils.BindingAdapters;

public class MarqueeItemBinding extends MarqueeItemBase {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // There is no id table or includes, so the three mapBindings slots are the root at slot 0, the
    // icon at slot 1 and the title at slot 2.
    sViewsWithIds = null;
  }
  @NonNull
  private final android.widget.RelativeLayout container;
  /**
   * The title view is private here, unlike the icon, which the base class exposes.
   */
  @NonNull
  private final org.linphone.views.MarqueeTextView titleText;

  public MarqueeItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private MarqueeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        );
    this.icon.setTag(null);
    this.container = (android.widget.RelativeLayout) bindings[0];
    this.container.setTag(null);
    this.titleText = (org.linphone.views.MarqueeTextView) bindings[2];
    this.titleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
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
    // Only id 42 is accepted, and it is routed to setItem. Any other id returns false and changes
    // nothing.
    if (42 == variableId) {
      setItem((CallHistoryViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setItem(@Nullable CallHistoryViewModel Item) {
    this.item = Item;
    synchronized(this) {
      // Bit 0x1 marks the item as changed.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(42);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // The flags are taken and cleared under the lock, so a setItem call made during binding
        // causes another pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        CallHistoryViewModel item = this.item;
        int itemBackgroundResource = 0;
        int itemImageResource = 0;
        java.lang.String text = null;

        // Mask 0x3 is the item bit 0x1 plus the full-rebind bit 0x2, so either one refreshes every
        // view.
        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String itemLeadingText = null;
            java.lang.String itemTrailingText = null;
            // With a null item both resources stay 0 and both text parts stay null.
            if (item != null) {
                itemBackgroundResource = item.getBackgroundResource();
                itemImageResource = item.getImageResource();
                itemLeadingText = item.getLeadingText();
                itemTrailingText = item.getTrailingText();
            }
            // Three spaces join the two parts, so leading "A" and trailing "B" give "A   B". Java
            // concatenation turns a null part into the word null, so a null item yields "null
            // null".
            text = itemLeadingText + "   " + itemTrailingText;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The image and background resources both go to the same icon view in this one pass.
            BindingAdapters.setImageResource(this.icon, itemImageResource);
            BindingAdapters.setBackgroundResource(this.icon, itemBackgroundResource);
            TextViewBindingAdapter.setText(this.titleText, text);
        }
  }
  /**
   * The field starts with every bit set, so the row is pending until invalidateAll in the
   * constructor leaves only the full-rebind bit 0x2.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item
    flag mapping end*/
}
