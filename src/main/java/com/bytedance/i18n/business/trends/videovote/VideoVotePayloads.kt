package com.bytedance.i18n.business.trends.videovote

/**
 * The partial updates of a vote item, as the presenter reads them: the voted option counts the
 * new vote, and the others, once the user has no votes left, turn their button to play.
 */
object VideoVotePayloads {
    fun statusPayload(): Any = VideoVoteStrings.voteToken

    fun countPayload(): Any = VideoVoteStrings.playToken
}
