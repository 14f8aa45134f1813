/*
 * Opens the article detail screen from a web call. The article JSON is parsed with Gson, prepared,
 * cached under its group id and logged as a click before the route is opened. A missing article
 * string, a parse failure or a missing activity each sends its own error message through
 * bridgeContext.callback and stops processing. Only the full path ends with a "success" reply.
 */
package com.ss.android.buzz.bridge

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.foundation.init_bridge.InitBridgeCallback
import com.bytedance.i18n.router.openUrlWithCallback
import com.google.gson.JsonParseException
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.article.event.ArticleEventTracker
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.utils.GsonProvider

@ServiceBinding(InitBridgeCallback::class)
class ArticleDetailBridge : InitBridgeCallback {
    @com.bytedance.sdk.bridge.a.c(
        a = "feed.pageToDetail",
        c = "ASYNC"
    )
    fun goArticleDetailPage(
        @com.bytedance.sdk.bridge.a.b bridgeContext: com.bytedance.sdk.bridge.model.d,
        @com.bytedance.sdk.bridge.a.d(a = "article") article: String?,
        @com.bytedance.sdk.bridge.a.d(a = "section") section: String?,
        @com.bytedance.sdk.bridge.a.d(a = "view_tab") viewTab: String?,
        @com.bytedance.sdk.bridge.a.d(a = "enter_from") enterFrom: String?,
        @com.bytedance.sdk.bridge.a.d(a = "category_name") categoryName: String?
    ) {
        if (article == null) {
            bridgeContext.callback(com.bytedance.sdk.bridge.model.BridgeResult.a.d("param article is NULL!"))
            return
        }
        // Only JsonParseException is caught here; Gson also returns null for empty input, and the
        // null check below covers that case too.
        val articleModel: ArticleModel? = try {
            GsonProvider.get().fromJson(article, ArticleModel::class.java)
        } catch (e: JsonParseException) {
            null
        }
        if (articleModel == null) {
            bridgeContext.callback(com.bytedance.sdk.bridge.model.BridgeResult.a.d("article parse err!"))
            return
        }

        val activity = bridgeContext.activity
        if (activity == null) {
            bridgeContext.callback(com.bytedance.sdk.bridge.model.BridgeResult.a.d("activity is NULL!"))
            return
        }

        val eventParamHelper = EventParamHelper(null, "PageToDetailModuleImpl")
        // The model is prepared and cached under its group id before routing, since the route
        // bundle carries only the ids and the section.
        ArticleModel.prepare(articleModel)
        ArticleCache.put(articleModel.groupId, articleModel, true)
        ArticleEventTracker.sendClickEvent(eventParamHelper, articleModel)
        // These three values are put after the click event has been sent and before the helper is
        // written into the route bundle.
        eventParamHelper.put("view_tab", viewTab)
        eventParamHelper.put("enter_from", enterFrom)
        eventParamHelper.put("category_name", categoryName)
        // The lambda fills the route bundle with the group and item ids, the section and the event
        // parameters from eventParamHelper.
        openUrlWithCallback("//topbuzz/buzz/detail", activity) {
            putLong("group_id", articleModel.groupId)
            putLong("item_id", articleModel.itemId)
            putString("section", section)
            EventLogger.writeToBundle(this, eventParamHelper)
        }
        // The success reply is sent right after the route is requested; it does not wait for the
        // detail page.
        bridgeContext.callback(com.bytedance.sdk.bridge.model.BridgeResult.a.a(null, "success"))
    }
}
