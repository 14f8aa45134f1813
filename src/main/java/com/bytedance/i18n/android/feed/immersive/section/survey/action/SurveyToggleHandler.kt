package com.bytedance.i18n.android.feed.immersive.section.survey.action

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction
import com.bytedance.i18n.sdk.core.section.dataflow.UpdaterProvider
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel
import com.ss.android.buzz.detailrefactor.action.BaseArticleActionHandler

@ServiceBinding(value = UpdaterProvider::class)
class SurveyToggleHandler : BaseArticleActionHandler<SurveyCountData>() {

    /**
     * Routes SurveyCountData actions to this handler for video card models.
     */
    override fun getActionClass(): Class<out SectionAction> {
        return SurveyCountData::class.java
    }

    override fun getModelClass() = BuzzVideoCardModel::class.java

    override fun applyToArticle(article: ArticleModel, action: SurveyCountData) {

        // Without a survey state the comparison below fails and the write is skipped, leaving the
        // article unchanged.
        var count = action.getCount()
        // Choosing the option that is already selected clears the selection.
        if (count == article.surveyState?.selectedOption) {
            // -1 marks that no option is selected.
            count = -1
        }
        article.surveyState?.selectedOption = count
    }
}
