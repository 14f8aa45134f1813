/*
 * Fetches trending topics for a widget. It builds a request URL from source, position and count,
 * reads the raw body and parses it into a response wrapper with Gson. It then checks permission
 * and success, and maps each topic into a widget bean with a localized discussion-count string.
 */
package com.bytedance.i18n.business.trends.widget.impl.data

import android.content.Context
import android.net.Uri
import com.bytedance.i18n.business.trends.multilist.TrendsResponse
import com.bytedance.i18n.network.DomainManager
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.app.CountFormatter
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import world.social.group.video.share.R

class TrendsWidgetDataFetcher : TrendsWidgetDataApi {

    /**
     * Subclassing TypeToken keeps the generic BaseResp<TrendsResponse> type at runtime, so Gson
     * can deserialize the nested data despite type erasure.
     */
    class WidgetRespTypeToken : TypeToken<BaseResp<TrendsResponse>>()

    override fun loadTrendsWidgets(context: Context, source: Int, count: Int, position: String): List<TrendsWidgetDataBean> {
        val url = Uri.parse(DomainManager.buildUrl("/hot_word/trend_v2")).buildUpon()
            .appendQueryParameter("trend_type", source.toString())
            .appendQueryParameter("position", position)
            .appendQueryParameter("count", count.toString())
            .build().toString()
        val respStr: String = FrameApiClient.getRaw(url).body()
        val baseResp: BaseResp<TrendsResponse> = GsonProvider.getDefaultGson().fromJson(respStr, WidgetRespTypeToken().type)
        /**
         * Checking the 403 status before isSuccess makes it surface as ForbiddenException rather
         * than a generic ServerRespException.
         */
        if (baseResp.permissionStatus == 403) {
            throw ForbiddenException(baseResp.permissionStatus)
        }
        if (!baseResp.isSuccess) {
            // The body is parsed again into a JSON tree so the exception carries the whole
            // response.
            throw ServerRespException(baseResp.errorCode, response = JsonParser().parse(respStr))
        }
        /**
         * data!! throws on a successful response without data; a null trends list gives an empty
         * list, and entries without a topic are dropped.
         */
        return baseResp.data!!.trends
            ?.asSequence()
            ?.mapNotNull { it.topic }
            ?.map {
                val discussCount = it.talkCount ?: 0L
                val formattedCount = CountFormatter.format(context, discussCount)
                // The plural form is chosen by the raw count, while the formatted count is the
                // text inserted.
                val quantityString = context.resources.getQuantityString(R.plurals.ac, discussCount.toInt(), formattedCount)
                // Falls back to the cover url when the image or its url is missing
                val imageUrl = it.image?.url ?: it.iconUrl
                // A missing id or impression id becomes 0.
                TrendsWidgetDataBean(it.id ?: 0L, it.impressionId ?: 0L, it.text, quantityString, imageUrl)
            }
            ?.toList()
            ?: emptyList()
    }
}
