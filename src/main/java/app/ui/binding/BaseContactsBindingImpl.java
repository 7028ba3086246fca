/*
 * Connects the inbox layout's search views to a SearchViewModel. setContactsModel and observed
 * changes of the query LiveData set dirty bits and request a rebind. executeBindings then
 * re-registers the query and copies it into the search field. Full passes, marked by bit 0x4 from
 * invalidateAll (which the constructor calls), install the text watcher and the three click
 * listeners. These read contactsModel when triggered rather than when installed. Typed text
 * returns to the model through queryCallback, so the field and the query stay in step in both
 * directions.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import net.peltador.R;
import viewmodels.SearchViewModel;

/**
 * Binds the inbox layout to its SearchViewModel: the search field two-way with query, the search
 * button opening the search bar, its back button closing it and its clear button clearing the
 * query. Dirty bits: 0x1 query, 0x2 view model, 0x4 full rebind.
 */
public class BaseContactsBindingImpl extends BaseContactsBinding {
    /**
     * These are views without binding tags. They are found by id and stored at indices 5 to 10 of
     * the bindings array, after the root and the four tagged views at 0 to 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.add_button, 5);
        sViewsWithIds.put(R.id.icon_menu, 6);
        sViewsWithIds.put(R.id.search_bar, 7);
        sViewsWithIds.put(R.id.contacts_list, 8);
        sViewsWithIds.put(R.id.compose_button, 9);
        sViewsWithIds.put(R.id.inbox_title_bar, 10);
    }

    private long dirtyFlags = -1L;

    /**
     * Runs on each text change in searchInput once it is installed as the watcher. While no model
     * is set, the typed text is dropped.
     */
    private final InverseBindingListener queryCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            if (contactsModel != null) contactsModel.getQuery().setValue(TextViewBindingAdapter.getTextString(searchInput));
        }
    };

    public BaseContactsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eleven slots: the root, four tagged views, and the six views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private BaseContactsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the query LiveData, which executeBindings registers as field 0.
        super(bindingComponent, root, 1, (ImageView) bindings[5], null, (ImageView) bindings[2],
                (ImageView) bindings[9], (ImageView) bindings[1], (RecyclerView) bindings[8],
                (RelativeLayout) bindings[7], (ImageView) bindings[4], (EditText) bindings[3], null,
                (RelativeLayout) bindings[10], (ImageView) bindings[6]);
        ((View) bindings[0]).setTag(null);
        searchButton.setTag(null);
        backButton.setTag(null);
        searchInput.setTag(null);
        clearButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void setContactsModel(SearchViewModel contactsModel) {
        this.contactsModel = contactsModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any observed change sets bit 0x1, and the query is the only thing observed. Returning
        // true lets the framework schedule the rebind.
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // Mask 0x7 covers a query change, a new model and a full rebind, so each of these
        // re-registers the query. With no model, the registration is dropped and the field is set
        // to null.
        if ((flags & 0x7L) != 0) {
            MutableLiveData<String> query = contactsModel == null ? null : contactsModel.getQuery();
            updateLiveDataRegistration(0, query);
            // Echoing back a value the user just typed does no harm, because
            // TextViewBindingAdapter.setText leaves the text alone when it is unchanged.
            TextViewBindingAdapter.setText(searchInput, query == null ? null : query.getValue());
        }
        // Listeners are installed only on full passes. Because each one reads contactsModel at
        // click time, a new model needs no new listeners.
        if ((flags & 0x4L) != 0) {
            TextViewBindingAdapter.setTextWatcher(searchInput, null, null, null, queryCallback);
            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (contactsModel != null) contactsModel.setSearchActive(true);
                }
            });
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (contactsModel != null) contactsModel.setSearchActive(false);
                }
            });
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (contactsModel != null) contactsModel.clearQuery();
                }
            });
        }
    }
}
