/*
 * Keys URIs by their string form, adding a configuration-derived suffix for android.resource URIs.
 */
package app.cache.key

import android.content.ContentResolver
import android.net.Uri

import config.ConfigurationKeys

import request.RequestContext

class UriCacheKeyGenerator() : CacheKeyGenerator<Uri> {

    override fun generateKey(value: Uri, context: RequestContext): String {
        // Resource URIs can resolve differently per device configuration, so the suffix keeps such
        // keys apart.
        return if (value.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            value.toString() + '-' + ConfigurationKeys.fromConfiguration(context.context.resources.configuration)
        } else {
            value.toString()
        }
    }
}
