/*
 * Bundles a repost of a poll: the outer article and ids go to the base cover with no image, while
 * the reposted article, content and poll cover ride alongside.
 */
package com.ss.android.buzz.section.mediacover.model

import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.card.comment.model.RepostModel
import com.ss.android.buzz.section.content.BuzzContentModel

class PollRepostModel(groupId : Long, articleId: Long, outArticle : ArticleModel,
    var repostArticle : ArticleModel, var contentModel: BuzzContentModel,
    var pollCoverModel: PollCoverModel) : BaseCoverModel(groupId, articleId, null, outArticle), RepostModel {

    override fun repostArticle() = repostArticle

    override fun contentModel(): BuzzContentModel = contentModel

    /**
     * Returns this same object, typed as MediaModel.
     */
    fun mediaModel(): MediaModel = this

}
