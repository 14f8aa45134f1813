package com.ss.android.buzz.polaris.task.guide.bubble

import android.content.Context
import android.view.View
import com.bytedance.i18n.resource.guide.BubbleParams
import com.bytedance.i18n.resource.guide.CommonBubble
import com.ss.android.buzz.polaris.task.daily.view.ReadingTaskGuideFactory
import world.social.group.video.share.R

/** The reading task's guide bubble under an anchor, shown on the pages that showPath names. */
class GuideBubbleBuilder(private val context: Context, private val showPath: List<String>) {
    fun build(anchorView: View): CommonBubble = CommonBubble(
        context,
        anchorView,
        "PolarisGuideBubble",
        BubbleParams(text = context.getString(R.string.bd7)),
        showPath,
        1,
        ReadingTaskGuideFactory.GuideShowConfig()
    )
}
