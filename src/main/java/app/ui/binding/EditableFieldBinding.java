/*
 * Binds a field row made of an options spinner, a hint text and a value text to six plain
 * variables: options, selection listener, selected index, hint, value and enabled flag. Each
 * setter stores its value, marks one dirty bit and schedules a rebind; executeBindings then pushes
 * only the changed values into the views. None of the variables is observable, so a change made
 * inside a passed options list is not picked up until setOptions is called again. A click on the
 * root layout is routed to the selection listener.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;

import adapters.BindingAdapters;
import bindingadapters.ListBindingAdapter;
import bindingadapters.TextBindingAdapter;
import callback.ClickListener;
import listeners.SelectionListener;

public class EditableFieldBinding extends EditableFieldBindingBase implements ClickListener.ClickHandler  {

    /**
     * No included layouts and no id-mapped views are needed; mapBindings fills four slots, with
     * the root at 0.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS;
    private static final SparseIntArray VIEW_IDS;
    static {
        INCLUDED_LAYOUTS = null;
        VIEW_IDS = null;
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    // views
    private final RelativeLayout rootLayout;
    private final View.OnClickListener clickListener;

    public EditableFieldBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDED_LAYOUTS, VIEW_IDS));
    }
    /**
     * Slot 0 is the root layout; slots 3, 2 and 1 go to the base class as the spinner and two text
     * views, and then their mapping tags are cleared.
     */
    private EditableFieldBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields: nothing here is LiveData, which is why onFieldChange can return
        // false unconditionally.
        super(bindingComponent, root, 0
            , (Spinner) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.optionsSpinner.setTag(null);
        this.hintView.setTag(null);
        this.valueView.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Bits: options 0x1, listener 0x2, selected index 0x4, hint 0x8, value 0x10, enabled flag
     * 0x20, and 0x40 for rebind everything. The field starts at -1, every bit set, until the
     * constructor's call here narrows it to 0x40.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids match those the setters pass to notifyPropertyChanged; an unknown id returns false
        // and leaves the state unchanged.
        if (102 == variableId) {
            setOptions((ArrayList<String>) variable);
        }
        else if (106 == variableId) {
            setSelectionListener((SelectionListener) variable);
        }
        else if (157 == variableId) {
            setSelectedIndex((Integer) variable);
        }
        else if (168 == variableId) {
            setHintText((String) variable);
        }
        else if (176 == variableId) {
            setValueText((String) variable);
        }
        else if (68 == variableId) {
            setFieldEnabled((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFieldEnabled(Boolean FieldEnabled) {
        // A null flag is accepted and treated as enabled during binding.
        this.mFieldEnabled = FieldEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    @Override
    public void setOptions(ArrayList<String> Options) {
        this.mOptions = Options;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(102);
        super.requestRebind();
    }
    @Override
    public void setSelectionListener(SelectionListener SelectionListener) {
        this.mSelectionListener = SelectionListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(106);
        super.requestRebind();
    }
    @Override
    public void setSelectedIndex(Integer SelectedIndex) {
        this.mSelectedIndex = SelectedIndex;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(157);
        super.requestRebind();
    }
    @Override
    public void setHintText(String HintText) {
        this.mHintText = HintText;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(168);
        super.requestRebind();
    }
    @Override
    public void setValueText(String ValueText) {
        this.mValueText = ValueText;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(176);
        super.requestRebind();
    }
    @Override
    public final void onClickCallback(int sourceId , View callbackArg_0) {
        // selectionListener
        SelectionListener selectionListener = mSelectionListener;
        // selectionListener != null
        boolean selectionListenerJavaLangObjectNull = (selectionListener) != (null);
        // With no listener set, clicks on the row do nothing.
        if (selectionListenerJavaLangObjectNull) {
            selectionListener.onClicked();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copy and clear the flags under the lock, so a setter racing with this pass marks a fresh
        // bit and triggers another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ArrayList<String> options = mOptions;
        SelectionListener selectionListener = mSelectionListener;
        Integer selectedIndex = mSelectedIndex;
        String hintText = mHintText;
        String valueText = mValueText;
        Boolean fieldEnabled = mFieldEnabled;
        // selectedIndex.safeUnbox()
        int selectedIndexSafeUnbox = (dirtyFlags & 0x46L) != 0L ? ViewDataBinding.safeUnbox(selectedIndex) : 0;

        // hintText != null ? hintText.length() : 0 > 0 ? VISIBLE : GONE
        long hintDirtyFlags = dirtyFlags & 0x48L;
        int hintTextLength0VISIBLEGONE;
        if (hintDirtyFlags != 0L) {
            // Example: hint "Name" has length 4, so the hint shows; a null or empty hint hides the
            // view instead of leaving a blank line.
            boolean hintTextLength0 = (hintText != null ? hintText.length() : 0) > 0;
            if (hintDirtyFlags != 0L) {
                dirtyFlags |= hintTextLength0 ? 0x1000L : 0x800L;
            }
            hintTextLength0VISIBLEGONE = hintTextLength0 ? View.VISIBLE : View.GONE;
        } else {
            hintTextLength0VISIBLEGONE = 0;
        }

        // valueText != null ? valueText.length() : 0 > 0 ? VISIBLE : GONE
        long valueDirtyFlags = dirtyFlags & 0x50L;
        int valueTextLength0VISIBLEGONE;
        if (valueDirtyFlags != 0L) {
            boolean valueTextLength0 = (valueText != null ? valueText.length() : 0) > 0;
            if (valueDirtyFlags != 0L) {
                dirtyFlags |= valueTextLength0 ? 0x400L : 0x200L;
            }
            valueTextLength0VISIBLEGONE = valueTextLength0 ? View.VISIBLE : View.GONE;
        } else {
            valueTextLength0VISIBLEGONE = 0;
        }

        // fieldEnabled == null
        long enabledDirtyFlags = dirtyFlags & 0x60L;
        boolean fieldEnabledJavaLangObjectNull;
        if (enabledDirtyFlags != 0L) {
            fieldEnabledJavaLangObjectNull = fieldEnabled == null;
            if (enabledDirtyFlags != 0L) {
                dirtyFlags |= fieldEnabledJavaLangObjectNull ? 0x100L : 0x80L;
            }
        } else {
            fieldEnabledJavaLangObjectNull = false;
        }

        // fieldEnabled, enabled when not set
        long enabledDirtyFlags2 = dirtyFlags & 0x60L;
        boolean fieldEnabled1;
        if (enabledDirtyFlags2 != 0L) {
            // A null flag falls back to true, so the field stays enabled unless Boolean.FALSE is
            // passed.
            fieldEnabled1 = !fieldEnabledJavaLangObjectNull ? fieldEnabled.booleanValue() : true;
        } else {
            fieldEnabled1 = false;
        }

        // batch finished
        if ((dirtyFlags & 0x40L) != 0L) {
            // Only on a full invalidate, because the click listener field is final.
            this.rootLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x41L) != 0L) {
            ListBindingAdapter.setEntries(this.optionsSpinner, options);
        }
        // The enabled flag is applied to all three child views together but not to the root
        // layout, which keeps its click listener.
        if (enabledDirtyFlags2 != 0L) {
            this.optionsSpinner.setEnabled(fieldEnabled1);
            this.hintView.setEnabled(fieldEnabled1);
            this.valueView.setEnabled(fieldEnabled1);
        }
        if ((dirtyFlags & 0x46L) != 0L) {
            // Index and listener go to the adapter together, so a change to either rebinds both;
            // example: setSelectedIndex(null) binds position 0.
            BindingAdapters.bindSpinner(this.optionsSpinner, selectedIndexSafeUnbox, selectionListener);
        }
        if ((dirtyFlags & 0x48L) != 0L) {
            // Text and visibility are set in the same step, so the visibility matches the text
            // just written.
            TextBindingAdapter.setText(this.hintView, hintText);
            this.hintView.setVisibility(hintTextLength0VISIBLEGONE);
        }
        if ((dirtyFlags & 0x50L) != 0L) {
            TextBindingAdapter.setText(this.valueView, valueText);
            this.valueView.setVisibility(valueTextLength0VISIBLEGONE);
        }
    }
}
