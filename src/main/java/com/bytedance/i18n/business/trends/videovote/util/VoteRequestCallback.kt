package com.bytedance.i18n.business.trends.videovote.util

import com.ss.android.buzz.PollInfo2

/**
 * The outcome of a vote sent by [BuzzVideoVoteRequester]: the vote's state on the server, or the
 * error that the request ended in.
 */
interface VoteRequestCallback {
    fun onSuccess(result: PollInfo2)

    fun onError(e: Exception)
}
