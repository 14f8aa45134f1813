package com.bytedance.i18n.android.impression.service

import android.content.Context
import com.bytedance.article.common.impression.ImpressionItem
import com.bytedance.article.common.impression.ImpressionManager
import com.bytedance.i18n.applog.AppLogApi
import com.bytedance.i18n.business.service.feed.impression.FeedImpressionServiceImpl
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.framework.statistic.params.EventParamHelper
import org.json.JSONArray
import org.json.JSONObject

/**
 * Each page gets its own impression manager; the impressions it packs go to the app log as one
 * "impression" event with the page's event parameters, and the feed items among them are kept as
 * the feed's recent impressions. An empty pack sends nothing.
 */
@ServiceBinding(AndroidServiceKey::class)
class ImpressionServiceImpl : AndroidServiceKey, AndroidServiceKey.ImpressionSender {
    override fun createImpressionManager(): ImpressionManager<ImpressionItem> = ImpressionManager()

    override fun impressionSender(): AndroidServiceKey.ImpressionSender = this

    override fun send(context: Context?, impressions: JSONArray?, eventParamHelper: EventParamHelper?) {
        if (impressions == null || impressions.length() == 0) return
        FeedImpressionServiceImpl.record(impressions)
        val params = JSONObject()
        eventParamHelper?.getParams()?.forEach { (key, value) -> params.put(key, value) }
        params.put("impressions", impressions)
        AppLogApi.getEventLogger().onEvent(context, "impression", params)
    }
}
