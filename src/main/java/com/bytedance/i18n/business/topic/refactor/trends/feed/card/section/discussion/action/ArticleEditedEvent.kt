package com.bytedance.i18n.business.topic.refactor.trends.feed.card.section.discussion.action

import com.bytedance.i18n.business.topic.refactor.trends.model.TopicDiscussionModel
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction
import com.bytedance.i18n.sdk.core.section.dataflow.SectionUpdater
import com.bytedance.i18n.sdk.core.section.dataflow.UpdaterProvider

/** The article of a discussion card was edited: the card takes its new title. */
class ArticleEditedEvent(val title: String) : SectionAction()

/** Writes an edited article's new title into its discussion card, which then shows it. */
@ServiceBinding(UpdaterProvider::class)
class ArticleEditedFlow : UpdaterProvider {
    override fun getModelClass(): Class<*> = TopicDiscussionModel::class.java

    override fun getActionClass(): Class<out SectionAction> = ArticleEditedEvent::class.java

    override fun getUpdater(): SectionUpdater<*, out SectionAction> = ArticleEditedHandler()

    class ArticleEditedHandler : SectionUpdater<TopicDiscussionModel, ArticleEditedEvent> {
        override fun update(model: TopicDiscussionModel, action: ArticleEditedEvent) {
            // The edit gives a plain title, which the card shows in place of the rich one.
            model.article?.apply {
                title = action.title
                richTitle = ""
            }
        }
    }
}
