/*
 * Renders a challenge tag inside a feed card that starts as an icon plus one or two labels and,
 * after a delay, animates into a wider guide bar with a thumbnail and guide text. bindChallenge
 * fills the views and completes a one-shot signal. A later VISIBLE change waits on that signal,
 * measures text, applies the first layout, then either hands a ChallengeTagVM to the card's
 * dispatcher or starts the transition itself. The transition coroutine waits three seconds, uses
 * up one persisted show count, then runs five animations together. After the first run, later
 * visibility changes and hideAndReset jump straight to the collapsed layout without animating.
 */
package com.ss.android.buzz.section.other

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.PathInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.bytedance.i18n.android.feed.rebranding.RebrandingHelper
import com.bytedance.i18n.android.feed.settings.FeedLaunchConfig
import com.bytedance.i18n.android.feed.settings.IFeedLocalSettings
import com.bytedance.i18n.android.feed.settings.IFeedSettings
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.sdk.actiondispatcher.CardActionDispatcher
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.uilib.utils.DimensionUtils
import com.bytedance.i18n.sdk.core.utils.ResUtils
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.facebook.drawee.drawable.ScalingUtils
import com.ss.android.buzz.BuzzChallenge
import com.ss.android.buzz.feed.getBuzzCardActionDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.utils.ViewUtils

import kotlin.math.min
import kotlin.math.roundToInt

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

import world.social.group.video.share.R

/**
 * 作品挑战标签（带模板功能）
 */
class BuzzArticleChallengeTemplateTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BuzzArticleChallengeBaseTagView(context, attrs, defStyleAttr) {

    /**
     * Read by canShow(); set true as soon as a transition coroutine starts, and cleared by
     * hideAndReset or, when the challenge tag config is enabled, by a GONE visibility change.
     */
    private var shouldShow = false
    /**
     * Set once the show-count check passes and the animations start; from then on a VISIBLE change
     * or hideAndReset applies the collapsed layout with no animation. initViewByChallengeInfo
     * resets it on each bind.
     */
    private var hasShown = false

    private val containerView: View
    private val tagBar: View
    private val scene1View: View
    private val iconView: SimpleImageView
    private val leftTextView: AppCompatTextView
    private val challengeView: View
    private val rightTextView: AppCompatTextView
    private val guideTextView: AppCompatTextView
    private val guideTextContainer: LinearLayout
    private val thumbnailView: FrescoImageView
    private val lightView: View

    /**
     * Pending or running transition coroutine; cancelAnimations cancels it, which also stops it
     * during its three-second delay before any show count is used up.
     */
    private var transitionJob: Job? = null
    private var collapseAnimator: ValueAnimator? = null
    private var thumbnailAnimation: AnimationSet? = null
    private var textAnimation: AnimationSet? = null
    private var barWidthAnimator: ValueAnimator? = null
    private var lightAnimation: TranslateAnimation? = null

    /**
     * Cleared on each bind, so text is measured again once for the new content on the next VISIBLE
     * change.
     */
    private var hasMeasured = false
    private var leftTextWidth = 0
    private var rightTextWidth = 0
    private var guideTextWidth = 0
    /**
     * Scene-1 width: both text widths plus 50.5dp when the right text is shown, else the left
     * width plus 42dp. It stays 0 until measureTextWidths runs, which startTransitionIfNeeded uses
     * as its "not measured yet" test.
     */
    private var contentWidth = 0
    /**
     * Two thirds of the space left in the screen width, from getExpectedMaxWidth; every computed
     * bar and label width is capped by it.
     */
    private var expectedMaxWidth = 0
    /**
     * Guide text width, capped so that it plus the side padding fits in expectedMaxWidth; both the
     * guide text view and the collapsed bar are sized from it.
     */
    private var barWidth = 0

    /**
     * Exposes shouldShow, so callers see true from the moment a transition coroutine is launched,
     * before the three-second delay ends.
     */
    override fun canShow(): Boolean {
        return shouldShow
    }

    /**
     * Completed at the end of every bindChallenge, even for a null challenge; completing it again
     * has no effect. reactToVisibilityChange awaits it so measuring never runs before the first
     * bind.
     */
    private val completable = CompletableDeferred<Unit>()

    /**
     * Side padding added to barWidth for the collapsed bar; getEnableRebranding picks the 52dp
     * value instead.
     */
    private val normalPaddingPx = ViewUtils.dpToPxDefault(48).roundToInt()
    private val rebrandingPaddingPx = ViewUtils.dpToPxDefault(52).roundToInt()

    /**
     * Returns early before the first measurement, since contentWidth is only non-zero after
     * measureTextWidths.
     */
    override fun startTransitionIfNeeded() {
        if (contentWidth == 0) return
        transitionJob = startTransitionAnim()
    }

    /**
     * If the transition already played, the view snaps to its end state; otherwise cancelling also
     * cancels a pending transition coroutine, so no show count is used up.
     */
    override fun hideAndReset() {
        shouldShow = false
        if (hasShown) {
            applyCollapsedLayout()
        } else {
            cancelAnimations()
        }
    }

    /**
     * For style 3 it reads rebrandingConfigFlagB, the same flag init uses to pick the layout;
     * other styles read rebrandingOptIn. It chooses between the 52dp and 48dp paddings wherever
     * the bar width is computed.
     */
    private fun getEnableRebranding(): Boolean {
        return if (style == 3) {
            FeedLaunchConfig.rebrandingConfigFlagB
        } else {
            FeedLaunchConfig.rebrandingOptIn
        }
    }

    /**
     * Runs on the main dispatcher because it changes view layout params. Cancelling the job during
     * the delay ends it before the count check, so nothing is shown or counted.
     */
    private fun startTransitionAnim() = GlobalScope.launch(ThreadPools.mainDispatcher()) {
        // 可以开始播放
        shouldShow = true
        // 延迟3s后再开始切换
        delay(3000)

        // checkShowCount increments the stored count when it passes, so each passing call uses up
        // one showing even if the view is hidden right after.
        if (!checkShowCount()) {
            return@launch
        }

        // 如果任务被取消了，不会走到这里
        ensureActive()

        // All five animations start in the same frame and are staggered by their own offsets:
        // collapse 0–400ms, bar width and thumbnail fade/slide 200–700ms, thumbnail rotation
        // 400–900ms, text from 200ms, light sweep 1000–2500ms.
        hasShown = true
        // 收缩 scene1 的同时向左移动
        startCollapseAnimation(contentWidth)
        // 进入 scene2 的渐入渐出图片动画
        startThumbnailAnimation()
        // 文字由左到右出现
        startTextAnimation()
        // 调整容器的宽度
        startBarWidthAnimation(leftTextWidth + rightTextWidth, barWidth)
        // light向右移动
        startLightAnimation(guideTextWidth)
    }

    /**
     * From API 23 (M) on, only onVisibilityChanged drives the setup; on older releases attaching
     * also runs it with the current visibility.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return
        }
        reactToVisibilityChange(visibility)
    }

    /**
     * Integer division runs before the multiply. Example: screen 1080px, parent margin 16 (32
     * total), padding 12 (24), own margin 8 (16) gives 1008 / 3 * 2 = 672; a 1000px remainder
     * gives 333 * 2 = 666. Only left margins and paddingLeft are read, each doubled, so both sides
     * are assumed equal.
     */
    private fun getExpectedMaxWidth(): Int {
        // 最大宽度 = (屏幕宽度 - parent margin*2 - padding*2 - 自身 margin*2) 的 2/3
        val bufferWidth = ((parent as? ViewGroup)?.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.leftMargin * 2
        } ?: 0

        return (ViewUtils.getScreenWidth(context) - bufferWidth
            - paddingLeft * 2
            - ((layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.leftMargin * 2
        } ?: 0)) / 3 * 2
    }

    /**
     * Cancels first so a running width animator cannot overwrite the widths set here on its next
     * frame. It then shows scene 2 at full alpha with the bar at barWidth plus padding, capped by
     * expectedMaxWidth.
     */
    private fun applyCollapsedLayout() {
        cancelAnimations()

        scene1View.visibility = View.GONE
        thumbnailView.visibility = View.VISIBLE
        thumbnailView.alpha = 1f
        guideTextContainer.visibility = View.VISIBLE
        guideTextView.alpha = 1f
        (tagBar.layoutParams as ConstraintLayout.LayoutParams).let {
            it.width = min(expectedMaxWidth, barWidth + if (getEnableRebranding()) {
                rebrandingPaddingPx
            } else {
                normalPaddingPx
            })
            tagBar.layoutParams = it
        }
        (guideTextView.layoutParams as LinearLayout.LayoutParams).let {
            it.width = barWidth
            guideTextView.layoutParams = it
        }
    }

    /**
     * 清除上一个动画
     */
    private fun cancelAnimations() {
        // Cancelling the collapse animator also runs its end listener, which hides scene1View;
        // callers that show scene 1 must do so after this call.
        collapseAnimator?.cancel()
        barWidthAnimator?.cancel()
        thumbnailView.animation?.cancel()
        thumbnailView.clearAnimation()
        guideTextContainer.animation?.cancel()
        guideTextContainer.clearAnimation()
        lightView.animation?.cancel()
        lightView.clearAnimation()
        // Cancelling the coroutine matters most while it sits in its three-second delay, since
        // that stops the show count from being used up.
        transitionJob?.cancel()
    }

    /**
     * 文字动画
     * 透明度渐入并从左向右平移
     */
    private fun startTextAnimation() {
        // The shared interpolator applies to both children. The 200ms set offset lines the text up
        // with the thumbnail and bar-width animations; the listener makes the container visible
        // only when the animation really begins, so it is not seen before that.
        val container = AnimationSet(true)
        container.isFillEnabled = true
        container.startOffset = 200
        container.interpolator = PathInterpolator(0.25f, 0.1f, 0.25f, 1f)
        container.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
            }

            override fun onAnimationStart(animation: Animation?) {
                guideTextContainer.visibility = View.VISIBLE
            }
        })

        // 透明度有 0->1
        val alphaAnimation = AlphaAnimation(0f, 1f)
        alphaAnimation.duration = 600
        alphaAnimation.repeatCount = 0
        alphaAnimation.fillAfter = true
        container.addAnimation(alphaAnimation)

        // Slides from 150px left of its laid-out spot to its spot, in absolute pixels, so the
        // shift does not scale with density.
        val translateAnimation = TranslateAnimation(
            Animation.ABSOLUTE,
            -150f,
            Animation.ABSOLUTE,
            0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f
        )
        translateAnimation.duration = 500
        translateAnimation.repeatCount = 0
        translateAnimation.fillAfter = true
        container.addAnimation(translateAnimation)
        textAnimation = container
        guideTextContainer.startAnimation(container)
    }

    /**
     * 图片动画
     * 从左到右渐入、旋转出现
     * AlphaAnimation 500ms
     * TranslateAnimation 500ms
     * RotateAnimation 500ms
     */
    private fun startThumbnailAnimation() {
        // Visibility is set in onAnimationStart because applyLayoutWidths left the thumbnail GONE;
        // fillAfter on each child keeps the end state after the set finishes.
        val container = AnimationSet(true)
        container.isFillEnabled = true
        container.interpolator = PathInterpolator(0.25f, 0.1f, 0.25f, 1f)
        container.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
            }

            override fun onAnimationStart(animation: Animation?) {
                thumbnailView.visibility = View.VISIBLE
            }
        })

        // 透明度有 0->1
        val alphaAnimation = AlphaAnimation(0f, 1f)
        // The fade and slide start at 200ms, once the collapse is halfway through its 400ms run.
        alphaAnimation.startOffset = 200
        alphaAnimation.duration = 500
        alphaAnimation.repeatCount = 0
        alphaAnimation.fillAfter = true
        container.addAnimation(alphaAnimation)

        val translateAnimation =
            TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                -1f,
                Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f
            )
        translateAnimation.startOffset = 200
        translateAnimation.duration = 500
        translateAnimation.repeatCount = 0
        translateAnimation.fillAfter = true
        container.addAnimation(translateAnimation)

        // Pivot is the view's left edge at its bottom (x 0, y 1 of its own size), so the thumbnail
        // swings up from -20° about its lower-left corner. It starts at 400ms, after the slide is
        // underway.
        val rotateAnimation =
            RotateAnimation(-20f, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f)
        rotateAnimation.startOffset = 400
        rotateAnimation.duration = 500
        rotateAnimation.repeatCount = 0
        rotateAnimation.fillAfter = true
        container.addAnimation(rotateAnimation)

        thumbnailAnimation = container
        thumbnailView.startAnimation(container)
    }

    private fun measureText2(textView: TextView, text: String): Float {
        return textView.paint.measureText(text)
    }

    /**
     * Measures raw paint widths of the current text, ignoring view padding, and derives every
     * width used by the layout and animation steps; it must run after initViewByChallengeInfo has
     * set the text.
     */
    private fun measureTextWidths() {
        leftTextWidth = measureText2(leftTextView, leftTextView.text.toString()).roundToInt()
        // The 50.5dp allowance (with right text) and the 42dp allowance (without) are also used in
        // applyLayoutWidths and startBarWidthAnimation, so changing one means changing those too.
        contentWidth = if (rightTextView.visibility != View.GONE) {
            rightTextWidth = measureText2(rightTextView, rightTextView.text.toString()).roundToInt()
            leftTextWidth + rightTextWidth + DimensionUtils.dpToPx(50.5f)
        } else {
            // Reset so a GONE right label adds nothing to the bar-width animation's start width.
            rightTextWidth = 0
            (leftTextWidth + ViewUtils.dpToPxDefault(42)).roundToInt()
        }
        guideTextWidth = measureText2(guideTextView, guideTextView.text.toString()).roundToInt()
        expectedMaxWidth = getExpectedMaxWidth()

        // Example: guide text 600px, max 672px, 48dp padding as 144px gives min(600, 528) = 528; a
        // 500px guide text keeps 500.
        barWidth = min(guideTextWidth, expectedMaxWidth - if (getEnableRebranding()) {
            rebrandingPaddingPx
        } else {
            normalPaddingPx
        })
        // Set last so a partial run is not marked as measured.
        hasMeasured = true
    }

    /**
     * Puts the views in scene 1: bar sized to the labels, guide container and thumbnail hidden,
     * light parked left. It cancels animations first because cancelling the collapse animator
     * hides scene1View, which is then made visible again here.
     */
    private fun applyLayoutWidths() {
        // 布局不是收缩状态的 需要进行reset
        cancelAnimations()
        val paddingUnit = ViewUtils.dpToPxDefault(42).roundToInt()

        // 初始状态 1x scene1View.visibility = visible
        scene1View.visibility = View.VISIBLE
        // Clears the small leftward shift that the collapse animation leaves behind.
        scene1View.translationX = 0f

        (tagBar.layoutParams as ConstraintLayout.LayoutParams).let {
            // Example with right text: left 200px, right 150px, 50.5dp taken as 150px, max 672
            // gives min(672, 500) = 500.
            it.width = if (rightTextView.visibility != View.GONE) {
                min(expectedMaxWidth, (leftTextWidth + rightTextWidth + DimensionUtils.dpToPx(50.5f)))
            } else {
                min(
                    expectedMaxWidth,
                    leftTextWidth + rightTextWidth + paddingUnit
                )
            }
            tagBar.layoutParams = it
        }
        // Caps the left label so that, with the 42dp allowance, it stays inside expectedMaxWidth.
        val maxSummaryWidth = expectedMaxWidth - paddingUnit
        if (rightTextView.visibility != View.GONE) {
            (leftTextView.layoutParams as LinearLayout.LayoutParams).let {
                it.width = min(
                    maxSummaryWidth,
                    measureText2(leftTextView, leftTextView.text.toString()).roundToInt()
                )
                leftTextView.layoutParams = it
            }
            (rightTextView.layoutParams as LinearLayout.LayoutParams).let {
                // The right label gets whatever remains after the left label and the 50.5dp
                // allowance. Example: max 672, allowance 150, left 300 leaves 222, so a 260px
                // label is cut to 222.
                it.width = min(
                    expectedMaxWidth - DimensionUtils.dpToPx(50.5f) - measureText2(
                        leftTextView,
                        leftTextView.text.toString()
                    ),
                    measureText2(rightTextView, rightTextView.text.toString())
                ).roundToInt()
                rightTextView.layoutParams = it
            }
        } else {
            (leftTextView.layoutParams as LinearLayout.LayoutParams).let {
                it.width = min(
                    maxSummaryWidth,
                    measureText2(leftTextView, leftTextView.text.toString()).roundToInt()
                )
                leftTextView.layoutParams = it
            }
            (rightTextView.layoutParams as LinearLayout.LayoutParams).let {
                // Zero width keeps a hidden right label from taking space in the row.
                it.width = 0
                rightTextView.layoutParams = it
            }
        }

        // 引导文字的宽度
        (guideTextView.layoutParams as LinearLayout.LayoutParams).let {
            it.width = barWidth
            guideTextView.layoutParams = it
        }
        // Scene-2 parts stay GONE until their animations' start listeners show them.
        guideTextContainer.visibility = View.GONE
        thumbnailView.visibility = View.GONE
        // light 在左侧-60
        lightView.translationX = -ViewUtils.dpToPxDefault(60)
    }

    /**
     * Only style 3 limits showings; any other style, a null challenge, or a type not listed here
     * passes without touching storage. Example: effectCount 3 and stored 2 passes and stores 3;
     * the next call sees 3 and fails.
     */
    private fun checkShowCount(): Boolean {
        // 限制各类型标签的展示次数
        if (style == 3) {
            val countConfig = SettingsManager.getSettings(IFeedSettings::class).anchorShowCountConfig
            val setting = SettingsManager.getLocalSettings(IFeedLocalSettings::class)
            // Each type has its own stored counter compared with its own configured limit. "style"
            // keeps a separate counter but is checked against filterCount, the same limit "filter"
            // uses.
            when (buzzChallengeInfo?.type) {
                "effect" -> {
                    val count = setting.effectShowCount
                    if (count >= countConfig.effectCount) {
                        return false
                    }
                    // The counter is written only when the check passes, so a refused tag never
                    // raises the count above its limit.
                    setting.effectShowCount = count + 1
                }
                "song" -> {
                    val count = setting.musicShowCount
                    if (count >= countConfig.musicCount) {
                        return false
                    }
                    setting.musicShowCount = count + 1
                }
                "style" -> {
                    val count = setting.styleShowCount
                    if (count >= countConfig.filterCount) {
                        return false
                    }
                    setting.styleShowCount = count + 1
                }
                "filter" -> {
                    val count = setting.filterShowCount
                    if (count >= countConfig.filterCount) {
                        return false
                    }
                    setting.filterShowCount = count + 1
                }
                "sticker" -> {
                    val count = setting.stickerShowCount
                    if (count >= countConfig.stickerCount) {
                        return false
                    }
                    setting.stickerShowCount = count + 1
                }
                "generate_video" -> {
                    val count = setting.autoGenerateVideoShowCount
                    if (count >= countConfig.autoGenerateVideoCount) {
                        return false
                    }
                    setting.autoGenerateVideoShowCount = count + 1
                }
                "bg_template" -> {
                    val count = setting.templateShowCount
                    if (count >= countConfig.templateCount) {
                        return false
                    }
                    setting.templateShowCount = count + 1
                }
                "template" -> {
                    val count = setting.mvShowCount
                    if (count >= countConfig.mvCount) {
                        return false
                    }
                    setting.mvShowCount = count + 1
                }
                "cc_template_edit" -> {
                    val count = setting.ccTemplateEditShowCount
                    if (count >= countConfig.ccTemplateEditCount) {
                        return false
                    }
                    setting.ccTemplateEditShowCount = count + 1
                }
            }
        }
        return true
    }

    /**
     * Every visibility change of this view or an ancestor lands here, so the setup below can run
     * many times for one bind.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        reactToVisibilityChange(visibility)
    }

    /**
     * On VISIBLE before the transition has played, it launches setup on the main dispatcher; once
     * it has played, it only restores the collapsed layout.
     */
    private fun reactToVisibilityChange(visibility: Int) {
        if (visibility == View.VISIBLE) {
            if (!hasShown) {
                GlobalScope.launch(ThreadPools.mainDispatcher()) {
                    // Suspends until bindChallenge has run at least once, so text and widths come
                    // from bound content.
                    completable.await()
                    if (!hasMeasured) {
                        measureTextWidths()
                    }
                    // 初始布局
                    applyLayoutWidths()
                    // With the config enabled and a CardActionDispatcher present, the transition
                    // is not started here; the view model is handed to the dispatcher instead, and
                    // shouldShow stays false until a transition is launched.
                    if (TempSettings.challengeTagConfig().isEnabled()) {
                        val feedDispatcher = getBuzzCardActionDispatcher()
                        if (feedDispatcher is CardActionDispatcher) {
                            feedDispatcher.setChallengeTagVM((ChallengeTagVM()))
                        } else {
                            // The coroutine returns once the transition is launched, and
                            // transitionJob keeps a handle so cancelAnimations can stop it.
                            transitionJob = startTransitionAnim()
                        }
                    } else {
                        transitionJob = startTransitionAnim()
                    }
                }
            } else {
                // 没有动画的收缩布局
                applyCollapsedLayout()
            }
        }
        // Only clears shouldShow; animations already running are left alone.
        if (TempSettings.challengeTagConfig().isEnabled()) {
            if (visibility == View.GONE) {
                shouldShow = false
            }
        }
    }

    /**
     * 容器宽度由 scene1 的宽度过渡到 scene2 的宽度
     */
    private fun startBarWidthAnimation(leftWidth: Int, rightWidth: Int) {
        // The start width mirrors scene 1's width with the 50.5dp allowance; the end width mirrors
        // applyCollapsedLayout, so the bar ends where the collapsed layout would put it.
        val startWidth = min(expectedMaxWidth, leftWidth + DimensionUtils.dpToPx(50.5f))
        val endWidth = min(
            expectedMaxWidth,
            rightWidth + if (getEnableRebranding()) {
                rebrandingPaddingPx
            } else {
                normalPaddingPx
            }
        )
        // Each frame writes the animated width into the bar's layout params, which triggers a new
        // layout pass.
        barWidthAnimator = ValueAnimator.ofInt(startWidth, endWidth).also {
            it.startDelay = 200L
            it.duration = 500 // scene2View 展开的duration
            it.interpolator = PathInterpolator(0.25f, 0.1f, 0.25f, 1f)
            it.addUpdateListener { animation ->
                (tagBar.layoutParams as ConstraintLayout.LayoutParams).let {
                    it.width = animation.animatedValue as Int
                    tagBar.layoutParams = it
                }
            }
            it.start()
        }
    }

    private fun startLightAnimation(guideWidth: Int) {
        // Deltas are absolute pixels: the light moves from 60dp left of its place to 98dp past the
        // guide text width, so it crosses the whole guide text.
        val animation = TranslateAnimation(
            Animation.ABSOLUTE, -ViewUtils.dpToPxDefault(60),
            Animation.ABSOLUTE, guideWidth + ViewUtils.dpToPxDefault(98),
            Animation.ABSOLUTE,
            0f,
            Animation.ABSOLUTE,
            0f
        )
        animation.duration = 1500
        // The sweep waits one second, until the bar and text animations have ended.
        animation.startOffset = 1000;
        animation.repeatCount = 0
        animation.fillAfter = true
        lightAnimation = animation
        lightView.startAnimation(animation)
    }

    /**
     * Shrinks scene 1's layout width from initWidth to 0 in 400ms, easing in, and shifts it left a
     * little. initWidth is contentWidth, which is at least 42dp once measured, so the divide below
     * is never by zero.
     */
    private fun startCollapseAnimation(initWidth: Int) {
        // 400ms
        collapseAnimator = ValueAnimator.ofInt(initWidth, 0).also {
            it.duration = 400
            it.interpolator = PathInterpolator(0.42f, 0f, 1f, 1f)

            it.addUpdateListener { animation ->
                (scene1View.layoutParams as ConstraintLayout.LayoutParams).let {
                    it.width = animation.animatedValue as Int
                    scene1View.layoutParams = it
                }
                // Integer maths caps the shift at 4px. Example: initWidth 200 and value 100 gives
                // 100 * 4 / 200 = 2, so translationX is -2; at value 0 it is -4.
                scene1View.translationX = -((initWidth - (animation.animatedValue as Int)) * 4 / initWidth).toFloat()
            }

            it.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                // Also runs on cancel, so scene 1 ends up GONE however the animator stops.
                override fun onAnimationEnd(animation: Animator?) {
                    // 设置一下真是状态
                    scene1View.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }

            })
            it.start()
        }
    }

    /**
     * Resets hasShown and hasMeasured so the new content is measured and animated again. The first
     * when fills icon, left text, guide text and right-label visibility; a type not listed leaves
     * those views as the previous bind set them.
     */
    private fun initViewByChallengeInfo(challengeInfo: BuzzChallenge) {
        hasShown = false
        hasMeasured = false
        when (challengeInfo.type) {
            "sticker" -> {
                iconView.setImageDrawable(
                    ResUtils.getDrawable(context, R.drawable.x4, null)
                )
                leftTextView.text = context.getString(R.string.bwi)
                guideTextView.text = context.getText(R.string.btn)

                // The right label and its challenge view show only when the first effect's name is
                // not blank; otherwise both are GONE and the width maths drops the right-text
                // terms.
                if (challengeInfo.effectInfoList?.firstOrNull()?.name.isNullOrBlank()) {
                    rightTextView.visibility = View.GONE
                    challengeView.visibility = View.GONE
                } else {
                    rightTextView.visibility = View.VISIBLE
                    challengeView.visibility = View.VISIBLE
                    rightTextView.text = challengeInfo.effectInfoList?.firstOrNull()?.name
                }
            }

            "generate_video" -> {
                iconView.setImageDrawable(
                    ResUtils.getDrawable(context, R.drawable.a1s, null)
                )
                leftTextView.text = context.getText(R.string.btd)
                challengeView.visibility = View.GONE
                rightTextView.visibility = View.GONE
                guideTextView.text = context.getText(R.string.bte)
            }

            "template" -> {
                iconView.setImageDrawable(
                    ResUtils.getDrawable(context, R.drawable.x3, null)
                )
                leftTextView.text = context.getString(R.string.r8)
                rightTextView.visibility = View.VISIBLE
                challengeView.visibility = View.VISIBLE
                rightTextView.text = challengeInfo.name
                guideTextView.text = context.getText(R.string.btk)
            }

            "effect" -> {
                // Unlike the branches above, the icon, not the thumbnail, gets the effect
                // drawable; the thumbnail for "effect" comes from coverUrl in the else branch
                // below.
                leftTextView.text = context.getString(R.string.bwq)
                iconView.setImageDrawable(
                    ResUtils.getDrawable(context, R.drawable.x0, null)
                )
                leftTextView.text = context.getString(R.string.bwq)
                guideTextView.text = context.getText(R.string.btu)
                if (challengeInfo.effectInfoList?.firstOrNull()?.name.isNullOrBlank()) {
                    rightTextView.visibility = View.GONE
                    challengeView.visibility = View.GONE
                } else {
                    rightTextView.visibility = View.VISIBLE
                    challengeView.visibility = View.VISIBLE
                    rightTextView.text = challengeInfo.effectInfoList?.firstOrNull()?.name
                }
            }

            "filter" -> {
                iconView.setImageDrawable(
                    ResUtils.getDrawable(context, R.drawable.x1, null)
                )
                leftTextView.text = context.getString(R.string.bwh)
                guideTextView.text = context.getText(R.string.btc)
                if (challengeInfo.effectInfoList?.firstOrNull()?.name.isNullOrBlank()) {
                    rightTextView.visibility = View.GONE
                    challengeView.visibility = View.GONE
                } else {
                    rightTextView.visibility = View.VISIBLE
                    challengeView.visibility = View.VISIBLE
                    rightTextView.text = challengeInfo.effectInfoList?.firstOrNull()?.name
                }
            }
            "cc_template_edit" -> {
                iconView.setImageDrawable(
                    ResUtils.getDrawable(context, R.drawable.wz, null)
                )
                rightTextView.visibility = View.VISIBLE
                challengeView.visibility = View.VISIBLE
                leftTextView.text = context.getString(R.string.uv)
                rightTextView.text = context.getString(R.string.bn1)
                guideTextView.text = context.getText(R.string.bts)
            }
            "bg_template" -> {
                iconView.setImageDrawable(
                    ResUtils.getDrawable(context, R.drawable.x6, null)
                )
                leftTextView.text = context.getString(R.string.bu_)
                rightTextView.visibility = View.VISIBLE
                challengeView.visibility = View.VISIBLE
                rightTextView.text = challengeInfo.name
                guideTextView.text = context.getText(R.string.bts)
            }
            "style" -> {
                iconView.setImageDrawable(
                    ResUtils.getDrawable(context, R.drawable.x5, null)
                )
                leftTextView.text = context.getString(R.string.br4)
                guideTextView.text = context.getText(R.string.br7)
                if (challengeInfo.effectInfoList?.firstOrNull()?.displayName.isNullOrBlank()) {
                    rightTextView.visibility = View.GONE
                    challengeView.visibility = View.GONE
                } else {
                    rightTextView.visibility = View.VISIBLE
                    challengeView.visibility = View.VISIBLE
                    rightTextView.text = challengeInfo.effectInfoList?.firstOrNull()?.displayName
                }
            }
            "cc_unsupport" -> {
                iconView.setImageDrawable(
                    ResUtils.getDrawable(context, R.drawable.wz, null)
                )
                rightTextView.visibility = View.VISIBLE
                challengeView.visibility = View.VISIBLE
                leftTextView.text = context.getString(R.string.uv)
                rightTextView.text = context.getString(R.string.bn2)
                guideTextView.text = context.getText(R.string.bts)
            }
        }
        // 缩略图的设置
        when (challengeInfo.type) {
            "sticker" -> {
                val url = challengeInfo.coverUrl
                if (!url.isNullOrBlank()) {
                    thumbnailView.loadUri(
                        FrescoUriHelper.parseUri(url),
                        config = thumbnailFrescoImageViewConfig,
                        hierarchyBuilder = {
                            setBackground(ColorDrawable(resources.getColor(R.color.j8)))
                            setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            setPlaceholderImage(R.drawable.u1)
                        }
                    )
                }
            }
            "generate_video" -> {
                // Builds a "res" scheme URI from the drawable id so this local image goes through
                // the same loadUri path as remote covers.
                val uri = Uri.Builder().scheme("res")
                    .path(R.drawable.wi.toString())
                    .build()
                thumbnailView.loadUri(
                    uri,
                    config = thumbnailFrescoImageViewConfig,
                    hierarchyBuilder = {
                        setPlaceholderImage(R.drawable.x7)
                    }
                )
            }
            "filter" -> {
                thumbnailView.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.x1)
                )
            }
            "cc_template_edit" -> {
                thumbnailView.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.wz)
                )
            }
            "style" -> {
                val url = challengeInfo.coverUrl
                if (!url.isNullOrBlank()) {
                    thumbnailView.loadUri(
                        FrescoUriHelper.parseUri(url),
                        config = thumbnailFrescoImageViewConfig,
                        hierarchyBuilder = {
                            setBackground(ColorDrawable(resources.getColor(R.color.j8)))
                            setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            setPlaceholderImage(R.drawable.u0)
                        }
                    )
                }
            }
            "cc_unsupport" -> {
                thumbnailView.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.wz)
                )
            }
            else -> {
                // Covers "template", "bg_template", "effect" and any unlisted type; a null or
                // blank coverUrl leaves the thumbnail as it was.
                val url = challengeInfo.coverUrl
                if (!url.isNullOrBlank()) {
                    thumbnailView.loadUri(
                        FrescoUriHelper.parseUri(url),
                        config = thumbnailFrescoImageViewConfig,
                        hierarchyBuilder = {
                            setPlaceholderImage(R.drawable.x7)
                        }
                    )
                }
            }
        }
    }

    /**
     * A null challenge leaves views and listener unchanged but still completes the signal, so a
     * waiting visibility coroutine goes on with the previous content.
     */
    override fun bindChallenge(challengeInfo: BuzzChallenge?, eventParamHelper: EventParamHelper, pos: Int) {
        super.bindChallenge(challengeInfo, eventParamHelper, pos)
        challengeInfo?.let {
            setCanShow(true)
            // Views are filled after visibility is set; the visibility coroutine reads them only
            // after awaiting the signal completed below.
            visibility = View.VISIBLE

            initViewByChallengeInfo(it)

            // Stops animations and any pending transition from the previous bind; the view stays
            // laid out as before until the next VISIBLE change runs applyLayoutWidths.
            cancelAnimations()

            containerView.setOnClickListener(
                ChallengeClickListener(
                    DebouncedClickListener.DEFAULT_INTERVAL,
                    DebouncedClickListener.DEFAULT_INTERVAL,
                    this,
                    it,
                    eventParamHelper
                )
            )
        }
        // Runs last so anything awaiting it sees the fully bound views.
        completable.complete(Unit)
    }

    /**
     * A fresh listener is built on each bind, holding that bind's challenge and event helper.
     * Clicks inside the debounce interval are dropped by DebouncedClickListener; clickTime is
     * stored but not read here.
     */
    class ChallengeClickListener(
        private val clickTime: Long,
        interval: Long,
        private val view: BuzzArticleChallengeTemplateTagView,
        private val challenge: BuzzChallenge,
        private val eventParamHelper: EventParamHelper
    ) : DebouncedClickListener(interval) {

        /**
         * Forwards to the view's onTagClick with the challenge captured at bind time, not the
         * view's current state.
         */
        override fun onSingleClick(v: View?) {
            v?.let {
                view.onTagClick(challenge, eventParamHelper)
            }
        }
    }

    /**
     * When the challenge tag config is enabled, thumbnail loads get a builder callback; when it is
     * disabled the config is null and loadUri gets none. Declared before init, so it is set before
     * any thumbnail load can run.
     */
    private val thumbnailFrescoImageViewConfig = if (TempSettings.challengeTagConfig().isEnabled()) {
        { builder: com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder ->
            builder.b(false)
        }
    } else {
        null
    }

    init {
        // Style 3 picks its layout from rebrandingConfigFlagB, the same flag getEnableRebranding
        // uses for its padding, so the layout and the width maths agree; other styles go through
        // RebrandingHelper.select.
        val layoutRes = if (style == 3) {
            if (FeedLaunchConfig.rebrandingConfigFlagB) {
                R.layout.feed_buzz_article_challenge_template_tag_layout_rebranding
            } else {
                R.layout.feed_buzz_article_challenge_template_tag_layout
            }
        } else {
            RebrandingHelper.select(
                R.layout.feed_buzz_article_challenge_template_tag_layout,
                R.layout.feed_buzz_article_challenge_template_tag_layout_rebranding
            )
        }
        // Both layouts must define every id looked up below, since the fields are non-null and set
        // only here.
        val view = View.inflate(context, layoutRes, this)
        containerView = view.findViewById(R.id.challenge_tag_container)
        tagBar = view.findViewById(R.id.challenge_tag_bar)
        scene1View = view.findViewById(R.id.challenge_scene_1)
        iconView = view.findViewById(R.id.challenge_icon)
        leftTextView = view.findViewById(R.id.challenge_text_left)
        challengeView = view.findViewById(R.id.challenge_view)
        rightTextView = view.findViewById(R.id.challenge_text_right)
        guideTextView = view.findViewById(R.id.challenge_guide_text)
        guideTextContainer = view.findViewById(R.id.challenge_guide_text_container)
        thumbnailView = view.findViewById(R.id.template_thumbnail)
        lightView = view.findViewById(R.id.challenge_tag_light)
    }
}
