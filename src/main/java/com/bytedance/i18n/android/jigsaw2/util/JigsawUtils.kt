package com.bytedance.i18n.android.jigsaw2.util

import com.bytedance.i18n.android.jigsaw2.helper.findActionDispatcher
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.core.section.section.AbsSection

/**
 * The feed page around a section.
 */
object JigsawUtils {
    /** The dispatcher of the page that holds the section's list; null outside a feed. */
    fun findDispatcher(section: AbsSection<*>): ActionDispatcher? = findActionDispatcher(section)
}
