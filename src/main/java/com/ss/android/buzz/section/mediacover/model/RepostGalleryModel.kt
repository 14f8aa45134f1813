/*
 * Bundles a repost of an image gallery: the outer article and given image form the base cover, and
 * the nested gallery model holds the reposted images.
 */
package com.ss.android.buzz.section.mediacover.model

import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.card.comment.model.RepostModel
import com.ss.android.buzz.section.content.BuzzContentModel

/**
 * repostArticle is a JVM transient field, so Java serialization leaves it out.
 */
class RepostGalleryModel(groupId : Long, articleId: Long, image: BzImage?, outArticle : ArticleModel,
                         @Transient val repostArticle : ArticleModel, var contentModel: BuzzContentModel, var galleryCoverModel: ImageGalleryModel) : BaseCoverModel(groupId, articleId, image, outArticle), RepostModel {
    override fun repostArticle() = repostArticle

    override fun contentModel(): BuzzContentModel? = contentModel

}
