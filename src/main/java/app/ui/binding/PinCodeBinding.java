/*
 * Binds an input layout to a ValidationViewModel in both directions. executeBindings copies
 * getText into inputEdit and getEnabled into clearImage's enabled state, while textCallback writes
 * each edit back into getText. The two LiveData are observed as local fields 0 and 1 and set
 * dirtyFlags bits 0x1 and 0x2. Setting the view model sets 0x4, and invalidateAll sets 0x8. Each
 * pass takes and clears the bits under the lock and updates only the views whose mask overlaps
 * them.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.adapters.TextViewBindingAdapter;
import viewmodels.ValidationViewModel;

@SuppressWarnings("unchecked")
public class PinCodeBinding extends SearchFieldBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    private static final android.util.SparseIntArray viewIds;

    static {
        includedLayouts = null;
        viewIds = new android.util.SparseIntArray();
        // The six views found by id fill indexes 3 to 8. With the tagged views at 0 to 2, that
        // makes the 9 slots passed to mapBindings.
        viewIds.put(net.peltador.R.id.top_bar, 3);
        viewIds.put(net.peltador.R.id.back, 4);
        viewIds.put(net.peltador.R.id.title_top_bar, 5);
        viewIds.put(net.peltador.R.id.pin_description, 6);
        viewIds.put(net.peltador.R.id.pin, 7);
        viewIds.put(net.peltador.R.id.forgot_pin, 8);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout2;
    // writes the text typed into inputEdit back to the view model
    private androidx.databinding.InverseBindingListener textCallback =
            new androidx.databinding.InverseBindingListener() {
                // This runs through the text watcher that executeBindings attaches to inputEdit
                // when 0x8 is set.
                @Override
                public void onChange() {
                    // Inverse of inputEdit's text
                    String searchViewModelInputEditGetText = TextViewBindingAdapter.getTextString(inputEdit);
                    // searchViewModel != null
                    boolean searchViewModelJavaLangObjectNull = false;
                    // searchViewModel
                    ValidationViewModel searchViewModel = PinCodeBinding.this.searchViewModel;

                    searchViewModelJavaLangObjectNull = (searchViewModel) != (null);
                    // A null view model or a null text LiveData drops the typed text.
                    if (searchViewModelJavaLangObjectNull) {
                        // searchViewModel.text
                        androidx.lifecycle.MutableLiveData<java.lang.String> searchViewModelText = null;
                        // searchViewModel.text != null
                        boolean searchViewModelTextJavaLangObjectNull = false;
                        searchViewModelText = searchViewModel.getText();

                        searchViewModelTextJavaLangObjectNull = (searchViewModelText) != (null);
                        if (searchViewModelTextJavaLangObjectNull) {
                            searchViewModelText.setValue(((java.lang.String) (searchViewModelInputEditGetText)));
                        }
                    }
                }
            };
    // one bit per observed value and variable; invalidateAll() sets 0x8
    private long dirtyFlags = -1;

    public PinCodeBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewIds));
    }

    private PinCodeBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 2 is the count of local observable fields, matching cases 0 and 1 in onFieldChange.
        // bindings[1] and bindings[2] are the input field and the clear image, the two views this
        // class updates.
        super(bindingComponent, root, 2
                , (android.widget.ImageView) bindings[4], (com.google.android.material.textfield.TextInputEditText) bindings[1], (android.widget.TextView) bindings[8], (android.widget.ImageView) bindings[2], (com.google.android.material.textfield.TextInputLayout) bindings[7], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[5], (android.widget.RelativeLayout) bindings[3]
        );
        this.inputEdit.setTag(null);
        this.clearImage.setTag(null);
        this.rootLayout2 = (android.widget.LinearLayout) bindings[0];
        this.rootLayout2.setTag(null);
        setRootTag(root);
        // 0x8 lies in every mask of executeBindings, so the first pass sets the text, attaches the
        // watcher and sets clearImage's enabled state.
        invalidateAll();
    }

    private boolean onChangeEnabled(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> Enabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeText(androidx.lifecycle.MutableLiveData<java.lang.String> Text, int fieldId) {
        // Only field id 0, a whole-value change, marks the text dirty. Other ids report no change.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids come from updateLiveDataRegistration in executeBindings: 0 is getText and 1 is
        // getEnabled.
        switch (localFieldId) {
            case 0:
                return onChangeText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1:
                return onChangeEnabled((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 189 is the id setSearchViewModel passes to notifyPropertyChanged. Any other id returns
        // false.
        if (189 == variableId) {
            setSearchViewModel((ValidationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSearchViewModel(@Nullable ValidationViewModel SearchViewModel) {
        this.searchViewModel = SearchViewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(189);
        // 0x4 lies in both inner masks, so a new view model re-reads and re-registers both
        // LiveData.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change during the pass sets a new
        // bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String textGetValue = null;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> Enabled = null;
        ValidationViewModel searchViewModel = this.searchViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> Text = null;
        java.lang.Boolean enabledGetValueJavaLangObjectNull = null;
        boolean enabledGetValue = false;
        java.lang.String inputEditandroidTextAttrChanged = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd is text 0x1 plus view model 0x4 plus invalidate 0x8, and 0xe is enabled 0x2 plus
            // 0x4 plus 0x8. For example, a change to the text LiveData alone gives 0x1, so the
            // enabled block and clearImage are skipped.
            if ((dirtyFlags & 0xdL) != 0) {

                if (searchViewModel != null) {
                    // read searchViewModel.text
                    Text = searchViewModel.getText();
                }
                // This replaces any earlier observer on local field 0. A null LiveData leaves that
                // field unobserved.
                updateLiveDataRegistration(0, Text);

                if (Text != null) {
                    // read searchViewModel.text.getValue()
                    textGetValue = Text.getValue();
                }
                inputEditandroidTextAttrChanged = textGetValue;
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (searchViewModel != null) {
                    // read searchViewModel.getEnabled()
                    Enabled = searchViewModel.getEnabled();
                }
                updateLiveDataRegistration(1, Enabled);

                if (Enabled != null) {
                    // read searchViewModel.getEnabled().getValue()
                    enabledGetValueJavaLangObjectNull = Enabled.getValue();
                }
                // A null LiveData or value unboxes to false, which leaves clearImage disabled.
                enabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(enabledGetValueJavaLangObjectNull);
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(inputEdit, inputEditandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // This runs only on 0x8, so the watcher carrying textCallback is attached once per
            // full invalidation.
            TextViewBindingAdapter.setTextWatcher(inputEdit, null, null, null, textCallback);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            clearImage.setEnabled(enabledGetValue);
        }
    }
}
