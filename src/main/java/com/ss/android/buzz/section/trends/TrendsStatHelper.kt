/*
 * Two stateless event helpers: one copies fields of a related-trending model's module info into a
 * caller's EventParamHelper, the other wraps a helper with rank, index and source position into a
 * RelatedTopicEvent and hands it to AsyncEventDispatcher.
 */
package com.ss.android.buzz.section.trends

import com.bytedance.i18n.business.service.event.RelatedTopicEvent
import com.ss.android.buzz.feed.data.BuzzRelatedTrendingModel
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import java.util.Locale

object TrendsStatHelper {
    fun logTrendingImpression(eventParamHelper: EventParamHelper, model: BuzzRelatedTrendingModel) {
        with(eventParamHelper) {
            val moduleInfo = model.getModuleInfo()
            put("impr_id", model.impr_Id)
            // Numeric ids fall back to 0L when the module info or the nested field is null, while
            // article_class and media_name may be put as null; both group_id and item_id take
            // groupId.
            put("group_id", moduleInfo?.groupId ?: 0L)
            put("item_id", moduleInfo?.groupId ?: 0L)
            // Lowercasing with Locale.ENGLISH gives the same result whatever the device locale, so
            // a value such as "NEWS" becomes "news" everywhere.
            put("article_class", moduleInfo?.articleClass?.lowercase(Locale.ENGLISH))
            put("media_id", moduleInfo?.creator?.mediaId ?: 0L)
            put("media_name", moduleInfo?.creator?.name)
            put("topic_id", moduleInfo?.topicInfo?.id ?: 0L)
            put("module_id", moduleInfo?.moduleId ?: 0L)
        }
    }

    fun logRelatedTopicModule(
        sourcePosition: String,
        eventParamHelper: EventParamHelper,
        rank: Int,
        index: Int
    ) {
        AsyncEventDispatcher.dispatch(
            RelatedTopicEvent(
                eventParamHelper,
                rank = rank,
                index = index,
                moduleName = "related_topic_module".lowercase(Locale.ENGLISH),
                sourcePosition = sourcePosition
            )
        )
    }
}
