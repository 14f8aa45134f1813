package com.ss.android.buzz.topic.usertopic

import com.ss.android.uilib.pagestate.IPageState

/**
 * Whole-page state row; the image, text and button resources may each be null.
 */
data class ProfileTopicListAbnormalPageState(
    override val pageState: IPageState.PageState,
    override val imgResId: Int? = null,
    override val textResId: Int? = null,
    override val btnTextResId: Int? = null
) : TopicListItemBase(), IPageState
