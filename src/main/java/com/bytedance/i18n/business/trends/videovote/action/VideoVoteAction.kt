package com.bytedance.i18n.business.trends.videovote.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * Sent through the card's dispatcher once a vote has been handled (its result dialog closed or its
 * toast shown), so that the card's other sections can follow up on it.
 */
class VideoVoteAction : HeloAction()

/** The same action under the name that the vote presenter sends it by. */
typealias VoteFinishedAction = VideoVoteAction
