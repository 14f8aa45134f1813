package com.bytedance.i18n.business.framework.services.api.share.channel

/**
 * The common parameters that the app's requests and reports carry: the app, the channel and the
 * ids of this device.
 */
interface ShareChannelInfo {
    fun getCommonParams(): Map<String, String>

    /** Appends the common parameters to the URL as its query. */
    fun appendQueryParams(url: StringBuilder): StringBuilder
}
