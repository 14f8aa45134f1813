package com.bytedance.i18n.android.feed.immersive.section.actionbar.slice

import com.bytedance.i18n.android.feed.immersive.section.actionbar.VerticalVideoImmersiveActionBarSection2
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice

/**
 * The first-repost guide: a post that carries repost tips lets the bar count one guided repost;
 * one without them, none.
 */
class ActionBarConfigSlice(private val actionBarSection: VerticalVideoImmersiveActionBarSection2) : AbsSectionSlice(actionBarSection) {
    override fun onBindData() {
        actionBarSection.offsetEnd = if (actionBarSection.repostTipsFetcher.fetchOrNull() != null) 1 else 0
    }
}
