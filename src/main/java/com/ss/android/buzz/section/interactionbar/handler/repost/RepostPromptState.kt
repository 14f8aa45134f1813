package com.ss.android.buzz.section.interactionbar.handler.repost

/** Whether the "comment with repost" prompt of the comment input was shown already. */
interface RepostPromptState {
    fun hasShown(): Boolean

    fun markShown()
}
