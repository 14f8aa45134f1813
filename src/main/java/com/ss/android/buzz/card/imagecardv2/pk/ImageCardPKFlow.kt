package com.ss.android.buzz.card.imagecardv2.pk

import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.bytedance.i18n.business.trends.feed.card.action.PKValueAction
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction
import com.bytedance.i18n.sdk.core.section.dataflow.SectionUpdater
import com.bytedance.i18n.sdk.core.section.dataflow.UpdaterProvider

/**
 * Routes the PKValueAction that the PK content section (FeedPKContentNewSection) of a feed card
 * sends to ArticleCardPKFlowHandler. The action is blocking, so each card model that shows the
 * section (image, video, poll ...) falls back to this updater; the text card has TextCardPKFlow.
 */
@ServiceBinding(value = UpdaterProvider::class)
class ArticleCardPKFlow : UpdaterProvider {

    override fun getActionClass(): Class<out SectionAction> = PKValueAction::class.java

    override fun getModelClass(): Class<*> = BaseArticleCardModel::class.java

    override fun getUpdater(): SectionUpdater<*, out SectionAction> = ArticleCardPKFlowHandler()
}

class ArticleCardPKFlowHandler : SectionUpdater<BaseArticleCardModel, PKValueAction> {
    override fun update(model: BaseArticleCardModel, action: PKValueAction) {
        // A post with no PK, or with a null link in the chain, is left unchanged.
        model.article.moduleInfo?.content?.pkInfo?.pkValue = action.pkValue
    }
}
