/*
 * Binds one wallet order row from a ChatMessageViewModel: primary and secondary texts observed as
 * LiveData, a header text read once, and a paid flag that picks the row background. Observer
 * callbacks and setViewModel set dirty bits, with 1, 2 and 4 for the three LiveData, 16 for the
 * view model and 32 forcing all. executeBindings clears the bits under the lock and updates only
 * the views whose masks match.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import net.peltador.R;

import adapters.TextBindingAdapter;
import adapters.ViewBindingAdapters;
import resources.DrawableResolver;
import wallet.ChatMessageViewModel;

public class WalletOrderItemBinding extends WalletOrderViewBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Views with ids but no expressions: rl_top goes to array index 4 and img_tingo_icon to index
     * 5, and both are passed to the super constructor.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    private long dirtyFlags = -1;
    private final RelativeLayout rootLayout;

    static {
        VIEWS_WITH_IDS.put(R.id.rl_top, 4);
        VIEWS_WITH_IDS.put(R.id.img_tingo_icon, 5);
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // Slots 0, 1 and 2 match the updateLiveDataRegistration calls for the primary text,
        // secondary text and paid flag, and set bits 1, 2 and 4. Any other slot returns false.
        if (i == 0) {
            return onChangeViewModelPrimaryText((MutableLiveData) obj, i2);
        }
        if (i == 1) {
            return onChangeViewModelSecondaryText((MutableLiveData) obj, i2);
        }
        if (i != 2) {
            return false;
        }
        return onChangeViewModelIsPaid((MutableLiveData) obj, i2);
    }

    private boolean onChangeViewModelSecondaryText(MutableLiveData<String> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeViewModelPrimaryText(MutableLiveData<String> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelIsPaid(MutableLiveData<Boolean> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 32 is in every mask that executeBindings tests, so one pass re-reads all values and
            // rewrites the background and all three texts.
            this.dirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Id 28 sets the click listener and 42 the view model; other ids return false.
        if (28 == i) {
            setClickListener((View.OnClickListener) obj);
        } else if (42 != i) {
            return false;
        } else {
            setViewModel((ChatMessageViewModel) obj);
        }
        return true;
    }

    @Override
    public void setClickListener(View.OnClickListener onClickListener) {
        // Only stored: no dirty bit is set and no rebind is requested, so calling this alone
        // changes no view.
        this.clickListener = onClickListener;
    }

    @Override
    public void setViewModel(ChatMessageViewModel chatMessageViewModel) {
        this.viewModel = chatMessageViewModel;
        synchronized (this) {
            // Bit 16 is in every mask, so a new view model re-reads every value and moves the
            // LiveData observers to the new instance.
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            // The bits are copied and cleared atomically, so a change that arrives mid-pass
            // schedules a new pass.
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ChatMessageViewModel chatMessageViewModel = this.viewModel;
        String str;
        String str2;
        String str3;
        Drawable drawable;
        // 55 is 32 | 16 | 4 | 2 | 1, every bit a view depends on; without any of them, all values
        // stay null and every write below is skipped.
        if ((j & 55) != 0) {
            if ((j & 49) != 0) {
                LiveData liveData;
                if (chatMessageViewModel != null) {
                    liveData = chatMessageViewModel.getPrimaryText();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(0, liveData);
                if (liveData != null) {
                    str = (String) liveData.getValue();
                } else {
                    str = null;
                }
            } else {
                str = null;
            }
            if ((j & 50) != 0) {
                LiveData liveData2;
                if (chatMessageViewModel != null) {
                    liveData2 = chatMessageViewModel.getSecondaryText();
                } else {
                    liveData2 = null;
                }
                updateLiveDataRegistration(1, liveData2);
                if (liveData2 != null) {
                    str2 = (String) liveData2.getValue();
                } else {
                    str2 = null;
                }
            } else {
                str2 = null;
            }
            // 52 is 32 | 16 | 4. For example, when only the paid LiveData changes, j is 4, so the
            // background is recomputed while the texts are left alone.
            long j2 = j & 52;
            if (j2 != 0) {
                LiveData liveData3;
                if (chatMessageViewModel != null) {
                    liveData3 = chatMessageViewModel.isPaid();
                } else {
                    liveData3 = null;
                }
                updateLiveDataRegistration(2, liveData3);
                // safeUnbox maps null to false, so a missing view model or flag gives the pending
                // background.
                boolean isPaid = ViewDataBinding.safeUnbox(liveData3 != null ? (Boolean) liveData3.getValue() : null);
                if (j2 != 0) {
                    j |= isPaid ? 128 : 64;
                }
                drawable = DrawableResolver.getDrawable(this.rootLayout.getContext(),
                        isPaid ? R.drawable.a_pry_bg_wallet_order_paid : R.drawable.a_pry_bg_wallet_order_pending);
            } else {
                drawable = null;
            }
            // The header text is read directly, not observed, so it only refreshes when the view
            // model is replaced or all bits are forced (mask 48).
            if ((j & 48) != 0 && chatMessageViewModel != null) {
                str3 = chatMessageViewModel.getHeaderText();
            } else {
                str3 = null;
            }
        } else {
            str3 = null;
            str = null;
            str2 = null;
            drawable = null;
        }
        if ((j & 52) != 0) {
            ViewBindingAdapters.setBackground(this.rootLayout, drawable);
        }
        if ((j & 49) != 0) {
            TextBindingAdapter.setText(this.primaryText, str);
        }
        if ((j & 50) != 0) {
            TextBindingAdapter.setText(this.secondaryText, str2);
        }
        if ((j & 48) != 0) {
            TextBindingAdapter.setText(this.headerText, str3);
        }
    }

    public WalletOrderItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, INCLUDES, VIEWS_WITH_IDS));
    }

    private WalletOrderItemBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // 3 is the number of observer slots. The text views come from indices 1 to 3, and the
        // id-only views from indices 4 and 5.
        super(bindingComponent, view, 3, (ImageView) objArr[5], (RelativeLayout) objArr[4], (TextView) objArr[2], (TextView) objArr[3], (TextView) objArr[1]);
        this.rootLayout = (RelativeLayout) objArr[0];
        this.rootLayout.setTag(null);
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        this.headerText.setTag(null);
        setRootTag(view);
        // Sets bit 32 so the first pass binds the background and every text from the current,
        // possibly null, view model.
        invalidateAll();
    }
}
