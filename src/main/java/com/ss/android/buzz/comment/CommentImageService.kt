package com.ss.android.buzz.comment

import android.app.Activity
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.router.openUrlWithCallback
import com.ss.android.buzz.media_viewer.MediaViewerUtils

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
    /**
     * Opens the photo viewer at the comment's first image, with the bundle that the list item's
     * image click (ImageClickListener) writes; a comment with no image opens nothing.
     */
    override fun create(activity: Activity): CommentImageService.CommentImagePreviewer =
        object : CommentImageService.CommentImagePreviewer {
            override fun preview(comment: Comment) {
                val url = comment.imageList?.firstOrNull()?.url?.takeIf { it.isNotEmpty() } ?: return
                openUrlWithCallback("//buzz/profile/photo", activity) {
                    putBoolean("need_show_page_index", true)
                    putString("scene", "comment")
                    putParcelable("media_viewer_item_list", MediaViewerUtils.createItemListFromImages(listOf(url)))
                }
            }
        }
}
