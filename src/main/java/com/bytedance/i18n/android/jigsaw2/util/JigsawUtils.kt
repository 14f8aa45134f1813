package com.bytedance.i18n.android.jigsaw2.util

import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.jigsaw2.helper.eventParamHelper
import com.bytedance.i18n.android.jigsaw2.helper.feedContextOrNull
import com.bytedance.i18n.android.jigsaw2.helper.findActionDispatcher
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The feed page around a section.
 */
object JigsawUtils {
    /** The dispatcher of the page that holds the section's list; null outside a feed. */
    fun findDispatcher(section: AbsSection<*>): ActionDispatcher? = findActionDispatcher(section)

    /** The feed around the section; null outside a feed. */
    fun jigsaw(section: AbsSection<*>): FeedContext? = section.feedContextOrNull()

    fun eventParamHelper(section: AbsSection<*>): EventParamHelper = section.eventParamHelper()
}
