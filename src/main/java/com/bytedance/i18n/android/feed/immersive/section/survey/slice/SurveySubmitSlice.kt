/*
 * Turns vertical swipe gestures on an immersive video item into a survey panel that opens and
 * closes in step with the finger. The down, scroll, fling and up consumers share the flags
 * isAnimating, canStartSurvey and isSurveyPending, and gestures only act once a VideoHideEvent has
 * set isSurveyPending. A scroll drives progress directly. A fling animates to fully open or
 * closed, and a release without a fling snaps at the halfway point. Each settled state is
 * dispatched as a result action and written to the section. Impressions and click events are
 * reported on the way, and a close action or detaching the item collapses the panel.
 */
package com.bytedance.i18n.android.feed.immersive.section.survey.slice

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import com.bytedance.i18n.android.feed.immersive.section.gesture.GestureDownEvent
import com.bytedance.i18n.android.feed.immersive.section.gesture.GestureFlingEvent
import com.bytedance.i18n.android.feed.immersive.section.gesture.GestureScrollEvent
import com.bytedance.i18n.android.feed.immersive.section.gesture.GestureUpEvent
import com.bytedance.i18n.android.feed.immersive.section.survey.SurveyHelper
import com.bytedance.i18n.android.feed.immersive.section.survey.VerticalVideoSurveySection
import com.bytedance.i18n.android.feed.immersive.section.survey.action2.SurveyActionSlice
import com.bytedance.i18n.android.feed.immersive.section.survey.event.buildInFeedSurveyCardClickEvent
import com.bytedance.i18n.android.feed.immersive.section.survey.event.buildInFeedSurveyCardShowEvent
import com.bytedance.i18n.android.feed.immersive.section.survey.action.SurveyResultData as SurveyStateAction
import com.bytedance.i18n.android.feed.immersive.section.survey.util.SurveyEventReporter
import com.bytedance.i18n.android.feed.settings.IFeedLocalSettings
import com.bytedance.i18n.android.feed.video.controller.VideoPlaybackController
import com.bytedance.i18n.android.jigsaw2.helper.eventParamHelper
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.bytedance.i18n.sdk.core.utils.collection.safeGet
import com.bytedance.i18n.sdk.standard.video.action.playback.lifecycle.VideoHideEvent
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.immersive.action.SurveyAlphaAction
import com.ss.android.buzz.immersive.action.SurveyCloseAction
import com.ss.android.buzz.immersive.action.SurveyExpandAction
import com.ss.android.buzz.immersive.action.SurveyOverlayAction
import com.ss.android.buzz.immersive.action.Progress as SurveyProgressAction
import com.ss.android.buzz.survey.ImmersiveSurveyAnimModel
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.uilib.utils.ViewUtils
import kotlin.math.abs
import kotlin.math.min

class SurveySubmitSlice(private val surveySection: VerticalVideoSurveySection) : AbsSectionSlice(surveySection) {

    /**
     * Set while a fling animation runs, so the up consumer does not start a second, competing snap
     * animation for the same gesture.
     */
    var isAnimating = false
    /**
     * Becomes true only after a scroll passes the direction check, so a plain tap (down then up)
     * never snaps the survey.
     */
    var canStartSurvey = false
    /**
     * Stays false until a VideoHideEvent arrives and is cleared again on each bind, so
     * shouldSkipSurvey blocks every gesture before that event.
     */
    var isSurveyPending = false

    private val downConsumer = object : HeloActionConsumer<GestureDownEvent>() {
        override fun onAction(action: GestureDownEvent) {
            // Each gesture starts by resetting both flags, then records the current watch progress
            // and the playback duration on the section.
            if (shouldSkipSurvey()) return
            dispatchSurveyExpand(true)
            isAnimating = false
            canStartSurvey = false
            val progress = SurveyHelper.getWatchProgress(actionDispatcher)
            surveySection.setWatchProgress(progress)
            surveySection.setPlayPercentage(VideoPlaybackController.obtain(actionDispatcher).duration)
        }
    }

    private val scrollConsumer = object : HeloActionConsumer<GestureScrollEvent>() {
        override fun onAction(action: GestureScrollEvent) {
            if (shouldSkipSurvey()) return
            // A drag down while the survey is hidden, or up while it is shown, cannot change its
            // state, so it only dispatches an expand(false) and stops.
            if ((surveySection.isSurveyVisible() == false && action.moveEvent.y - action.downEvent.y > 0) ||
                (surveySection.isSurveyVisible() == true && action.moveEvent.y - action.downEvent.y < 0)) {
                dispatchSurveyExpand(false)
                return
            }
            actionDispatcher.dispatchAction(SurveyActionSlice())
            canStartSurvey = true
            // Progress follows the drag distance, capped at 150dp
            var progress = min(
                abs(action.moveEvent.y - action.downEvent.y).toInt(),
                ViewUtils.dpToPxDefault(150).toInt()
            ).toFloat() / ViewUtils.dpToPxDefault(150)
            // Dragging down inverts the value so the panel closes from fully open; for example, a
            // 30dp downward drag gives 1 - 0.2 = 0.8, while a 75dp upward drag gives 0.5.
            if (action.moveEvent.y - action.downEvent.y > 0) progress = 1 - progress
            // Only values strictly between 0 and 1 are applied, so a zero drag or a drag of 150dp
            // or more leaves the last progress in place.
            if (abs(progress) > 0 && abs(progress) < 1) {
                SurveyHelper.updateSurveyProgress(
                    abs(progress),
                    actionDispatcher,
                    context,
                    surveySection.getSurveyAnimModel()
                )
            }
        }
    }

    private val flingConsumer = object : HeloActionConsumer<GestureFlingEvent>() {
        override fun onAction(action: GestureFlingEvent) {
            if (shouldSkipSurvey()) return
            isAnimating = true
            // Screen y grows downward, so a down point below the move point means the finger moved
            // up, which opens the survey.
            val slideUp = action.downEvent.y > action.moveEvent.y
            animateSurveyProgress(
                SurveyHelper.getCurrentProgress(),
                if (slideUp) 1f else 0f
            )
            // The expanded state and result are committed right away, before the animation started
            // above has finished.
            updateSurveyExpanded(slideUp)
        }
    }

    private val upConsumer = object : HeloActionConsumer<GestureUpEvent>() {
        override fun onAction(action: GestureUpEvent) {
            // Runs only when no fling took over and a scroll really moved the survey.
            if (!isAnimating && canStartSurvey) {
                updateSurveyProgressFromAnim()
            }
        }
    }

    private val closeConsumer = object : HeloActionConsumer<SurveyCloseAction>() {
        override fun onAction(action: SurveyCloseAction) {
            // Always animates from fully open (1) to closed (0) over 300ms, whatever the current
            // progress is.
            val valueAnimator = ValueAnimator.ofFloat(1f, 0f)
            valueAnimator.duration = 300
            valueAnimator.interpolator = surveySection.getInterpolator()
            valueAnimator.addUpdateListener {
                val value = it.animatedValue as Float
                SurveyHelper.updateSurveyProgress(
                    value,
                    actionDispatcher,
                    context,
                    surveySection.getSurveyAnimModel()
                )
            }
            valueAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Playback is paused only after the closing animation ends.
                    VideoPlaybackController.obtain(actionDispatcher).pausePlayback()
                }
            })
            valueAnimator.start()
            // start() returns at once, so the result dispatch and the collapsed state happen at
            // the start of the animation, not after it.
            dispatchSurveyResult(false)
            surveySection.setSurveyExpanded(false)
        }
    }

    override fun onInitView() {
        super.onInitView()
        actionDispatcher.registerActionCallback(
            VideoHideEvent::class.java,
            {
                // On each VideoHideEvent, when the item carries survey info but the recorder holds
                // no anim model yet, the layout is computed from the survey view and a pending
                // result is dispatched. A missing group id falls back to 0.
                var animModel: ImmersiveSurveyAnimModel? = null
                if ((surveySection.getSurveyData()?.feedItem?.surveyInfo != null)) {
                    animModel = surveySection.getSurveyData()?.feedItem?.surveyRecorder?.surveyAnimModel
                    if (animModel == null) {
                        surveySection.updateSurveyAnimModel(
                            SurveyHelper.computeSurveyLayout(
                                surveySection.getSurveyView(),
                                surveySection.getSurveyData()?.feedItem?.groupId ?: 0L,
                                actionDispatcher
                            )
                        )
                        dispatchSurveyPending()
                    }
                }
                // Set even when the item has no survey info, which lets later gestures reach the
                // remaining checks in shouldSkipSurvey.
                isSurveyPending = true
            }
        )
    }

    override fun onAttached() {
        // Restores the recorded survey state before the base class handles attachment.
        syncSurveyState()
        super.onAttached()
    }

    override fun onBindView() {
        // Only the four gesture consumers are removed here, and all three flags are reset, so each
        // newly bound item starts with no pending survey.
        actionDispatcher.unregisterConsumer(GestureDownEvent::class.java, downConsumer)
        actionDispatcher.unregisterConsumer(GestureScrollEvent::class.java, scrollConsumer)
        actionDispatcher.unregisterConsumer(GestureFlingEvent::class.java, flingConsumer)
        actionDispatcher.unregisterConsumer(GestureUpEvent::class.java, upConsumer)
        isAnimating = false
        canStartSurvey = false
        isSurveyPending = false
        super.onBindView()
    }

    // Gestures are ignored once the survey was submitted, before it is ready,
    // or when it may not be shown for this item.
    private fun shouldSkipSurvey(): Boolean {
        // A user submission always skips. Otherwise gestures pass only when the survey is pending
        // and either SurveyHelper allows a survey or this item's group id equals the last
        // displayed one from local settings.
        val lastSurveyGroupId = obtainSettings(IFeedLocalSettings::class).getSurveyLastDisplayGid()
        if (surveySection.getSurveyData()?.feedItem?.surveyRecorder?.userSubmit == true) return true
        return !isSurveyPending || !(
            SurveyHelper.shouldShowSurvey() || (surveySection.getSurveyData()?.feedItem?.groupId == lastSurveyGroupId)
            )
    }

    override fun onDetached() {
        // A submitted survey is collapsed to progress 0 when the item leaves, and the final false
        // argument is passed through to SurveyHelper.
        if (surveySection.getSurveyData()?.feedItem?.surveyRecorder?.userSubmit == true) {
            SurveyHelper.updateSurveyProgress(
                0f,
                actionDispatcher,
                context,
                surveySection.getSurveyAnimModel(),
                false
            )
            surveySection.setSurveyExpanded(false)
        }
        // A survey still visible at detach is reported as a slide-up click, but only while the
        // activity is active.
        if (surveySection.isSurveyVisible()) {
            val activity = context as? AbsActivity
            if (activity != null && activity.isActivityActive) {
                reportSlideUpClick()
            }
        }
        super.onDetached()
    }

    override fun registerConsumers() {
        super.registerConsumers()
        // The close consumer and the gesture consumers are registered only when the survey data
        // carries survey info, so items without a survey never react to these gestures.
        if (surveySection.getSurveyData()?.surveyInfo != null) {
            actionDispatcher.registerConsumer(SurveyCloseAction::class.java, closeConsumer)
            actionDispatcher.registerConsumer(GestureDownEvent::class.java, downConsumer)
            actionDispatcher.registerConsumer(GestureScrollEvent::class.java, scrollConsumer)
            actionDispatcher.registerConsumer(GestureFlingEvent::class.java, flingConsumer)
            actionDispatcher.registerConsumer(GestureUpEvent::class.java, upConsumer)
        }
    }

    /**
     * Reapplies the recorder state when the item is attached again. A recorded anim model replaces
     * the section's model, and a recorded expanded state jumps straight to progress 1 and reports
     * an impression.
     */
    private fun syncSurveyState() {
        if (surveySection.getSurveyData()?.feedItem?.surveyRecorder?.surveyAnimModel != null) {
            surveySection.updateSurveyAnimModel(
                surveySection.getSurveyData()?.feedItem?.surveyRecorder?.surveyAnimModel
            )
        }
        val expand = surveySection.getSurveyData()?.feedItem?.surveyRecorder?.surveyExpand == true
        if (expand) {
            SurveyHelper.updateSurveyProgress(
                1f,
                actionDispatcher,
                context,
                surveySection.getSurveyAnimModel(),
                false
            )
            surveySection.setSurveyExpanded(true)
            reportSurveyShown()
        } else {
            // For a collapsed survey, sets progress to 1 with overlay and alpha at 0 through three
            // separate actions.
            actionDispatcher?.dispatchAction(SurveyProgressAction(1f))
            actionDispatcher?.dispatchAction(SurveyOverlayAction(0f))
            actionDispatcher?.dispatchAction(SurveyAlphaAction(0f))
        }
    }

    /**
     * Reports the impression only on the transition from hidden to shown, so an already visible
     * survey is not reported twice.
     */
    private fun submitIfNotVisible() {
        if (surveySection.isSurveyVisible() == false) {
            reportSurveyShown()
        }
    }

    private fun reportSurveyShown() {
        // A null impression event means nothing is sent. Otherwise the same event goes to
        // sendEvent and, as JSON with type 1, to SurveyEventReporter.
        val impressionEvent = SurveyHelper.buildImpressionEvent(
            this.eventParamHelper(),
            surveySection.getSurveyData(),
            actionDispatcher
        )
        if (impressionEvent != null) {
            sendEvent(
                buildInFeedSurveyCardShowEvent(impressionEvent)
            )
            SurveyEventReporter.reportFeedSurveyEvent(
                "server_infeed_survey_card_show",
                SurveyHelper.toImpressionJson(impressionEvent),
                1
            )
        }
    }

    private fun reportSlideDownClick() {
        // With no selection the index falls back to -1. The option text and id then come out as
        // empty strings whenever the lookup yields nothing.
        val selectedOptionIndex = surveySection.viewModel.selectedIndex.value ?: -1
        val selectOption = safeGet(surveySection.getSurveyData()?.surveyInfo?.options, selectedOptionIndex)
        val result = SurveyHelper.buildClickEvent(
            this.eventParamHelper(),
            surveySection.getSurveyData(),
            actionDispatcher,
            "slidedown",
            selectOption?.info ?: "",
            surveySection.getSurveyData()?.surveyInfo?.options?.let { safeGet(it, selectedOptionIndex) }?.id?.toString() ?: "",
            surveySection.getClientImprRank(),
            surveySection.getClientImprStayDuration()
        )
        if (result != null) {
            // The click is sent through two channels: the built card-click event, when one is
            // produced, and the JSON form with type 2.
            buildInFeedSurveyCardClickEvent(result)?.let { sendEvent(it) }
            SurveyEventReporter.reportFeedSurveyEvent(
                "server_infeed_survey_card_click",
                SurveyHelper.toClickJson(result),
                2
            )
        }
    }

    /**
     * Same report as reportSlideDownClick, but tagged slideup; it is sent from onDetached while
     * the survey is still visible.
     */
    private fun reportSlideUpClick() {
        val selectedOptionIndex = surveySection.viewModel.selectedIndex.value ?: -1
        val result = SurveyHelper.buildClickEvent(
            this.eventParamHelper(),
            surveySection.getSurveyData(),
            actionDispatcher,
            "slideup",
            safeGet(surveySection.getSurveyData()?.surveyInfo?.options, selectedOptionIndex)?.info ?: "",
            surveySection.getSurveyData()?.surveyInfo?.options?.let { safeGet(it, selectedOptionIndex) }?.id?.toString() ?: "",
            surveySection.getClientImprRank(),
            surveySection.getClientImprStayDuration()
        )
        if (result != null) {
            buildInFeedSurveyCardClickEvent(result)?.let { sendEvent(it) }
            SurveyEventReporter.reportFeedSurveyEvent(
                "server_infeed_survey_card_click",
                SurveyHelper.toClickJson(result),
                2
            )
        }
    }

    private fun dispatchSurveyExpand(expand: Boolean) {
        actionDispatcher.dispatchAction(SurveyExpandAction(expand))
    }

    private fun dispatchSurveyResult(isSurveyCompleted: Boolean) {
        // Both result helpers clear the pending flag on the action. The completed value comes from
        // the caller, and the second argument is always false.
        val sectionAction = SurveyStateAction(isSurveyCompleted, false, surveySection.getSurveyAnimModel())
        sectionAction.pending = false
        dispatchAction(sectionAction)
    }

    private fun dispatchSurveyPending() {
        // Produces the same action as dispatchSurveyResult(false).
        val sectionAction = SurveyStateAction(false, false, surveySection.getSurveyAnimModel())
        sectionAction.pending = false
        dispatchAction(sectionAction)
    }

    /**
     * Opening reports the impression if needed, then dispatches a completed result. Closing
     * dispatches an incomplete result and reports a slide-down click.
     */
    private fun updateSurveyExpanded(slideUp: Boolean) {
        if (slideUp) {
            submitIfNotVisible()
            dispatchSurveyResult(true)
            surveySection.setSurveyExpanded(true)
        } else {
            dispatchSurveyResult(false)
            surveySection.setSurveyExpanded(false)
            reportSlideDownClick()
        }
    }

    // Snaps the survey open or closed depending on how far it was dragged
    private fun updateSurveyProgressFromAnim() {
        val progress = SurveyHelper.getCurrentProgress()
        // A tie at exactly 0.5 closes; for example, 0.6 opens and animates the remaining 0.4,
        // which takes 120ms.
        val expand = progress > 0.5
        animateSurveyProgress(progress, if (expand) 1f else 0f)
        updateSurveyExpanded(expand)
    }

    private fun animateSurveyProgress(start: Float, end: Float) {
        val valueAnimator = ValueAnimator.ofFloat(start, end)
        val abs = abs(start - end)
        // Duration scales with the distance left, so a full 0→1 run takes 300ms, and start equal
        // to end gives a zero-length animation.
        valueAnimator.duration = (300 * abs).toLong()
        valueAnimator.interpolator = surveySection.getInterpolator()
        valueAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val value = animation.animatedValue as Float
                // Each frame pushes the interpolated value through SurveyHelper, the same path a
                // live scroll uses.
                SurveyHelper.updateSurveyProgress(
                    value,
                    actionDispatcher,
                    context,
                    surveySection.getSurveyAnimModel()
                )
            }
        })
        valueAnimator.start()
    }

    /**
     * Created lazily on the first lookup and keyed by view id.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }
        var viewFromCache = viewCache?.get(id)
        // A null entry counts as a miss, so an id that is not found is searched again on every
        // call; the lookup returns null when there is no container view.
        if (viewFromCache == null) {
            val containerView = containerView ?: return null
            viewFromCache = containerView.findViewById(id)
            viewCache!![id] = viewFromCache
        }
        return viewFromCache
    }
}
