/*
 * Fills a new map from the app log's logger on each call, so the values are current, and appends
 * them to a URL builder that the caller owns.
 */
package com.bytedance.i18n.business.framework.services.api.share.channel

import android.net.Uri
import com.bytedance.i18n.applog.AppLogApi
import com.bytedance.i18n.di.ServiceBinding

/** The common parameters as the app log puts them into its requests. */
@ServiceBinding(ShareChannelInfo::class)
class ShareChannelInfoImpl : ShareChannelInfo {
    override fun getCommonParams(): Map<String, String> =
        mutableMapOf<String, String>().also { AppLogApi.getLogger().putCommonParams(it) }

    /**
     * Edits the builder in place, with keys and values encoded: "a/b" with aid=1 and os=android
     * becomes "a/b?aid=1&os=android".
     */
    override fun appendQueryParams(url: StringBuilder): StringBuilder {
        getCommonParams().forEach { (key, value) ->
            url.append(if (url.contains('?')) '&' else '?').append(Uri.encode(key)).append('=').append(Uri.encode(value))
        }
        return url
    }
}
