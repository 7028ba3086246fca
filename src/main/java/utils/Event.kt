package utils

import java.util.concurrent.atomic.AtomicBoolean

/** A value to be acted upon once, such as a navigation request posted through LiveData. */
open class Event<out T>(private val content: T) {
    private val handled = AtomicBoolean(false)

    fun consume(handleContent: (T) -> Unit) {
        if (!handled.getAndSet(true)) {
            handleContent(content)
        }
    }

    fun handle(handleContent: (T) -> Unit) = consume(handleContent)
}
