/*
 * Hands the manage-account menu's views, looked up by id, to the base binding and then does no
 * binding work. It has zero local fields and no variables, it is never pending, and every binding
 * hook is empty.
 */
package app.ui.binding

import android.view.View
import androidx.databinding.DataBindingComponent
import net.peltador.R

/** The manage-account menu's binding: its back icon, title and cells; nothing is bound to data. */
class BaseGridBindingImpl(bindingComponent: DataBindingComponent?, root: View) : BaseGridBinding(
    bindingComponent, root, 0, root.requireViewById(R.id.icon_view), root.requireViewById(R.id.cell_one),
    root.requireViewById(R.id.cell_two), root.requireViewById(R.id.cell_three), root.requireViewById(R.id.cell_four),
    root.requireViewById(R.id.cell_five), root.requireViewById(R.id.cell_six), root.requireViewById(R.id.cell_seven),
    root.requireViewById(R.id.title_text), root.requireViewById(R.id.cell_eight)
) {
    init {
        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(root)
    }

    override fun executeBindings() {}
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun hasPendingBindings() = false
    override fun invalidateAll() {}
}
