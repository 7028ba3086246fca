/*
 * Abstract data-binding base that exposes a logo ImageView and holds a ConferenceScheduleViewModel
 * field named presenter for subclasses.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import conference.ConferenceScheduleViewModel;

public abstract class ImageBinding extends ViewDataBinding {

    public final ImageView logo;
    protected ConferenceScheduleViewModel presenter;

    protected ImageBinding(Object object, View view, int kullaniciAdi, ImageView logo) {
        super(object, view, kullaniciAdi);
        this.logo = logo;
    }
}
