/*
 * Passes the four views of the welcome promotion, found by id, to the base binding. Every binding
 * step is left empty, so the framework never has work to run for it.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import net.peltador.R;

/** The welcome promotion's binding: its three icons and its label, with no variables to bind. */
public class BaseIconsBindingImpl extends BaseIconsBinding {
    public BaseIconsBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        // requireViewById throws if a view is missing, so a layout lacking any of these ids fails
        // here at construction.
        super(bindingComponent, root, 0, root.requireViewById(R.id.first_icon), root.requireViewById(R.id.second_icon),
                root.requireViewById(R.id.third_icon), root.requireViewById(R.id.label));
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }
}
