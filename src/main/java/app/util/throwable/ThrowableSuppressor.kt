package app.util.throwable

import policy.DefaultSuppressionPolicy
import policy.SuppressionPolicy

open class ThrowableSuppressor {

    /**
     * Adds [exception] to the suppressed exceptions of [cause] when the runtime supports it.
     */
    open fun suppress(cause: Throwable, exception: Throwable) {
        // If the method was not found, nothing happens and the cause is left unchanged.
        SuppressMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    /**
     * Returns a new default suppression policy.
     */
    open fun createPolicy(): SuppressionPolicy {
        return DefaultSuppressionPolicy()
    }

    // Resolved reflectively; each is null when the runtime lacks the method.
    private object SuppressMethods {
        /**
         * Resolved once, on first use of this object. The match needs the name and exactly one
         * Throwable parameter.
         */
        val addSuppressedMethod = Throwable::class.java.methods.firstOrNull { method ->
            method.name == "addSuppressed" &&
                method.parameterTypes.singleOrNull() == Throwable::class.java
        }

        @Suppress("unused")
        val getSuppressedMethod = Throwable::class.java.methods.firstOrNull { method ->
            method.name == "getSuppressed"
        }
    }
}
