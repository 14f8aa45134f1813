package com.ss.android.article.ugc.service

/** Checks that the account may post, at the point where the user starts to. */
interface IUgcAccountStatusService {
    enum class Position {
        POS_UGC_PUBLISH_CLICK
    }

    fun checkStatus(force: Boolean, position: Position)
}
