/*
 * Runs touches through a GestureDetector and republishes down, scroll, fling and up as actions on
 * the card action dispatcher, but only while a survey state query finds survey info. A
 * SurveyActionSlice action makes the layout intercept all child touches until the next down or a
 * recycle. Attaching goes through attachToWindow, which may notify the preload helper and then
 * calls registerActions to run the base attach and register both consumers. Detaching unregisters
 * them. TextShareTransformer actions forward their disallowIntercept flag to the parent.
 */
package com.bytedance.i18n.android.feed.immersive.section.gesture

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.bytedance.article.common.impression.ImpressionConstraintLayout
import com.bytedance.i18n.android.feed.immersive.section.survey.action2.SurveyActionSlice
import com.bytedance.i18n.android.feed.immersive.section.survey.state.SurveyStateSlice
import com.bytedance.i18n.android.feed.immersive.section.survey.state.SurveyStateSource
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndReusableView
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.actiondispatcher.query.queryOpt
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.ss.android.buzz.feed.optCardActionDispatcher
import com.ss.android.buzz.immersive.action.TextShareTransformer

/**
 * 处理手势事件
 */
class GestureDetectImpressionConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImpressionConstraintLayout(context, attrs, defStyleAttr), HeloPreloadAndReusableView {

    /**
     * Resolved again on every access and may be null, so every use is null-safe.
     */
    private val dispatcher get() = optCardActionDispatcher(this)

    private val surveyStore = SurveyStateSlice()
    /**
     * Set by survey actions, cleared by onDown and onRecycle, and read by onInterceptTouchEvent.
     */
    private var interceptTouch: Boolean = false

    private val surveyActionListener = object : HeloActionConsumer<SurveyActionSlice>() {
        override fun onAction(action: SurveyActionSlice) {
            interceptTouch = true
        }
    }

    private val parentInterceptListener = object : HeloActionConsumer<TextShareTransformer>() {
        override fun onAction(action: TextShareTransformer) {
            parent?.requestDisallowInterceptTouchEvent(action.disallowIntercept)
        }
    }

    override fun onRecycle() {
        super.onRecycle()
        interceptTouch = false
    }

    override fun getView(): View = super.getView()

    private val gestureListener = object : GestureDetector.OnGestureListener {
        override fun onShowPress(e: MotionEvent) {

        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return false
        }

        override fun onDown(e: MotionEvent): Boolean {
            // Each new gesture starts without interception unless another survey action arrives
            // during it.
            interceptTouch = false
            dispatcher?.dispatchAction(GestureDownEvent(e))
            return false
        }

        override fun onFling(
            e1: MotionEvent,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            dispatcher?.dispatchAction(GestureFlingEvent(e1, e2, velocityX, velocityY))
            return false
        }

        override fun onScroll(
            e1: MotionEvent,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            dispatcher?.dispatchAction(GestureScrollEvent(e1, e2, distanceX, distanceY))
            return false
        }

        override fun onLongPress(e: MotionEvent) {
        }
    }

    /**
     * Must stay below gestureListener, because property initializers run in order and would
     * otherwise pass a null listener.
     */
    private val gestureDetector = GestureDetector(context, gestureListener)

    init {
        ViewReuseHelper.initReusableView(this, context)
    }

    /**
     * The base attach is not called here; registerActions calls it after the preload step.
     */
    override fun onAttachedToWindow() {
        attachToWindow(this)
    }

    /**
     * Runs super.onAttachedToWindow, then adds the consumers that onDetachedFromWindow removes.
     */
    fun registerActions() {
        super.onAttachedToWindow()
        dispatcher?.let {
            it.registerConsumer(SurveyActionSlice::class.java, surveyActionListener)
            it.registerConsumer(TextShareTransformer::class.java, parentInterceptListener)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        dispatcher?.let {
            it.unregisterConsumer(SurveyActionSlice::class.java, surveyActionListener)
            it.unregisterConsumer(TextShareTransformer::class.java, parentInterceptListener)
        }
    }


    private fun handleTouchEvent(ev: MotionEvent?) {
        ev?.let {
            gestureDetector.onTouchEvent(it)
        }
    }

    override fun bindActivity(activity: Activity) {
        super.bindActivity(activity)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        dispatcher?.let {
            // surveyInfo is only checked for presence; without it the let block returns early and
            // no gesture actions are sent, but the event still goes on to super.
            val surveyInfo = surveyStore.queryOpt<SurveyStateSource>(it)?.surveyConfig?.surveyInfo ?: return@let
            handleTouchEvent(ev)

            // OnGestureListener has no general up callback, so the release is published here.
            if (ev.actionMasked == MotionEvent.ACTION_UP) {
                dispatcher?.dispatchAction(GestureUpEvent(ev))
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true sends ACTION_CANCEL to the touched child and routes the rest of the
        // gesture to this layout.
        return if (interceptTouch) {
            true
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }


    companion object {
        fun attachToWindow(container: GestureDetectImpressionConstraintLayout) {
            // The preload helper is told about the view only when this launch setting is off; the
            // actions are registered in both cases.
            if (!TempSettings.launchOptConfig.feedShowTaskDelayFlagB) {
                FeedPreloadHelper.onViewAttached(container)
            }
            container.registerActions()
        }
    }
}
