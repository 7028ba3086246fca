/*
 * Binds a participant search screen to a view model: a title, a search input with attach and send
 * controls, an icon and an included loading layout. Setting one of four listener or view-model
 * variables, or a change in one of six observed LiveData slots, ORs a bit into dirtyFlags and
 * requests a rebind. executeBindings() then takes and clears the flags and updates only the views
 * whose masks intersect them. Text typed into the input flows back through searchTextAttrChanged
 * into the view model's search text, and a change to that text returns through slot 1. The attach
 * button's enabled state is derived in a chain: searching must be on, then the participant list
 * must be non-empty, then the search text must be non-empty.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

import adapters.TextBindingAdapter;
import app.chat2.AssistantViewModel;
import chat.Participant2;

/**
 * Adds the input row and the included layout to the back button, title, participant list and top
 * bar that ListBinding holds.
 */
public class ParticipantsSearchBinding2 extends ListBinding {

    @NonNull
    private static final SparseIntArray viewsWithIds;
    @Nullable
    private final RelativeLayout rootLayout;
    @Nullable
    private final WaitLayoutBinding waitLayout;
    @NonNull
    private final ImageView attachButton;

    @Nullable
    private final TextInputEditText messageInput;
    @Nullable
    private final RelativeLayout sendContainer;
    @Nullable
    private final ImageView iconView;
    @Nullable
    private final static ViewDataBinding.IncludedLayouts includedLayouts;

    static {
        // Ten binding slots: 0 is the root, 1 to 5 are the views the constructor casts, 6 is the
        // included layout, and 7 to 9 are found by id through viewsWithIds.
        includedLayouts = new ViewDataBinding.IncludedLayouts(10);
        includedLayouts.setIncludes(0, new String[]{"wait_layout"}, new int[]{6}, new int[]{net.peltador.R.layout.wait_layout});
        viewsWithIds = new SparseIntArray();
        // Each id maps to the binding index the constructor reads; for example, back maps to index
        // 8 and the participant list to index 9.
        viewsWithIds.put(net.peltador.R.id.top_bar, 7);
        viewsWithIds.put(net.peltador.R.id.back, 8);
        viewsWithIds.put(net.peltador.R.id.participants, 9);
    }

    // Writes text typed into the input back to the view model's search text.
    private InverseBindingListener searchTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on each text change in the input once the watcher is attached; with a null view
            // model or null LiveData the typed value is dropped.
            String searchText = TextBindingAdapter.getTextString(ParticipantsSearchBinding2.this.messageInput);
            AssistantViewModel viewModel = ParticipantsSearchBinding2.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<String> searchTextData = viewModel.getSearchText();
                if (searchTextData != null) {
                    // setValue() notifies slot 1 when that slot is registered, which sets bit 0x2
                    // so the next pass writes the value back into the input.
                    searchTextData.setValue(searchText);
                }
            }
        }
    };

    // Bits 0x1-0x20: LiveData fields, 0x40-0x200: variables, 0x400: invalidate all.
    private long dirtyFlags = -1L;

    public ParticipantsSearchBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Delegates to the private constructor with the array that mapBindings() fills, sized 10
        // to match includedLayouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includedLayouts, viewsWithIds));
    }

    private ParticipantsSearchBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 6 is the number of LiveData slots, which matches slots 0 to 5 in onFieldChange();
        // the casts hand the back button, title, list and top bar to ListBinding.
        super(bindingComponent, root, 6
                , (ImageView) bindings[8]
                , (TextView) bindings[5]
                , (RecyclerView) bindings[9]
                , (LinearLayout) bindings[7]
        );

        this.title.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.waitLayout = (WaitLayoutBinding) bindings[6];
        // Links the included binding to this one; executeBindings() also flushes it explicitly at
        // the end of each pass.
        setContainedBinding(this.waitLayout);
        this.attachButton = (ImageView) bindings[1];
        this.attachButton.setTag(null);
        this.messageInput = (TextInputEditText) bindings[2];
        this.messageInput.setTag(null);
        this.sendContainer = (RelativeLayout) bindings[3];
        this.sendContainer.setTag(null);
        this.iconView = (ImageView) bindings[4];
        this.iconView.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with only the invalidate-all bit 0x400, which every mask in executeBindings()
        // contains.
        invalidateAll();
    }

    /**
     * @return true if any variable is invalidated.
     */
    @Override
    public boolean hasPendingBindings() {
        // Checks its own flags under the lock first and then the included binding, so a pending
        // change in either one reports true.
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.waitLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets to the invalidate-all bit alone, and the included binding is reset too,
            // before requestRebind() schedules a pass.
            this.dirtyFlags = 1024L;
        }
        this.waitLayout.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots follow the registrations in executeBindings(): 0 participants, 1 search text, 2 and 5 both
        // getIsSearching(), 3 loading, 4 show-title. Each slot sets bit 1 << slot; for example,
        // slot 4 sets 0x10.
        switch (localFieldId) {
            case 0:
                return onChangeParticipants((MutableLiveData<ArrayList<Participant2>>) object, fieldId);
            case 1:
                return onChangeSearchText((MutableLiveData<String>) object, fieldId);
            case 2:
                return onChangeIsSearching((MutableLiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeIsLoading((MutableLiveData<Boolean>) object, fieldId);
            case 4:
                return onChangeShowProgress((MutableLiveData<Boolean>) object, fieldId);
            case 5:
                return onChangeIsEmpty((MutableLiveData<Boolean>) object, fieldId);
        }
        // An unknown slot reports no change, so nothing is marked dirty.
        return false;
    }

    private boolean onChangeParticipants(MutableLiveData<ArrayList<Participant2>> Participants, int fieldId) {
        // Bit 0x1 reaches mask 0x607, so a participant change rereads the searching flag and then,
        // while searching, the list itself.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSearchText(MutableLiveData<String> SearchText, int fieldId) {
        // Bit 0x2 reaches both 0x602, which rewrites the input text, and 0x607, which reruns the
        // attach-enablement chain.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsSearching(MutableLiveData<Boolean> IsSearching, int fieldId) {
        // Bit 0x4 reaches mask 0x607, which rereads the searching flag for the attach chain.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsLoading(MutableLiveData<Boolean> IsLoading, int fieldId) {
        // Bit 0x8 reaches mask 0x608, which passes the loading value to the included layout.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsEmpty(MutableLiveData<Boolean> IsEmpty, int fieldId) {
        // Bit 0x20 reaches mask 0x620, which updates the input's enabled state and the attach
        // button and icon visibility.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeShowProgress(MutableLiveData<Boolean> ShowProgress, int fieldId) {
        // Bit 0x10 reaches mask 0x610, which rereads the title's visibility.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included binding observes its own LiveData with the same
        // lifecycle.
        this.waitLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Maps each of four variable ids to its setter. Any other id returns false, which tells
        // the caller this binding does not own that variable.
        if (130 == variableId) {
            setSendClickListener((View.OnClickListener) variable);
        } else if (123 == variableId) {
            setAttachClickListener((View.OnClickListener) variable);
        } else if (103 == variableId) {
            setCancelClickListener((View.OnClickListener) variable);
        } else if (189 == variableId) {
            setViewModel((AssistantViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setSendClickListener(@Nullable View.OnClickListener sendClickListener) {
        // Bit 0x40 matches only mask 0x440, so a new listener is put on sendContainer without
        // reading view-model data.
        this.sendClickListener = sendClickListener;
        synchronized (this) {
            this.dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(130);
        super.requestRebind();
    }

    public void setAttachClickListener(@Nullable View.OnClickListener attachClickListener) {
        // Bit 0x80 matches only mask 0x480, which sets the attach button's click listener.
        this.attachClickListener = attachClickListener;
        synchronized (this) {
            this.dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(123);
        super.requestRebind();
    }

    public void setCancelClickListener(@Nullable View.OnClickListener cancelClickListener) {
        // Bit 0x100 matches mask 0x500, and that listener is set on the title, not on a separate
        // cancel button.
        this.cancelClickListener = cancelClickListener;
        synchronized (this) {
            this.dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(103);
        super.requestRebind();
    }

    public void setViewModel(@Nullable AssistantViewModel viewModel) {
        // Bit 0x200 is in every data mask, so a new view model, or null, rereads and registers
        // again all six slots against that instance.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and then zeroing the flags under the lock means a change that arrives during
            // this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        View.OnClickListener sendClickListener = this.sendClickListener;
        View.OnClickListener attachClickListener = this.attachClickListener;
        View.OnClickListener cancelClickListener = this.cancelClickListener;
        AssistantViewModel viewModel = this.viewModel;
        LiveData searchTextData;
        boolean searching;
        Boolean loading;
        int titleVisibility;
        boolean inputEnabled;
        int attachVisibility;
        int iconVisibility;
        String searchText;
        // 0x63f leaves out the three listener bits, so a listener-only change skips all LiveData
        // reads and leaves the defaults in the else branch, which no view mask then applies.
        if ((0x63fL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x602L) != 0L) {
                if (viewModel != null) {
                    searchTextData = viewModel.getSearchText();
                } else {
                    searchTextData = null;
                }
                // Registering even a null LiveData replaces what slot 1 observed before, so
                // replacing the view model drops the old search text.
                updateLiveDataRegistration(1, searchTextData);
                if (searchTextData != null) {
                    searchText = (String) searchTextData.getValue();
                } else {
                    searchText = null;
                }
            } else {
                searchTextData = null;
                searchText = null;
            }
            // Mask 0x607 also covers participants and search text, because attach enablement
            // depends on all three. For each such change the searching flag is reread, and bit
            // 0x40000 marks that it is true.
            long searchingDirty = dirtyFlags & 0x607L;
            if (searchingDirty != 0L) {
                LiveData searchingData;
                if (viewModel != null) {
                    searchingData = viewModel.getIsSearching();
                } else {
                    searchingData = null;
                }
                updateLiveDataRegistration(2, searchingData);
                searching = ViewDataBinding.safeUnbox(searchingData != null ? (Boolean) searchingData.getValue() : null);
                if (searchingDirty != 0L) {
                    if (searching) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
            } else {
                searching = false;
            }
            if ((dirtyFlags & 0x608L) != 0L) {
                LiveData loadingData;
                if (viewModel != null) {
                    loadingData = viewModel.getIsLoading();
                } else {
                    loadingData = null;
                }
                updateLiveDataRegistration(3, loadingData);
                if (loadingData != null) {
                    // The Boolean stays boxed and may be null; it goes unchanged to the included
                    // layout's setIsLoading().
                    loading = (Boolean) loadingData.getValue();
                } else {
                    loading = null;
                }
            } else {
                loading = null;
            }
            long titleDirty = dirtyFlags & 0x610L;
            if (titleDirty != 0L) {
                LiveData showTitleData;
                if (viewModel != null) {
                    showTitleData = viewModel.getShowTitle();
                } else {
                    showTitleData = null;
                }
                updateLiveDataRegistration(4, showTitleData);
                // safeUnbox turns null into false, so a missing value hides the title with GONE
                // (8).
                boolean showTitle = ViewDataBinding.safeUnbox(showTitleData != null ? (Boolean) showTitleData.getValue() : null);
                if (titleDirty != 0L) {
                    dirtyFlags |= showTitle ? 0x1000L : 0x800L;
                }
                if (!showTitle) {
                    titleVisibility = 8;
                } else {
                    titleVisibility = 0;
                }
            } else {
                titleVisibility = 0;
            }
            long inputDirty = dirtyFlags & 0x620L;
            if (inputDirty != 0L) {
                LiveData inputEnabledData;
                if (viewModel != null) {
                    // Slot 5 registers the same getIsSearching() LiveData as slot 2, so one change
                    // can arrive under both slots and drive both the attach chain and the input
                    // controls.
                    inputEnabledData = viewModel.getIsSearching();
                } else {
                    inputEnabledData = null;
                }
                updateLiveDataRegistration(5, inputEnabledData);
                inputEnabled = ViewDataBinding.safeUnbox(inputEnabledData != null ? (Boolean) inputEnabledData.getValue() : null);
                if (inputDirty != 0L) {
                    if (inputEnabled) {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                    }
                }
                // While not searching, the attach button is INVISIBLE (4) and keeps its space
                // while the icon is GONE (8); while searching, both are VISIBLE (0).
                attachVisibility = inputEnabled ? 0 : 4;
                iconVisibility = inputEnabled ? 0 : 8;
            } else {
                iconVisibility = 0;
                inputEnabled = false;
                attachVisibility = 0;
            }
        } else {
            searchTextData = null;
            searching = false;
            loading = null;
            titleVisibility = 0;
            iconVisibility = 0;
            inputEnabled = false;
            attachVisibility = 0;
            searchText = null;
        }
        boolean attachEnabled;
        boolean hasParticipants;
        // Participants are only read while searching.
        if ((dirtyFlags & 0x40000L) != 0L) {
            LiveData participantsData;
            if (viewModel != null) {
                participantsData = viewModel.getParticipants();
            } else {
                participantsData = null;
            }
            attachEnabled = false;
            updateLiveDataRegistration(0, participantsData);
            ArrayList participants;
            if (participantsData != null) {
                participants = (ArrayList) participantsData.getValue();
            } else {
                participants = null;
            }
            // A null list counts as size 0, so hasParticipants needs at least one entry.
            hasParticipants = (participants != null ? participants.size() : 0) > 0;
        } else {
            attachEnabled = false;
            hasParticipants = false;
        }
        long participantsDirty = dirtyFlags & 0x607L;
        if (participantsDirty != 0L) {
            // Forced to false when not searching, so participants from an earlier search cannot
            // enable attach; bit 0x100000 is set only when searching with a non-empty list.
            if (!searching) {
                hasParticipants = false;
            }
            if (participantsDirty != 0L) {
                if (hasParticipants) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
        } else {
            hasParticipants = false;
        }
        boolean hasSearchText;
        // The search text only matters once participants are available.
        if ((dirtyFlags & 0x100000L) != 0L) {
            if (viewModel != null) {
                searchTextData = viewModel.getSearchText();
            }
            // Registers slot 1 again and rereads the text, because this pass may have skipped
            // reading it above when 0x602 was clear.
            updateLiveDataRegistration(1, searchTextData);
            if (searchTextData != null) {
                searchText = (String) searchTextData.getValue();
            }
            // Null text counts as length 0.
            hasSearchText = (searchText != null ? searchText.length() : 0) > 0;
        } else {
            hasSearchText = false;
        }
        long attachEnabledDirty = dirtyFlags & 0x607L;
        // attachEnabled stays false unless all three conditions hold; for example, searching with
        // two participants and text of length 3 enables the button, and the same state with no
        // text disables it.
        if (attachEnabledDirty != 0L && hasParticipants) {
            attachEnabled = hasSearchText;
        }
        if ((dirtyFlags & 0x610L) != 0L) {
            this.title.setVisibility(titleVisibility);
        }
        if ((dirtyFlags & 0x500L) != 0L) {
            this.title.setOnClickListener(cancelClickListener);
        }
        if ((dirtyFlags & 0x608L) != 0L) {
            // Written only under mask 0x608, which covers the loading slot, the view model and a
            // full rebind.
            this.waitLayout.setIsLoading(loading);
        }
        if ((0x480L & dirtyFlags) != 0L) {
            this.attachButton.setOnClickListener(attachClickListener);
        }
        if (attachEnabledDirty != 0L) {
            this.attachButton.setEnabled(attachEnabled);
        }
        // The input and sendContainer are enabled and disabled together with the searching flag
        // read through slot 5.
        if ((0x620L & dirtyFlags) != 0L) {
            this.attachButton.setVisibility(attachVisibility);
            this.messageInput.setEnabled(inputEnabled);
            this.sendContainer.setEnabled(inputEnabled);
            this.iconView.setVisibility(iconVisibility);
        }
        if ((dirtyFlags & 0x602L) != 0L) {
            // Written only under mask 0x602, so the text typed into the input comes back here
            // after the view model's search text changes.
            TextBindingAdapter.setText(this.messageInput, searchText);
        }
        // The watcher is attached only on an invalidate-all pass, which follows invalidateAll(), not on every
        // change.
        if ((0x400L & dirtyFlags) != 0L) {
            TextBindingAdapter.setTextWatcher(this.messageInput, null, null, null, this.searchTextAttrChanged);
        }
        if ((dirtyFlags & 0x440L) != 0L) {
            this.sendContainer.setOnClickListener(sendClickListener);
        }
        // Flushes the included binding now, after its loading value was set above, so it shows
        // this pass's state.
        ViewDataBinding.executeBindingsOn(this.waitLayout);
    }
}
