/*
 * Abstract base for a binding that exposes sixteen views as final public fields: a divider, twelve
 * action images, a label, a misc icon and the spanning ConstraintLayout. It also keeps a
 * CallViewModel and a boxed icon resource in protected fields for a subclass; nothing here assigns
 * them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import viewmodels.CallViewModel;

public abstract class IconGridBinding extends ViewDataBinding {
  /**
   * Boxed, so it stays null until a subclass assigns it.
   */
  protected Integer iconRes;

  protected CallViewModel viewModel;

  public final View dividerItem;

  public final ImageView imageAddGroup;

  public final ImageView imageAddParticipant;

  public final ImageView imageAdmin;

  public final ImageView imageExpand;

  public final ImageView imageLexicon;

  public final ImageView imageMessages;

  public final ImageView imageMute;

  public final ImageView imageScheduleMeeting;

  public final ImageView imageScreenshare;

  public final ImageView imageSend;

  public final ImageView imageSpeaker;

  public final ImageView imageStartRecording;

  public final TextView labelText;

  public final ImageView miscIcon;

  public final ConstraintLayout spanLayout;

  /**
   * The sixteen views are taken positionally and stored once in final fields. Swapping two
   * ImageView arguments would compile but leave each field pointing at the other view.
   */
  protected IconGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerItem, ImageView imageAddGroup, ImageView imageAddParticipant, ImageView imageAdmin,
      ImageView imageExpand, ImageView imageLexicon, ImageView imageMessages, ImageView imageMute,
      ImageView imageScheduleMeeting, ImageView imageScreenshare, ImageView imageSend,
      ImageView imageSpeaker, ImageView imageStartRecording, TextView labelText, ImageView miscIcon,
      ConstraintLayout spanLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerItem = dividerItem;
    this.imageAddGroup = imageAddGroup;
    this.imageAddParticipant = imageAddParticipant;
    this.imageAdmin = imageAdmin;
    this.imageExpand = imageExpand;
    this.imageLexicon = imageLexicon;
    this.imageMessages = imageMessages;
    this.imageMute = imageMute;
    this.imageScheduleMeeting = imageScheduleMeeting;
    this.imageScreenshare = imageScreenshare;
    this.imageSend = imageSend;
    this.imageSpeaker = imageSpeaker;
    this.imageStartRecording = imageStartRecording;
    this.labelText = labelText;
    this.miscIcon = miscIcon;
    this.spanLayout = spanLayout;
  }
}
