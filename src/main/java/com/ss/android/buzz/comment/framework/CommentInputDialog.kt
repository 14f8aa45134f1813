package com.ss.android.buzz.comment.framework

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.comment.CommentConfig
import com.ss.android.input.CommentInputParams

/**
 * Opens the comment input of the activity's comment list on the panel that action names (1 the
 * input, 2 emoji, 3 picture, 4 GIF).
 */
fun showCommentInputDialog(activity: FragmentActivity, fragmentManager: FragmentManager, params: CommentInputParams, action: Int) {
    ClassRegistry.require(CommentConfig::class.java, 465, 2).launchInput(activity, fragmentManager, params, action)
}
