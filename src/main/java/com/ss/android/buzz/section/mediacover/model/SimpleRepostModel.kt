/*
 * Carries a repost with no media cover: it is not a cover model, only ids, content and the
 * reposted article served through RepostModel.
 */
package com.ss.android.buzz.section.mediacover.model

import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.card.comment.model.RepostModel
import com.ss.android.buzz.section.content.BuzzContentModel

/**
 * Takes articleId before groupId, the reverse of the cover models' order.
 */
class SimpleRepostModel(val articleId: Long, val groupId: Long, var contentModel: BuzzContentModel, val repostArticle : ArticleModel) : RepostModel {

    var article : ArticleModel? = null

    override fun repostArticle() = repostArticle

    override fun contentModel(): BuzzContentModel = contentModel

}
