/*
 * Builds the light repost guide panel: it inflates its layout into itself, binds the avatar with
 * no URL and only a placeholder, and fills the caption from a string resource.
 */
package com.ss.android.buzz.section.repost

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.helotextview.HeloTextView
import world.social.group.video.share.R

class RepostGuideLightView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        inflate(context, R.layout.feed_buzz_repost_guide_light_view, this)

        findViewById<AvatarView>(R.id.repost_light_avatar).bindAvatar(url = null, biz = "repost", scene = "repost_newbee_guide_dialog", placeholderRes = R.drawable.zt)
        // The ?. skips the assignment if the text view is absent; otherwise the caption is the
        // string resource after a space, a middle dot and a space.
        findViewById<HeloTextView>(R.id.repost_light_text)?.text = " · ${context.getString(R.string.tv)}"
    }
}
