/*
 * Shows a horizontal strip of up to eight quick-pick emoji icons, spaced evenly by weighted
 * spacers. It reports each tap to a registered listener and can slide its height open or shut.
 * Construction loads the list from the EmojiSettings service. setEmojiList copies that list and
 * rebuildViews recreates every child. animateBar changes layout height, alpha and visibility
 * together, and uses the animating flag to drop calls that arrive while an animation is running.
 */
package com.ss.android.dynamic.publisher.emoji.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.dimension.getDp
import com.ss.android.dynamic.publisher.emoji.EmojiItemClickListener
import com.ss.android.emoji.EmojiSettings
import com.ss.android.emoji.model.EmojiModel
import com.ss.android.uilib.DebouncedClickListener
import world.social.group.video.share.R

class EmojiBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private var emojiItemClickListener: EmojiItemClickListener? = null
    private val itemHeight: Int = 24.getDp().toInt()
    private val itemWidth: Int = 32.getDp().toInt()
    private val emojiList = ArrayList<EmojiModel>()
    /**
     * Full open height, used as the animation target and as the divisor for alpha.
     */
    private val barHeight: Int = context.resources.getDimensionPixelOffset(R.dimen.mf)
    /**
     * Set just before an animation starts and cleared when it reports its end value; while true,
     * animateBar returns at once.
     */
    private var animating = false

    /**
     * Zero-size Space with weight 1, so all spacers split the leftover width equally between
     * icons.
     */
    private fun createSpacer(): Space {
        return Space(context).apply {
            layoutParams = LayoutParams(0, 0).apply {
                weight = 1f
            }
        }
    }

    private fun rebuildViews() {
        removeAllViews()
        // An empty list leaves the bar with no children, and a single emoji is added alone without
        // spacers.
        if (emojiList.size <= 1) {
            emojiList.firstOrNull()?.let {
                addView(createEmojiView(it))
            }
        } else {
            addView(createEmojiView(emojiList.first()))

            // Each later emoji is preceded by a spacer, so three emojis give emoji, spacer, emoji,
            // spacer, emoji, with no spacer at either end.
            emojiList.drop(1).forEach {
                addView(createSpacer())
                addView(createEmojiView(it))
            }
        }
    }

    fun setOnEmojiItemClickListener(listener: EmojiItemClickListener) {
        emojiItemClickListener = listener
    }

    /**
     * Copies the input, so later changes to the caller's list do not reach the bar until this is
     * called again.
     */
    fun setEmojiList(emojiList: List<EmojiModel>) {
        this.emojiList.clear()
        this.emojiList.addAll(emojiList)
        rebuildViews()
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val horizontalPadding = 23.getDp().toInt()
        setPadding(horizontalPadding, 0, horizontalPadding, 0)
        // Runs after the property initializers above, so emojiList and the item sizes already
        // exist; placing this block before them would call rebuildViews on uninitialized fields.
        // Only the first eight emojis are kept.
        setEmojiList(ClassRegistry.getService(EmojiSettings::class.java, 634, 2).getEmojiList().take(8))
    }

    private fun createEmojiView(emojiModel: EmojiModel): ImageView {
        return ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                itemWidth,
                itemHeight
            )
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageResource(emojiModel.resId)
            // The listener is read on each tap, so one set after the views were built still
            // receives clicks.
            setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun onDebouncedClick(view: View?) {
                    view ?: return
                    // Without a registered listener the tap does nothing.
                    emojiItemClickListener?.onEmojiClick(emojiModel, "write_comment_bar_bottom_emoji")
                }
            })
        }
    }

    fun animateBar(show: Boolean) {
        if (animating) {
            // ignore animation request
            return
        }
        // Example with barHeight 120 and show true: values run from 0 to 120; at 60 the height is
        // 60 and alpha is 0.5, and at 120 animating is cleared.
        val startHeight = if (show) 0 else barHeight
        val endHeight = if (show) barHeight else 0
        ValueAnimator.ofInt(startHeight, endHeight).setDuration(200).apply {
            addUpdateListener { animator ->
                (animator.animatedValue as Int).let {
                    // A value of zero hides the bar with GONE instead of a zero height, so the bar
                    // leaves the layout when hiding ends.
                    if (it > 0) {
                        layoutParams.height = it
                        alpha = it.toFloat() / barHeight
                        // Changing visibility already triggers a layout pass, so requestLayout is
                        // only needed when the bar is already shown.
                        if (visibility == View.VISIBLE) {
                            requestLayout()
                        } else {
                            visibility = View.VISIBLE
                        }
                    } else {
                        visibility = View.GONE
                    }
                    if (it == endHeight) {
                        animating = false
                    }
                }
            }
            // Set before start so the guard above is active from the first frame.
            animating = true
            start()
        }
    }

    companion object
}
