/*
 * Abstract data-binding base for a tile bound to a ConferenceParticipantViewModel: final
 * references to its avatar, progress bar, name text, status icon and texture view, plus that model
 * in a protected field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import org.linphone.activities.voip.views.RoundCornersTextureView;

import conference.ConferenceParticipantViewModel;

public abstract class BaseVideoTileBinding extends ViewDataBinding {
    public final ImageView avatarImage;
    public final ProgressBar progressBar;
    public final TextView nameText;
    public final ImageView statusImage;
    public final RoundCornersTextureView videoView;
    protected ConferenceParticipantViewModel tileModel;

    /**
     * Arguments run progress bar, avatar, name, video view, status icon; this order differs from
     * field order.
     */
    protected BaseVideoTileBinding(final Object o, final View view, final int n, final ProgressBar progressBar, final ImageView avatarImage, final TextView nameText, final RoundCornersTextureView videoView, final ImageView statusImage) {
        super(o, view, n);
        this.progressBar = progressBar;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.videoView = videoView;
        this.statusImage = statusImage;
    }
}
