/*
 * Scales and shifts the video cover view in step with survey animation actions, and reports this
 * section's size to other slices. subscribe registers a SurveyAnimation consumer, which passes
 * each action's alpha as the progress to applyProgress. It also registers sizeProvider under the
 * CoverSurveySlice key, and sizeProvider reads the section view's height, width and top each time
 * it is asked. resetTransform puts the cover back to scale 1 and no offset. getCachedView looks
 * views up in containerView by id once and keeps them in a lazily created map.
 */
package com.bytedance.i18n.android.feed.immersive.section.cover.v2.slice.survey

import android.view.View
import com.bytedance.i18n.android.feed.immersive.section.survey.action2.SurveyAnimation
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.ss.android.buzz.card.section2.video.cover.VideoCoverSection
import com.ss.android.buzz.survey.ImmersiveSurveyAnimModel

class SurveyCoverSlice(coverSection: VideoCoverSection) : AbsSectionSlice(coverSection) {
    val coverSection = coverSection
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Clears survey scaling and translation on the cover before the base reset runs, so a recycled
     * cover starts at scale 1 and offset 0.
     */
    override fun resetTransform() {
        coverSection.coverView()?.apply {
            scaleX = 1F
            scaleY = 1F
            translationY = 0f
        }
        super.resetTransform()
    }

    private val surveyListener = object : HeloActionConsumer<SurveyAnimation> {
        override fun onAction(action: SurveyAnimation) {
            applyProgress(action.alpha, action.animModel)
        }
    }

    override fun subscribe() {
        super.subscribe()
        actionDispatcher().registerConsumer(SurveyAnimation::class.java, surveyListener)
        actionDispatcher().registerServiceProvider(CoverSurveySlice::class.java) {
            sizeProvider
        }
    }

    private val sizeProvider = object : SliceInfo {
        override fun height(): Int {
            return sectionView().height
        }

        override fun width(): Int {
            return sectionView().width
        }

        override fun top(): Int {
            return sectionView().top
        }
    }

    /**
     * Blends linearly from scale 1 at progress 0 to the model's ratio at progress 1; for example,
     * progress 0.5 with ratio 0.6 gives 0.5 + 0.3 = 0.8.
     */
    private fun applyProgress(progress: Float, surveyAnimModel: ImmersiveSurveyAnimModel) {
        coverSection.coverView()?.apply {
            // The equal-height case uses one ratio for both axes and also subtracts the view's own
            // top, so at progress 0 the translation is -top.
            if (surveyAnimModel.videoCoverHeight == surveyAnimModel.simpleVideoHeight) {
                // 封面与视频同高时等比缩放
                val leftScale = 1 - progress
                scaleX = leftScale + progress * surveyAnimModel.videoScaleRatio
                scaleY = leftScale + progress * surveyAnimModel.videoScaleRatio
                translationY = - progress * surveyAnimModel.textureTranslationY - top
            } else {
                val leftScale = 1 - progress
                scaleX = leftScale + progress * surveyAnimModel.videoCoverWidthRatio
                scaleY = leftScale + progress * surveyAnimModel.videoCoverHeightRatio
                translationY = - progress * surveyAnimModel.textureTranslationY + surveyAnimModel.textureVideoViewYPosition - surveyAnimModel.videoCoverTopPosition
            }
        }
    }

    /**
     * A lookup that returns null is stored but retried on the next call, since only non-null
     * entries skip findViewById; without a container it returns null and stores nothing.
     */
    override fun getCachedView(resId: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also {
            viewCache = it
        }
        var view = cache[resId]
        if (view == null) {
            val container = containerView ?: return null
            view = container.findViewById(resId)
            cache[resId] = view
        }
        return view
    }
}
