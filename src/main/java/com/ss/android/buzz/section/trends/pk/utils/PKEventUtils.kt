/*
 * Fills tracking parameters for PK card impressions and opens a topic link while logging a click
 * event. fillImpressionParams reads every value from the fetched PKCardModelVersion2 and writes it
 * into the caller's EventParamHelper. openTopic logs only once the router invokes its callback.
 */
package com.ss.android.buzz.section.trends.pk.utils

import com.bytedance.i18n.business.trends.model.PKCardModelVersion2
import com.bytedance.i18n.router.openUrlWithCallback
import com.bytedance.i18n.sdk.core.section.dataparse.DataFetcher
import com.ss.android.buzz.BuzzTopic
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper
import java.util.Locale

object PKEventUtils {
    fun fillImpressionParams(eventParamHelper: EventParamHelper, sectionFiled: DataFetcher<PKCardModelVersion2>) {
        eventParamHelper.put("impr_id", sectionFiled.fetch().impr_Id)
        // A null nextCursor marks a standalone PK module, which is reported with its own group and
        // module ids. Otherwise the cursor becomes the group id and the module is tagged as inner
        // to a PK flow.
        if (sectionFiled.fetch().nextCursor == null) {
            eventParamHelper.put("group_id", sectionFiled.fetch().moduleInfo?.groupId ?: 0L)
            eventParamHelper.put("impr_type", "pk_module".toLowerCase(Locale.ENGLISH))
            eventParamHelper.put("module", 8)
            eventParamHelper.put("module_id", sectionFiled.fetch().moduleInfo?.moduleId ?: 0L)
        } else {
            eventParamHelper.put("group_id", sectionFiled.fetch().nextCursor ?: 0L)
            eventParamHelper.put("is_inner_pk_module", 1)
            eventParamHelper.put("inner_pk_module_id", sectionFiled.fetch().moduleInfo?.moduleId ?: 0L)
            eventParamHelper.put("is_from_pk", 1)

        }

        eventParamHelper.put("media_name", sectionFiled.fetch().moduleInfo?.content?.pkInfo?.creator?.name)
        eventParamHelper.put("media_id", sectionFiled.fetch().moduleInfo?.content?.pkInfo?.creator?.mediaId ?: 0L)
        eventParamHelper.put("impr_rank", sectionFiled.fetch().imprRank)
        eventParamHelper.put("topic_id", sectionFiled.fetch().moduleInfo?.content?.pkInfo?.topicInfo?.id ?: 0L)
    }

    fun openTopic(topic: BuzzTopic?, moduleId: Long?, eventParamHelper: EventParamHelper) {
        val topicName = topic?.name ?: ""
        // Without a link, nothing is opened or logged; topicName falls back to an empty string
        // when the topic has no name.
        topic?.link?.let { schemaUrl ->
            openUrlWithCallback(schemaUrl) {
                // This key goes into the shared helper and stays there after the call, while
                // module_id and forum_name go onto the callback's receiver.
                eventParamHelper.put("topic_click_position", "pk_module")
                putLong("module_id", moduleId ?: 0L)
                putString("forum_name", topicName)
                EventLogger.log(this, eventParamHelper)
            }
        }
    }
}
