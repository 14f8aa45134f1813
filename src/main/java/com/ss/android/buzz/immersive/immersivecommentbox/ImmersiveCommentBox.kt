/*
 * A FrameLayout that fills itself on construction with one of two comment-box layouts, picked by
 * ImmersiveSettings.isCommentBoxVerticalStyle(). ImmersiveCommentBoxHelper later finds the
 * children by id.
 */
package com.ss.android.buzz.immersive.immersivecommentbox

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.ss.android.buzz.immersive.settings.ImmersiveSettings
import world.social.group.video.share.R

class ImmersiveCommentBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        // ImmersiveSettings reads the style once, when the object is first used, so every box
        // created in a process gets the same layout.
        val viewId = if (ImmersiveSettings.isCommentBoxVerticalStyle()) {
            R.layout.feed_immersive_vertical_comment_box_view
        } else {
            R.layout.feed_immersive_vertical_comment_box_full_view
        }
        inflate(context, viewId, this)
    }
}
