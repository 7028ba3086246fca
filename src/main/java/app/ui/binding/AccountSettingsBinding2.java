/*
 * Binds the account settings screen to an AccountSettingsViewModel in both directions. Seven
 * LiveData values (wait overlay visibility, domain, username, display name, transport, password
 * and save enabled) are pushed into the views. Typed text flows back through four inverse
 * listeners, and the transport radios and save button call into the view model. setViewModel,
 * invalidateAll and the change handlers do not update views themselves; they only set bits in
 * mDirtyFlags and request a rebind. executeBindings later reads those bits, re-registers observers
 * and updates only the affected views, keeping the included wait layout in step with this binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;

import org.linphone.core.TransportType;

import account.AccountSettingsViewModel;
import adapters.CheckedAdapter;
import adapters.TextAdapter;
import callback.OnClickListener;

/**
 * Implements OnClickListener.Handler so the four click listeners built in the constructor send
 * their clicks, by numeric id, to onCallbackClick.
 */
public class AccountSettingsBinding2 extends AccountSettingsBinding implements OnClickListener.Handler {
  /**
   * Describes one include: the view in slot 0 contains wait_layout, whose binding is stored in
   * slot 9 of the 11-slot bindings array.
   */
  private static final IncludedLayouts sIncludes;

  /**
   * Gives the top bar fragment view a slot of its own, slot 10, so mapBindings can hand it to the
   * super constructor.
   */
  private static final SparseIntArray sViewsWithIds;

  /**
   * Binding of the included wait overlay. It is invalidated, asked for pending work, given the
   * lifecycle owner and executed together with this binding.
   */
  private final WaitLayoutBinding accountSettingsWait1;

  private final TextInputEditText accountSettingsDisplayName;

  private final TextInputEditText accountSettingsDomain;

  private final TextInputEditText accountSettingsPassword;

  private final TextInputEditText accountSettingsUsername;

  private final RelativeLayout rootLayout;

  private final MaterialRadioButton udpRadio;

  private final MaterialRadioButton tcpRadio;

  private final MaterialRadioButton tlsRadio;

  private final View.OnClickListener udpClickListener;

  private final View.OnClickListener tcpClickListener;

  private final View.OnClickListener tlsClickListener;

  private final View.OnClickListener saveClickListener;

  private final TextView saveButton;

  // Each listener writes the text typed into its field back into the view model.
  private InverseBindingListener displayNameTextChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Reads the field's current text. If the view model or its LiveData is null, the edit is
      // dropped without an error.
      String text = TextAdapter.getTextString(accountSettingsDisplayName);
      // Read once into a local so the null check and the call below see the same view model.
      AccountSettingsViewModel viewModel = mViewModel;
      if (viewModel != null) {
        MutableLiveData<String> viewModelDisplayName = viewModel.getDisplayName();
        if (viewModelDisplayName != null) {
          viewModelDisplayName.setValue(text);
        }
      }
    }
  };
  private InverseBindingListener domainTextChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String text = TextAdapter.getTextString(accountSettingsDomain);
      AccountSettingsViewModel viewModel = mViewModel;
      if (viewModel != null) {
        MutableLiveData<String> viewModelDomain = viewModel.getDomain();
        if (viewModelDomain != null) {
          viewModelDomain.setValue(text);
        }
      }
    }
  };
  private InverseBindingListener passwordTextChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String text = TextAdapter.getTextString(accountSettingsPassword);
      AccountSettingsViewModel viewModel = mViewModel;
      if (viewModel != null) {
        MutableLiveData<String> viewModelPassword = viewModel.getPassword();
        if (viewModelPassword != null) {
          viewModelPassword.setValue(text);
        }
      }
    }
  };
  private InverseBindingListener usernameTextChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String text = TextAdapter.getTextString(accountSettingsUsername);
      AccountSettingsViewModel viewModel = mViewModel;
      if (viewModel != null) {
        MutableLiveData<String> viewModelUsername = viewModel.getUsername();
        if (viewModelUsername != null) {
          viewModelUsername.setValue(text);
        }
      }
    }
  };

  // Bits 0x1-0x40 mark changed LiveData fields, 0x80 a new view model, 0x100 a full rebind.
  private long mDirtyFlags = -1L;

  static {
    // Eleven slots: indexes 0 to 8 hold tagged views, 9 the included wait binding and 10 the top
    // bar fragment container, matching the casts in the private constructor.
    sIncludes = new IncludedLayouts(11);
    sIncludes.setIncludes(0, 
        new String[] {"wait_layout"},
        new int[] {9},
        new int[] {net.peltador.R.layout.wait_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(net.peltador.R.id.top_bar_fragment, 10);
  }

  /**
   * mapBindings walks the inflated view tree once and fills the 11-slot array that the private
   * constructor unpacks by index.
   */
  public AccountSettingsBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private AccountSettingsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Seven observable local fields, ids 0 to 6, matching the cases in onFieldChange and the
    // registrations in executeBindings. Slot 10 becomes the inherited top bar fragment field.
    super(bindingComponent, root, 7
        ,(FragmentContainerView) bindings[10]
        );
    this.accountSettingsDisplayName = (TextInputEditText) bindings[4];
    // Clears the binding marker tag that mapBindings used to find the view; each bound view below
    // gets the same treatment.
    this.accountSettingsDisplayName.setTag(null);
    this.accountSettingsDomain = (TextInputEditText) bindings[3];
    this.accountSettingsDomain.setTag(null);
    this.accountSettingsPassword = (TextInputEditText) bindings[2];
    this.accountSettingsPassword.setTag(null);
    this.accountSettingsUsername = (TextInputEditText) bindings[1];
    this.accountSettingsUsername.setTag(null);
    this.accountSettingsWait1 = (WaitLayoutBinding) bindings[9];
    // Links the include to this binding as its containing binding.
    setContainedBinding(this.accountSettingsWait1);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.udpRadio = (MaterialRadioButton) bindings[5];
    this.udpRadio.setTag(null);
    this.tcpRadio = (MaterialRadioButton) bindings[6];
    this.tcpRadio.setTag(null);
    this.tlsRadio = (MaterialRadioButton) bindings[7];
    this.tlsRadio.setTag(null);
    this.saveButton = (TextView) bindings[8];
    this.saveButton.setTag(null);
    setRootTag(root);
    // listeners
    tlsClickListener = new OnClickListener(this, 3);
    udpClickListener = new OnClickListener(this, 1);
    saveClickListener = new OnClickListener(this, 4);
    tcpClickListener = new OnClickListener(this, 2);
    // Sets the full-rebind bit so the first executeBindings attaches the text watchers and click
    // listeners, which happens only under bit 0x100.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, because 0x100 is part of every mask tested in executeBindings,
        // so any other bits would add nothing once it is set.
        mDirtyFlags = 0x100L;
    }
    // The include gets its own full rebind, since its views are updated by its own
    // executeBindings.
    accountSettingsWait1.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit, even a lone 0x80 after setViewModel, means work is pending; the include is
        // asked only when this binding has none.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (accountSettingsWait1.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Only variable id 189 is handled, the same id passed to notifyPropertyChanged in
    // setViewModel. Any other id returns false, so the caller knows it was not applied.
    if (189 == variableId) {
      setViewModel((AccountSettingsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(AccountSettingsViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x80 is in every LiveData mask in executeBindings, so a new view model re-reads and
      // re-registers all seven values. It does not reattach the listeners, which needs 0x100.
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(189);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so the include observes its LiveData with the same owner; LiveData-backed bindings
    // do not refresh without one.
    accountSettingsWait1.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration in executeBindings. Unknown
    // slots return false and cause no rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeWaitLayoutWaitVisible((MutableLiveData<Boolean>) object, fieldId);
      case 1 :
        return onChangeViewModelDomain((MutableLiveData<String>) object, fieldId);
      case 2 :
        return onChangeViewModelUsername((MutableLiveData<String>) object, fieldId);
      case 3 :
        return onChangeViewModelDisplayName((MutableLiveData<String>) object, fieldId);
      case 4 :
        return onChangeViewModelTransport((MutableLiveData<TransportType>) object, fieldId);
      case 5 :
        return onChangeViewModelPassword((MutableLiveData<String>) object, fieldId);
      case 6 :
        return onChangeViewModelEnabled((LiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeWaitLayoutWaitVisible(MutableLiveData<Boolean> WaitLayoutWaitVisible, int fieldId) {
    // fieldId 0 is the id sent when the LiveData value itself changes. The handler marks bit 0x1
    // and returns true so the base class schedules a rebind. The six handlers below do the same
    // with their own bit: domain 0x2, username 0x4, display name 0x8, transport 0x10, password
    // 0x20, enabled 0x40.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelDomain(MutableLiveData<String> ViewModelDomain, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelUsername(MutableLiveData<String> ViewModelUsername, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelPassword(MutableLiveData<String> ViewModelPassword, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelTransport(MutableLiveData<TransportType> ViewModelTransport, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelDisplayName(MutableLiveData<String> ViewModelDisplayName, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelEnabled(LiveData<Boolean> ViewModelEnabled, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copied and cleared under the lock, so a change that arrives while views are being updated
      // sets fresh bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    AccountSettingsViewModel viewModel = mViewModel;
    Boolean viewModelWaitVisibleGetValue = null;
    String viewModelDomainGetValue = null;
    String viewModelUsernameGetValue = null;
    String viewModelDisplayNameGetValue = null;
    boolean viewModelTransportTcp = false;
    boolean viewModelTransportUdp = false;
    boolean viewModelTransportTls = false;
    String viewModelPasswordGetValue = null;
    boolean viewModelEnabledSafeUnbox = false;

    // 0x1ff covers all nine bits. Each inner test pairs one field bit with 0x80 and 0x100; for
    // example, 0x182 re-reads the domain when it changed, after a new view model, or on a full
    // rebind.
    if ((dirtyFlags & 0x1ffL) != 0) {
        if ((dirtyFlags & 0x181L) != 0) {
            LiveData<Boolean> viewModelWaitVisible = null;
            if (viewModel != null) {
                viewModelWaitVisible = viewModel.getWaitVisible();
            }
            // Moves observation in slot 0 to the current view model's LiveData, or drops it when
            // there is none, so an old view model's changes no longer mark this binding dirty.
            updateLiveDataRegistration(0, viewModelWaitVisible);
            if (viewModelWaitVisible != null) {
                viewModelWaitVisibleGetValue = viewModelWaitVisible.getValue();
            }
        }
        if ((dirtyFlags & 0x182L) != 0) {
            LiveData<String> viewModelDomain = null;
            if (viewModel != null) {
                viewModelDomain = viewModel.getDomain();
            }
            updateLiveDataRegistration(1, viewModelDomain);
            if (viewModelDomain != null) {
                viewModelDomainGetValue = viewModelDomain.getValue();
            }
        }
        if ((dirtyFlags & 0x184L) != 0) {
            LiveData<String> viewModelUsername = null;
            if (viewModel != null) {
                viewModelUsername = viewModel.getUsername();
            }
            updateLiveDataRegistration(2, viewModelUsername);
            if (viewModelUsername != null) {
                viewModelUsernameGetValue = viewModelUsername.getValue();
            }
        }
        if ((dirtyFlags & 0x188L) != 0) {
            LiveData<String> viewModelDisplayName = null;
            if (viewModel != null) {
                viewModelDisplayName = viewModel.getDisplayName();
            }
            updateLiveDataRegistration(3, viewModelDisplayName);
            if (viewModelDisplayName != null) {
                viewModelDisplayNameGetValue = viewModelDisplayName.getValue();
            }
        }
        if ((dirtyFlags & 0x190L) != 0) {
            LiveData<TransportType> viewModelTransport = null;
            if (viewModel != null) {
                viewModelTransport = viewModel.getTransport();
            }
            updateLiveDataRegistration(4, viewModelTransport);
            TransportType viewModelTransportGetValue = null;
            if (viewModelTransport != null) {
                viewModelTransportGetValue = viewModelTransport.getValue();
            }
            // Each radio flag is true only for its own constant. A null transport, or any other
            // value, leaves all three false, so every radio is unchecked.
            viewModelTransportTcp = viewModelTransportGetValue == TransportType.Tcp;
            viewModelTransportUdp = viewModelTransportGetValue == TransportType.Udp;
            viewModelTransportTls = viewModelTransportGetValue == TransportType.Tls;
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            LiveData<String> viewModelPassword = null;
            if (viewModel != null) {
                viewModelPassword = viewModel.getPassword();
            }
            updateLiveDataRegistration(5, viewModelPassword);
            if (viewModelPassword != null) {
                viewModelPasswordGetValue = viewModelPassword.getValue();
            }
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            LiveData<Boolean> viewModelEnabled = null;
            if (viewModel != null) {
                viewModelEnabled = viewModel.getEnabled();
            }
            updateLiveDataRegistration(6, viewModelEnabled);
            // safeUnbox turns a missing LiveData or a null value into false, which disables the
            // save button.
            viewModelEnabledSafeUnbox = ViewDataBinding.safeUnbox(viewModelEnabled != null ? viewModelEnabled.getValue() : null);
        }
    }
    // Example: a wait visibility change leaves only 0x1 set, so this block and the include run.
    // The text fields, whose masks lack 0x1, are not rewritten.
    if ((dirtyFlags & 0x181L) != 0) {
        accountSettingsWait1.setVisible(viewModelWaitVisibleGetValue);
    }
    if ((dirtyFlags & 0x184L) != 0) {
        TextAdapter.setText(this.accountSettingsUsername, viewModelUsernameGetValue);
    }
    // Runs only on a full rebind, normally once after construction. The four text watchers and
    // four click listeners attached here stay in place across later passes.
    if ((dirtyFlags & 0x100L) != 0) {
        TextAdapter.setTextWatcher(this.accountSettingsUsername, null, null, null, usernameTextChanged);
        TextAdapter.setTextWatcher(this.accountSettingsPassword, null, null, null, passwordTextChanged);
        TextAdapter.setTextWatcher(this.accountSettingsDomain, null, null, null, domainTextChanged);
        TextAdapter.setTextWatcher(this.accountSettingsDisplayName, null, null, null, displayNameTextChanged);
        this.udpRadio.setOnClickListener(udpClickListener);
        this.tcpRadio.setOnClickListener(tcpClickListener);
        this.tlsRadio.setOnClickListener(tlsClickListener);
        this.saveButton.setOnClickListener(saveClickListener);
    }
    if ((dirtyFlags & 0x1a0L) != 0) {
        TextAdapter.setText(this.accountSettingsPassword, viewModelPasswordGetValue);
    }
    if ((dirtyFlags & 0x182L) != 0) {
        TextAdapter.setText(this.accountSettingsDomain, viewModelDomainGetValue);
    }
    if ((dirtyFlags & 0x188L) != 0) {
        TextAdapter.setText(this.accountSettingsDisplayName, viewModelDisplayNameGetValue);
    }
    if ((dirtyFlags & 0x190L) != 0) {
        CheckedAdapter.setChecked(this.udpRadio, viewModelTransportUdp);
        CheckedAdapter.setChecked(this.tcpRadio, viewModelTransportTcp);
        CheckedAdapter.setChecked(this.tlsRadio, viewModelTransportTls);
    }
    if ((dirtyFlags & 0x1c0L) != 0) {
        this.saveButton.setEnabled(viewModelEnabledSafeUnbox);
    }
    // Runs the include's pending bindings after its visibility was set above, so the new value
    // takes effect in the same pass.
    executeBindingsOn(accountSettingsWait1);
  }

  @Override
  public final void onCallbackClick(int callbackId, View view) {
    // Ids match the OnClickListener instances made in the constructor. A click while no view model
    // is set does nothing.
    if (callbackId == 1) {
        AccountSettingsViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.setTransport(TransportType.Udp);
        }
    }
    else if (callbackId == 2) {
        AccountSettingsViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.setTransport(TransportType.Tcp);
        }
    }
    else if (callbackId == 3) {
        AccountSettingsViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.setTransport(TransportType.Tls);
        }
    }
    else if (callbackId == 4) {
        AccountSettingsViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.save();
        }
    }
  }
}
