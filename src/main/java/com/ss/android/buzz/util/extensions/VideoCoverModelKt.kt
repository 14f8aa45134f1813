package com.ss.android.buzz.util.extensions

import android.content.Context
import com.bytedance.i18n.router.openUrlWithCallback
import com.ss.android.buzz.section.mediacover.model.BaseCoverModel
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Opens the video of the cover from a feed card: its post's detail page where openDirectly is set,
 * else the immersive video feed of the category, from this item. The params that [block] puts
 * travel with it. Nothing opens without a model.
 */
fun BaseCoverModel?.openVideoDetail(
    context: Context,
    openDirectly: Boolean,
    eventParamHelper: EventParamHelper,
    categoryName: String,
    block: EventParamHelper.() -> Unit = {}
) {
    val model = this ?: return
    if (openDirectly) {
        openSection(context, eventParamHelper, null, block)
        return
    }
    val helper = EventParamHelper(eventParamHelper, "open_video_detail").apply(block)
    openUrlWithCallback("//buzz/immersive?group_id=${model.groupId}&category_id=$categoryName", context) { bundle ->
        EventLogger.fillBundle(bundle, helper)
    }
}
