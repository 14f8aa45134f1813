/*
 * Bundles a repost of an image-and-text card: the outer article goes to the base cover with no
 * cover image, and the reposted article and content come back through RepostModel.
 */
package com.ss.android.buzz.section.mediacover.model

import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.card.comment.model.RepostModel
import com.ss.android.buzz.card.imagetextcard.model.ImageTextCardModel
import com.ss.android.buzz.section.content.BuzzContentModel

/**
 * repostArticle is a JVM transient field, so Java serialization leaves it out.
 */
class ImageTextRepostModel(groupId : Long, articleId: Long, article: ArticleModel?,
    @Transient val repostArticle : ArticleModel, var contentModel: BuzzContentModel,
    var imageMediaModel: ImageTextCardModel) : BaseCoverModel(groupId, articleId,
    null, article), RepostModel {
    override fun repostArticle() = repostArticle

    override fun contentModel(): BuzzContentModel? = contentModel

}
