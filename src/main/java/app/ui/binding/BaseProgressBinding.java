/*
 * Abstract data-binding base that holds the layout's progress bar and a nullable admin flag; each
 * subclass decides how setting that flag updates its views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class BaseProgressBinding extends ViewDataBinding {

	public final ProgressBar progressBar;
	protected Boolean isAdmin;

	protected BaseProgressBinding(Object bindingComponent, View root, int localFieldCount, ProgressBar progressBar) {
		super(bindingComponent, root, localFieldCount);
		this.progressBar = progressBar;
	}

	public abstract void setIsAdmin(Boolean isAdmin);

}
