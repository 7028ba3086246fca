/*
 * Binds a menu of eight included operator-button layouts, placed in rows, to an unread-badge view
 * model using the data binding dirty-flag scheme. Each observed source owns one bit in
 * mDirtyFlags. Change callbacks, setDataModel and invalidateAll set bits and request a rebind.
 * executeBindings then snapshots and clears the bits and refreshes only the views whose masks
 * match. A full invalidation sets fixed icons, titles and badge counts on the slots and attaches
 * the click callback. Chat and history ratings and positions and an icon tint follow their
 * LiveData, and clicks on the icon view reach the data model through onCallbackClick.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import utils.BindingAdapters;
import app.ui.UnreadBadgeViewModel;
import callback.ClickListener;
import navigation.Navigator;
import resources.DrawableResolver;

public class MainMenuBinding extends ConversationBinding implements ClickListener.ClickHandler {
    /**
     * Describes which bound views hold included layouts. The table covers 19 bound views, and each
     * setIncludes call gives a parent index, the included layout names, the binding-array slots
     * the child bindings land in, and their layout resources. For example, the view at index 2
     * holds two operator buttons bound at slots 6 and 7.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(2,
            new String[] {"a_pry_operator_button", "a_pry_operator_button"},
            new int[] {6, 7},
            new int[] {net.peltador.R.layout.a_pry_operator_button,
                net.peltador.R.layout.a_pry_operator_button});
        sIncludes.setIncludes(3,
            new String[] {"a_pry_operator_button", "a_pry_operator_button", "a_pry_operator_button"},
            new int[] {8, 9, 10},
            new int[] {net.peltador.R.layout.a_pry_operator_button,
                net.peltador.R.layout.a_pry_operator_button,
                net.peltador.R.layout.a_pry_operator_button});
        sIncludes.setIncludes(4,
            new String[] {"a_pry_operator_button", "a_pry_operator_button"},
            new int[] {11, 12},
            new int[] {net.peltador.R.layout.a_pry_operator_button,
                net.peltador.R.layout.a_pry_operator_button});
        sIncludes.setIncludes(5,
            new String[] {"a_pry_operator_button"},
            new int[] {13},
            new int[] {net.peltador.R.layout.a_pry_operator_button});
        // Maps view ids that have no binding expression to fixed binding-array indices 14 to 18,
        // so mapBindings places those views where the private constructor expects them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(net.peltador.R.id.top_img, 14);
        sViewsWithIds.put(net.peltador.R.id.settings, 15);
        sViewsWithIds.put(net.peltador.R.id.credits, 16);
        sViewsWithIds.put(net.peltador.R.id.call_credits, 17);
        sViewsWithIds.put(net.peltador.R.id.call_ddi, 18);
    }

    /**
     * Bits 0x1 to 0x1000 belong to local fields 0 to 12, 0x2000 to the data model and 0x4000 to a
     * full rebind. Starting at all ones keeps hasPendingBindings true until the constructor's
     * invalidateAll replaces the value with 0x4000.
     */
    private long mDirtyFlags = -1L;
    /**
     * Row containers held only by this class; the constructor clears their tags and nothing is
     * bound to them afterwards.
     */
    @NonNull
    private final LinearLayout row1;
    @NonNull
    private final LinearLayout row2;
    @NonNull
    private final LinearLayout row3;
    @NonNull
    private final LinearLayout row4;
    /**
     * The single click callback, created in the constructor with source id 1 and attached to
     * iconTwo during a full rebind.
     */
    @Nullable
    private final View.OnClickListener mCallback66;

    /**
     * mapBindings walks the inflated view tree into a 19-entry array using the include and id
     * tables, and the private constructor unpacks that array by index.
     */
    public MainMenuBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    /**
     * Each included-binding change handler marks its own bit when the field id is 0 and returns
     * true so that a rebind is scheduled; any other field id returns false. This handler marks
     * 0x10 for local field 4.
     */
    private boolean onThirdOperatorChanged(ItemDetailBinding slotEight, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Same pattern, marking 0x4 for local field 2.
     */
    private boolean onSecondOperatorChanged(ItemDetailBinding slotOne, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Same pattern, marking 0x20 for local field 5.
     */
    private boolean onFourthOperatorChanged(ItemDetailBinding slotTwo, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Same pattern, marking 0x2 for local field 1.
     */
    private boolean onFirstOperatorChanged(ItemDetailBinding slotFour, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Same pattern, marking 0x1 for local field 0.
     */
    private boolean onTopOperatorChanged(ItemDetailBinding slotSeven, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Same pattern, marking 0x100 for local field 8.
     */
    private boolean onFifthOperatorChanged(ItemDetailBinding slotFive, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Same pattern, marking 0x400 for local field 10.
     */
    private boolean onSixthOperatorChanged(ItemDetailBinding slotSix, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Marks 0x40 for the chat rating LiveData (local field 6). executeBindings re-reads that value
     * and sets it on slotThree under mask 0x6040.
     */
    private boolean onFirstFloatDataChanged(MutableLiveData<Float> chatRatingData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Marks 0x80 for the history rating LiveData (local field 7), which is applied to slotSix
     * under mask 0x6080.
     */
    private boolean onSecondFloatDataChanged(MutableLiveData<Float> historyRatingData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Marks 0x800 for the history position LiveData (local field 11), which is applied to slotSix
     * under mask 0x6800.
     */
    private boolean onThirdIntegerDataChanged(MutableLiveData<Integer> historyPositionData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Marks 0x200 for the icon tint LiveData (local field 9), which is applied to iconTwo under
     * mask 0x6200.
     */
    private boolean onSecondIntegerDataChanged(MutableLiveData<Integer> iconTintData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Marks 0x8 for the chat position LiveData (local field 3), which is applied to slotThree
     * under mask 0x6008.
     */
    private boolean onFirstIntegerDataChanged(MutableLiveData<Integer> chatPositionData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Same pattern, marking 0x1000 for local field 12.
     */
    private boolean onSeventhOperatorChanged(ItemDetailBinding slotEight, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Work is pending if any of this binding's bits is set or if any of the eight included
     * bindings has pending work. The lock covers only this binding's flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (slotSeven.hasPendingBindings()) {
            return true;
        }
        if (slotFour.hasPendingBindings()) {
            return true;
        }
        if (slotThree.hasPendingBindings()) {
            return true;
        }
        if (slotTwo.hasPendingBindings()) {
            return true;
        }
        if (slotSix.hasPendingBindings()) {
            return true;
        }
        if (slotFive.hasPendingBindings()) {
            return true;
        }
        if (slotOne.hasPendingBindings()) {
            return true;
        }
        if (slotEight.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Replaces the flags with the full-rebind bit instead of OR-ing it in. Every mask in
     * executeBindings includes 0x4000, so every value is re-read and the static slot setup runs.
     * The children are invalidated before a single rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4000L;
        }
        slotSeven.invalidateAll();
        slotFour.invalidateAll();
        slotThree.invalidateAll();
        slotTwo.invalidateAll();
        slotSix.invalidateAll();
        slotFive.invalidateAll();
        slotOne.invalidateAll();
        slotEight.invalidateAll();
        requestRebind();
    }

    /**
     * Dispatches by local field id 0 to 12, which matches the count of 13 given to the superclass.
     * Ids 3, 6, 7, 9 and 11 are the LiveData registrations made in executeBindings, and the other
     * ids go to the operator-binding handlers. Each handler sets one power-of-two bit, and unknown
     * ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onTopOperatorChanged((ItemDetailBinding) object, fieldId);
            case 1:
                return onFirstOperatorChanged((ItemDetailBinding) object, fieldId);
            case 2:
                return onSecondOperatorChanged((ItemDetailBinding) object, fieldId);
            case 3:
                return onFirstIntegerDataChanged((MutableLiveData<Integer>) object, fieldId);
            case 4:
                return onThirdOperatorChanged((ItemDetailBinding) object, fieldId);
            case 5:
                return onFourthOperatorChanged((ItemDetailBinding) object, fieldId);
            case 6:
                return onFirstFloatDataChanged((MutableLiveData<Float>) object, fieldId);
            case 7:
                return onSecondFloatDataChanged((MutableLiveData<Float>) object, fieldId);
            case 8:
                return onFifthOperatorChanged((ItemDetailBinding) object, fieldId);
            case 9:
                return onSecondIntegerDataChanged((MutableLiveData<Integer>) object, fieldId);
            case 10:
                return onSixthOperatorChanged((ItemDetailBinding) object, fieldId);
            case 11:
                return onThirdIntegerDataChanged((MutableLiveData<Integer>) object, fieldId);
            case 12:
                return onSeventhOperatorChanged((ItemDetailBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Passes the owner to every included binding so their LiveData observers follow the same
     * lifecycle as this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        slotSeven.setLifecycleOwner(lifecycleOwner);
        slotFour.setLifecycleOwner(lifecycleOwner);
        slotThree.setLifecycleOwner(lifecycleOwner);
        slotTwo.setLifecycleOwner(lifecycleOwner);
        slotSix.setLifecycleOwner(lifecycleOwner);
        slotFive.setLifecycleOwner(lifecycleOwner);
        slotOne.setLifecycleOwner(lifecycleOwner);
        slotEight.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only variable id 189 is accepted, and its value must be an UnreadBadgeViewModel or null or
     * the cast throws. Any other id returns false so the caller knows the variable was not
     * consumed.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (189 == variableId) {
            setDataModel((UnreadBadgeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets 0x2000, which every LiveData mask in executeBindings includes. A new model, or null,
     * therefore makes all five LiveData sources be fetched and registered again.
     */
    @Override
    public void setDataModel(@Nullable UnreadBadgeViewModel DataModel) {
        this.mDataModel = DataModel;
        synchronized (this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    /**
     * Ignores sourceId and view, since only one callback exists. With no data model the click does
     * nothing.
     */
    @Override
    public final void onCallbackClick(int sourceId, View view) {
        Navigator navigator = mDataModel;
        if (navigator != null) {
            navigator.onIconClick();
        }
    }

    /**
     * The flags are snapshotted and cleared under the lock, so a change that arrives during this
     * pass sets fresh bits for a later pass. Example: a chat position emission sets 0x8. That bit
     * matches 0x6ac8 and 0x6008, so only the chat position is re-read and re-registered. The other
     * locals fall back to null or 0 but are never applied, because their own masks do not match.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        UnreadBadgeViewModel dataModel = mDataModel;
        Integer chatPosition;
        Float chatRating;
        Float historyRating;
        int iconTint;
        Integer historyPosition;
        // The outer mask is the union of the five LiveData bits with the model and full-rebind
        // bits. When none of them match, the locals get defaults that the guarded setters below
        // never use.
        if ((dirtyFlags & 0x6ac8L) != 0L) {
            if ((dirtyFlags & 0x6008L) != 0L) {
                LiveData<Integer> chatPositionData = dataModel != null ? dataModel.getChatPosition() : null;
                // Registering the current LiveData moves the observer whenever the model changes.
                // A null model registers null, which drops observation, and the value becomes
                // null.
                updateLiveDataRegistration(3, chatPositionData);
                chatPosition = chatPositionData != null ? chatPositionData.getValue() : null;
            } else {
                chatPosition = null;
            }
            if ((dirtyFlags & 0x6040L) != 0L) {
                LiveData<Float> chatRatingData = dataModel != null ? dataModel.getChatRating() : null;
                updateLiveDataRegistration(6, chatRatingData);
                chatRating = chatRatingData != null ? chatRatingData.getValue() : null;
            } else {
                chatRating = null;
            }
            if ((dirtyFlags & 0x6080L) != 0L) {
                LiveData<Float> historyRatingData = dataModel != null ? dataModel.getHistoryRating() : null;
                updateLiveDataRegistration(7, historyRatingData);
                historyRating = historyRatingData != null ? historyRatingData.getValue() : null;
            } else {
                historyRating = null;
            }
            if ((dirtyFlags & 0x6200L) != 0L) {
                LiveData<Integer> iconTintData = dataModel != null ? dataModel.getIconTint() : null;
                updateLiveDataRegistration(9, iconTintData);
                // safeUnbox turns a missing LiveData or a null value into tint 0.
                iconTint = safeUnbox(iconTintData != null ? iconTintData.getValue() : null);
            } else {
                iconTint = 0;
            }
            if ((dirtyFlags & 0x6800L) != 0L) {
                LiveData<Integer> historyPositionData = dataModel != null ? dataModel.getHistoryPosition() : null;
                updateLiveDataRegistration(11, historyPositionData);
                historyPosition = historyPositionData != null ? historyPositionData.getValue() : null;
            } else {
                historyPosition = null;
            }
        } else {
            iconTint = 0;
            historyPosition = null;
            chatPosition = null;
            chatRating = null;
            historyRating = null;
        }
        // 0x4000 is only set by invalidateAll, so the static button setup runs once per full rebind
        if ((dirtyFlags & 0x4000L) != 0L) {
            // Every slot is marked selected. Six slots get badge count 90, slotSix gets 0, and
            // slotSeven gets no badge count.
            Boolean selected = Boolean.TRUE;
            this.slotOne.setSelected(selected);
            this.slotOne.setIcon(DrawableResolver.getDrawable(getRoot().getContext(), net.peltador.R.drawable.a_pry_op_browse));
            this.slotOne.setBadgeCount(90);
            this.slotOne.setTitle(String.format(getRoot().getResources().getString(net.peltador.R.string.op_browse)));
            this.slotTwo.setSelected(selected);
            this.slotTwo.setIcon(DrawableResolver.getDrawable(getRoot().getContext(), net.peltador.R.drawable.a_pry_op_call));
            this.slotTwo.setBadgeCount(90);
            this.slotTwo.setTitle(String.format(getRoot().getResources().getString(net.peltador.R.string.op_call)));
            this.slotThree.setSelected(selected);
            this.slotThree.setIcon(DrawableResolver.getDrawable(getRoot().getContext(), net.peltador.R.drawable.a_pry_op_chat));
            this.slotThree.setBadgeCount(90);
            this.slotThree.setTitle(String.format(getRoot().getResources().getString(net.peltador.R.string.op_chat)));
            this.slotFour.setSelected(selected);
            this.slotFour.setIcon(DrawableResolver.getDrawable(getRoot().getContext(), net.peltador.R.drawable.a_pry_op_contact));
            this.slotFour.setBadgeCount(90);
            this.slotFour.setTitle(String.format(getRoot().getResources().getString(net.peltador.R.string.op_contacts)));
            this.slotFive.setSelected(selected);
            this.slotFive.setIcon(DrawableResolver.getDrawable(getRoot().getContext(), net.peltador.R.drawable.a_pry_op_mail));
            this.slotFive.setBadgeCount(90);
            this.slotFive.setTitle(String.format(getRoot().getResources().getString(net.peltador.R.string.op_mail)));
            this.slotSix.setSelected(selected);
            this.slotSix.setIcon(DrawableResolver.getDrawable(getRoot().getContext(), net.peltador.R.drawable.a_pry_op_history));
            this.slotSix.setBadgeCount(0);
            this.slotSix.setTitle(String.format(getRoot().getResources().getString(net.peltador.R.string.op_history)));
            this.slotSeven.setSelected(selected);
            this.slotSeven.setIcon(DrawableResolver.getDrawable(getRoot().getContext(), net.peltador.R.drawable.a_pry_op_meetings));
            this.slotSeven.setTitle(String.format(getRoot().getResources().getString(net.peltador.R.string.op_meeting)));
            // The click callback is attached only here, so it is reapplied only on a full rebind.
            this.iconTwo.setOnClickListener(mCallback66);
            this.slotEight.setSelected(selected);
            this.slotEight.setIcon(DrawableResolver.getDrawable(getRoot().getContext(), net.peltador.R.drawable.a_pry_op_wallet));
            this.slotEight.setBadgeCount(90);
            this.slotEight.setTitle(String.format(getRoot().getResources().getString(net.peltador.R.string.op_wallet)));
        }
        // Each value setter runs only when its own bit, the model bit or the full-rebind bit is
        // set, so a change to one LiveData leaves the other slot values untouched.
        if ((dirtyFlags & 0x6040L) != 0L) {
            this.slotThree.setRating(chatRating);
        }
        if ((dirtyFlags & 0x6008L) != 0L) {
            this.slotThree.setPosition(chatPosition);
        }
        if ((dirtyFlags & 0x6080L) != 0L) {
            this.slotSix.setRating(historyRating);
        }
        if ((dirtyFlags & 0x6800L) != 0L) {
            this.slotSix.setPosition(historyPosition);
        }
        if ((dirtyFlags & 0x6200L) != 0L) {
            // The tint goes through the project's binding adapter; a null LiveData value arrives
            // here as 0.
            BindingAdapters.setImageTint(this.iconTwo, iconTint);
        }
        // The children are flushed after this binding's setters, so values pushed into them above
        // are applied in the same pass.
        ViewDataBinding.executeBindingsOn(slotSeven);
        ViewDataBinding.executeBindingsOn(slotFour);
        ViewDataBinding.executeBindingsOn(slotThree);
        ViewDataBinding.executeBindingsOn(slotTwo);
        ViewDataBinding.executeBindingsOn(slotSix);
        ViewDataBinding.executeBindingsOn(slotFive);
        ViewDataBinding.executeBindingsOn(slotOne);
        ViewDataBinding.executeBindingsOn(slotEight);
    }

    /**
     * Unpacks the mapped array by index into the superclass fields and this class's rows. It then
     * registers each included binding as contained by this one, clears the binding tags, sets the
     * root tag and creates the click callback.
     */
    private MainMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 13 is the number of observable local fields, matching onFieldChange cases 0 to 12.
        super(bindingComponent, root, 13
            , (ItemDetailBinding) bindings[12]
            , (ItemDetailBinding) bindings[9]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            , (ItemDetailBinding) bindings[8]
            , (ItemDetailBinding) bindings[7]
            , (LinearLayout) bindings[16]
            , (ItemDetailBinding) bindings[11]
            , (ItemDetailBinding) bindings[10]
            , (LinearLayout) bindings[2]
            , (ItemDetailBinding) bindings[6]
            , (ImageView) bindings[15]
            , (ImageView) bindings[1]
            , (ImageView) bindings[14]
            , (ItemDetailBinding) bindings[13]
            );
        setContainedBinding(this.slotOne);
        setContainedBinding(this.slotTwo);
        setContainedBinding(this.slotThree);
        setContainedBinding(this.slotFour);
        setContainedBinding(this.slotFive);
        setContainedBinding(this.slotSix);
        // Clears the tags the layout placed on bound views, so these views no longer carry binding
        // markers.
        this.rowTwo.setTag(null);
        this.row1 = (LinearLayout) bindings[0];
        this.row1.setTag(null);
        this.row2 = (LinearLayout) bindings[3];
        this.row2.setTag(null);
        this.row3 = (LinearLayout) bindings[4];
        this.row3.setTag(null);
        this.row4 = (LinearLayout) bindings[5];
        this.row4.setTag(null);
        setContainedBinding(this.slotSeven);
        this.iconTwo.setTag(null);
        setContainedBinding(this.slotEight);
        setRootTag(root);
        // The callback is created before invalidateAll, so the first full rebind can attach it to
        // iconTwo.
        mCallback66 = new ClickListener(this, 1);
        // Called last, so the first pass sees every field assigned.
        invalidateAll();
    }
}
