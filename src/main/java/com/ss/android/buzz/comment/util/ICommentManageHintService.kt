package com.ss.android.buzz.comment.util

import androidx.appcompat.app.AppCompatActivity

/** Shows the guide to managing comments, from the hint on an article owner's comment row. */
interface ICommentManageHintService {
    fun showManageGuide(activity: AppCompatActivity)
}
