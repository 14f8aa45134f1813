/*
 * Wraps a page state with optional icon, title and button text resource ids, so one topic list
 * item can describe a whole-page state through IPageState.
 */
package com.ss.android.buzz.topic.usertopic

import com.ss.android.uilib.pagestate.IPageState

data class ProfileTopicListAbnormalPageState(
    val state: IPageState.PageState,
    val imgResId: Int? = null,
    val textResId: Int? = null,
    val btnTextResId: Int? = null
) : TopicListItemBase(), IPageState {
    /**
     * Each getter returns its constructor value unchanged, so a null resource id passes straight
     * through.
     */
    override fun getPageState() = state
    override fun getIconRes() = imgResId
    override fun getTitleRes() = textResId
    override fun getButtonTextRes() = btnTextResId
}
