/*
 * Binds a screen that searches for and collects addresses to a ConferenceScheduleViewModel. Seven
 * observables (the included top bar and six view-model LiveData) are tracked as local fields 0 to
 * 6, and each change sets one dirtyFlags bit. The click listener, the view model and invalidateAll
 * set bits 0x80, 0x100 and 0x200. executeBindings takes and clears those bits, re-reads only the
 * values whose masks overlap and pushes results to visibilities, the confirm button, the
 * selected-address row and the search field. Typed text flows back through searchTextCallback, and
 * taps route through handleClick. waitLayout is invalidated, checked and executed together with
 * this binding.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bindingadapters.TextBindingAdapter;
import conference.ConferenceViewModel;
import scheduling.ConferenceScheduleViewModel;
import utils.BindingAdapters;

@SuppressWarnings("unchecked")
public class ConferenceContactsBinding extends GalleryPanelBinding implements callback.ClickListener.ClickHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    private static final android.util.SparseIntArray viewIds;

    static {
        includedLayouts =
                new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        // The included layout sits inside slot 1 (contentLayout), and its binding is stored at
        // index 10. The constructor passes it to the superclass as an AssistantTopBarBinding.
        includedLayouts.setIncludes(1, new String[]{"assistant_top_bar_fragment"}, new int[]{10},
                new int[]{net.peltador.R.layout.assistant_top_bar_fragment});
        viewIds = new android.util.SparseIntArray();
        // Views without binding tags are found by id and land at indexes 11 and 12, making the 13
        // slots (0 to 12) that mapBindings is asked for.
        viewIds.put(net.peltador.R.id.layoutContactsSelected, 11);
        viewIds.put(net.peltador.R.id.contactsList, 12);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.RelativeLayout contentLayout;
    @NonNull
    private final android.widget.ImageView closeButton;
    @NonNull
    private final android.widget.ImageView confirmButton;
    @NonNull
    private final android.widget.LinearLayout selectedContactsLayout;
    @NonNull
    private final android.widget.TextView emptyMessage;
    @NonNull
    private final android.widget.TextView scheduleLabel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener disableClickListener;
    // writes the text typed into searchEdit back to the view model
    private androidx.databinding.InverseBindingListener searchTextCallback =
            new androidx.databinding.InverseBindingListener() {
                // This runs through the text watcher that executeBindings attaches to searchEdit
                // when 0x200 is set.
                @Override
                public void onChange() {
                    // Inverse of searchEdit's text
                    String searchEditTextGetText = TextBindingAdapter.getTextString(searchEdit);
                    // data != null
                    boolean dataJavaLangObjectNull = false;
                    // data
                    ConferenceViewModel data = galleryViewModel;

                    // If either the view model or its search-text LiveData is null, the typed text
                    // is dropped rather than stored.
                    dataJavaLangObjectNull = (data) != (null);
                    if (dataJavaLangObjectNull) {
                        // data.getSearchText()
                        androidx.lifecycle.MutableLiveData<java.lang.String> dataSearchText = null;
                        // data.getSearchText() != null
                        boolean dataSearchTextJavaLangObjectNull = false;
                        dataSearchText = data.getSearchText();

                        dataSearchTextJavaLangObjectNull = (dataSearchText) != (null);
                        if (dataSearchTextJavaLangObjectNull) {
                            dataSearchText.setValue(((java.lang.String) (searchEditTextGetText)));
                        }
                    }
                }
            };
    private final android.view.View.OnClickListener enableClickListener;
    private final android.view.View.OnClickListener clearClickListener;
    // one bit per observed value and variable; invalidateAll() sets 0x200
    private long dirtyFlags = -1;

    public ConferenceContactsBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includedLayouts, viewIds));
    }

    private ConferenceContactsBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 7 is the count of local observable fields, matching cases 0 to 6 in onFieldChange.
        // Index 10 is the included top bar binding, and indexes 11 and 12 come from viewIds.
        super(bindingComponent, root, 7,
                (android.widget.ImageView) bindings[4], (androidx.recyclerview.widget.RecyclerView) bindings[12], (android.widget.HorizontalScrollView) bindings[11], (android.widget.ImageView) bindings[5],
                (android.widget.EditText) bindings[2], (AssistantTopBarBinding) bindings[10]);
        this.backImage.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.RelativeLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.closeButton = (android.widget.ImageView) bindings[3];
        this.closeButton.setTag(null);
        this.confirmButton = (android.widget.ImageView) bindings[6];
        this.confirmButton.setTag(null);
        this.selectedContactsLayout = (android.widget.LinearLayout) bindings[7];
        this.selectedContactsLayout.setTag(null);
        this.emptyMessage = (android.widget.TextView) bindings[8];
        this.emptyMessage.setTag(null);
        this.scheduleLabel = (android.widget.TextView) bindings[9];
        this.scheduleLabel.setTag(null);
        this.closeImage.setTag(null);
        this.searchEdit.setTag(null);
        // waitLayout is also forwarded in hasPendingBindings, invalidateAll, setLifecycleOwner and
        // executeBindings, so the two bindings refresh as one unit.
        setContainedBinding(this.waitLayout);
        setRootTag(root);
        // listeners
        this.disableClickListener = new callback.ClickListener(this, 2);
        // Callback ids 2, 3 and 1 match the cases in handleClick. executeBindings attaches them to
        // backImage (search off), closeImage (search on) and closeButton (clear search).
        this.enableClickListener = new callback.ClickListener(this, 3);
        this.clearClickListener = new callback.ClickListener(this, 1);
        invalidateAll();
    }

    private boolean onChangeTopBar(AssistantTopBarBinding TopBar, int fieldId) {
        // Field id 0 means the whole observed value changed. Any other id is ignored and reports
        // no change. Each onChange method below has this shape and owns one bit.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSearchResults(androidx.lifecycle.MutableLiveData<java.util.ArrayList<org.linphone.core.SearchResult>> SearchResults, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBusy(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> Busy, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSearchText(androidx.lifecycle.MutableLiveData<java.lang.String> SearchText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEmptyFlag(androidx.lifecycle.MutableLiveData<java.lang.Boolean> EmptyFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAddresses(androidx.lifecycle.MutableLiveData<java.util.ArrayList<org.linphone.core.Address>> Addresses, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSwitch(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Switch, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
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
        // Pending work in the nested waitLayout counts too, even when this binding's own flags are
        // clear.
        if (waitLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x200 is part of every mask in executeBindings, so the next pass recomputes every
            // value and reattaches the listeners and the text watcher.
            dirtyFlags = 0x200L;
        }
        waitLayout.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local id is the one given to updateLiveDataRegistration in executeBindings. Id 1 is
        // getSelectedContacts (0x2), 2 is getSearchResults (0x4), 3 is getScheduleMode (0x8), 4 is
        // getSearchBarVisibility (0x10), 5 is getSearchText (0x20) and 6 is isConfirmationEnabled
        // (0x40).
        switch (localFieldId) {
            case 0:
                return onChangeTopBar((AssistantTopBarBinding) object, fieldId);
            case 1:
                return onChangeAddresses((androidx.lifecycle.MutableLiveData<java.util.ArrayList<org.linphone.core.Address>>) object, fieldId);
            case 2:
                return onChangeSearchResults((androidx.lifecycle.MutableLiveData<java.util.ArrayList<org.linphone.core.SearchResult>>) object, fieldId);
            case 3:
                return onChangeEmptyFlag((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4:
                return onChangeSwitch((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5:
                return onChangeSearchText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6:
                return onChangeBusy((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // This gives the nested binding the same lifecycle owner, so its LiveData observers follow
        // the same lifecycle as this one's.
        waitLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 123 and 189 are the ids the setters pass to notifyPropertyChanged. Any other id returns
        // false, and a value of the wrong type throws ClassCastException.
        if (123 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else if (189 == variableId) {
            setGalleryViewModel((ConferenceScheduleViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(123);
        // Only confirmButton depends on the click listener (mask 0x280), so setting it touches
        // nothing else.
        super.requestRebind();
    }

    @Override
    public void setGalleryViewModel(@Nullable ConferenceScheduleViewModel GalleryViewModel) {
        this.galleryViewModel = GalleryViewModel;
        synchronized (this) {
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(189);
        // 0x100 lies in every view-model mask, so replacing the view model re-reads and
        // re-registers all of its LiveData on the next pass.
        super.requestRebind();
    }

    @Override
    public final void handleClick(int callbackId, android.view.View sourceView) {
        ConferenceScheduleViewModel galleryViewModel = this.galleryViewModel;
        // galleryViewModel != null
        boolean galleryViewModelJavaLangObjectNull = false;

        // With a null view model every tap is a no-op, and an unknown callback id does nothing.
        switch (callbackId) {
            case 1: {
                galleryViewModelJavaLangObjectNull = (galleryViewModel) != (null);
                if (galleryViewModelJavaLangObjectNull) {
                    galleryViewModel.clearSearch();
                }
                break;
            }
            case 2: {
                galleryViewModelJavaLangObjectNull = (galleryViewModel) != (null);
                if (galleryViewModelJavaLangObjectNull) {
                    galleryViewModel.setSearchEnabled(false);
                }
                break;
            }
            case 3: {
                galleryViewModelJavaLangObjectNull = (galleryViewModel) != (null);
                if (galleryViewModelJavaLangObjectNull) {
                    galleryViewModel.setSearchEnabled(true);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives mid-pass sets
        // a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        ConferenceScheduleViewModel galleryViewModel = this.galleryViewModel;
        androidx.lifecycle.MutableLiveData<java.util.ArrayList<org.linphone.core.Address>> addresses = null;
        java.util.ArrayList<org.linphone.core.Address> addressesGetValue = null;
        int closeImageVisibility = 0;
        int searchControlsVisibility = 0;
        java.lang.String title = null;
        boolean searchBarVisible = false;
        boolean searchBarHidden = false;
        java.lang.String searchTextGetValue = null;
        boolean busyGetValue = false;

        // 0x37e is every stored bit except 0x1 (top bar) and 0x80 (click listener), and neither of
        // those needs a view-model read. Each inner block re-reads its LiveData and re-registers
        // it under its local id, which replaces the previous observer and drops it when the value
        // is null.
        if ((dirtyFlags & 0x37eL) != 0) {

            if ((dirtyFlags & 0x302L) != 0) {
                if (galleryViewModel != null) {
                    // read data.getSelectedContacts()
                    addresses = galleryViewModel.getSelectedContacts();
                }
                updateLiveDataRegistration(1, addresses);

                if (addresses != null) {
                    // read data.getSelectedContacts().getValue()
                    addressesGetValue = addresses.getValue();
                }
            }
            if ((dirtyFlags & 0x308L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> Switch = null;
                if (galleryViewModel != null) {
                    // read data.getScheduleMode()
                    Switch = galleryViewModel.getScheduleMode();
                }
                updateLiveDataRegistration(3, Switch);

                boolean switchGetValue = androidx.databinding.ViewDataBinding.safeUnbox(Switch != null ? Switch.getValue() : null);
                // The extra high bits exist only in this local copy for the rest of the pass. They
                // record which branch was taken and are never written back to the field.
                if ((dirtyFlags & 0x308L) != 0) {
                    if (switchGetValue) {
                        dirtyFlags |= 0x2000L | 0x200000L | 0x800000L;
                    } else {
                        dirtyFlags |= 0x1000L | 0x100000L | 0x400000L;
                    }
                }

                // With schedule mode true, closeImage is GONE, backImage, closeButton and
                // searchEdit are VISIBLE and the title is empty. With false or null it is the
                // reverse, and the title is the participants-list string.
                closeImageVisibility = switchGetValue ? android.view.View.GONE : android.view.View.VISIBLE;
                searchControlsVisibility = switchGetValue ? android.view.View.VISIBLE : android.view.View.GONE;
                title = switchGetValue ? ""
                        : String.format(getRoot().getResources()
                        .getString(net.peltador.R.string.conference_schedule_participants_list));
            }
            if ((dirtyFlags & 0x314L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> searchBarVisibility = null;
                if (galleryViewModel != null) {
                    // read data.getSearchBarVisibility()
                    searchBarVisibility = galleryViewModel.getSearchBarVisibility();
                }
                updateLiveDataRegistration(4, searchBarVisibility);

                searchBarVisible = androidx.databinding.ViewDataBinding.safeUnbox(searchBarVisibility != null ? searchBarVisibility.getValue() : null);
                if ((dirtyFlags & 0x314L) != 0) {
                    // Exactly one of 0x80000/0x40000 and one of 0x8000/0x4000 gets set. Visible
                    // adds 0x80000 and hidden adds 0x8000, so the 0x88000 test below passes every
                    // time this block ran.
                    dirtyFlags |= searchBarVisible ? 0x80000L : 0x40000L;
                }
                searchBarHidden = !searchBarVisible;
                if ((dirtyFlags & 0x314L) != 0) {
                    dirtyFlags |= searchBarHidden ? 0x8000L : 0x4000L;
                }
            }
            if ((dirtyFlags & 0x320L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.String> searchText = null;
                if (galleryViewModel != null) {
                    // read data.getSearchText()
                    searchText = galleryViewModel.getSearchText();
                }
                updateLiveDataRegistration(5, searchText);

                if (searchText != null) {
                    // read data.getSearchText().getValue()
                    searchTextGetValue = searchText.getValue();
                }
            }
            if ((dirtyFlags & 0x342L) != 0) {
                androidx.lifecycle.MediatorLiveData<java.lang.Boolean> Busy = null;
                if (galleryViewModel != null) {
                    // read data.isConfirmationEnabled()
                    Busy = galleryViewModel.isConfirmationEnabled();
                }
                updateLiveDataRegistration(6, Busy);

                // A null LiveData or value unboxes to false. Only a true value adds 0x20000, which
                // gates the selected-count check below.
                busyGetValue = androidx.databinding.ViewDataBinding.safeUnbox(Busy != null ? Busy.getValue() : null);
                if ((dirtyFlags & 0x342L) != 0) {
                    if (busyGetValue) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
            }
        }

        // confirming needs more than one selected contact
        boolean confirmButtonEnabled = false;
        // This is reached only when isConfirmationEnabled read true in this pass. The selected
        // addresses are re-read here so the count is current even when 0x302 did not match.
        if ((dirtyFlags & 0x20000L) != 0) {
            if (galleryViewModel != null) {
                addresses = galleryViewModel.getSelectedContacts();
            }
            confirmButtonEnabled = true;
            updateLiveDataRegistration(1, addresses);

            if (addresses != null) {
                addressesGetValue = addresses.getValue();
            }
            // For example, a size of 2 keeps the button enabled, while a size of 1, or a null list
            // counted as 0, disables it.
            if ((addressesGetValue != null ? addressesGetValue.size() : 0) <= 1) {
                confirmButtonEnabled = false;
            }
        }

        boolean searchResultsEmpty = false;
        // The search results are read whenever the 0x314 block ran. A null list counts as not
        // empty.
        if ((dirtyFlags & 0x88000L) != 0) {
            androidx.lifecycle.MutableLiveData<java.util.ArrayList<org.linphone.core.SearchResult>> searchResults = null;
            if (galleryViewModel != null) {
                // read data.getSearchResults()
                searchResults = galleryViewModel.getSearchResults();
            }
            updateLiveDataRegistration(2, searchResults);

            java.util.ArrayList<org.linphone.core.SearchResult> searchResultsGetValue = null;
            if (searchResults != null) {
                // read data.getSearchResults().getValue()
                searchResultsGetValue = searchResults.getValue();
            }
            if (searchResultsGetValue != null) {
                // read data.getSearchResults().getValue().isEmpty()
                searchResultsEmpty = searchResultsGetValue.isEmpty();
            }
        }

        int emptyMessageVisibility = 0;
        int scheduleLabelVisibility = 0;
        if ((dirtyFlags & 0x314L) != 0) {
            // The label shows only when the bar is hidden and the results are empty. The empty
            // message shows only when the bar is visible and the results are empty. For example,
            // hidden with an empty list gives the label VISIBLE and the message GONE, visible with
            // an empty list gives the reverse, and any non-empty list leaves both GONE.
            boolean showScheduleLabel = searchBarHidden ? searchResultsEmpty : false;
            if (!searchBarVisible) {
                searchResultsEmpty = false;
            }
            if ((dirtyFlags & 0x314L) != 0) {
                dirtyFlags |= showScheduleLabel ? 0x2000000L : 0x1000000L;
            }
            if ((dirtyFlags & 0x314L) != 0) {
                dirtyFlags |= searchResultsEmpty ? 0x800L : 0x400L;
            }
            scheduleLabelVisibility = showScheduleLabel ? android.view.View.VISIBLE : android.view.View.GONE;
            emptyMessageVisibility = searchResultsEmpty ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x342L) == 0 || !busyGetValue) {
            confirmButtonEnabled = false;
        }

        // 0x200 comes only from invalidateAll, so the listeners and the text watcher are attached
        // once per full invalidation, not on every value change.
        if ((dirtyFlags & 0x200L) != 0) {
            backImage.setOnClickListener(disableClickListener);
            closeButton.setOnClickListener(clearClickListener);
            closeImage.setOnClickListener(enableClickListener);
            // Registering searchTextCallback as the change hook closes the loop from typed text
            // back to getSearchText.
            TextBindingAdapter.setTextWatcher(searchEdit, null, null, null, searchTextCallback);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            backImage.setVisibility(searchControlsVisibility);
            closeButton.setVisibility(searchControlsVisibility);
            closeImage.setVisibility(closeImageVisibility);
            searchEdit.setVisibility(searchControlsVisibility);
            this.waitLayout.setTitle(title);
        }
        if ((dirtyFlags & 0x280L) != 0) {
            confirmButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x342L) != 0) {
            confirmButton.setEnabled(confirmButtonEnabled);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            // Each selected address is rendered into selectedContactsLayout with the
            // contact_selected_cell layout, and the view model is handed along.
            BindingAdapters.setEntries(this.selectedContactsLayout, addressesGetValue, net.peltador.R.layout.contact_selected_cell, galleryViewModel);
        }
        if ((dirtyFlags & 0x314L) != 0) {
            emptyMessage.setVisibility(emptyMessageVisibility);
            scheduleLabel.setVisibility(scheduleLabelVisibility);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            TextBindingAdapter.setText(searchEdit, searchTextGetValue);
        }
        // This runs waitLayout's pending work after this binding's own, including the title set
        // above.
        executeBindingsOn(waitLayout);
    }
}
