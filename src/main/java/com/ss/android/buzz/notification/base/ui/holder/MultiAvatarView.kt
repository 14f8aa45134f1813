/*
 * Shows up to three user avatars in a row with an optional "+N" overflow label, all inflated from
 * one layout into this FrameLayout. setAvatars is the single entry point: it first resets every
 * child to hidden, then uses count to choose which avatars, tip or counter to show. The avatars
 * list only supplies the URLs. Because every call starts from the reset state, the same view can
 * be bound again and again.
 */
package com.ss.android.buzz.notification.base.ui.holder

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.i18n.sdk.core.utils.dimension.toPx
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class MultiAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.notification_layout_multi_avatar_view, this)
        // Width wraps its content and height is fixed at 24 converted by toPx, set here because
        // the view builds its own children.
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            24.toPx().toInt()
        )
    }

    private fun resetViews() {
        // The view itself is made visible again because a count of 0 on an earlier call hid it.
        visibility = View.VISIBLE
        findViewById<AvatarView>(R.id.avatar_1).visibility = View.GONE
        findViewById<AvatarView>(R.id.avatar_2).visibility = View.GONE
        findViewById<AvatarView>(R.id.avatar_3).visibility = View.GONE
        findViewById<View>(R.id.tip_view).visibility = View.GONE
        findViewById<SSTextView>(R.id.number_text).visibility = View.GONE
    }

    private fun loadAvatar(avatarView: AvatarView, avatarUrl: String?) {
        avatarView.visibility = View.VISIBLE
        avatarView.bindAvatar(
            avatarUrl,
            "notification",
            "notification_multi",
            R.drawable.nl,
            R.drawable.ahc
        )
    }

    /**
     * An avatars list shorter than the shown count passes null URLs through getOrNull, so those
     * slots show the default drawables.
     */
    fun setAvatars(avatars: List<String>, count: Int) {
        resetViews()

        // The tip view appears only for counts 1 to 3; the branch for larger counts hides it
        // again.
        if (count in 1..3) {
            findViewById<View>(R.id.tip_view).visibility = View.VISIBLE
        }

        when (count) {
            0 -> {
                visibility = View.GONE
            }
            1 -> {
                loadAvatar(findViewById(R.id.avatar_1), avatars.getOrNull(0))
            }
            2 -> {
                loadAvatar(findViewById(R.id.avatar_1), avatars.getOrNull(0))
                loadAvatar(findViewById(R.id.avatar_2), avatars.getOrNull(1))
            }
            3 -> {
                loadAvatar(findViewById(R.id.avatar_1), avatars.getOrNull(0))
                loadAvatar(findViewById(R.id.avatar_2), avatars.getOrNull(1))
                loadAvatar(findViewById(R.id.avatar_3), avatars.getOrNull(2))
            }
            else -> {
                loadAvatar(findViewById(R.id.avatar_1), avatars.getOrNull(0))
                loadAvatar(findViewById(R.id.avatar_2), avatars.getOrNull(1))
                // Remaining count beyond the two shown avatars, capped at 99
                val count = if (count - 2 > 99) 99 else count - 2
                findViewById<SSTextView>(R.id.number_text).text = "+$count"
                findViewById<SSTextView>(R.id.number_text).visibility = View.VISIBLE

                findViewById<View>(R.id.tip_view).visibility = View.GONE
            }
        }
    }

    companion object
}
