package com.ss.android.buzz.card.imagetextcard.model

import com.bytedance.i18n.android.feed.engine.base.NormalArticleCardModel
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.section.mediacover.model.ImageGalleryModel
import com.ss.android.buzz.section.mediacover.model.ImageTextRepostModel
import com.ss.android.buzz.util.extensions.buildContentModel

/**
 * Card model for an image-text post (list style 66): a text shown over its images.
 */
class BuzzImageTextCardModel(groupId: Long, itemId: Long, imprId: String, aggrType: Int,
        hotTime: Double) : NormalArticleCardModel(groupId, itemId, imprId, aggrType, hotTime) {

    var imageTextCardModel: ImageTextCardModel? = null

    /** The reposted image-text post, with its text and media; null when this is no repost. */
    var repostModel: ImageTextRepostModel? = null

    /** A hidden card shows no media of its own. */
    var isHidden = false

    val isRepost: Boolean
        get() = article.repostArticle != null

    init {
        listStyle = JigsawCellModel.LIST_STYLE_PURE_IMAGE_TEXT
    }

    override fun initSectionModels() {
        imageTextCardModel = buildMediaModel(article)
        repostModel = article.repostArticle?.let { origin ->
            ImageTextRepostModel(origin.groupId, origin.itemId, article, origin, origin.buildContentModel(true), buildMediaModel(origin))
        }
        // Built after the repost model, keeping the repost info that the card already had.
        commentCard = repostModel?.toCommentInfo(commentCard?.repostInfo)
    }

    private fun buildMediaModel(source: ArticleModel): ImageTextCardModel {
        val images = source.imageList
        val gallery = ImageGalleryModel(source.groupId, source.itemId, images?.firstOrNull(), images, source.galleryList, source)
        return ImageTextCardModel(source.groupId, source.itemId, source, source.buildContentModel(true), gallery)
    }

    override fun getImageList(): List<BzImage> = article.imageList ?: emptyList()

    /** The text of an image-text card is drawn over its images; only a repost shows it apart. */
    fun shouldShowContent(): Boolean = article.repostArticle != null

    companion object {
        fun isSupported(listStyle: Int): Boolean {
            return listStyle == JigsawCellModel.LIST_STYLE_PURE_IMAGE_TEXT
        }
    }
}
