/*
 * Picks the challenge to show for a comment card's feed item and stamps it with the item's
 * tracking and music fields.
 */
package com.ss.android.buzz.card.section2.commonsection.challengetag

import com.ss.android.buzz.BuzzChallenge
import com.ss.android.buzz.card.comment.model.CommentCardData2
import com.ss.android.buzz.util.extensions.getBuzzChallengeByPriority

fun extractChallenge(
    publishTime: Int,
    source: CommentCardData2,
    categoryId: String?
): BuzzChallenge? {
    val model = source.feedItem
    // 有 action source 时不返回挑战
    if (!model.article.actionSourceInfo?.totalActionSources.isNullOrEmpty()) {
        return null
    }
    // getBuzzChallengeByPriority chooses the challenge using publishTime. The fields below are
    // written onto the returned object itself, and a null result is passed straight through.
    return model.article.getBuzzChallengeByPriority(publishTime)?.also { challenge ->
        challenge.imprId = model.impr_Id
        challenge.groupId = model.groupId
        challenge.articleClass = model.article.articleClass
        // A null categoryId is stored as an empty string.
        challenge.categoryId = categoryId ?: ""
        challenge.music = model.article.songItem
    }
}
