/*
 * Abstract base that holds the container, progress bar and message text views passed in by a
 * subclass, plus a loading flag. The subclass defines how setLoading stores the flag and updates
 * these views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LoadingBinding extends ViewDataBinding {

    protected Boolean loading;
    public final RelativeLayout container;
    public final ProgressBar progressBar;
    public final TextView messageText;

    protected LoadingBinding(Object obj, View view, int i, RelativeLayout relativeLayout, ProgressBar progressBar, TextView textView) {
        super(obj, view, i);
        this.container = relativeLayout;
        this.progressBar = progressBar;
        this.messageText = textView;
    }

    public abstract void setLoading(Boolean bool);
}
