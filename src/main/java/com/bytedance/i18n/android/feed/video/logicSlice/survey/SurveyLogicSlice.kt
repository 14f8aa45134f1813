/*
 * Scales and lifts the section's video view as SurveyAnimation actions arrive through the action
 * dispatcher. It also answers SurveyViewSizeAction queries with render-view and section-view
 * measurements. Binding clears the transform so a rebound view starts at normal size.
 */
package com.bytedance.i18n.android.feed.video.logicSlice.survey

import com.bytedance.i18n.android.feed.immersive.section.survey.action2.SurveyAnimation
import com.bytedance.i18n.android.feed.video.section.SimpleVideoSection
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.ss.android.buzz.survey.ImmersiveSurveyAnimModel

public final class SurveyLogicSlice(
    private val videoSection: SimpleVideoSection
) : AbsSectionSlice(videoSection) {

    private val animConsumer: HeloActionConsumer<SurveyAnimation> = object : HeloActionConsumer<SurveyAnimation>() {
        override fun onAction(action: SurveyAnimation) {
            // The action's alpha serves as the blend fraction between the normal and animated
            // states.
            updateSurveyAnimation(action.alpha, action.animModel)
        }
    }

    override fun onBindView() {
        // Reset any transform left on the video view by the survey animation
        videoSection.getVideoView()?.apply {
            scaleX = 1f
            scaleY = 1f
            translationY = 0f
        }
        super.onBindView()
    }

    override fun registerConsumers() {
        super.registerConsumers()
        getActionDispatcher().registerConsumer(SurveyAnimation::class.java, animConsumer)
        // Answers size queries with the provider below
        getActionDispatcher().registerProvider(SurveyViewSizeAction::class.java) { sizeProvider }
    }

    // Blends the video view between its normal size and the model's scale, shifting it up as the fraction grows
    private fun updateSurveyAnimation(
        alpha: Float,
        model: ImmersiveSurveyAnimModel
    ) {
        videoSection.getVideoView()?.apply {
            // With alpha 0 the scale is 1; with alpha 1 it is videoScaleRatio. For example, ratio
            // 0.6 at alpha 0.5 gives 0.5 + 0.3 = 0.8.
            scaleX = (1 - alpha) + alpha * model.videoScaleRatio
            scaleY = (1 - alpha) + alpha * model.videoScaleRatio
            // A negative value moves the view up, by as much as textureTranslationY at alpha 1.
            translationY = -alpha * model.textureTranslationY
        }
    }

    /**
     * The provider lambda reads this field when a query arrives, not at registration.
     */
    private val sizeProvider = object : SurveyViewSizeProvider {
        // These three return null when there is no surface provider view or render view.
        override fun surfaceWidth() = videoSection.getVideoView().surfaceProviderView?.getRenderView()?.width

        override fun surfaceHeight() = videoSection.getVideoView().surfaceProviderView?.getRenderView()?.height

        override fun surfaceY() = videoSection.getVideoView().surfaceProviderView?.getRenderView()?.getY()

        // These two measure the whole section view, not the render surface.
        override fun width() = getSectionView().width

        override fun height() = getSectionView().height
    }
}
