/*
 * Binding for a sliding pane screen holding a RecyclerView, two fragment containers, several image
 * views, a search field and the included top bar binding. It carries five click listeners and two
 * view models as bindable variables, each paired with an abstract setter that a subclass
 * implements.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import app.chat2.ChatListViewModel;
import viewmodels.ChatBubbleViewModel;

public abstract class SlidingContentBinding extends ViewDataBinding {
  public final ImageView sideImage;

  public final RecyclerView listView;

  public final FragmentContainerView listContainer;

  public final ImageView headerImage;

  public final FragmentContainerView detailContainer;

  public final ImageView footerImage;

  public final ImageView closeButton;

  public final ImageView searchButton;

  public final EditText searchField;

  public final SlidingPaneLayout slidingPanel;

  public final AssistantTopBarBinding topBar;

  /**
   * The five listeners carry ordinal names only; nothing in this class ties any of them to a
   * particular view.
   */
  protected View.OnClickListener mOnClickFirst;

  protected View.OnClickListener mOnClickSecond;

  protected View.OnClickListener mOnClickThird;

  protected View.OnClickListener mOnClickFourth;

  protected View.OnClickListener mOnClickFifth;

  /**
   * The two models have different types: the list model is a chat bubble view model and the panel
   * model a chat list view model, each with its own setter.
   */
  protected ChatBubbleViewModel mListModel;

  protected ChatListViewModel mPanelModel;

  /**
   * Eleven views and bindings arrive already resolved; the constructor passes the root and
   * observable-field count up and stores the rest unchanged.
   */
  protected SlidingContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView sideImage, RecyclerView listView, FragmentContainerView listContainer,
      ImageView headerImage, FragmentContainerView detailContainer, ImageView footerImage,
      ImageView closeButton, ImageView searchButton, EditText searchField,
      SlidingPaneLayout slidingPanel, AssistantTopBarBinding topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sideImage = sideImage;
    this.listView = listView;
    this.listContainer = listContainer;
    this.headerImage = headerImage;
    this.detailContainer = detailContainer;
    this.footerImage = footerImage;
    this.closeButton = closeButton;
    this.searchButton = searchButton;
    this.searchField = searchField;
    this.slidingPanel = slidingPanel;
    this.topBar = topBar;
  }

  public abstract void setOnClickFirst(android.view.View.OnClickListener onClickFirst);

  public abstract void setOnClickSecond(android.view.View.OnClickListener onClickSecond);

  public abstract void setOnClickThird(android.view.View.OnClickListener onClickThird);

  public abstract void setOnClickFourth(android.view.View.OnClickListener onClickFourth);

  public abstract void setOnClickFifth(android.view.View.OnClickListener onClickFifth);

  public abstract void setListModel(ChatBubbleViewModel listModel);

  public abstract void setPanelModel(ChatListViewModel panelModel);
}
