package app.common.supplier

/**
 * Supplier is used to supply values. [get] is used to retrieve the value.
 *
 * @param V The type of the value.
 */
interface Supplier<V> : ValueProvider<V>, () -> V {
    /**
     * Extending () -> V lets a supplier also be invoked as a function.
     */
    fun get(): V
}
