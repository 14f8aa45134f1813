package com.ss.android.buzz.section.interactionbar.service

import com.bytedance.i18n.sdk.actiondispatcher.query.OptionalQuery

/** Asks the page of an action bar for its [RepostInfoService]; a page without one leaves it unanswered. */
class RepostServiceKey : OptionalQuery()

/** What a page tells a repost from its action bar: the source of the repost. */
interface RepostInfoService {
    fun getRepostInfo(): String?
}
