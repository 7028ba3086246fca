/*
 * Binds a voice-message row to a BadgeViewModel: a play/pause icon, a label, a progress bar, and a
 * container whose background and padding depend on whether the message is outgoing. Four LiveData
 * values from the handler (playing, progress, label, duration) are observed in slots 0–3. A change
 * in any of them comes back through onFieldChange, which sets that slot's dirty bit. The handler,
 * visibility and long-click listener each have setters with their own bits. executeBindings
 * snapshots and clears the bits and updates only the views tied to the bits that are set. Tapping
 * the icon toggles playback through the handler.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import adapters.BindingAdapters;
import callback.ClickListener;
import viewmodel.BadgeViewModel;

import net.peltador.R;

import org.linphone.views.VoiceRecordProgressBar;

public class VoiceMessageBinding extends ListRowBinding
        implements ClickListener.ClickHandler {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final View.OnClickListener playClickListener;
    private final RelativeLayout voiceLayout;
    private final VoiceRecordProgressBar progressBar;
    /**
     * Bit map: 1 = playing, 2 = progress, 4 = label, 8 = duration (the LiveData slots), 16 =
     * long-click listener, 32 = handler, 64 = visibility, 128 = full rebind. Every mask in
     * executeBindings includes 128, so a full rebind refreshes every view.
     */
    private long dirtyFlags = -1L;

    public VoiceMessageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private VoiceMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views 2 and 3 become the superclass's iconView and labelText; views 0 and 1 are the
        // container and the progress bar held here.
        super(bindingComponent, root, 4, (ImageView) bindings[2], (TextView) bindings[3]);
        voiceLayout = (RelativeLayout) bindings[0];
        voiceLayout.setTag(null);
        progressBar = (VoiceRecordProgressBar) bindings[1];
        progressBar.setTag(null);
        iconView.setTag(null);
        labelText.setTag(null);
        setRootTag(root);
        this.playClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the full-rebind bit is set. It is included in every mask, so the first bind
            // after construction computes and applies every view.
            dirtyFlags = 128;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot passed to updateLiveDataRegistration in executeBindings.
        // An unknown slot returns false and does not trigger a rebind.
        switch (localFieldId) {
            case 0:
                return onPlayingChanged((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onProgressChanged((MutableLiveData<Integer>) object, fieldId);
            case 2:
                return onTitleChanged((MutableLiveData<String>) object, fieldId);
            case 3:
                return onDurationChanged((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onPlayingChanged(MutableLiveData<Boolean> playing, int fieldId) {
        // Only fieldId 0 marks the slot dirty and returns true. Any other id is ignored. The same
        // rule holds for the other three LiveData handlers below.
        boolean statusChange = fieldId == 0;
        if (statusChange) {
            synchronized (this) {
                dirtyFlags |= 1;
                return true;
            }
        }
        return false;
    }

    private boolean onProgressChanged(MutableLiveData<Integer> progress, int fieldId) {
        boolean statusChange = fieldId == 0;
        if (statusChange) {
            synchronized (this) {
                dirtyFlags |= 2;
                return true;
            }
        }
        return false;
    }

    private boolean onTitleChanged(MutableLiveData<String> title, int fieldId) {
        boolean statusChange = fieldId == 0;
        if (statusChange) {
            synchronized (this) {
                dirtyFlags |= 4;
                return true;
            }
        }
        return false;
    }

    private boolean onDurationChanged(MutableLiveData<Integer> duration, int fieldId) {
        boolean statusChange = fieldId == 0;
        if (statusChange) {
            synchronized (this) {
                dirtyFlags |= 8;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Three variable ids are accepted: 110 for the long-click listener, 42 for the handler and
        // 95 for visibility. Any other id returns false.
        if (110 == variableId) {
            setLongClickListener((View.OnLongClickListener) variable);
        } else if (42 == variableId) {
            setVoiceHandler((BadgeViewModel) variable);
        } else if (95 == variableId) {
            setVisibilityValue((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVoiceHandler(BadgeViewModel voiceHandler) {
        // A new handler sets bit 32, which is in the playing, progress, label, duration and owner
        // masks. So executeBindings re-reads all four LiveData values and re-registers their
        // observers against the new handler.
        this.voiceHandler = voiceHandler;
        synchronized (this) {
            dirtyFlags |= 32;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    public void setVisibilityValue(Integer VisibilityValue) {
        // A null Integer is later unboxed to 0 by safeUnbox, so clearing the value makes the
        // container VISIBLE, not hidden.
        this.visibilityValue = VisibilityValue;
        synchronized (this) {
            dirtyFlags |= 64;
        }
        notifyPropertyChanged(95);
        super.requestRebind();
    }

    public void setLongClickListener(View.OnLongClickListener LongClickListener) {
        this.longClickListener = LongClickListener;
        synchronized (this) {
            dirtyFlags |= 16;
        }
        notifyPropertyChanged(110);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg0) {
        BadgeViewModel voiceHandler = this.voiceHandler;

        boolean voiceHandlerNotNull = voiceHandler != null;
        if (voiceHandlerNotNull) {
            // If the handler has no playing LiveData, the tap does nothing.
            LiveData<Boolean> playingNotNull = voiceHandler.getPlaying();

            boolean playing = playingNotNull != null;
            if (playing) {
                Boolean playingJavaLangObjectNull = playingNotNull.getValue();
                // safeUnbox turns a null value into false, so an unset playing state starts
                // playback. Only an explicit true pauses it.
                boolean isPlaying = ViewDataBinding.safeUnbox(playingJavaLangObjectNull);
                if (isPlaying) {
                    voiceHandler.pausePlayback();
                } else {
                    voiceHandler.startPlayback();
                }
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under one lock, so changes made during this pass
            // set fresh bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnLongClickListener longListenerJavaLangObjectNull = this.longClickListener;
        BadgeViewModel voiceHandler = this.voiceHandler;
        Integer visibilityValueJavaLangObjectNull = this.visibilityValue;
        float voiceLayoutEndPadding = 0;
        int progress;
        String labelTextLabel;
        Drawable voiceLayoutGetDrawableVoiceAndroidCol;
        float voiceLayoutStartPadding;
        int duration;
        Drawable iconViewAndroidDrawableDrawableNull;

        // 175 is 1|2|4|8|32|128: any LiveData change, a new handler or a full rebind. Otherwise
        // every handler-derived value falls back to its default.
        if ((dirtyFlags & 175) != 0) {
            long modelDirtyFlags = dirtyFlags & 161;
            if (modelDirtyFlags != 0) {
                LiveData<Boolean> playingNotNull = voiceHandler != null
                        ? voiceHandler.getPlaying()
                        : null;
                // Re-registering slot 0 on each pass moves the observer to the current handler's
                // LiveData, so later changes arrive as localFieldId 0.
                updateLiveDataRegistration(0, playingNotNull);
                boolean statusMatches = ViewDataBinding.safeUnbox(
                        playingNotNull != null ? playingNotNull.getValue() : null);
                if (modelDirtyFlags != 0) {
                    dirtyFlags |= statusMatches
                            ? 512
                            : 256;
                }
                // The icon shows record_pause_dark while playing is true and record_play_dark
                // otherwise, including when the handler or its value is null.
                iconViewAndroidDrawableDrawableNull =
                        AppCompatResources.getDrawable(iconView.getContext(), statusMatches
                                ? R.drawable.record_pause_dark
                                : R.drawable.record_play_dark);
            } else {
                iconViewAndroidDrawableDrawableNull = null;
            }

            if ((dirtyFlags & 162) != 0) {
                LiveData<Integer> progressLiveData = voiceHandler != null
                        ? voiceHandler.getProgress()
                        : null;
                // Mask 162 is progress, handler or full rebind. A null handler or null value gives
                // 0.
                updateLiveDataRegistration(1, progressLiveData);
                progress = ViewDataBinding.safeUnbox(
                        progressLiveData != null ? progressLiveData.getValue() : null);
            } else {
                progress = 0;
            }

            if ((dirtyFlags & 164) != 0) {
                LiveData<String> titleLiveData = voiceHandler != null
                        ? voiceHandler.getLabel()
                        : null;
                // Mask 164 is label, handler or full rebind. A null handler or null value gives a
                // null label.
                updateLiveDataRegistration(2, titleLiveData);
                if (titleLiveData != null) {
                    labelTextLabel = titleLiveData.getValue();
                } else {
                    labelTextLabel = null;
                }
            } else {
                labelTextLabel = null;
            }

            modelDirtyFlags = dirtyFlags & 160;
            if (modelDirtyFlags != 0) {
                // A null handler counts as incoming.
                boolean isOwner = voiceHandler != null && voiceHandler.isOutgoing();
                if (modelDirtyFlags != 0) {
                    dirtyFlags |= (isOwner ? 2048 : 1024);
                    dirtyFlags |= (isOwner ? 32768 : 16384);
                }

                voiceLayoutGetDrawableVoiceAndroidCol
                        = AppCompatResources.getDrawable(voiceLayout.getContext(), isOwner
                        ? R.drawable.a_pry_audio_message_background
                        : R.drawable.a_pry_audio_message_background_incoming);

                // The padding mirrors the sender: outgoing gets margin_0dp at the start and
                // pry_margin_60dp at the end, and incoming gets the reverse. The bubble is inset
                // on the side opposite its sender.
                voiceLayoutStartPadding = isOwner
                        ? voiceLayout.getResources().getDimension(R.dimen.margin_0dp)
                        : voiceLayout.getResources().getDimension(R.dimen.pry_margin_60dp);

                if ((dirtyFlags & 160) != 0) {
                    dirtyFlags |= !isOwner
                            ? 8192
                            : 4096;
                }
                voiceLayoutEndPadding = !isOwner
                        ? voiceLayout.getResources().getDimension(R.dimen.margin_0dp)
                        : voiceLayout.getResources().getDimension(R.dimen.pry_margin_60dp);
            } else {
                voiceLayoutStartPadding = 0;
                voiceLayoutGetDrawableVoiceAndroidCol = null;
            }

            if ((dirtyFlags & 168) != 0) {
                LiveData<Integer> durationLiveData = voiceHandler != null
                        ? voiceHandler.getDuration()
                        : null;
                // Mask 168 is duration, handler or full rebind. A null duration becomes 0 and is
                // used as the progress bar's max.
                updateLiveDataRegistration(3, durationLiveData);
                duration = ViewDataBinding.safeUnbox(
                        durationLiveData != null ? durationLiveData.getValue() : null);
            } else {
                duration = 0;
            }
        } else {
            voiceLayoutEndPadding = 0;
            voiceLayoutStartPadding = 0;
            iconViewAndroidDrawableDrawableNull = null;
            labelTextLabel = null;
            voiceLayoutGetDrawableVoiceAndroidCol = null;
            duration = 0;
            progress = 0;
        }

        // Mask 192 is visibility or full rebind. When neither bit is set the computed 0 is never
        // applied.
        long visibilityDirtyFlags = dirtyFlags & 192;
        int androidVisibility = visibilityDirtyFlags != 0
                ? ViewDataBinding.safeUnbox(visibilityValueJavaLangObjectNull)
                : 0;

        if ((dirtyFlags & 160) != 0) {
            ViewBindingAdapter.setBackground(this.voiceLayout, voiceLayoutGetDrawableVoiceAndroidCol);
            BindingAdapters.setStartPadding(this.voiceLayout, voiceLayoutStartPadding);
            BindingAdapters.setEndPadding(this.voiceLayout, voiceLayoutEndPadding);
        }

        if ((dirtyFlags & 144) != 0) {
            // Mask 144 is the listener bit or a full rebind. A null listener passed here removes
            // the container's long-click handler.
            this.voiceLayout.setOnLongClickListener(longListenerJavaLangObjectNull);
        }

        if (visibilityDirtyFlags != 0) {
            this.voiceLayout.setVisibility(androidVisibility);
        }

        if ((dirtyFlags & 128) != 0) {
            // Runs only on a full rebind: long-click is enabled once and the play listener is
            // attached once, because neither depends on any variable.
            BindingAdapters.setLongClickEnabled(this.voiceLayout, true);
            this.iconView.setOnClickListener(this.playClickListener);
        }

        if ((dirtyFlags & 162) != 0) {
            // Primary and secondary progress always get the same value, so the bar shows no
            // separate buffered range.
            BindingAdapters.setProgress(this.progressBar, progress);
            BindingAdapters.setSecondaryProgress(this.progressBar, progress);
        }

        if ((dirtyFlags & 168) != 0) {
            BindingAdapters.setMax(this.progressBar, duration);
        }

        if ((dirtyFlags & 161) != 0) {
            // With mask 161, a progress-only change (bit 2) leaves the play/pause icon untouched.
            ImageViewBindingAdapter.setImageDrawable(this.iconView, iconViewAndroidDrawableDrawableNull);
        }

        if ((dirtyFlags & 164) != 0) {
            TextViewBindingAdapter.setText(this.labelText, labelTextLabel);
        }
    }

}
