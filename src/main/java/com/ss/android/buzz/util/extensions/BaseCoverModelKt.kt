package com.ss.android.buzz.util.extensions

import android.content.Context
import com.ss.android.buzz.card.BuzzCardNavigator
import com.ss.android.buzz.section.mediacover.model.BaseCoverModel
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Opens the detail page of the cover's article from one of its sections; the cover's params and
 * those that [block] puts travel with it. Nothing opens without a model.
 */
fun BaseCoverModel?.openSection(
    context: Context,
    eventParamHelper: EventParamHelper,
    params: Map<String, Any>?,
    block: EventParamHelper.() -> Unit = {}
) {
    val model = this ?: return
    val helper = EventParamHelper(eventParamHelper, "open_section")
    params?.forEach { (key, value) -> helper.put(key, value) }
    helper.block()
    BuzzCardNavigator.openArticle(context, helper, model.groupId, model.articleId)
}

/** Opens the detail page of the cover's article; a cover of a reposted post says so. */
fun BaseCoverModel?.openDetail(context: Context, eventParamHelper: EventParamHelper, isRepost: Boolean) =
    openSection(context, eventParamHelper, null) { put("is_repost", if (isRepost) 1 else 0) }
