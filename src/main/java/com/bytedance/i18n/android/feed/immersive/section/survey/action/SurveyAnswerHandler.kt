/*
 * Updates video card articles when a SurveyResultData action arrives by copying the action's
 * values into the article's survey state; the service binding registers the handler as an
 * UpdaterProvider.
 */
package com.bytedance.i18n.android.feed.immersive.section.survey.action

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction
import com.bytedance.i18n.sdk.core.section.dataflow.UpdaterProvider
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel
import com.ss.android.buzz.detailrefactor.action.BaseArticleActionHandler

@ServiceBinding(value = UpdaterProvider::class)
class SurveyAnswerHandler : BaseArticleActionHandler<SurveyResultData>() {

    /**
     * The class returned here decides which section actions reach applyToArticle.
     */
    override fun getActionClass(): Class<out SectionAction> {
        return SurveyResultData::class.java
    }

    override fun getModelClass() = BuzzVideoCardModel::class.java

    /**
     * Each write reads surveyState again and is skipped when it is null, so an article without
     * survey state is left unchanged.
     */
    override fun applyToArticle(article: ArticleModel, action: SurveyResultData) {
        (article.surveyState)?.let {
            it.surveyExpand  = action.answered
        }

        (article.surveyState)?.let {
            it.userSubmit  = action.skipped
        }

        (article.surveyState)?.let {
            it.surveyAnimModel  = action.getSurvey()
        }
    }
}
