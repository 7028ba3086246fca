package app.ui.binding

import android.view.View
import androidx.databinding.DataBindingComponent
import net.peltador.R

/** The manage-account menu's binding: its back icon, title and cells; nothing is bound to data. */
class BaseGridBindingImpl(bindingComponent: DataBindingComponent?, root: View) : BaseGridBinding(
    bindingComponent, root, 0, root.findViewById(R.id.icon_view), root.findViewById(R.id.cell_one),
    root.findViewById(R.id.cell_two), root.findViewById(R.id.cell_three), root.findViewById(R.id.cell_four),
    root.findViewById(R.id.cell_five), root.findViewById(R.id.cell_six), root.findViewById(R.id.cell_seven),
    root.findViewById(R.id.title_text), root.findViewById(R.id.cell_eight)
) {
    init {
        setRootTag(root)
    }

    override fun executeBindings() {}
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun hasPendingBindings() = false
    override fun invalidateAll() {}
}
