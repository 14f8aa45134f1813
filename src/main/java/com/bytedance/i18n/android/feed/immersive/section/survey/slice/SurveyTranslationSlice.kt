/*
 * Lifts the survey section's view and its scroll guide upward in step with SurveyAnimation
 * actions, and puts both back at rest when the section unbinds. The consumer is registered with
 * the action dispatcher on bind. Each action it receives scales the offsets in its
 * ImmersiveSurveyAnimModel by the action's alpha and applies them as negative translationY.
 */
package com.bytedance.i18n.android.feed.immersive.section.survey.slice

import android.widget.LinearLayout
import com.bytedance.i18n.android.feed.immersive.section.survey.VerticalVideoSurveySection
import com.bytedance.i18n.android.feed.immersive.section.survey.action2.SurveyAnimation
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer as ActionConsumer
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.ss.android.buzz.survey.ImmersiveSurveyAnimModel
import world.social.group.video.share.R

class SurveyTranslationSlice(val surveySection: VerticalVideoSurveySection) : AbsSectionSlice(surveySection) {

    private val actionListener: ActionConsumer<SurveyAnimation> =
        object : ActionConsumer<SurveyAnimation>() {
            override fun onAction(action: SurveyAnimation) {
                applyTranslation(action.alpha, action.animModel)
            }
        }

    override fun onBind() {
        super.onBind()
        actionDispatcher.registerConsumer(SurveyAnimation::class.java, actionListener)
    }

    override fun onUnbind() {
        // 当sectiion.unbind 时保证所有的view 位置还原
        surveySection.sectionView?.translationY = 0.0F
        // Both resets mirror the two views that applyTranslation moves, so no offset outlives the
        // bind.
        surveySection.sectionView?.findViewById<LinearLayout>(R.id.survey_scroll_guide)?.translationY = 0.0F
        super.onUnbind()
    }

    private fun applyTranslation(alpha: Float, animModel: ImmersiveSurveyAnimModel) {
        // For example, alpha 0.5 with surveyViewTranslationY 100 and textureTranslationY 40 gives
        // -(50) + -(20) = -70, and alpha 0 gives 0.
        surveySection.sectionView?.translationY = -(animModel.surveyViewTranslationY * alpha) + -(alpha * animModel.textureTranslationY)
        // The guide's offset uses only surveyGuideTranslationY. If sectionView is null or has no
        // survey_scroll_guide, the null-checked calls skip this step.
        surveySection.sectionView?.findViewById<LinearLayout>(R.id.survey_scroll_guide)?.translationY = -(alpha * animModel.surveyGuideTranslationY)
    }

}
