/*
 * Pairs an integer scroll state with a tab's TabInfo.
 */
package com.bytedance.i18n.business.topic.framework.model

import com.ss.android.buzz.TabInfo

data class UIStatusFeedPageScrollState(
    val state: Int,
    val tabInfo: TabInfo
)
