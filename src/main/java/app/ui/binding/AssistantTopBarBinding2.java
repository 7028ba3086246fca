package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The assistant's title bar, included at the top of its screens: the same title bar as
 * {@link AssistantTopBarBinding}, under the name the assistant's bindings use.
 */
public class AssistantTopBarBinding2 extends AssistantTopBarBinding {
    public AssistantTopBarBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
