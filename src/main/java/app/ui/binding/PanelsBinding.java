/*
 * Abstract data-binding base for a panel layout. It exposes an image, a subtitle and four
 * RelativeLayout bars as public final views. It also keeps a PanelViewModel that subclasses fill
 * through the abstract setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import panel.PanelViewModel;

public abstract class PanelsBinding extends ViewDataBinding {
    public final ImageView image;
    public final RelativeLayout topBar;
    public final RelativeLayout middleBar;
    public final TextView subtitle;
    public final RelativeLayout bottomBar;
    public final RelativeLayout footerBar;
    protected PanelViewModel viewModel;

    protected PanelsBinding(Object object, View view, int kullaniciAdi,
                             ImageView image, RelativeLayout topBar, RelativeLayout topBar2, TextView subtitle, RelativeLayout
                                     bottomBar, RelativeLayout footerBar) {
        super(object, view, kullaniciAdi);
        this.image = image;
        this.topBar = topBar;
        // The parameter named topBar2 is stored in middleBar, so callers pass the middle bar
        // second; only the first RelativeLayout parameter lands in topBar.
        this.middleBar = topBar2;
        this.subtitle = subtitle;
        this.bottomBar = bottomBar;
        this.footerBar = footerBar;
    }

    public abstract void setViewModel(PanelViewModel viewModel);
}
