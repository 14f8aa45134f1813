/*
 * Title bar for the immersive video feed. It inflates its layout and asks ImmersiveFeedConfig for
 * a TitleAnimHelper built on the title_content container. List scroll deltas arrive through
 * onScrolled and are summed until their magnitude reaches 4dp. The sum's sign is then passed to
 * the helper as a direction, unless the helper is already animating. Other methods set the mute
 * icon, the search icon and the background style by helper type, and detaching cancels the
 * helper's animators.
 */
package com.ss.android.buzz.immersive.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.immersive.helper.ImmersiveScrollHelper
import com.ss.android.buzz.performance.ImmersiveFeedConfig
import com.ss.android.buzz.search.SearchFeatureSettings
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

class BuzzVideoFeedTitle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    companion object {
        /**
         * 4dp in pixels: the scroll distance that must build up before the title may animate.
         */
        private val PADDING = ViewUtils.dpToPxDefault(4).toFloat()
        private val TITLE_HEIGHT = ViewUtils.dpToPxDefault(44).toInt() // title的高度
    }

    /**
     * Signed sum of dy since the last flush, so opposite scrolls cancel each other out.
     */
    private var scrollAccumulator = 0

    private val soundOnDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.bbh)
    private val soundOffDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.bbi)

    var animHelper: TitleAnimHelper

    init {
        inflate(context, R.layout.feed_video_feed_title_layout, this)
        val content = findViewById<ConstraintLayout>(R.id.title_content)
        // Throws if the inflated layout has no title_content view.
        animHelper = ImmersiveFeedConfig.createImmersiveView(content!!)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animHelper.cancelAnimators()
    }


    /**
     * Drawable does not override equals, so this is a reference check. It is true only while the
     * mute view holds the soundOnDrawable instance set by updateMuteIcon(true).
     */
    fun isSoundOn() = findViewById<SimpleImageView>(R.id.mute).drawable == soundOnDrawable


    fun updateTitleBackground() {

        val content = findViewById<View>(R.id.bg_immersive_gradient)
        // Falls back to full-size FrameLayout params when the gradient's params lack margins.
        val layoutParams = (content.layoutParams as? ViewGroup.MarginLayoutParams)
            ?: FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        // With a SlideAnimator the gradient is 44dp tall and the content gets a background. Every
        // other helper gets a full-height gradient and no background.
        if (animHelper is SlideAnimator) {
            layoutParams.height = TITLE_HEIGHT
            findViewById<ConstraintLayout>(R.id.title_content).background = ContextCompat.getDrawable(context, R.drawable.jn)
        } else {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            findViewById<ConstraintLayout>(R.id.title_content).background = null
        }
        content.layoutParams = layoutParams
    }

    fun updateSearchVisibility() {

        val search = findViewById<SimpleImageView>(R.id.search)
        search.visibility = if (ClassRegistry.require(SearchFeatureSettings::class.java, 101, 2).isSearchIconEnabled()) {
            VISIBLE
        } else {
            GONE
        }
        // The spacer mirrors the search icon, so hiding search also removes its gap.
        findViewById<Space>(R.id.space).visibility = search.visibility
    }

    private fun shouldAnimateScroll(dy: Int): Boolean {
        // A zero flush is rejected here. At 3x density (PADDING 12), deltas 5, 5, 3 accumulate to
        // 13, which is returned and passes.
        if (Math.abs(dy) <= PADDING || animHelper.isAnimating()) {
            return false
        }
        return true
    }

    private fun accumulateScroll(dy: Int): Int {
        scrollAccumulator += dy
        if (Math.abs(scrollAccumulator) >= PADDING) {
            val result = scrollAccumulator
            scrollAccumulator = 0
            return result
        }
        return 0
    }

    fun updateMuteIcon(isSoundOn: Boolean) {
        if (isSoundOn) {
            findViewById<SimpleImageView>(R.id.mute).setImageDrawable(soundOnDrawable)
        } else {
            findViewById<SimpleImageView>(R.id.mute).setImageDrawable(soundOffDrawable)
        }
        // Re-tinted after every swap so both icons follow the helper's theme color.
        findViewById<SimpleImageView>(R.id.mute).drawable.setTint(animHelper.getThemeColor())
    }

    fun onScrolled(dy: Int, recyclerView: RecyclerView, enabled: Boolean, immersiveSnapHelper: ImmersiveScrollHelper) {
        val scrollValueShouldAnimate = accumulateScroll(dy)
        if (!shouldAnimateScroll(scrollValueShouldAnimate)) {
            return
        }
        // A positive sum means content scrolled toward later items and is reported as forward.
        val forward = scrollValueShouldAnimate > 0
        animHelper.attachSnapHelper(immersiveSnapHelper)
        animHelper.onScrolled(forward, recyclerView, enabled)
    }
}
