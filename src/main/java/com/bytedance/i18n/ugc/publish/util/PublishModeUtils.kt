package com.bytedance.i18n.ugc.publish.util

import com.bytedance.i18n.ugc.bean.PublishRestrictBean
import com.bytedance.i18n.ugc.publish.title.bean.PublishTitleInfo
import com.ss.android.article.ugc.bean.EffectMediaItem

/**
 * Whether a post may go out as it stands: 0 it may, 1 it holds only hashtags, 2 it is empty and 3
 * too short where the restriction forbids that, 4 shorter than the restriction's minimum, which
 * only asks the writer to confirm.
 */
object PublishModeUtils {
    fun getPublishMode(mediaItems: List<EffectMediaItem>?, titleInfo: PublishTitleInfo?, restrict: PublishRestrictBean?): Int {
        if (!mediaItems.isNullOrEmpty()) return 0
        val text = titleInfo?.title ?: ""
        val topics = titleInfo?.richContents.orEmpty().filter { it.isTopic() }
        if (topics.isNotEmpty() && withoutRanges(text, topics.map { it.start until it.start + it.length }).isBlank()) return 1
        val minLength = restrict?.minPostTitleLength ?: return 0
        if (text.trim().length >= minLength) return 0
        return when {
            restrict.restrictMinPostTitleSize != true -> 4
            text.isBlank() -> 2
            else -> 3
        }
    }

    private fun withoutRanges(text: String, ranges: List<IntRange>): String =
        text.filterIndexed { index, _ -> ranges.none { index in it } }
}
