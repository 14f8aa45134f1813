/*
 * Describes a reposted dynamic sticker. It combines base cover data with the repost article, its
 * content model and the sticker's video cover model. It is exposed as a CommentCardSource so the
 * outer card can build a comment card from it.
 */
package com.ss.android.buzz.card.section2.dynamicsticker.model

import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.card.comment.model.CommentCardSource
import com.ss.android.buzz.section.content.BuzzContentModel
import com.ss.android.buzz.section.mediacover.model.BaseCoverModel
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel

class DynamicStickerRepostCardModel(groupId: Long,
                                    itemId: Long,
                                    mediaImage: BzImage?,
                                    outArticle: ArticleModel,
                                    repostArticle: ArticleModel,
                                    contentModel: BuzzContentModel,
                                    val dynamicStickerMediaModel: VideoCoverModel
                                    ) :
        BaseCoverModel(
                groupId,
                itemId,
                mediaImage,
                outArticle
        ), CommentCardSource {

    /**
     * Both overrides only expose constructor arguments, which are plain parameters rather than
     * properties.
     */
    override val repostArticle: ArticleModel = repostArticle
    override val contentModel: BuzzContentModel = contentModel
}
