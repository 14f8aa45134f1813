package com.ss.android.buzz.home.banner

import android.content.Context
import android.text.TextPaint
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.TextSwitcher
import android.widget.TextView

/**
 * The banners' titles: a title and a subtitle that do not fit side by side take turns in a
 * TextSwitcher, sliding up.
 */
object BannerTextHelper {
    private const val DEFAULT_ANIMATION_DURATION = 400L

    fun createTitleView(context: Context): TextView {
        return TextView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            gravity = Gravity.CENTER_VERTICAL
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
    }

    fun createSwitcherTextView(context: Context): TextView = createTitleView(context)

    /**
     * The next text slides in from below while the current one slides out at the top.
     */
    fun setupAnimation(switcher: TextSwitcher, duration: Long) {
        switcher.inAnimation = slide(1f, 0f, 0f, 1f, duration)
        switcher.outAnimation = slide(0f, -1f, 1f, 0f, duration)
    }

    fun setSwitcherAnimation(switcher: TextSwitcher) = setupAnimation(switcher, DEFAULT_ANIMATION_DURATION)

    private fun slide(fromY: Float, toY: Float, fromAlpha: Float, toAlpha: Float, duration: Long): Animation {
        return AnimationSet(true).apply {
            addAnimation(
                TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY
                )
            )
            addAnimation(AlphaAnimation(fromAlpha, toAlpha))
            this.duration = duration
        }
    }

    /**
     * Whether the title and the subtitle, at the given size in sp, are wider together than the
     * given width in px.
     */
    fun isTextOverflow(textSizeSp: Float, width: Int, title: String, subTitle: String): Boolean {
        val paint = TextPaint()
        paint.textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, textSizeSp, android.content.res.Resources.getSystem().displayMetrics
        )
        return paint.measureText(title) + paint.measureText(subTitle) > width
    }

    fun shouldUseSwitcher(textSizeSp: Float, width: Int, title: String, subTitle: String): Boolean =
        isTextOverflow(textSizeSp, width, title, subTitle)
}
