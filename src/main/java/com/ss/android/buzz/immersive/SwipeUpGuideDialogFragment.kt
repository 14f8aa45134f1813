/*
 * Plays a looping hand animation that shows an upward swipe, as one guide layer with its own id,
 * name, priority and host page. saveViewState builds a 1000 ms swipe-up set followed by a 120 ms
 * fade-out. HandAnimatorListener replays it 200 ms after each end. Whether the guide may show is
 * read from BuzzPreferences on every isEnabled call, and each onGuideShown raises the stored show
 * count. onDestroyView stops the loop by removing the listener before it cancels the set.
 */
package com.ss.android.buzz.immersive

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.widget.ImageView
import com.bytedance.i18n.calloflayer.core.config.LayerConfig
import com.ss.android.buzz.BuzzPreferences
import com.ss.android.uilib.animator.TypedInterpolator
import com.ss.android.utils.DimensUtils
import world.social.group.video.share.R

class SwipeUpGuideDialogFragment: BaseGuideDialogFragment() {
    class HandAnimatorListener(
        private val outerSet: AnimatorSet,
        private val innerSet: AnimatorSet,
        private val alphaAnimator: ObjectAnimator,
        private val fragment: SwipeUpGuideDialogFragment
    ) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animator: Animator) {
        }

        /**
         * Every end, including one caused by cancel, restarts the set unless this listener has
         * already been removed.
         */
        override fun onAnimationEnd(animator: Animator) {
            // Replay the whole hand animation after a short pause
            outerSet.setStartDelay(200)
            outerSet.start()
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        /**
         * The hand is reset to alpha 0 and made visible at the start of each pass, so every
         * fade-in begins from transparent.
         */
        override fun onAnimationStart(animator: Animator) {
            fragment.view?.findViewById<ImageView>(R.id.iv_guide_hand)?.alpha = 0f
            fragment.view?.findViewById<ImageView>(R.id.iv_guide_hand)?.visibility = View.VISIBLE
        }
    }

    class SwipeUpGuideConfig: LayerConfig {
        /**
         * Priority 1, while the left-swipe guide uses 3; setLayerConfig can replace the whole
         * config.
         */
        override var priority: Int = 1
        override var dismissed: Boolean = false
        override var visible: Boolean = true
    }

    private var guideId: Int = 71
    private var handAnimator: AnimatorSet? = null
    private var config: LayerConfig = SwipeUpGuideConfig()
    private var tags: List<String> = listOf("BuzzImmersiveVerticalFragment")

    override fun saveViewState() {
        context?.let { context ->
            val innerAnimator = AnimatorSet()
            (view?.findViewById<ImageView>(R.id.iv_guide_hand))!!.pivotX = DimensUtils.dpToPx(53, context)
            (view?.findViewById<ImageView>(R.id.iv_guide_hand))!!.pivotY = DimensUtils.dpToPx(53, context)
            // delta is 40 dp in pixels. The hand moves from +delta to -delta, an 80 dp upward
            // stroke, while turning from -30 to 0 degrees about the pivot at (53 dp, 53 dp).
            val delta = DimensUtils.dpToPx(40, context)
            val innerAlphaAnimator = ObjectAnimator.ofFloat(view?.findViewById<ImageView>(R.id.iv_guide_hand), "alpha", 0f, 1f)
            innerAlphaAnimator.duration = 120L
            val translateAnimator =
                ObjectAnimator.ofFloat(view?.findViewById<ImageView>(R.id.iv_guide_hand), "translationY", delta, -delta)
            val rotateAnimator = ObjectAnimator.ofFloat(view?.findViewById<ImageView>(R.id.iv_guide_hand), "rotation", -30f, 0f)
            innerAnimator.playTogether(innerAlphaAnimator, translateAnimator, rotateAnimator)
            // The set's duration overrides each child's, so the fade-in, the move and the turn all
            // run for 1000 ms.
            innerAnimator.duration = 1000
            innerAnimator.interpolator = TypedInterpolator(5)
            val outerAlphaAnimator = ObjectAnimator.ofFloat(view?.findViewById<ImageView>(R.id.iv_guide_hand), "alpha", 1f, 0f)
            outerAlphaAnimator.duration = 120L
            val outerAnimator = AnimatorSet()
            outerAnimator.playSequentially(innerAnimator, outerAlphaAnimator)
            outerAnimator.addListener(
                HandAnimatorListener(
                    outerAnimator,
                    innerAnimator,
                    outerAlphaAnimator,
                    this
                )
            )
            // Stored before start so that onDestroyView can stop this exact set.
            handAnimator = outerAnimator
            outerAnimator.start()
        }
    }

    override fun isEnabled(): Boolean {
        // Read fresh on each call, so a change to the preference applies at the next check without
        // recreating the fragment.
        return BuzzPreferences.instance.isSwipeToNextVideoGuideEnabled()
    }

    override fun getGuideName(): String = "SwipeToNextVideoGuide"
    override fun getLayoutResId(): Int = R.layout.q7
    override fun getGuideId(): Int = guideId

    override fun getLayerConfig(): LayerConfig {
        return config
    }

    override fun getHostPages(): List<String> {
        return tags
    }

    override fun setLayerConfig(config: LayerConfig) {
        this.config = config
    }

    override fun onGuideShown() {
        super.onGuideShown()
        val guideCountHolder = BuzzPreferences.instance.getSwipeToNextVideoGuideCount()
        val current = guideCountHolder.value
        // Incremented on every show, unlike the left-swipe guide, which counts only when custom
        // text is set.
        guideCountHolder.value = current + 1
    }

    override fun onDestroyView() {
        // The listeners must go before cancel, because cancel ends the set and notifies
        // onAnimationEnd, which would otherwise start it again.
        handAnimator?.removeAllListeners()
        handAnimator?.cancel()
        handAnimator = null
        super.onDestroyView()
    }
}
