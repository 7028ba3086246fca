/*
 * Builds file cache keys from the path alone, or from the path plus the modification time.
 */
package app.cache.key

import java.io.File

import request.RequestContext

class FileCacheKeyGenerator(private val includeModified: Boolean) : CacheKeyGenerator<File> {

    override fun generateKey(value: File, context: RequestContext): String {
        // A missing file reports lastModified 0, giving a key such as "/a.png:0".
        return if (includeModified) "${value.path}:${value.lastModified()}" else value.path
    }
}
