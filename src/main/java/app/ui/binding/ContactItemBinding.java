/*
 * Binds one contact row to a ContactViewModel. LiveData changes for admin status, display name,
 * contact and visibility, and replacement of the model, set bits in a dirty mask; executeBindings
 * then reads only the values those bits need. Admin status shows the toggle button and hides the
 * action layout. Visibility drives the remove button and, for non-admins, the action layout. The
 * shown name is the contact's name, or else the model's display name.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import net.peltador.R;

import org.linphone.core.Friend;
import org.linphone.views.MarqueeTextView;

import app.contacts.ContactViewModel;
import app.ui.adapters.BindingAdapters;
import app.ui.callback.ClickListener;
import app.ui.text.TextBindingAdapter;

public class ContactItemBinding extends ContactItemBindingBase implements ClickListener.ClickHandler {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		// No included layouts; only the admin layout is found by id, at slot 7, and mapBindings
		// locates slots 0 to 6 from the layout itself.
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.adminLayout, 7);
	}

	
	@NonNull
	private final RelativeLayout layoutRoot;
	@NonNull
	private final MarqueeTextView displayNameView;
	@NonNull
	private final View.OnClickListener onClickListener2;

	@NonNull
	private final View.OnClickListener onClickListener3;


	@NonNull
	private final View.OnClickListener onClickListener1;
	/**
	 * Bits: 0x1 isAdmin, 0x2 display name, 0x4 contact, 0x8 isVisible, 0x10 view model, 0x20 full
	 * refresh. Higher bits exist only on the local copy in executeBindings, where 0x1000 and
	 * 0x8000 gate later reads.
	 */
	private long mDirtyFlags = -1L;

	public ContactItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
	}

	private ContactItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The 4 is the number of observed slots, one for each LiveData case in onFieldChange.
		super(bindingComponent, root, 4
				, (LinearLayout) bindings[7]
				, (ImageView) bindings[1]
				, (ImageView) bindings[2]
				, (LinearLayout) bindings[3]
				, (LinearLayout) bindings[4]
				, (MarqueeTextView) bindings[6]
		);
		this.adminLayout.setTag(null);
		this.removeButton.setTag(null);
		this.toggleButton.setTag(null);
		this.actionLayout.setTag(null);

		this.layoutRoot = (RelativeLayout) bindings[0];
		this.layoutRoot.setTag(null);
		this.displayNameView = (MarqueeTextView) bindings[5];
		this.displayNameView.setTag(null);

		this.sipAddressText.setTag(null);

		setRootTag(root);
		// listeners
		this.onClickListener2 = new ClickListener(this, 2);
		this.onClickListener3 = new ClickListener(this, 3);
		this.onClickListener1 = new ClickListener(this, 1);
		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Every mask tested in executeBindings contains 0x20 or a bit derived under it, so
			// assigning 0x20 makes the next pass update every view.
			mDirtyFlags = 0x20L;
		}
		requestRebind();
	}

	
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Slots match the updateLiveDataRegistration calls: 0 isAdmin, 1 display name, 2 contact,
		// 3 isVisible. Only fieldId 0 dirties a bit.
		switch (localFieldId) {
			case 0:
				return onChangeViewModelIsAdmin((MutableLiveData<Boolean>) object, fieldId);
			case 1:
				return onChangeViewModelDisplayName((MutableLiveData<String>) object, fieldId);
			case 2:
				return onChangeViewModelContact((MutableLiveData<Friend>) object, fieldId);
			case 3:
				return onChangeViewModelIsVisible((MutableLiveData<Boolean>) object, fieldId);
		}
		return false;
	}

	private boolean onChangeViewModelIsAdmin(MutableLiveData<Boolean> ViewModelIsAdmin, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelDisplayName(MutableLiveData<String> ViewModelDisplayName, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelContact(MutableLiveData<Friend> ViewModelContact, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelIsVisible(MutableLiveData<Boolean> ViewModelIsVisible, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x8L;
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
		if (42 == variableId) {
			setViewModel((ContactViewModel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setViewModel(@Nullable ContactViewModel ViewModel) {
		// Bit 0x10 rereads the model's values, re-registers its LiveData and rebinds the admin
		// layout and the SIP address.
		this.viewModel =  ViewModel;
		synchronized (this) {
			mDirtyFlags |= 0x10L;
		}
		notifyPropertyChanged(42);
		super.requestRebind();
	}

	@Override
	public final void onClick(int sourceId, View callbackArg_0) {
		switch (sourceId) {
			case 1:
			{
				// localize variables for thread safety
				// viewModel != null
				boolean viewModelJavaLangObjectNull = false;

				// viewModel
				ContactViewModel ViewModel = this.viewModel;

				viewModelJavaLangObjectNull = (ViewModel) != (null);
				if (viewModelJavaLangObjectNull) {

					ViewModel.onRemoveClick();
				}
				break;
			}
			case 2:
			{
				// localize variables for thread safety
				// viewModel != null
				boolean viewModelJavaLangObjectNull = false;

				// viewModel
				ContactViewModel ViewModel = this.viewModel;

				viewModelJavaLangObjectNull = (ViewModel) != (null);
				if (viewModelJavaLangObjectNull) {

					ViewModel.onToggleClick();
				}
				break;
			}
			case 3:
			{
				// localize variables for thread safety
				// viewModel != null
				boolean viewModelJavaLangObjectNull = false;

				// viewModel
				ContactViewModel ViewModel = this.viewModel;

				viewModelJavaLangObjectNull = (ViewModel) != (null);
				if (viewModelJavaLangObjectNull) {

					ViewModel.onActionClick();
				}
				break;
			}
		}
	}
	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// The mask is copied and cleared under the lock, so changes that arrive mid-pass set
			// new bits and trigger another pass.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		ContactViewModel viewModel = this.viewModel;
		boolean viewModelIsAdmin;
		String viewModelContactName;
		boolean viewModelContactNameIsNull;
		LiveData viewModelIsVisible;
		Boolean viewModelIsVisibleValue;
		String viewModelSipAddress;
		int toggleButtonVisibility;
		int removeButtonVisibility;
		if ((dirtyFlags & 0x3fL) != 0) {
			// The mask 0x39 includes the visibility bit because the action layout below depends on
			// both admin status and visibility.
			if ((dirtyFlags & 0x39L) != 0) {
				LiveData viewModelIsAdminData;
				if (viewModel != null) {
					viewModelIsAdminData = viewModel.isAdmin();
				} else {
					viewModelIsAdminData = null;
				}
				updateLiveDataRegistration(0, viewModelIsAdminData);
				// A null LiveData or a null value unboxes to false, which hides the toggle button
				// and leaves the action layout to the visibility rule.
				viewModelIsAdmin = ViewDataBinding.safeUnbox(viewModelIsAdminData != null ? (Boolean) viewModelIsAdminData.getValue() : null);
				if ((dirtyFlags & 0x31L) != 0) {
					dirtyFlags |= viewModelIsAdmin ? 0x200L : 0x100L;
				}
				if ((dirtyFlags & 0x39L) != 0) {
					if (viewModelIsAdmin) {
						// The non-admin bit 0x1000 is what makes the second isVisible read below
						// run for the action layout.
						dirtyFlags |= 0x2000L;
					} else {
						dirtyFlags |= 0x1000L;
					}
				}
				// When only the visibility bit led here, 0x31 is clear, and the VISIBLE fallback
				// is never written to the view.
				if ((dirtyFlags & 0x31L) != 0 && !viewModelIsAdmin) {
					toggleButtonVisibility = View.GONE;
				} else {
					toggleButtonVisibility = View.VISIBLE;
				}
			} else {
				viewModelIsAdmin = false;
				toggleButtonVisibility = View.VISIBLE;
			}
			// The contact LiveData is re-registered at slot 2 and its Friend's name read; a null
			// contact gives a null name.
			long contactFlags = dirtyFlags & 0x36L;
			if (contactFlags != 0) {
				LiveData viewModelContact;
				if (viewModel != null) {
					viewModelContact = viewModel.getContact();
				} else {
					viewModelContact = null;
				}
				updateLiveDataRegistration(2, viewModelContact);
				Friend friend;
				if (viewModelContact != null) {
					friend = (Friend) viewModelContact.getValue();
				} else {
					friend = null;
				}
				if (friend != null) {
					viewModelContactName = friend.getName();
				} else {
					viewModelContactName = null;
				}
				viewModelContactNameIsNull = viewModelContactName == null;
				if (contactFlags != 0) {
					// the display name is only read when the contact has no name
					if (viewModelContactNameIsNull) {
						dirtyFlags |= 0x8000L;
					} else {
						dirtyFlags |= 0x4000L;
					}
				}
			} else {
				viewModelContactName = null;
				viewModelContactNameIsNull = false;
			}
			// The SIP address comes from a plain getter and is not observed, so it refreshes only
			// when the model is replaced or everything is invalidated.
			if ((dirtyFlags & 0x30L) != 0 && viewModel != null) {
				viewModelSipAddress = viewModel.getSipAddress();
			} else {
				viewModelSipAddress = null;
			}
			long visibleFlags = dirtyFlags & 0x38L;
			if (visibleFlags != 0) {
				if (viewModel != null) {
					viewModelIsVisible = viewModel.isVisible();
				} else {
					viewModelIsVisible = null;
				}
				updateLiveDataRegistration(3, viewModelIsVisible);
				if (viewModelIsVisible != null) {
					viewModelIsVisibleValue = (Boolean) viewModelIsVisible.getValue();
				} else {
					viewModelIsVisibleValue = null;
				}
				// Null unboxes to false. INVISIBLE rather than GONE keeps the remove button's
				// space in the row.
				boolean isVisible = ViewDataBinding.safeUnbox(viewModelIsVisibleValue);
				if (visibleFlags != 0) {
					if (isVisible) {
						dirtyFlags |= 0x80L;
					} else {
						dirtyFlags |= 0x40L;
					}
				}
				removeButtonVisibility = isVisible ? View.VISIBLE : View.INVISIBLE;
			} else {
				viewModelIsVisible = null;
				viewModelIsVisibleValue = null;
				removeButtonVisibility = View.VISIBLE;
			}
		} else {
			viewModelContactName = null;
			viewModelIsVisible = null;
			viewModelIsVisibleValue = null;
			viewModelSipAddress = null;
			viewModelIsAdmin = false;
			viewModelContactNameIsNull = false;
			toggleButtonVisibility = View.VISIBLE;
			removeButtonVisibility = View.VISIBLE;
		}
		String viewModelDisplayName;
		// Bit 0x8000 is set only when the contact's name is null, so the display name LiveData is
		// registered at slot 1 only in that case.
		if ((dirtyFlags & 0x8000L) != 0) {
			LiveData displayName;
			if (viewModel != null) {
				displayName = viewModel.getDisplayName();
			} else {
				displayName = null;
			}
			updateLiveDataRegistration(1, displayName);
			if (displayName != null) {
				viewModelDisplayName = (String) displayName.getValue();
			} else {
				viewModelDisplayName = null;
			}
		} else {
			viewModelDisplayName = null;
		}
		boolean hideActionLayout;
		boolean viewModelNotVisible;
		// This block runs only for non-admins: isVisible is fetched again and re-registered at
		// slot 3, and the value read earlier is used when the LiveData is null.
		if ((dirtyFlags & 0x1000L) != 0) {
			if (viewModel != null) {
				viewModelIsVisible = viewModel.isVisible();
			}
			updateLiveDataRegistration(3, viewModelIsVisible);
			boolean isVisible = ViewDataBinding.safeUnbox(viewModelIsVisible != null ? (Boolean) viewModelIsVisible.getValue() : viewModelIsVisibleValue);
			if ((dirtyFlags & 0x38L) != 0) {
				dirtyFlags |= !isVisible ? 0x40L : 0x80L;
			}
			hideActionLayout = true;
			viewModelNotVisible = !isVisible;
		} else {
			hideActionLayout = true;
			viewModelNotVisible = false;
		}
		long actionFlags = dirtyFlags & 0x39L;
		int actionLayoutVisibility;
		if (actionFlags != 0) {
			// hidden for admins, otherwise hidden while not visible
			if (!viewModelIsAdmin) {
				hideActionLayout = viewModelNotVisible;
			}
			if (actionFlags != 0) {
				dirtyFlags |= hideActionLayout ? 0x800L : 0x400L;
			}
			// Example: a non-admin with isVisible true gets hideActionLayout false and a VISIBLE
			// layout; a non-admin with isVisible null unboxes to false, and the layout is GONE.
			actionLayoutVisibility = hideActionLayout ? View.GONE : View.VISIBLE;
		} else {
			actionLayoutVisibility = View.VISIBLE;
		}
		long nameFlags = 0x36L & dirtyFlags;
		// Example: a contact with a non-null name shows that name. A null contact or a null name
		// shows the model's display name, which is null when there is no model.
		String displayText = nameFlags != 0 ? viewModelContactNameIsNull ? viewModelDisplayName : viewModelContactName : null;
		if ((0x30L & dirtyFlags) != 0) {
			// The admin layout and the SIP text depend on the model object itself, not on any
			// observed LiveData, so only 0x30 triggers them.
			BindingAdapters.bindContactActions(this.adminLayout, viewModel);
			TextBindingAdapter.setText(this.sipAddressText, viewModelSipAddress);
		}
		if ((0x20L & dirtyFlags) != 0) {
			this.removeButton.setOnClickListener(onClickListener1);
			this.toggleButton.setOnClickListener(onClickListener2);
			this.actionLayout.setOnClickListener(onClickListener3);
		}
		// Each view is written only under the mask that computed its value, so values left at
		// their defaults are never applied.
		if ((dirtyFlags & 0x38L) != 0) {
			this.removeButton.setVisibility(removeButtonVisibility);
		}
		if ((dirtyFlags & 0x31L) != 0) {
			this.toggleButton.setVisibility(toggleButtonVisibility);
		}
		if ((dirtyFlags & 0x39L) != 0) {
			this.actionLayout.setVisibility(actionLayoutVisibility);
		}
		if (nameFlags != 0) {
			TextBindingAdapter.setText(this.displayNameView, displayText);
		}
	}
}
