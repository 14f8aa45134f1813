package com.ss.android.buzz.comment

import androidx.appcompat.app.AppCompatActivity

/** Hands out the handler that a comment row calls when a comment that failed to send is tapped. */
interface ICommentStatusService {
    fun getHandler(activity: AppCompatActivity): ItemClickHandler?

    interface ItemClickHandler {
        fun onItemClick(comment: Comment)
    }
}
