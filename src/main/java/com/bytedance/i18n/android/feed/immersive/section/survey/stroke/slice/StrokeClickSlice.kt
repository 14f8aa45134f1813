/*
 * Drives a clickable overlay view that follows the survey card's animation and matches the playing
 * video's shape. On bind it registers a consumer for SurveyAnimation actions and resizes the view
 * on each VideoPlayStartEvent. Each animation step passes the action's alpha as progress into
 * applyProgress, which interpolates scale and vertical offset from the anim model and turns
 * clicking on only near the end. onUnbind restores the view's transform and removes its click
 * listener, so a reused view starts neutral.
 */
package com.bytedance.i18n.android.feed.immersive.section.survey.stroke.slice

import com.bytedance.i18n.android.feed.immersive.section.survey.action2.SurveyAnimation
import com.bytedance.i18n.android.feed.immersive.section.survey.stroke.VerticalVideoSurveyClickSection
import com.bytedance.i18n.android.feed.video.event.VideoPlayStartEvent
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.ss.android.buzz.immersive.action.SurveyClickAction
import com.ss.android.buzz.survey.ImmersiveSurveyAnimModel

/**
 * 短视频问题卡片描边slice
 */
class StrokeClickSlice(private val clickSection: VerticalVideoSurveyClickSection) : AbsSectionSlice<VerticalVideoSurveyClickSection>(clickSection) {

    override fun onUnbind() {
        clickSection.sectionView()?.apply {
            scaleX = 1f
            scaleY = 1f
            translationY = 0f
            setOnClickListener(null)
        }
        super.onUnbind()
    }

    override fun onBind() {
        super.onBind()
        sectionActionDispatcher.registerActionConsumer(SurveyAnimation::class.java, clickActionHandler)
        sectionActionDispatcher.subscribe(VideoPlayStartEvent::class.java) {
            val params = it.videoSizeInfo()
            val nuwWidth = params.targetSize().first
            val videoWidth = params.videoSize().first
            val videoHeight = params.videoSize().second
            val view = clickSection.sectionView()
            val layoutParams = view?.layoutParams
            // Keeps the video's aspect at the target width: a 720x1280 video at target width 1080
            // gives 1280*1080/720 = 1920. Multiplying before dividing keeps more precision in this
            // integer math.
            val newHeight = videoHeight * nuwWidth / videoWidth
            layoutParams?.width = nuwWidth
            layoutParams?.height = newHeight
            // Assigning the params back to the view is what makes it lay out again at the new
            // size.
            view?.layoutParams = layoutParams
        }
    }

    private fun applyProgress(progress: Float, animModel: ImmersiveSurveyAnimModel) {
        clickSection.sectionView()?.apply {
            // Clicks are accepted only in the last tenth of the animation. A later step with lower
            // progress removes the listener again.
            if (progress >= 0.9f) {
                setOnClickListener {
                    sectionActionDispatcher.dispatch(SurveyClickAction())
                }
                isClickable = true
            } else {
                setOnClickListener(null)
                isClickable = false
            }
            val invertProgress = 1 - progress
            // Scale blends linearly from 1 at progress 0 to the model's ratio at 1. With ratio 0.8
            // at progress 0.5 this gives 0.5 + 0.4 = 0.9.
            scaleX = invertProgress + animModel.textureStrokeWidthRatio * progress
            scaleY = invertProgress + animModel.textureStrokeHeightRatio * progress
            // The view moves up by textureTranslationY as progress grows. On top of that it has a
            // fixed shift, from the stroke's top to the video view's y position, which applies
            // even at progress 0.
            translationY = (-progress * animModel.textureTranslationY) + animModel.textureVideoViewYPosition - animModel.surveyStrokeTopPosition
        }
    }

    private val clickActionHandler = object : HeloActionConsumer<SurveyAnimation> {
        override fun onAction(action: SurveyAnimation) {
            applyProgress(action.alpha, action.animModel)
        }
    }
}
