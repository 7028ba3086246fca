/*
 * Abstract base for a binding that exposes a search input, its LinearLayout and four text views as
 * final public fields. It holds no view model or listeners.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SearchFieldBinding2 extends ViewDataBinding {
  public final TextView correspondingConversationIndicator;

  public final TextView localAddrText;

  public final EditText searchInput;

  public final LinearLayout searchLayout;

  public final TextView securitySdpText;

  public final TextView securityZrtpText;

  /**
   * searchInput comes first here, though the fields are declared in another order. The four
   * TextView arguments share a type, so a wrong order would compile but bind the wrong views.
   */
  protected SearchFieldBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      EditText searchInput, LinearLayout searchLayout, TextView correspondingConversationIndicator,
      TextView localAddrText, TextView securitySdpText, TextView securityZrtpText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.correspondingConversationIndicator = correspondingConversationIndicator;
    this.localAddrText = localAddrText;
    this.searchInput = searchInput;
    this.searchLayout = searchLayout;
    this.securitySdpText = securitySdpText;
    this.securityZrtpText = securityZrtpText;
  }
}
