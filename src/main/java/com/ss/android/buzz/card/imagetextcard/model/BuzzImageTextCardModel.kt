package com.ss.android.buzz.card.imagetextcard.model

import com.bytedance.i18n.android.feed.engine.base.NormalArticleCardModel
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.section.mediacover.model.ImageGalleryModel
import com.ss.android.buzz.util.extensions.buildContentModel

/**
 * Card model for an image-text post (list style 66): a text shown over its images.
 */
class BuzzImageTextCardModel(groupId: Long, itemId: Long, imprId: String, aggrType: Int,
        hotTime: Double) : NormalArticleCardModel(groupId, itemId, imprId, aggrType, hotTime) {

    var imageTextCardModel: ImageTextCardModel? = null

    init {
        listStyle = JigsawCellModel.LIST_STYLE_PURE_IMAGE_TEXT
    }

    override fun initSectionModels() {
        val images = article.imageList
        val gallery = ImageGalleryModel(groupId, itemId, images?.firstOrNull(), images, article.galleryList, article)
        imageTextCardModel = ImageTextCardModel(groupId, itemId, article, article.buildContentModel(true), gallery)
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
