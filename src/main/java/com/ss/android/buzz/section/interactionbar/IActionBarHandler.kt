package com.ss.android.buzz.section.interactionbar

import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.eventbus.BuzzActionEvent

/** What an action bar's presenter does with a tap on comment and with the bus events of its post. */
interface IActionBarHandler {
    /** Opens the comments of the post; true when they were opened. */
    fun openCommentDetail(article: ArticleModel?): Boolean

    fun handleActionEvent(event: BuzzActionEvent)
}
