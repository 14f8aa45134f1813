/*
 * Animates the stroke outline around the survey card in step with SurveyAnimation progress, and
 * sizes it to the playing video. onBind registers consumers for SurveyAnimation and
 * HideStrokeAction. It also registers a provider keyed by SurveyStrokeSlice and a
 * VideoPlayStartEvent subscriber that resizes the view and picks a background drawable by aspect
 * ratio. applyProgress fades, and HideStrokeAction clears, the alpha of whatever background the
 * view holds, which the video-start handler sets. onUnbind clears the transform and the
 * background.
 */
package com.bytedance.i18n.android.feed.immersive.section.survey.stroke.slice

import android.view.View
import com.bytedance.i18n.android.feed.immersive.section.survey.action2.SurveyAnimation
import com.bytedance.i18n.android.feed.immersive.section.survey.stroke.VerticalVideoStrokeSection
import com.bytedance.i18n.android.feed.video.event.VideoPlayStartEvent
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.ss.android.buzz.immersive.action.HideStrokeAction
import com.ss.android.buzz.survey.ImmersiveSurveyAnimModel
import world.social.group.video.share.R

/**
 * 短视频问题卡片描边slice
 */
class StrokeSurveySlice(private val strokeSurveySection: VerticalVideoStrokeSection) : AbsSectionSlice<VerticalVideoStrokeSection>(strokeSurveySection) {

    /**
     * A width/height below this selects the first drawable. For example, 720x1280 gives 0.5625.
     */
    private val ratioThreshold = 0.8f
    override fun onUnbind() {
        strokeSurveySection.sectionView()?.apply {
            scaleX = 1f
            scaleY = 1f
            translationY = 0f
            background = null
        }
        super.onUnbind()
    }

    override fun onBind() {
        super.onBind()
        sectionActionDispatcher.registerActionConsumer(SurveyAnimation::class.java, surveyActionHandler)
        sectionActionDispatcher.registerActionConsumer(HideStrokeAction::class.java, strokeActionHandler)
        sectionActionDispatcher.registerProvider(SurveyStrokeSlice::class.java) { topOffsetProvider }
        sectionActionDispatcher.subscribe(VideoPlayStartEvent::class.java) {
            val params = it.videoSizeInfo()
            val nuwWidth = params.targetSize().first
            val videoWidth = params.videoSize().first
            val videoHeight = params.videoSize().second
            val view = strokeSurveySection.sectionView()
            val layoutParams = view?.layoutParams
            // Returns early on zero width, before the height division uses it.
            if (videoWidth == 0) return@subscribe
            val newHeight = videoHeight * nuwWidth / videoWidth
            layoutParams?.width = nuwWidth
            layoutParams?.height = newHeight
            view?.layoutParams = layoutParams
            applyBackgroundForRatio(videoWidth, videoHeight)
        }

    }

    private fun applyProgress(progress: Float, animModel: ImmersiveSurveyAnimModel) {
        strokeSurveySection.sectionView()?.apply {
            if (progress >= 0.9f) {
                visibility = View.VISIBLE
                // Fades the background in over the last tenth of progress: 0.9 gives alpha 0, 0.95
                // gives 127, and 1.0 gives 255.
                background?.alpha = ((progress - 0.9f) * 255 * 10).toInt()
            } else {
                // Below 0.9 the stroke is hidden outright rather than faded.
                visibility = View.GONE
            }
            val invertProgress = 1 - progress
            // Uses the same scale and offset formulas as StrokeClickSlice, so both views move
            // together for the same action.
            scaleX = invertProgress + animModel.textureStrokeWidthRatio * progress
            scaleY = invertProgress + animModel.textureStrokeHeightRatio * progress
            translationY = (-progress * animModel.textureTranslationY) + animModel.textureVideoViewYPosition - animModel.surveyStrokeTopPosition
        }
    }

    private fun applyBackgroundForRatio(width: Int, height: Int) {
        // Guards the division below. A non-positive height leaves the current background
        // unchanged.
        if (height <= 0) {
            return
        }
        strokeSurveySection.sectionView().apply {
            if (width.toFloat() / height < ratioThreshold) {
                setBackgroundResource(R.drawable.a0f)
            } else {
                setBackgroundResource(R.drawable.a0e)
            }
        }
    }

    private val surveyActionHandler = object : HeloActionConsumer<SurveyAnimation> {
        override fun onAction(action: SurveyAnimation) {
            applyProgress(action.alpha, action.animModel)
        }
    }

    private val strokeActionHandler = object : HeloActionConsumer<HideStrokeAction> {
        override fun onAction(action: HideStrokeAction) {
            // Only the alpha is zeroed and the drawable stays set, so a later SurveyAnimation at
            // progress 0.9 or above raises the alpha again.
            strokeSurveySection.sectionView().background?.alpha = 0
        }
    }

    /**
     * The value is read on demand: each access to strokeWidth returns the slice view's current
     * top.
     */
    private val topOffsetProvider = object : SurveyStrokeData {
        override val strokeWidth: Int
            get() = sliceView().top
    }
}
