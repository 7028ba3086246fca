/*
 * Binding for a constraint-based form that holds a scrolling grid between two guidelines plus a
 * divider view, and keeps three protected variables: a conference model, a call model and a count.
 * No setters are declared here, so only subclasses can assign these variables.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.gridlayout.widget.GridLayout;

import viewmodels.CallModel;
import viewmodels.ConferenceViewModel;

public abstract class ConstrainedFormBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final GridLayout gridLayout;

  public final ScrollView scrollView;

  public final Guideline startGuide;

  public final Guideline endGuide;

  public final View dividerView;

  protected ConferenceViewModel mFormModel;

  protected CallModel mStateModel;

  /**
   * A boxed Integer, so it starts as null rather than 0.
   */
  protected Integer mCount;

  protected ConstrainedFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, GridLayout gridLayout, ScrollView scrollView,
      Guideline startGuide, Guideline endGuide, View dividerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.gridLayout = gridLayout;
    this.scrollView = scrollView;
    this.startGuide = startGuide;
    this.endGuide = endGuide;
    this.dividerView = dividerView;
  }
}
