/*
 * Binds a contact search screen to a conference view model. The screen has a two-way search field,
 * a strip of selected addresses, a search button enabled only when an address is selected, a clear
 * button and two labels for empty results, chosen by the busy state. Setters and LiveData
 * callbacks mark bits in mDirtyFlags; executeBindings takes a snapshot of them, reads only the
 * LiveData those bits touch and writes the affected views. Edits in the search field flow back to
 * the view model's searchText through an inverse binding listener. The clear button calls back
 * into onClick, which asks the view model to clear the search.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.peltador.R;

import org.linphone.core.Address;
import org.linphone.core.SearchResult;

import adapters.TextViewBindingAdapter;
import callback.ClickListener;
import conference.ConferenceViewModel;
import schedule.ConferenceScheduleViewModel;
import util.BindingAdapters;

/**
 * Serves as its own ClickHandler, so mCallback1 can route the clear button's clicks to onClick.
 */
public class ContactSelectionBinding extends ContactSelectionBaseBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Three views are found by id rather than by tag, into slots 7, 8 and 9, which the
        // constructor passes to the base class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 7);
        sViewsWithIds.put(R.id.layoutContactsSelected, 8);
        sViewsWithIds.put(R.id.contactsList, 9);
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener searchFieldandroidTextAttrChanged = new InverseBindingListener() {
        // Installed as the search field's text watcher on full refresh. Each text change reads the
        // field and stores the text in searchText, and does nothing when the view model or its
        // LiveData is null. Because searchText is also observed, this write sets bit 0x2 and the
        // field receives the same value on the next pass.
        @Override
        public void onChange() {
            // Inverse of TextBindingAdapter.getTextString(searchField)
            String TextBindingAdaptergetTextStringSearchField = TextViewBindingAdapter.getTextString(searchField);
            // Inverse of viewModel
            ConferenceViewModel viewModel = mViewModel;
            if (viewModel != null) {
                // Inverse of viewModel.searchText
                MutableLiveData<String> viewModelSearchText = viewModel.getSearchText();
                if (viewModelSearchText != null) {
                    // Inverse of viewModel.searchText.setValue(TextBindingAdaptergetTextStringSearchField)
                    viewModelSearchText.setValue(TextBindingAdaptergetTextStringSearchField);
                }
            }
        }
    };
    /**
     * All bits are set at first; the constructor's invalidateAll replaces them with 0x40, the
     * full-refresh bit.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView searchButton;
    @NonNull
    private final ImageView searchClearButton;
    @NonNull
    private final LinearLayout selectedList;
    @NonNull
    private final TextView emptySearchLabel;
    @NonNull
    private final TextView noResultsLabel;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;

    public ContactSelectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    /**
     * Local field 3: bit 0x8 is in the label mask 0x69, so a new results list re-evaluates which
     * empty-result label shows.
     */
    private boolean onChangeViewModelSearchResults(MutableLiveData<ArrayList<SearchResult>> ViewModelSearchResults, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 1: bit 0x2 pushes the new search text into the field.
     */
    private boolean onChangeViewModelSearchText(MutableLiveData<String> ViewModelSearchText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 2: bit 0x4 refreshes the selected-address strip and the search button's enabled
     * state.
     */
    private boolean onChangeViewModelSelectedAddresses(MutableLiveData<ArrayList<Address>> ViewModelSelectedAddresses, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 0: bit 0x1 re-evaluates busy, which both labels depend on.
     */
    private boolean onChangeViewModelBusy(MutableLiveData<Boolean> ViewModelBusy, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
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
    public void invalidateAll() {
        // Assigns rather than ORs; no pending bit is lost, because every data mask below already
        // contains 0x40.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Indexes 0 to 3 match the updateLiveDataRegistration slots in executeBindings and the
        // count of 4 passed to the super constructor.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBusy((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelSearchText((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeViewModelSelectedAddresses((MutableLiveData<ArrayList<Address>>) object, fieldId);
            case 3 :
                return onChangeViewModelSearchResults((MutableLiveData<ArrayList<SearchResult>>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 123 is the search click listener and 189 the view model; any other id returns false.
        boolean variableSet = true;
        if (123 == variableId) {
            setSearchClickListener((View.OnClickListener) variable);
        }
        else if (189 == variableId) {
            setViewModel((ConferenceScheduleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSearchClickListener(@Nullable View.OnClickListener SearchClickListener) {
        // Bit 0x10 reaches only the search button's click listener (mask 0x50).
        this.mSearchClickListener = SearchClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(123);
        super.requestRebind();
    }
    public void setViewModel(@Nullable ConferenceScheduleViewModel ViewModel) {
        // Bit 0x20 is in every data mask, so all four LiveData are re-read and re-registered on
        // the new view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, View callbackArg_1) {
        // viewModel
        ConferenceViewModel viewModel = mViewModel;
        // The source id is not checked because mCallback1 is the only callback created; with no
        // view model the click does nothing.
        if (viewModel != null) {
            // read viewModel.clearSearch()
            viewModel.clearSearch();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The dirty bits are copied and cleared under the lock, so a change during the pass is
        // left for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        View.OnClickListener SearchClickListener = mSearchClickListener;
        // read viewModel
        ConferenceViewModel viewModel = mViewModel;
        boolean viewModelBusyGetValueField;
        boolean androidxDatabindingViewDataBindingSafeNotViewModelBusyField;
        String viewModelSearchTextGet;
        ArrayList viewModelSelectedAddressesGet;
        boolean hasSelectedAddresses;
        if ((0x6fL & dirtyFlags) != 0L) {
            // Busy is re-read for the busy, search results, view model or full-refresh bits
            // (0x69), because the labels need busy whenever the results change.
            long busyFlags = dirtyFlags & 0x69L;
            if (busyFlags != 0L) {
                // read viewModel.busy
                LiveData viewModelBusy;
                if (viewModel != null) {
                    viewModelBusy = viewModel.isBusy();
                } else {
                    viewModelBusy = null;
                }
                updateLiveDataRegistration(0, viewModelBusy);
                viewModelBusyGetValueField = ViewDataBinding.safeUnbox(viewModelBusy != null ? (Boolean) viewModelBusy.getValue() : null);
                // Exactly one of 0x4000 (busy) or 0x1000 (not busy) ends up set, and either one
                // triggers the search results read below.
                if (busyFlags != 0L) {
                    dirtyFlags |= viewModelBusyGetValueField ? 0x4000L : 0x2000L;
                }
                // read !safeUnbox(viewModel.busy)
                androidxDatabindingViewDataBindingSafeNotViewModelBusyField = !viewModelBusyGetValueField;
                if ((dirtyFlags & 0x69L) != 0L) {
                    dirtyFlags |= androidxDatabindingViewDataBindingSafeNotViewModelBusyField ? 0x1000L : 0x800L;
                }
            } else {
                androidxDatabindingViewDataBindingSafeNotViewModelBusyField = false;
                viewModelBusyGetValueField = false;
            }
            if ((dirtyFlags & 0x62L) != 0L) {
                // read viewModel.searchText
                LiveData viewModelSearchText;
                if (viewModel != null) {
                    viewModelSearchText = viewModel.getSearchText();
                } else {
                    viewModelSearchText = null;
                }
                updateLiveDataRegistration(1, viewModelSearchText);
                // read viewModel.searchText.getValue()
                if (viewModelSearchText != null) {
                    viewModelSearchTextGet = (String) viewModelSearchText.getValue();
                } else {
                    viewModelSearchTextGet = null;
                }
            } else {
                viewModelSearchTextGet = null;
            }
            if ((dirtyFlags & 0x64L) != 0L) {
                // read viewModel.selectedAddresses
                LiveData viewModelSelectedAddresses;
                if (viewModel != null) {
                    viewModelSelectedAddresses = viewModel.getSelectedAddresses();
                } else {
                    viewModelSelectedAddresses = null;
                }
                updateLiveDataRegistration(2, viewModelSelectedAddresses);
                // read viewModel.selectedAddresses.getValue()
                if (viewModelSelectedAddresses != null) {
                    viewModelSelectedAddressesGet = (ArrayList) viewModelSelectedAddresses.getValue();
                } else {
                    viewModelSelectedAddressesGet = null;
                }
                // A null list counts as size 0, so the search button is disabled for a null
                // selection and for an empty one.
                if ((viewModelSelectedAddressesGet != null ? viewModelSelectedAddressesGet.size() : 0) > 0) {
                    hasSelectedAddresses = true;
                } else {
                    hasSelectedAddresses = false;
                }
            } else {
                viewModelSelectedAddressesGet = null;
                hasSelectedAddresses = false;
            }
        } else {
            androidxDatabindingViewDataBindingSafeNotViewModelBusyField = false;
            viewModelSearchTextGet = null;
            viewModelSelectedAddressesGet = null;
            viewModelBusyGetValueField = false;
            hasSelectedAddresses = false;
        }
        boolean viewModelSearchResultsGetIsEmpty;
        // 0x5000 is set whenever busy was recomputed, so the results are always read together with
        // busy.
        if ((dirtyFlags & 0x5000L) != 0L) {
            // read viewModel.searchResults
            LiveData viewModelSearchResults;
            if (viewModel != null) {
                viewModelSearchResults = viewModel.getSearchResults();
            } else {
                viewModelSearchResults = null;
            }
            updateLiveDataRegistration(3, viewModelSearchResults);
            // read viewModel.searchResults.getValue()
            ArrayList viewModelSearchResultsGet;
            if (viewModelSearchResults != null) {
                viewModelSearchResultsGet = (ArrayList) viewModelSearchResults.getValue();
            } else {
                viewModelSearchResultsGet = null;
            }
            // A null results list counts as not empty, which hides both labels.
            if (viewModelSearchResultsGet != null) {
                viewModelSearchResultsGetIsEmpty = viewModelSearchResultsGet.isEmpty();
            } else {
                viewModelSearchResultsGetIsEmpty = false;
            }
        } else {
            viewModelSearchResultsGetIsEmpty = false;
        }
        // noResultsLabel shows when idle with an empty list, emptySearchLabel when busy with an
        // empty list. For example, busy false and zero results give noResults 0 (VISIBLE) and
        // emptySearch 8 (GONE); busy true swaps them.
        long visibilityFlags = dirtyFlags & 0x69L;
        int noResultsVisibility;
        int emptySearchVisibility;
        if (visibilityFlags != 0L) {
            // no results while idle
            boolean emptyWhileIdle;
            if (androidxDatabindingViewDataBindingSafeNotViewModelBusyField) {
                emptyWhileIdle = viewModelSearchResultsGetIsEmpty;
            } else {
                emptyWhileIdle = false;
            }
            // no results while busy
            if (!viewModelBusyGetValueField) {
                viewModelSearchResultsGetIsEmpty = false;
            }
            if (visibilityFlags != 0L) {
                dirtyFlags |= emptyWhileIdle ? 0x400L : 0x200L;
            }
            if ((dirtyFlags & 0x69L) != 0L) {
                dirtyFlags |= viewModelSearchResultsGetIsEmpty ? 0x100L : 0x80L;
            }
            noResultsVisibility = emptyWhileIdle ? 0 : 8;
            emptySearchVisibility = viewModelSearchResultsGetIsEmpty ? 0 : 8;
        } else {
            emptySearchVisibility = 0;
            noResultsVisibility = 0;
        }
        if ((dirtyFlags & 0x50L) != 0L) {
            this.searchButton.setOnClickListener(SearchClickListener);
        }
        if ((dirtyFlags & 0x64L) != 0L) {
            this.searchButton.setEnabled(hasSelectedAddresses);
            BindingAdapters.populateSelectedList(this.selectedList, viewModelSelectedAddressesGet, R.layout.contact_selected_cell, viewModel);
        }
        // Done once per full refresh: the clear button callback and the watcher that carries field
        // edits back to searchText.
        if ((0x40L & dirtyFlags) != 0L) {
            this.searchClearButton.setOnClickListener(mCallback1);
            TextViewBindingAdapter.setTextWatcher(this.searchField, null, null, null, searchFieldandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x69L) != 0L) {
            this.emptySearchLabel.setVisibility(emptySearchVisibility);
            this.noResultsLabel.setVisibility(noResultsVisibility);
        }
        // Text goes to the field on a search-text change, a view model change or full refresh.
        if ((dirtyFlags & 0x62L) != 0L) {
            TextViewBindingAdapter.setText(this.searchField, viewModelSearchTextGet);
        }
    }

    private ContactSelectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed LiveData slots. Slots 7, 9 and 8 are the views found by
        // id and slot 2 is the search field.
        super(bindingComponent, root, 4
            , (ImageView) bindings[7]
            , (RecyclerView) bindings[9]
            , (HorizontalScrollView) bindings[8]
            , (EditText) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.searchButton = (ImageView) bindings[1];
        this.searchButton.setTag(null);
        this.searchClearButton = (ImageView) bindings[3];
        this.searchClearButton.setTag(null);
        this.selectedList = (LinearLayout) bindings[4];
        this.selectedList.setTag(null);
        this.emptySearchLabel = (TextView) bindings[5];
        this.emptySearchLabel.setTag(null);
        this.noResultsLabel = (TextView) bindings[6];
        this.noResultsLabel.setTag(null);
        this.searchField.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListener(this, 1);
        // Runs after mCallback1 exists, so the first full bind installs it on the clear button.
        invalidateAll();
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.busy
        flag 1 (0x2L): viewModel.searchText
        flag 2 (0x4L): viewModel.selectedAddresses
        flag 3 (0x8L): viewModel.searchResults
        flag 4 (0x10L): searchClickListener
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
