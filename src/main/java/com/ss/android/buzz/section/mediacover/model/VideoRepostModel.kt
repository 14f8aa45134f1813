/*
 * Bundles a repost of a video: the outer article and given image form the base cover, and the
 * nested VideoCoverModel carries the reposted video's cover and play flags.
 */
package com.ss.android.buzz.section.mediacover.model

import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.card.comment.model.RepostModel
import com.ss.android.buzz.section.content.BuzzContentModel

class VideoRepostModel(groupId : Long, articleId: Long, image: BzImage?, outArticle : ArticleModel,
                       var repostArticle : ArticleModel,
                       var contentModel: BuzzContentModel,
                       var videoMediaModel: VideoCoverModel) : BaseCoverModel(groupId, articleId, image, outArticle), RepostModel {

    override fun repostArticle() = repostArticle

    /**
     * Returns a field that is never null, behind a nullable return type.
     */
    override fun contentModel(): BuzzContentModel? = contentModel

}
