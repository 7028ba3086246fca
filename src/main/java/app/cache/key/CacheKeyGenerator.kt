/*
 * Turns a value plus its request context into a string cache key.
 */
package app.cache.key

import request.RequestContext

interface CacheKeyGenerator<T> {
    fun generateKey(value: T, context: RequestContext): String
}
