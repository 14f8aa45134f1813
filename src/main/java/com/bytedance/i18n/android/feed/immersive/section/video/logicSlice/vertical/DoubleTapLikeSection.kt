/*
 * Shows a like image where the user taps the video and reports the like. Single-click and
 * double-click actions from the dispatcher each start a like, unless the survey state reports it
 * was answered. The single-click path dispatches `MultiLikeEvent` and either shows the image at
 * once or keeps the touch in `pendingEvent` until a `CommentEvent` arrives. The double-click path
 * asks for login and passes the image as the login callback. Both paths then post
 * `LikeActionEvent` and mark the double-tap guide shown. `likeViewContainer` is only assigned at
 * the end of `registerListeners`, so no like may be shown before that.
 */
package com.bytedance.i18n.android.feed.immersive.section.video.logicSlice.vertical

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import com.bytedance.i18n.android.feed.immersive.section.survey.state.SurveyStateSlice
import com.bytedance.i18n.android.feed.immersive.section.survey.state.SurveyStateSource
import com.bytedance.i18n.android.feed.settings.FeedSettings.Config as FeedSettingValue
import com.bytedance.i18n.android.feed.settings.like.LikeBeforeLoginManager
import com.bytedance.i18n.android.feed.video.section.SimpleVideoSection
import com.bytedance.i18n.android.jigsaw2.helper.eventParamHelper
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.business.guide.service.ImmersiveGuideService
import com.bytedance.i18n.business.guide.service.ImmersiveGuideType
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer as ActionObserver
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.actiondispatcher.query.queryOpt
import com.bytedance.i18n.sdk.core.section.dataparse.DataFetcher
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.bytedance.i18n.sdk.standard.video.action.event.touch.DoubleClickAction
import com.bytedance.i18n.sdk.standard.video.action.event.touch.SingleClickAction
import com.ss.android.buzz.account.AccountUtils as BuzzAccount
import com.ss.android.buzz.account.login.requireLogin
import com.ss.android.buzz.comment.event.CommentEvent
import com.ss.android.buzz.eventbus.LikeActionEvent
import com.ss.android.buzz.immersive.anim.LikeAnimationHelper
import com.ss.android.buzz.immersive.event.MultiLikeEvent
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.utils.ViewUtils
import org.greenrobot.eventbus.EventBus
import java.util.LinkedList
import java.util.Random
import kotlin.math.tan

class DoubleTapLikeSection(private val videoSection: SimpleVideoSection) : AbsSectionSlice(videoSection) {
    val coverDataParser: DataFetcher<VideoCoverModel> = videoSection.dataHolder
    private val likeViewPool = LinkedList<ImageView>()
    /**
     * Loaded once and set on every `ImageView` this slice creates, so pooled views all share one
     * drawable.
     */
    private val likeDrawable = ResourcesCompat.getDrawable(context.resources, world.social.group.video.share.R.drawable.a1j, null)
    /**
     * 72dp tall and 79dp wide; these sizes feed the layout params and the margin maths in
     * `showLikeAt`.
     */
    private val likeViewHeight = ViewUtils.dpToPxValue(context, 72F).toInt()
    private val likeViewWidth = ViewUtils.dpToPxValue(context, 79F).toInt()
    private val eventTracker = EventParamHelper(eventParamHelper(section), javaClass.simpleName)
    /**
     * Set to the section root view in `registerListeners`; both the local animation and
     * `LikeAnimationHelper` draw into it.
     */
    lateinit var likeViewContainer: ViewGroup
    private val surveyController = SurveyStateSlice()
    /**
     * Tap kept while a like waits on a `CommentEvent`; cleared in `onStop`, after it is shown, and
     * whenever a like is shown directly.
     */
    private var pendingEvent: MotionEvent? = null

    /**
     * Dropping the stored tap here means a `CommentEvent` that arrives after the page stops cannot
     * show an old like.
     */
    override fun onStop() {
        pendingEvent = null
    }

    /**
     * Yields false when the query returns null, so likes are blocked only when a survey state
     * exists and reports it was answered.
     */
    private fun checkSurveyShown(): Boolean = surveyController.queryOpt<SurveyStateSource>(actionDispatcher)?.isAnswered() ?: false

    // True when the like has to wait for a login: the user is logged out and the setting does not allow liking without it
    private fun isDoubleTapEnabled(): Boolean {
        val likeWithoutLogin = LikeBeforeLoginManager.isLikeBeforeLoginEnabled()
        return !ClassRegistry.require(AccountService::class.java, 299, 1).isLogin() && !likeWithoutLogin
    }

    companion object {}

    private fun showLikeAt(motionEvent: MotionEvent) {

        // Raw coordinates are screen based, so the container's screen origin is subtracted; e.g.
        // rawX 500 with the container at x 100 gives x 400.
        val location = IntArray(2)
        likeViewContainer.getLocationOnScreen(location)
        val x = motionEvent.rawX - location[0]
        val y = motionEvent.rawY - location[1]
        val context = likeViewContainer.context
        // Any type other than 1 hands the whole animation to `LikeAnimationHelper` and skips the
        // pool.
        if (FeedSettingValue.likeAnimationType() != 1) {
            LikeAnimationHelper.showLike(likeViewContainer, x, y, context)
            return
        }

        // Reuses a pooled view when one exists, else builds a new one with the shared drawable.
        val likeView: ImageView = (likeViewPool.poll() ?: ImageView(context).apply { setImageDrawable(likeDrawable) })
        val lp = RelativeLayout.LayoutParams(likeViewWidth, likeViewHeight)
        // Left margin centres the image on the tap and top margin puts its bottom edge there; e.g.
        // x 400, width 237 gives 400 - 118 = 282, and y 900, height 216 gives 684.
        lp.setMargins((x - likeViewWidth / 2).toInt(), (y - likeViewHeight).toInt(), 0, 0)
        // Pooled views were removed from the container when their animation ended, so they have no
        // parent and are added again here.
        if (likeView.parent == null) {
            likeViewContainer.addView(likeView, lp)
        }
        likeView.requestLayout()
        playLikeAnimation(likeView)
    }


    private fun playLikeAnimation(likeView: ImageView) {
        likeView.visibility = View.VISIBLE
        val random = Random()
        // Random tilt in degrees, from -20 to 19; it rotates the view and also sets the sideways
        // drift below.
        val tilt = random.nextInt(40) - 20

        likeView.rotation = tilt.toFloat()
        // `false` lets each child keep its own interpolator, so the pop-in overshoots while the
        // later phase decelerates.
        val set = AnimationSet(false)
        // Pop-in phase: shrinks from 1.6x to 1x around the view centre over 300 ms, with fill
        // before and after so the view never shows unscaled.
        val step1 = ScaleAnimation(1.6f, 1.0f, 1.6f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f)
        step1.run {
            fillAfter = true
            interpolator = OvershootInterpolator()
            fillBefore = true
            duration = 300L
        }
        // Exit phase: starts 500 ms in, lasts 500 ms, and shares one decelerating interpolator
        // across scale, fade and drift.
        val set1 = AnimationSet(true)
        set1.duration = 500
        set1.startOffset = 500
        set1.fillAfter = true
        set1.interpolator = DecelerateInterpolator()
        // Random final scale from 2.0 to 2.9 in steps of 0.1; e.g. nextInt gives 5, and 25 / 10 =
        // 2.5.
        val scale = (random.nextInt(10) + 20) / 10F
        // Pivot at the bottom centre (0.5, 1.0), so the image grows upward from the tap point.
        val step4 = ScaleAnimation(1.6f, scale, 1.6f, scale, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 1.0f)
        val step2 = AlphaAnimation(1.0f, 0.0f)
        val p50 = ViewUtils.dpToPxDefault(50).toInt()
        // nextInt(p50) + p50 spans p50 to 2·p50 - 1 pixels, negated so the image rises.
        val randomY = -(random.nextInt(p50) + p50).toFloat() //-50 -100 random
        // Math.PI * tilt / 360 is half the tilt in radians, so the drift follows the lean; e.g.
        // tilt 20 and randomY -150 give -150 · tan(10°) ≈ -26.4 px.
        val offset = (randomY * tan(Math.PI * tilt / 360)).toFloat()
        val step3 = TranslateAnimation(0.0f, offset, 0.0f, randomY)

        set1.addAnimation(step4)
        set1.addAnimation(step2)
        set1.addAnimation(step3)

        set.addAnimation(step1)
        set.addAnimation(set1)
        set.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                // Posted so pooling and removal run after the animation callback returns; the pool
                // keeps at most 3 views, and removal leaves them parentless for reuse.
                likeViewContainer.post {
                    if (likeViewPool.size < 3) {
                        likeViewPool.add(likeView)
                    }
                    likeView.clearAnimation()
                    likeViewContainer.removeView(likeView as? View)
                }
            }

            override fun onAnimationStart(animation: Animation) {
                // Removes the view 800 ms after start, earlier than the 1000 ms the exit phase
                // needs to finish (500 ms offset + 500 ms).
                likeViewContainer.postDelayed({
                    likeView.clearAnimation()
                    likeViewContainer.removeView(likeView as? View)
                }, 800L)
            }
        })

        likeView.startAnimation(set as? Animation)
    }

    override fun registerListeners() {
        // A single click goes through `onDoubleClick`, the path that can defer the image until a
        // `CommentEvent`.
        actionDispatcher.registerActionCallback(SingleClickAction::class.java) {
            it.motionEvent.let {
                if (!checkSurveyShown()) {
                    onDoubleClick(it)
                }

            }
        }
        // A double click goes through the path that asks for login before showing the image.
        actionDispatcher.registerActionCallback(DoubleClickAction::class.java) {
            it.motionEvent.let {
                if (!checkSurveyShown()) {
                    handleLoginAndLike(it)
                }
            }
        }

        // Bound to the lifecycle owner; a comment event replays the stored tap only while the
        // dispatcher context is alive, then clears it so it shows once.
        GlobalActions.observe(lifecycleOwner(), CommentEvent::class.java, object : ActionObserver<CommentEvent>() {
            override fun onAction(action: CommentEvent) {
                if (actionDispatcher.isContextAlive()) {
                    pendingEvent?.let {
                        showLikeAt(it)
                        pendingEvent = null
                    }
                }
            }
        })
        likeViewContainer = section.rootView as ViewGroup
    }

    /**
     * Tags and dispatches `MultiLikeEvent` on every call, whether or not the image is shown now or
     * deferred.
     */
    private fun onDoubleClick(motionEvent: MotionEvent) {
        eventTracker.putString("like_by", "double_click")
        AsyncEventDispatcher.dispatch(MultiLikeEvent(eventTracker))
        if (isDoubleTapEnabled()) {
            pendingEvent = motionEvent
        } else {
            pendingEvent = null
            showLikeAt(motionEvent)
        }
        notifyLikeAndShowGuide()
    }

    private fun handleLoginAndLike(motionEvent: MotionEvent) {
        // When login is needed the image is shown only from the login callback, and only if the
        // container's context is an `AppCompatActivity`; `pendingEvent` is left as it was.
        if (isDoubleTapEnabled()) {
            (likeViewContainer.context as? AppCompatActivity)?.let {
                BuzzAccount.requireLogin(it, "crazy click") { showLikeAt(motionEvent) }
            }
        } else {
            pendingEvent = null
            showLikeAt(motionEvent)
        }
        notifyLikeAndShowGuide()
    }

    /**
     * With no cover data or no article, no `LikeActionEvent` is posted, but the guide is still
     * marked shown.
     */
    private fun notifyLikeAndShowGuide() {
        coverDataParser.fetchOrNull()?.run {
            article?.let {
                EventBus.getDefault().post(LikeActionEvent(it.itemId))
            }
        }
        ClassRegistry.require(ImmersiveGuideService::class.java, 552, 2).markGuideShown(ImmersiveGuideType.DOUBLE_TAP_TO_CLICK)
    }

}
