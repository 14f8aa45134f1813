/*
 * Scales and shifts the play/pause view in step with the survey animation. bindActions registers a
 * listener for SurveyAnimation actions, and each action's alpha and model drive
 * applySurveyProgress. resetPlayPauseView puts the transform back to identity before handing off
 * to the parent reset.
 */
package com.bytedance.i18n.android.feed.immersive.section.toolbar.control.playpause

import com.bytedance.i18n.android.feed.immersive.section.survey.action2.SurveyAnimation
import com.bytedance.i18n.android.feed.immersive.section.toolbar.control.VerticalVideoPlayPauseLayerSection
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer as ActionConsumer
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.ss.android.buzz.survey.ImmersiveSurveyAnimModel

/**
 * Animates the video play/pause control during survey transitions,
 * scaling and translating it based on survey animation progress.
 */
class SurveyPlayPauseAnimSection(
    private val playPauseSection: VerticalVideoPlayPauseLayerSection
) : AbsSectionSlice(playPauseSection) {

    private val surveyListener = object : ActionConsumer<SurveyAnimation> {
        override fun onAction(action: SurveyAnimation) {
            applySurveyProgress(action.alpha, action.animModel)
        }
    }

    override fun bindActions() {
        super.bindActions()
        actionDispatcher.register(SurveyAnimation::class.java, surveyListener)
    }

    override fun resetPlayPauseView() {
        playPauseSection.getPlayPauseView()?.apply {
            scaleX = 1.0f
            scaleY = 1.0f
            translationY = 0.0f
        }
        super.resetPlayPauseView()
    }

    private fun applySurveyProgress(alpha: Float, animationModel: ImmersiveSurveyAnimModel) {
        // If the section has no play/pause view yet, the action is dropped and nothing changes.
        val target = playPauseSection.getPlayPauseView() ?: return
        // This blends linearly from 1 at alpha 0 to halfway toward videoScaleRatio at alpha 1. For
        // example, with a ratio of 0.6 and alpha 1, the result is 0.5 + 0.5 × 0.6 = 0.8.
        val scaleRatio = (1.0f - alpha / 2) + (alpha / 2) * animationModel.videoScaleRatio
        target.scaleX = scaleRatio
        target.scaleY = scaleRatio
        // The upward shift grows linearly with alpha, from 0 up to the model's full
        // textureTranslationY.
        target.translationY = -alpha * animationModel.textureTranslationY
    }

}
