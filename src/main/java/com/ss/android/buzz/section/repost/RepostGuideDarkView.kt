/*
 * Builds a fixed repost guide illustration by inflating its layout into itself and binding the
 * avatar without a URL, tagged with the repost biz and the newbie guide dialog scene.
 */
package com.ss.android.buzz.section.repost

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.uilib.avatar.AvatarView
import world.social.group.video.share.R

class RepostGuideDarkView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        inflate(context, R.layout.feed_buzz_repost_guide_dark_view, this)

        // No URL is given, only the placeholder drawable for the avatar.
        findViewById<AvatarView>(R.id.repost_dark_avatar).bindAvatar(url = null, biz = "repost", scene = "repost_newbee_guide_dialog", placeholderRes = R.drawable.zs)
    }
}
