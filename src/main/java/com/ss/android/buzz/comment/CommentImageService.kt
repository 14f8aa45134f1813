package com.ss.android.buzz.comment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.bytedance.i18n.di.ServiceBinding

/**
 * Opens the preview of a comment's image from a page.
 */
interface CommentImageService {
    fun create(activity: Activity): CommentImagePreviewer?

    interface CommentImagePreviewer {
        fun preview(comment: Comment)
    }
}

@ServiceBinding(service = CommentImageService::class)
class CommentImageServiceImpl : CommentImageService {
    /** Views the comment's image in the app that shows images; a comment with none opens nothing. */
    override fun create(activity: Activity): CommentImageService.CommentImagePreviewer =
        object : CommentImageService.CommentImagePreviewer {
            override fun preview(comment: Comment) {
                val url = comment.gifUrl() ?: return
                val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "image/*")
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(intent)
                }
            }
        }
}
