/*
 * Plays a looping hand animation that shows a horizontal swipe, as one guide layer with its own
 * id, name, priority and host page. saveViewState builds a two-stage AnimatorSet: a 760 ms swipe,
 * then a 120 ms fade-out. HandAnimatorListener restarts that set each time it ends, so the loop
 * runs until onFragmentDestroy removes the listeners. The guide text comes from a setter.
 * initViews shows it, and it also decides whether onGuideShown raises the stored show count, so
 * setGuideText must be called before the view is built to have any effect.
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
import com.ss.android.uilib.base.SSTextView
import com.ss.android.utils.DimensUtils
import world.social.group.video.share.R

class SwipeLeftGuideDialogFragment: BaseGuideDialogFragment() {
    /**
     * Holds the running outer set so that its listeners can be removed on destroy.
     */
    private var handAnimator: Animator? = null
    /**
     * Stays null unless setGuideText is called; null keeps the layout's own text and skips the
     * count update.
     */
    private var guideText: String? = null
    /**
     * Returned by isEnabled; it stays true until setEnabled changes it.
     */
    private var enabled = true
    private var guideId: Int = 70
    /**
     * Starts with priority 3, not dismissed and visible, and setLayerConfig can replace it.
     */
    private var config: LayerConfig = SwipeLeftGuideConfig()
    private var tags: List<String> = listOf("BuzzImmersiveVerticalFragment")

    class HandAnimatorListener(
        private val outerSet: AnimatorSet,
        private val innerSet: AnimatorSet,
        private val alphaAnimator: ObjectAnimator,
        private val fragment: SwipeLeftGuideDialogFragment
    ) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animator: Animator) {
        }

        // Every end restarts the same set, so the loop only stops once this listener is removed.
        override fun onAnimationEnd(animator: Animator) {
            // Replay the whole hand animation after a short pause
            outerSet.setStartDelay(200)
            outerSet.start()
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        // Each pass starts with the hand at alpha 0, so the fade-in begins from fully transparent.
        override fun onAnimationStart(animator: Animator) {
            fragment.view?.findViewById<ImageView>(R.id.iv_guide_hand)?.alpha = 0f
            fragment.view?.findViewById<ImageView>(R.id.iv_guide_hand)?.visibility = View.VISIBLE
        }
    }

    class SwipeLeftGuideConfig: LayerConfig {
        override var priority: Int = 3
        override var dismissed: Boolean = false
        override var visible: Boolean = true
    }

    override fun saveViewState() {
        context?.let { context ->
            val innerAnimator = AnimatorSet()
            (view?.findViewById<ImageView>(R.id.iv_guide_hand))!!.pivotX = DimensUtils.dpToPx(40, context)
            (view?.findViewById<ImageView>(R.id.iv_guide_hand))!!.pivotY = DimensUtils.dpToPx(55, context)
            // delta is 80 dp in pixels. The hand moves from +delta to -delta, 160 dp from right to
            // left, while turning from 30 to -30 degrees about the pivot at (40 dp, 55 dp).
            val delta = DimensUtils.dpToPx(80, context)
            val innerAlphaAnimator = ObjectAnimator.ofFloat(view?.findViewById<ImageView>(R.id.iv_guide_hand), "alpha", 0f, 1f)
            innerAlphaAnimator.duration = 120L
            val translateAnimator =
                ObjectAnimator.ofFloat(view?.findViewById<ImageView>(R.id.iv_guide_hand), "translationX", delta, -delta)
            val rotateAnimator = ObjectAnimator.ofFloat(view?.findViewById<ImageView>(R.id.iv_guide_hand), "rotation", 30f, -30f)
            innerAnimator.playTogether(innerAlphaAnimator, translateAnimator, rotateAnimator)
            // Setting the set's duration applies 760 ms to all three children, including the
            // fade-in.
            innerAnimator.duration = 760
            innerAnimator.interpolator = TypedInterpolator(5)
            val outerAlphaAnimator = ObjectAnimator.ofFloat(view?.findViewById<ImageView>(R.id.iv_guide_hand), "alpha", 1f, 0f)
            outerAlphaAnimator.duration = 120L
            val outerAnimator = AnimatorSet()
            // The first pass is 760 ms of swipe and then 120 ms of fade to alpha 0. Later passes
            // start 200 ms after the previous one ends, so each cycle lasts about 1080 ms.
            outerAnimator.playSequentially(innerAnimator, outerAlphaAnimator)
            outerAnimator.addListener(
                HandAnimatorListener(
                    outerAnimator,
                    innerAnimator,
                    outerAlphaAnimator,
                    this
                )
            )
            // Nothing runs unless context is non-null here, and the view and the hand image must
            // exist too, because the pivot lines assert them non-null.
            outerAnimator.start()
            handAnimator = outerAnimator
        }
    }

    override fun getLayoutResId(): Int = R.layout.q6

    override fun getGuideName(): String = "SwipeToProfileGuide"

    override fun getGuideId(): Int = guideId

    override fun getLayerConfig(): LayerConfig {
        return config
    }

    override fun getHostPages(): List<String> {
        return tags
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun setLayerConfig(config: LayerConfig) {
        this.config = config
    }

    override fun isEnabled(): Boolean {
        return enabled
    }

    override fun onFragmentDestroy() {
        super.onFragmentDestroy()
        // Removing the listeners stops the restart in HandAnimatorListener, but the set is not
        // cancelled, so the current pass can still finish.
        handAnimator?.removeAllListeners()
    }

    override fun onGuideShown() {
        super.onGuideShown()
        if (guideText != null) {
            // The stored count goes up only when custom text was supplied.
            val guideCountHolder = BuzzPreferences.instance.getSwipeToProfileGuideCount()
            val current = guideCountHolder.value
            guideCountHolder.value = current + 1
        }
    }

    fun setGuideText(guide: String) {
        guideText = guide
    }

    override fun initViews(view: View) {
        super.initViews(view)
        val guide = guideText
        if (guide != null) {
            val tvGuide = this.view?.findViewById<SSTextView>(R.id.tv_swipe_guide)
            tvGuide?.text = guide
        }
    }
}
