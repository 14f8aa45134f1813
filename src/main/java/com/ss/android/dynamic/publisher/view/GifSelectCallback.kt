/*
 * Receives the online GIF picked in the sheet that BuzzCommentDialogFragment opens. It shows the
 * GIF in that fragment's comment view and leaves only the GIF button visible.
 */
package com.ss.android.dynamic.publisher.view

import androidx.fragment.app.FragmentManager
import com.bytedance.mediachooser.MediaChooserOnlineGIFResultItem
import com.ss.android.buzz.comment.CommentSheetCallback

class GifSelectCallback(private val manager: FragmentManager, private val fragment: BuzzCommentDialogFragment) :
    CommentSheetCallback {

    override fun onOnlineGifSelected(resultFrom: String?, groupId: String?, url: String?, width: Int, height: Int, keyword: String?, gifId: String?, encryptId: String?) {
        // A selection without a source or a URL is ignored. Otherwise the URL is passed twice,
        // with type image/gif and the current time in milliseconds. Width, height, keyword and
        // both ids pass through unchanged.
        if (resultFrom != null && url != null) {
            fragment.commentView.setSelectedOnlineGIF(
                MediaChooserOnlineGIFResultItem(
                    url,
                    "image/gif",
                    false,
                    true,
                    resultFrom,
                    url,
                    width,
                    height,
                    System.currentTimeMillis(),
                    keyword,
                    gifId,
                    encryptId
                )
            )

            fragment.commentView.showGifButtonOnly()
        }
    }
}
