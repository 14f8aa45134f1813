package com.bytedance.i18n.business.topic.refactor.trends.emoji.effect

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.topic.refactor.trends.model.TopicEmoji
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.sdk.fresco.view.setImageUrl

/**
 * Plays the effect of a sent emoji over the page: the emoji's icon grows in the middle of the
 * screen and fades away. The page and section name where the effect plays.
 */
class EmojiEffectHelper(
    private val activity: FragmentActivity,
    val pageName: String,
    val sectionId: String,
    val sectionName: String,
    val isForum: Boolean
) {
    fun showEffect(emoji: TopicEmoji) {
        val url = (if (isForum) emoji.specialIconUrl else null) ?: emoji.iconUrl ?: return
        val root = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val size = (root.resources.displayMetrics.density * 96).toInt()
        val icon = FrescoImageView(activity)
        icon.setImageUrl(url)
        root.addView(icon, FrameLayout.LayoutParams(size, size, Gravity.CENTER))
        icon.scaleX = 0.5f
        icon.scaleY = 0.5f
        icon.animate().scaleX(1.5f).scaleY(1.5f).alpha(0f).setDuration(1000L)
            .withEndAction { root.removeView(icon) }.start()
    }

    /** The same effect, under the name the emoji event subscriber uses. */
    fun play(emoji: TopicEmoji) = showEffect(emoji)
}
