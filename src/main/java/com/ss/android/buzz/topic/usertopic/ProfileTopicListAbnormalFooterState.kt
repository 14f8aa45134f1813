/*
 * Wraps a footer state and an optional text resource id so the topic list can hold the footer as
 * an item and serve it through IFooterState.
 */
package com.ss.android.buzz.topic.usertopic

import com.ss.android.uilib.pagestate.IFooterState

data class ProfileTopicListAbnormalFooterState(
    val state: IFooterState.FooterState,
    val textResId: Int? = null, // 文案
    val btnTextResId: Int? = null // 按钮文案
) : TopicListItemBase(), IFooterState {
    override fun getFooterState() = state
    override fun getTitleRes() = textResId
}
