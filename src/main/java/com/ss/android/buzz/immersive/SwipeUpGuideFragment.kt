/*
 * Shows a guide dialog with an animated hand looping upward to suggest swiping to the next video.
 * GuideDisplayHelper decides visibility anew on every read of isEnabled. Each onResume calls the
 * overridable updateDialogPosition, which in this class only increments a stored show counter.
 * onFadeInEnd builds and starts the looping hand animation and keeps it in handAnimator, which
 * onDestroyView tears down.
 */
package com.ss.android.buzz.immersive

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.widget.ImageView
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.buzz.settings.GuideDisplayHelper
import com.ss.android.buzz.settings.IGuideLocalSettings
import com.ss.android.uilib.animator.BezierInterpolator
import world.social.group.video.share.R

/**
 * Open, as is updateDialogPosition, so a subclass can replace the per-resume step; an override
 * that skips super stops the counting.
 */
open class SwipeUpGuideFragment : ImmersiveDialogFragment() {

    override val isEnabled: Boolean
        get() = GuideDisplayHelper.shouldShowSwipeUpGuide()
    override val guideName: String?
        get() = "SwipeToNextVideoGuide"
    override val layoutRes: Int
        get() = R.layout.guide_fragment_swipe_up_guide

    override var config: DialogConfig = SwipeUpGuideConfig()
    override val showPages = listOf("BuzzImmersiveFragment", "BuzzImmersiveVerticalFragment")
    /**
     * Same id, 364, that SwipeLeftGuideFragment returns.
     */
    override val guideId: Int
        get() = 364

    private var handAnimator: AnimatorSet? = null

    override fun onResume() {
        super.onResume()
        updateDialogPosition()
    }

    override fun onDestroyView() {
        // Listeners are removed before cancel because cancelling an Android animator also fires
        // onAnimationEnd, which would restart the loop.
        handAnimator?.removeAllListeners()
        handAnimator?.cancel()
        handAnimator = null
        super.onDestroyView()
    }

    // Counts how often the swipe-up guide has been shown
    open fun updateDialogPosition() {
        val swipeUpToNextVideoShowTime =
            SettingsManager.obtain(IGuideLocalSettings::class).swipeUpToNextVideoShowTime
        SettingsManager.obtain(IGuideLocalSettings::class).swipeUpToNextVideoShowTime =
            swipeUpToNextVideoShowTime + 1
    }

    // Loops the hand: fade in while moving up and rotating, fade out, then restart after a short delay
    override fun onFadeInEnd() {
        context?.let {
            val playTogether = AnimatorSet()
            // The pivot is set at (53dp, 53dp) in the hand image.
            requireView().findViewById<ImageView>(R.id.iv_guide_hand).pivotX =
                CoreUtils.DimensionUtils.dpToPx(53)
            requireView().findViewById<ImageView>(R.id.iv_guide_hand).pivotY =
                CoreUtils.DimensionUtils.dpToPx(53)
            // The hand rises from +40dp to -40dp on the Y axis, 80dp in all, while turning from
            // -30 to 0 degrees.
            val moveHeight = CoreUtils.DimensionUtils.dpToPx(40)
            val fadeIn = ObjectAnimator.ofFloat(
                requireView().findViewById<ImageView>(R.id.iv_guide_hand),
                "alpha", 0.0f, 1f
            ).apply {
                duration = 120
            }
            val verticalMove = ObjectAnimator.ofFloat(
                requireView().findViewById<ImageView>(R.id.iv_guide_hand),
                "translationY", moveHeight, -moveHeight
            )
            val rotateHand = ObjectAnimator.ofFloat(
                requireView().findViewById<ImageView>(R.id.iv_guide_hand),
                "rotation", -30f, 0f
            )
            playTogether.playTogether(fadeIn, verticalMove, rotateHand)
            // Given to each child, so all three run 1000 ms; with the 120 ms fade-out a pass lasts
            // 1120 ms, and the 200 ms restart delay spaces later passes 1320 ms apart.
            playTogether.duration = 1000
            playTogether.interpolator = BezierInterpolator(SLIDE_TYPE)

            val fadeOut = ObjectAnimator.ofFloat(
                requireView().findViewById<ImageView>(R.id.iv_guide_hand),
                "alpha", 1f, 0f
            ).apply {
                duration = 120
            }
            val playSequences = AnimatorSet().apply {
                playSequentially(playTogether, fadeOut)
            }

            val listener = object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {

                }

                override fun onAnimationEnd(animator: Animator) {
                    playSequences.startDelay = 200
                    playSequences.start()
                }

                override fun onAnimationStart(animator: Animator) {
                    // Hides the hand at each pass start so it fades in from zero; the lookups are
                    // null-safe because view may be gone.
                    view?.findViewById<ImageView>(R.id.iv_guide_hand)?.alpha = 0f
                    view?.findViewById<ImageView>(R.id.iv_guide_hand)?.visibility = View
                        .VISIBLE
                }

                override fun onAnimationCancel(animator: Animator) {}
            }
            playSequences.addListener(listener)
            // Stored before start so onDestroyView can always reach the running set.
            handAnimator = playSequences
            playSequences.start()
        }
    }
}
