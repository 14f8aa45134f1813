/*
 * Adds the app log's common parameters to a URL as query pairs, in the order that the logger puts
 * them into the map.
 */
package com.bytedance.i18n.business.framework.legacy.service.network.netclient

import android.content.Context
import android.net.Uri
import com.bytedance.i18n.applog.AppLogApi
import com.bytedance.i18n.di.ServiceBinding

@ServiceBinding(NetClientService::class)
class NetClientServiceImpl : NetClientService {
    /** The network stack opens its connections on first use; nothing needs starting here. */
    override fun init(context: Context) {}

    override fun addCommonParams(url: String): String {
        val uri = Uri.parse(url)
        val params = LinkedHashMap<String, String>()
        AppLogApi.getLogger().putCommonParams(params)
        val builder = uri.buildUpon()
        // A key that the URL already has keeps its own value: with "?aid=5" and common aid=1,
        // lang=en, only lang=en is appended.
        params.filterKeys { uri.getQueryParameter(it) == null }.forEach { (key, value) -> builder.appendQueryParameter(key, value) }
        return builder.build().toString()
    }
}
