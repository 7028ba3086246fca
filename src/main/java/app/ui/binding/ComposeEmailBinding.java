/*
 * Binds an email-compose form that has a top bar, To, Cc, Bcc, From and Subject rows, and a body.
 * The layout has no bound variables. A static table maps each view id to a slot in the array that
 * mapBindings fills, and the private constructor casts those slots into the base class fields. The
 * dirty-flag methods then only record and clear a single pending full rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.peltador.R;

public class ComposeEmailBinding extends ComposeEmailBase {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.top_bar, 1);
    sViewsWithIds.put(R.id.back, 2);
    sViewsWithIds.put(R.id.title_top_bar, 3);
    sViewsWithIds.put(R.id.icon_reply, 4);
    sViewsWithIds.put(R.id.ll_to, 5);
    sViewsWithIds.put(R.id.tv_to, 6);
    sViewsWithIds.put(R.id.et_to, 7);
    sViewsWithIds.put(R.id.ll_cc, 8);
    sViewsWithIds.put(R.id.tv_cc, 9);
    sViewsWithIds.put(R.id.et_cc, 10);
    sViewsWithIds.put(R.id.view_cc, 11);
    sViewsWithIds.put(R.id.ll_bcc, 12);
    sViewsWithIds.put(R.id.tv_bcc, 13);
    sViewsWithIds.put(R.id.et_bcc, 14);
    sViewsWithIds.put(R.id.view_bcc, 15);
    sViewsWithIds.put(R.id.ll_from, 16);
    sViewsWithIds.put(R.id.tv_from, 17);
    sViewsWithIds.put(R.id.et_from, 18);
    sViewsWithIds.put(R.id.ll_subject, 19);
    sViewsWithIds.put(R.id.tv_subject, 20);
    sViewsWithIds.put(R.id.et_subject, 21);
    sViewsWithIds.put(R.id.ll_viewgroup, 22);
    sViewsWithIds.put(R.id.et_body, 23);
  }
  /**
   * This is the root LinearLayout from slot 0. The base class exposes no field for it, so it is
   * kept here.
   */
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ComposeEmailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
  }
  private ComposeEmailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each slot is cast to the type the base constructor expects at that position. If a slot
    // number in the table points at a view of another type, inflation fails with
    // ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[23]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[7]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[16]
        , (android.widget.LinearLayout) bindings[19]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.LinearLayout) bindings[22]
        , (android.widget.TextView) bindings[3]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[6]
        , (android.view.View) bindings[15]
        , (android.view.View) bindings[11]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Links this binding to the root view, so the view can later be mapped back to this binding.
    setRootTag(root);
    // Schedules the first pass, which has nothing to set but clears the pending state.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is this layout's only flag and stands for a full rebind.
        mDirtyFlags = 0x1L;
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
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // No views take bound values, so executing only clears the flag, after which
        // hasPendingBindings returns false.
        mDirtyFlags = 0;
    }
  }
  /**
   * The field starts with every bit set, so the binding counts as pending until the constructor's
   * invalidateAll narrows it to 0x1.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
