/*
 * Holds a list-and-detail screen built on a sliding pane that holds two fragment containers. It
 * also holds a recycler list, a search input, title and empty-state texts, buttons, a bottom bar
 * and a nested toolbar binding. A concrete subclass receives the main view model and five click
 * listeners through abstract setters, each declared to accept null, and wires them into these
 * views. The view references are final and fixed in the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import main.MainViewModel;

public abstract class MainListBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;
  @NonNull
  public final ImageView backButton;
  @NonNull
  public final ImageView menuButton;
  @NonNull
  public final RecyclerView recycler;
  /**
   * There are two fragment containers inside the sliding pane, one for the list and one for the
   * detail side.
   */
  @NonNull
  public final FragmentContainerView listFragment;
  @NonNull
  public final FragmentContainerView detailFragment;
  @NonNull
  public final TextView emptyText;
  @NonNull
  public final ImageView actionIcon;
  @NonNull
  public final EditText searchInput;
  @NonNull
  public final SlidingPaneLayout paneLayout;
  @NonNull
  public final LinearLayout bottomBar;
  /**
   * The model and listener fields start null and change only through the abstract setters below.
   */
  protected MainViewModel viewModel;

  protected View.OnClickListener backClickListener;

  protected View.OnClickListener addClickListener;

  protected View.OnClickListener moreClickListener;

  protected View.OnClickListener sendClickListener;

  protected View.OnClickListener fabClickListener;

  /**
   * The toolbar field is declared after the protected fields, but it is still final and is
   * assigned last in the constructor.
   */
  @NonNull
  public final AssistantTopBarBinding toolbar;
  /**
   * The parameters arrive in the same order as the field declarations, with the toolbar binding
   * last. Two fragment containers share a type, so swapping them compiles but exchanges the list
   * and detail sides.
   */
  protected MainListBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull TextView titleText, @NonNull ImageView backButton,
      @NonNull ImageView menuButton, @NonNull RecyclerView recycler,
      @NonNull FragmentContainerView listFragment, @NonNull FragmentContainerView detailFragment,
      @NonNull TextView emptyText, @NonNull ImageView actionIcon, @NonNull EditText searchInput,
      @NonNull SlidingPaneLayout paneLayout, @NonNull LinearLayout bottomBar,
      @NonNull AssistantTopBarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.backButton = backButton;
    this.menuButton = menuButton;
    this.recycler = recycler;
    this.listFragment = listFragment;
    this.detailFragment = detailFragment;
    this.emptyText = emptyText;
    this.actionIcon = actionIcon;
    this.searchInput = searchInput;
    this.paneLayout = paneLayout;
    this.bottomBar = bottomBar;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  public abstract void setBackClickListener(@Nullable View.OnClickListener backClickListener);

  public abstract void setAddClickListener(@Nullable View.OnClickListener addClickListener);

  public abstract void setMoreClickListener(@Nullable View.OnClickListener moreClickListener);

  public abstract void setSendClickListener(@Nullable View.OnClickListener sendClickListener);

  public abstract void setFabClickListener(@Nullable View.OnClickListener fabClickListener);
}
