package androidx.databinding;

/**
 * The app's binding component, which Android's data-binding generator would write: the binding
 * classes here are hand-kept and bind through static adapters only, so it has no members.
 */
public interface DataBindingComponent {
}
