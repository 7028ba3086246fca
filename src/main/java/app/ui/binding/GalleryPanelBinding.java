/*
 * Abstract binding for a panel with two action images, a RecyclerView, a horizontal scroll view, a
 * search EditText and an included TopBarBinding named wait. It declares setters for one click
 * listener and a ConferenceScheduleViewModel, whose values a subclass keeps in the protected
 * fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import conferences.ConferenceScheduleViewModel;

public abstract class GalleryPanelBinding extends ViewDataBinding  {

  protected View.OnClickListener mClickListener;
  protected ConferenceScheduleViewModel mGalleryViewModel;
  public final ImageView actionImage;
  public final RecyclerView conferenceList;
  public final HorizontalScrollView scrollView;
  public final ImageView secondaryActionImage;
  public final EditText searchEdit;
  /**
   * The included layout is held as its own binding, so its views are reached through wait rather
   * than through direct fields here.
   */
  public final TopBarBinding wait;

  protected GalleryPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView actionImage, RecyclerView conferenceList, HorizontalScrollView scrollView,
      ImageView secondaryActionImage, EditText searchEdit, TopBarBinding wait) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionImage = actionImage;
    this.conferenceList = conferenceList;
    this.scrollView = scrollView;
    this.secondaryActionImage = secondaryActionImage;
    this.searchEdit = searchEdit;
    this.wait = wait;
  }

  public abstract void setClickListener(View.OnClickListener clickListener);

  public abstract void setGalleryViewModel(ConferenceScheduleViewModel galleryViewModel);
}
