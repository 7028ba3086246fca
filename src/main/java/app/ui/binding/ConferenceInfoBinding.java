/*
 * Binds a conference list screen to a ConferenceViewModel. Observed LiveData changes and setter
 * calls set bits in a dirty mask, and executeBindings later updates only the views whose bits are
 * set. The isEmpty flag sets the alpha of two tappable rows, and both rows toggle the model's
 * filter. isEmpty together with the list contents decides whether the title or the subtitle shows.
 * An included top bar binding shares the lifecycle owner, counts toward pending work and is
 * rebound at the end of each pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.conferences.ConferenceViewModel;
import app.conferences.data.ConferenceInfoRemover;
import app.ui.callback.ClickListener;

public class ConferenceInfoBinding extends ListFragmentBinding implements ClickListener.ClickHandler {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		// Fifteen view slots in all: slot 6 is the included top bar placed inside the view at slot
		// 0, and the id table below fills slots 7 to 14.
		sIncludes = new ViewDataBinding.IncludedLayouts(15);
		sIncludes.setIncludes(
				0, // includeIndex
				new String[] {"assistant_top_bar_fragment"}, // include layout names for index
				new int[] {6}, // binding indexes of the included layouts
				new int[] {net.peltador.R.layout.assistant_top_bar_fragment}); // include layout IDs for index
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(net.peltador.R.id.do_subscribe, 7);
		sViewsWithIds.put(net.peltador.R.id.subscribtion_state, 8);
		sViewsWithIds.put(net.peltador.R.id.list_edit_top_bar_fragment, 9);
		sViewsWithIds.put(net.peltador.R.id.chips, 10);
		sViewsWithIds.put(net.peltador.R.id.all_text, 11);
		sViewsWithIds.put(net.peltador.R.id.pry_text, 12);
		sViewsWithIds.put(net.peltador.R.id.divider, 13);
		sViewsWithIds.put(net.peltador.R.id.conference_info_list, 14);
	}

	
	@NonNull
	private final RelativeLayout layoutTop;
	@NonNull
	private final RelativeLayout layoutFirst;
	@NonNull
	private final RelativeLayout layoutSecond;
	@NonNull
	private final TextView subtitleView;
	@NonNull
	private final TextView titleView;
	@NonNull
	private final View.OnClickListener onClickListener2;

	@NonNull
	private final View.OnClickListener onClickListener1;
	/**
	 * Bits: 0x1 top bar, 0x2 isEmpty LiveData, 0x4 list LiveData, 0x8 click listener, 0x10 list
	 * item, 0x20 full refresh. Bits from 0x40 up are set only on the local copy in
	 * executeBindings, to record which branch a value took. The constructor's invalidateAll
	 * replaces the starting -1 with 0x20.
	 */
	private long mDirtyFlags = -1L;

	public ConferenceInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
	}

	/**
	 * The 3 passed to super is the number of observed slots, matching the three cases in
	 * onFieldChange.
	 */
	private ConferenceInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 3
				, (ImageView) bindings[5]
				, (TextView) bindings[11]
				, (LinearLayout) bindings[10]
				, (RecyclerView) bindings[14]
				, (View) bindings[13]
				, (Button) bindings[7]
				, (FragmentContainerView) bindings[9]
				, (TextView) bindings[12]
				, (TextView) bindings[8]
				, (AssistantTopBarBinding) bindings[6]
		);
		this.iconImage.setTag(null);

		this.layoutTop = (RelativeLayout) bindings[0];
		this.layoutTop.setTag(null);
		this.layoutFirst = (RelativeLayout) bindings[1];
		this.layoutFirst.setTag(null);
		this.layoutSecond = (RelativeLayout) bindings[2];
		this.layoutSecond.setTag(null);
		this.subtitleView = (TextView) bindings[4];
		this.subtitleView.setTag(null);
		this.titleView = (TextView) bindings[3];
		this.titleView.setTag(null);

		setContainedBinding(emptyStub);

		setRootTag(root);
		// listeners
		this.onClickListener2 = new ClickListener(this, 2);
		this.onClickListener1 = new ClickListener(this, 1);
		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		// Work is pending if this mask has any bit set or if the included top bar still has work.
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		if (emptyStub.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Plain assignment is enough because every mask tested in executeBindings contains
			// 0x20 or a bit derived under it, so every view update runs.
			mDirtyFlags = 0x20L;
		}
		emptyStub.invalidateAll();
		requestRebind();
	}

	
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Slot numbers match the registrations: 0 is the top bar, 1 the isEmpty LiveData, 2 the
		// list LiveData. Returning true asks the framework for a rebind.
		switch (localFieldId) {
			case 0:
				return onChangeEmptyStub((AssistantTopBarBinding) object, fieldId);
			case 1:
				return onChangeViewModelIsEmpty((MutableLiveData<Boolean>) object, fieldId);
			case 2:
				return onChangeViewModelList((MutableLiveData<ArrayList<ConferenceInfoRemover>>) object, fieldId);
		}
		return false;
	}

	private boolean onChangeEmptyStub(AssistantTopBarBinding EmptyStub, int fieldId) {
		// Only fieldId 0, a change of the whole observed object, dirties a bit; any other field id
		// returns false and causes no rebind.
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelIsEmpty(MutableLiveData<Boolean> ViewModelIsEmpty, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelList(MutableLiveData<ArrayList<ConferenceInfoRemover>> ViewModelList, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}

	@Override
	public void setLifecycleOwner(LifecycleOwner owner) {
		super.setLifecycleOwner(owner);
		this.emptyStub.setLifecycleOwner(owner);
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
		// These ids are the same values the two setters pass to notifyPropertyChanged; any other
		// id returns false, so the caller knows it was not handled.
		if (189 == variableId) {
			setListItem((ConferenceViewModel) variable);
		}
		else if (119 == variableId) {
			setItemClickListener((android.view.View.OnClickListener) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setListItem(@Nullable ConferenceViewModel listItem) {
		// Bit 0x10 rereads the isEmpty and list LiveData and recomputes alpha and visibility; it
		// does not re-attach the icon listener.
		this.listItem =  listItem;
		synchronized (this) {
			mDirtyFlags |= 0x10L;
		}
		notifyPropertyChanged(189);
		super.requestRebind();
	}
	@Override
	public void setItemClickListener(@Nullable View.OnClickListener listClickListener) {
		this.listClickListener =  listClickListener;
		synchronized (this) {
			mDirtyFlags |= 0x8L;
		}
		notifyPropertyChanged(119);
		super.requestRebind();
	}

	@Override
	public final void onClick(int sourceId, View callbackArg_0) {
		switch (sourceId) {
			case 1:
			{
				// localize variables for thread safety
				// listItem != null
				boolean listItemJavaLangObjectNull = false;
				// listItem
				ConferenceViewModel listItem = this.listItem;


				listItemJavaLangObjectNull = (listItem) != (null);
				if (listItemJavaLangObjectNull) {


					listItem.toggleFilter();
				}
				break;
			}
			case 2:
			{
				// localize variables for thread safety
				// listItem != null
				boolean listItemJavaLangObjectNull = false;
				// listItem
				ConferenceViewModel listItem = this.listItem;


				listItemJavaLangObjectNull = (listItem) != (null);
				if (listItemJavaLangObjectNull) {


					listItem.toggleFilter();
				}
				break;
			}
		}
	}
	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// The mask is copied and cleared under the lock, so a change that arrives during this
			// pass sets fresh bits and schedules another pass.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		android.view.View.OnClickListener listClickListener = this.listClickListener;
		ConferenceViewModel listItem = this.listItem;
		// Any bit in 0x36 rereads isEmpty and re-registers slot 1, so the LiveData of a replaced
		// item is observed instead of the old one's.
		long isEmptyFlags = dirtyFlags & 0x36L;
		boolean listItemIsEmpty;
		boolean listItemNotEmpty;
		float secondAlpha;
		float firstAlpha;
		if (isEmptyFlags != 0) {
			LiveData listItemIsEmptyData;
			if (listItem != null) {
				listItemIsEmptyData = listItem.isEmpty();
			} else {
				listItemIsEmptyData = null;
			}
			updateLiveDataRegistration(1, listItemIsEmptyData);
			listItemIsEmpty = ViewDataBinding.safeUnbox(listItemIsEmptyData != null ? (Boolean) listItemIsEmptyData.getValue() : null);
			if (isEmptyFlags != 0) {
				dirtyFlags |= listItemIsEmpty ? 0x200L : 0x100L;
			}
			if ((dirtyFlags & 0x32L) != 0) {
				dirtyFlags |= listItemIsEmpty ? 0x8000L : 0x4000L;
			}
			listItemNotEmpty = !listItemIsEmpty;
			if ((dirtyFlags & 0x36L) != 0) {
				dirtyFlags |= listItemNotEmpty ? 0x800L : 0x400L;
			}
			if ((dirtyFlags & 0x32L) != 0) {
				dirtyFlags |= listItemNotEmpty ? 0x20000L : 0x10000L;
			}
			// Alpha depends only on 0x32, so a change to the list alone leaves both rows as they
			// are. Example: isEmpty true gives the first row 1.0 and the second 0.3; isEmpty false
			// gives 0.3 and 1.0.
			long alphaFlags = dirtyFlags & 0x32L;
			float dimmedAlpha = 0.3F;
			if (alphaFlags != 0) {
				if (listItemNotEmpty) {
					firstAlpha = 0.3F;
				} else {
					firstAlpha = 1.0F;
				}
			} else {
				firstAlpha = 0.0F;
			}
			if (alphaFlags != 0) {
				secondAlpha = !listItemIsEmpty ? 1.0F : dimmedAlpha;
			} else {
				secondAlpha = 0.0F;
			}
		} else {
			listItemNotEmpty = false;
			listItemIsEmpty = false;
			firstAlpha = 0.0F;
			secondAlpha = 0.0F;
		}
		boolean listEmpty;
		// 0xa00 is the isEmpty-true bit or the notEmpty-true bit, and the block above always sets
		// one of them. So the list is reread and slot 2 re-registered on every pass that evaluated
		// isEmpty. A null list counts as not empty.
		if ((dirtyFlags & 0xa00L) != 0) {
			LiveData listItemList;
			if (listItem != null) {
				listItemList = listItem.getList();
			} else {
				listItemList = null;
			}
			updateLiveDataRegistration(2, listItemList);
			ArrayList list;
			if (listItemList != null) {
				list = (ArrayList) listItemList.getValue();
			} else {
				list = null;
			}
			if (list != null) {
				listEmpty = list.isEmpty();
			} else {
				listEmpty = false;
			}
		} else {
			listEmpty = false;
		}
		long visibilityFlags = dirtyFlags & 0x36L;
		int titleVisibility;
		int subtitleVisibility;
		if (visibilityFlags != 0) {
			boolean showSubtitle;
			// Trace: isEmpty true with an empty list shows the subtitle and hides the title.
			// isEmpty false with an empty list shows the title and hides the subtitle. A non-empty
			// or null list hides both.
			if (listItemIsEmpty) {
				showSubtitle = listEmpty;
			} else {
				showSubtitle = false;
			}
			if (!listItemNotEmpty) {
				listEmpty = false;
			}
			if (visibilityFlags != 0) {
				dirtyFlags |= showSubtitle ? 0x2000L : 0x1000L;
			}
			if ((dirtyFlags & 0x36L) != 0) {
				dirtyFlags |= listEmpty ? 0x80L : 0x40L;
			}
			titleVisibility = View.GONE;
			subtitleVisibility = showSubtitle ? View.VISIBLE : View.GONE;
			if (listEmpty) {
				titleVisibility = View.VISIBLE;
			}
		} else {
			// These defaults are never applied, because the two views are updated only under the
			// same 0x36 mask.
			titleVisibility = View.VISIBLE;
			subtitleVisibility = View.VISIBLE;
		}
		if ((dirtyFlags & 0x28L) != 0) {
			this.iconImage.setOnClickListener(listClickListener);
		}
		if ((dirtyFlags & 0x32L) != 0 && getBuildSdkInt() >= 11) {
			this.layoutFirst.setAlpha(firstAlpha);
			this.layoutSecond.setAlpha(secondAlpha);
		}
		// Row listeners and the top bar title never change, so they are set only on a full
		// refresh.
		if ((dirtyFlags & 0x20L) != 0) {
			this.layoutFirst.setOnClickListener(onClickListener1);
			this.layoutSecond.setOnClickListener(onClickListener2);
			this.emptyStub.setTitle(String.format(getRoot().getResources().getString(net.peltador.R.string.conference_scheduled)));
		}
		if ((dirtyFlags & 0x36L) != 0) {
			this.titleView.setVisibility(titleVisibility);
			this.subtitleView.setVisibility(subtitleVisibility);
		}
		// The included bar's bindings run last, after its title may have been set in this pass.
		ViewDataBinding.executeBindingsOn(this.emptyStub);
	}
}
