/*
 * Shows a guide dialog that loops an animated hand swiping sideways. setSense chooses which
 * guideName is reported, and setGuideText supplies text that replaces the layout's label in
 * bindGuideText and makes onResume bump a stored show counter. onFadeInEnd starts the hand loop
 * and keeps it in currentAnimator, and onDestroy detaches its listener so a finishing pass no
 * longer starts the next one.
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
import com.ss.android.buzz.settings.IGuideLocalSettings
import com.ss.android.uilib.animator.BezierInterpolator
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class SwipeLeftGuideFragment : ImmersiveDialogFragment() {

    /**
     * Null until setSense is called; null or any state other than the two matched instances yields
     * "SwipeToProfileGuide".
     */
    private var sense: ImmersiveBase? = null
    /**
     * Kept only so onDestroy can remove the listener that keeps the loop going.
     */
    private var currentAnimator: Animator? = null

    override fun onDestroy() {
        super.onDestroy()
        currentAnimator?.removeAllListeners()
    }

    override var isEnabled: Boolean = true

    override val guideId: Int = 364

    override var config: DialogConfig = SwipeLeftGuideConfig()

    override val showPages: List<String> =
        listOf("BuzzImmersiveVerticalFragment", "ProfileFragment", "BuzzPhotoViewerActivity")

    override val guideName: String?
        get() = when (sense) {
            ImmersiveFallbackState.instance -> "first_homepage_gallery_slide"
            ImmersiveDefaultState.instance -> "immersive_first_follow_guide_homepage"
            else -> "SwipeToProfileGuide"
        }

    override val layoutRes: Int
        get() = R.layout.guide_fragment_swipe_left_guide

    fun setSense(sense: ImmersiveBase) {
        this.sense = sense
    }

    override fun onResume() {
        super.onResume()
        // Counts a showing only when setGuideText was called; each such resume adds one, e.g. 2
        // becomes 3.
        if (guideText != null) {
            val showTime =
                SettingsManager.obtain(IGuideLocalSettings::class).swipeLeftToProfileShowTime
            SettingsManager.obtain(IGuideLocalSettings::class).swipeLeftToProfileShowTime = showTime + 1
        }
    }

    private var guideText: String? = null

    fun setGuideText(guide: String) {
        guideText = guide
    }

    /**
     * Without guide text the layout's own label stays as it is.
     */
    override fun bindGuideText(view: View) {
        super.bindGuideText(view)

        guideText?.let {
            this.view?.findViewById<SSTextView>(R.id.tv_swipe_guide)?.text = it
        }
    }

    // Loops the hand: fade in while sliding and rotating, fade out, then restart after a short delay
    override fun onFadeInEnd() {
        context?.let {
            val playTogether = AnimatorSet()

            // The pivot is set at (40dp, 55dp) in the hand image, so the rotation swings around
            // that point.
            requireView().findViewById<ImageView>(R.id.iv_guide_hand).pivotX =
                    CoreUtils.DimensionUtils.dpToPx(40)
            requireView().findViewById<ImageView>(R.id.iv_guide_hand).pivotY =
                    CoreUtils.DimensionUtils.dpToPx(55)
            // The hand slides from +80dp to -80dp, 160dp in all, while rotating from 30 to -30
            // degrees.
            val moveWidth = CoreUtils.DimensionUtils.dpToPx(80)
            val fadeIn = ObjectAnimator.ofFloat(requireView().findViewById<ImageView>(R
                .id.iv_guide_hand),
                "alpha", 0.0f, 1f).apply {
                duration = 120
            }
            val horizontalMove = ObjectAnimator.ofFloat(requireView().findViewById<ImageView>(R
                .id.iv_guide_hand),
                "translationX", moveWidth, -moveWidth)
            val rotateHand = ObjectAnimator.ofFloat(requireView().findViewById<ImageView>(R
                .id.iv_guide_hand),
                "rotation", 30f, -30f)
            playTogether.playTogether(fadeIn, horizontalMove, rotateHand)
            // The set's duration is given to each child, so the fade-in, slide and rotation all
            // span 760 ms.
            playTogether.duration = 760
            playTogether.interpolator = BezierInterpolator(SLIDE_TYPE)

            val fadeOut = ObjectAnimator.ofFloat(requireView().findViewById<ImageView>(R
                .id.iv_guide_hand),
                "alpha", 1f, 0f).apply {
                duration = 120
            }
            // One pass is the 760 ms combined part followed by the 120 ms fade-out, 880 ms in
            // total.
            val playSequences = AnimatorSet().apply {
                playSequentially(playTogether, fadeOut)
            }

            val listener = object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {

                }

                override fun onAnimationEnd(animator: Animator) {
                    // Restarting from its own end makes the loop endless; the first pass starts at
                    // once, and each later pass begins 1080 ms after the previous one began.
                    playSequences.startDelay = 200
                    playSequences.start()
                }

                override fun onAnimationCancel(animator: Animator) {

                }

                override fun onAnimationStart(animator: Animator) {
                    // Resets the hand to invisible at every pass start so it fades in from zero;
                    // view may already be null by then, hence the null-safe lookups.
                    view?.findViewById<ImageView>(R.id.iv_guide_hand)?.alpha = 0f
                    view?.findViewById<ImageView>(R.id.iv_guide_hand)?.visibility = View
                        .VISIBLE
                }

            }
            playSequences.addListener(listener)
            playSequences.start()
            currentAnimator = playSequences
        }
    }

}

/**
 * Curve type passed to BezierInterpolator by both guide fragments in this package.
 */
const val SLIDE_TYPE = 5
