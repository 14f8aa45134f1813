/*
 * Plays a timed burst of floating emojis. startAnimation launches a coroutine in the given
 * lifecycle scope that walks the groups in order, waiting 640 ms before every group after the
 * first. For each emoji it calls doSingleEmojiAnim, which waits 360 ms, adds a SingleEmojiAnimView
 * child and starts a 1940 ms set of fade, scale and translation. Since each call returns right
 * after start, several emojis are on screen at once. The animating flag blocks a second start
 * until the last emoji's set ends, the view detaches or cancelAnimations runs.
 */
package com.bytedance.i18n.business.topic.refactor.trends.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.lifecycle.LifecycleCoroutineScope
import com.bytedance.i18n.business.topic.refactor.trends.model.TopicEmoji
import com.bytedance.i18n.business.topic.refactor.trends.model.TopicEmojiGroup
import com.bytedance.i18n.sdk.core.utils.dimension.dp
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.Random

class TopicEmojiAnimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var job: Job? = null

    /**
     * Set inside the coroutine rather than before launch; cleared by the last emoji's end
     * listener, onDetachedFromWindow and cancelAnimations.
     */
    private var animating = false

    private val emojiSize = 60.dp().toInt()

    private val startOffset = 86.dp()

    private val travelDistance = 233.dp()

    /**
     * Every started set is kept here so cancelAnimations can cancel it.
     */
    private var runningAnimators: MutableList<AnimatorSet> = mutableListOf()

    private val alphaInterpolator = AlphaInterpolator()

    private val scaleInterpolator = ScaleInterpolator()

    private val translationXInterpolator = PathInterpolatorCompat.create(0.42F, 0F, 0.58F, 1F)

    private val translationYInterpolator = TranslationYInterpolator()

    /**
     * Stops new emojis from being scheduled, but sets already running keep going and remove their
     * own children when they end.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        job?.cancel()
        animating = false
    }

    /**
     * Cancelling a running AnimatorSet also delivers onAnimationEnd, so each set's listener still
     * removes its child view.
     */
    fun cancelAnimations() {
        job?.cancel()
        runningAnimators.forEach { it.cancel() }
        animating = false
        visibility = GONE
    }

    fun startAnimation(
        lifecycleCoroutineScope: LifecycleCoroutineScope,
        animGroups: List<TopicEmojiGroup>
    ) {
        if (animating) return
        if (animGroups.isEmpty()) return
        visibility = VISIBLE
        job = lifecycleCoroutineScope.launch {
            animating = true
            // The label lets return@loop leave both forEach loops. isActive is checked only before
            // each group; cancellation inside a group takes effect at the next delay.
            run loop@{
                animGroups.forEachIndexed { groupIndex, group ->
                    if (!this.isActive) return@loop
                    if (groupIndex != 0) {
                        delay(640)
                    }
                    group.emojis.forEachIndexed { emojiIndex, emoji ->
                        val isLast =
                            groupIndex == animGroups.size - 1 && emojiIndex == group.emojis.size - 1
                        doSingleEmojiAnim(emoji, isLast)
                    }
                }
            }
        }
    }


    /**
     * The 360 ms wait comes before each emoji, including the first, so emojis appear 360 ms apart
     * within a group.
     */
    suspend fun doSingleEmojiAnim(emoji: TopicEmoji, isLast: Boolean) {
        delay(360)
        val singleEmojiView = SingleEmojiAnimView(context)
        singleEmojiView.bindData(emoji)
        val layoutParams = ViewGroup.LayoutParams(emojiSize, emojiSize)
        addView(singleEmojiView, layoutParams)


        // 透明度渐变过度
        val alphaAnimator = ObjectAnimator.ofFloat(singleEmojiView, View.ALPHA, 1F, 0F)
        alphaAnimator.interpolator = alphaInterpolator
        alphaAnimator.duration = 1940

        // scaleX
        val scaleXAnimator =
            ObjectAnimator.ofFloat(singleEmojiView, View.SCALE_X, 0f, 1.3f, 1f, 0.5f)
        scaleXAnimator.duration = 1940
        scaleXAnimator.interpolator = scaleInterpolator

        // scaleY
        val scaleYAnimator =
            ObjectAnimator.ofFloat(singleEmojiView, View.SCALE_Y, 0f, 1.3f, 1f, 0.5f)
        scaleYAnimator.duration = 1940
        scaleYAnimator.interpolator = scaleInterpolator


        // Worked in dp, with half the 60 dp emoji equal to 30: X starts at -30 + 43 = 13. Y starts
        // at -30 + 233 = 203. X ends at -30 plus 20..65, so -10..35. Y ends at -30 plus 10..29, so
        // -20..-1. The emoji therefore rises about 210 dp.
        val startTranslationx = -emojiSize.div(2) + startOffset / 2
        val translateStartY = -emojiSize.div(2) + travelDistance
        val endTranslationx = -emojiSize.div(2) + Random().nextInt(46).plus(20).dp()

        val translateEndY = -emojiSize.div(2) + Random().nextInt(20).plus(10).dp()
        // The middle Y keyframe lies 25.4% of the way from start to end; with endY = -10 it is 203
        // - 213 × 0.2537 ≈ 149 dp.
        val translateMiddleY = (translateEndY - translateStartY) * 0.25373134F + translateStartY

        val translationXAnimator = ObjectAnimator.ofFloat(singleEmojiView,View.TRANSLATION_X,startTranslationx,endTranslationx)
        translationXAnimator.interpolator = translationXInterpolator
        translationXAnimator.duration = 1940

        val translationYAnimator = ObjectAnimator.ofFloat(singleEmojiView,View.TRANSLATION_Y,translateStartY,translateMiddleY,translateEndY)
        translationYAnimator.interpolator = translationYInterpolator
        translationYAnimator.duration = 1940

        val set = AnimatorSet()
        set.setTarget(singleEmojiView)
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
            }

            // Only the final emoji of the final group clears the flag and hides the container, and
            // every emoji removes its own child.
            override fun onAnimationEnd(animator: Animator) {
                if (isLast) {
                    animating = false
                    visibility = GONE
                }
                removeView(singleEmojiView)
            }

            override fun onAnimationCancel(animator: Animator) {

            }

            override fun onAnimationRepeat(animator: Animator) {

            }

        })
        set.playTogether(
            alphaAnimator,
            scaleXAnimator,
            scaleYAnimator,
            translationXAnimator,
            translationYAnimator
        )
        set.start()
        runningAnimators.add(set)
    }


    companion object

}
