/*
 * Binds a list screen made of an included header binding, a RecyclerView and an included footer
 * binding, with one ViewModelState variable set through the abstract setViewModel.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.chat2.ViewModelState;

public abstract class ListContentBinding extends ViewDataBinding {
  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final AssistantTopBarBinding footer;

  protected ViewModelState mViewModel;

  /**
   * Header and footer arrive as child binding objects rather than plain views, so their own views
   * are reached through those bindings.
   */
  protected ListContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HeaderBinding header, RecyclerView itemList, AssistantTopBarBinding footer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.itemList = itemList;
    this.footer = footer;
  }

  public abstract void setViewModel(@Nullable ViewModelState viewModel);
}
