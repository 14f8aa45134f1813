package com.bytedance.i18n.android.feed.immersive.section.actionbar.slice

import com.bytedance.i18n.android.feed.immersive.section.actionbar.VerticalVideoImmersiveActionBarSection2
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice

/**
 * The action bar's repost count: a bar bound to another post starts it again from nothing.
 */
class ActionBarSlice(private val actionBarSection: VerticalVideoImmersiveActionBarSection2) : AbsSectionSlice(actionBarSection) {
    override fun onBindData() {
        actionBarSection.offsetStart = 0
    }
}
