package com.ss.android.buzz.util.extensions

import android.content.Context
import com.bytedance.i18n.router.openUrlWithCallback
import com.ss.android.buzz.section.mediacover.model.BaseCoverModel
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Opens the detail page of the cover's article from one of its sections, in the feed of
 * categoryName, with the helper's params and the extras of block; repostBlocked keeps the page
 * from showing the post's reposts.
 */
fun BaseCoverModel.openSectionRoute(
    context: Context,
    repostBlocked: Boolean,
    eventParamHelper: EventParamHelper,
    categoryName: String,
    block: DetailPageExtras.() -> Unit
) {
    openUrlWithCallback("//topbuzz/buzz/detail", context) {
        EventLogger.fillBundle(this, eventParamHelper)
        putLong("group_id", groupId)
        putLong("item_id", articleId)
        putString("category_name", categoryName)
        putBoolean("block_repost", repostBlocked)
        DetailPageExtras(this).block()
    }
}
