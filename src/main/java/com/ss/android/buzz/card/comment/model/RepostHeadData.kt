package com.ss.android.buzz.card.comment.model

import com.ss.android.buzz.card.section2.commonsection.repost.RepostInfo
import com.ss.android.buzz.section.head.BuzzHeadInfoModel

/**
 * What the user head of a repost card shows: the repost, the head of the one who reposted, and
 * the title of the text that came with the repost.
 */
class RepostHeadData(val repostInfo: RepostInfo, val headInfo: BuzzHeadInfoModel?, val repostContent: RepostContent) {
    class RepostContent(val displayTitle: CharSequence?)
}
