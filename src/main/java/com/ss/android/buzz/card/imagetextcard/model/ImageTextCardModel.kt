package com.ss.android.buzz.card.imagetextcard.model

import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.section.content.BuzzContentModel
import com.ss.android.buzz.section.mediacover.model.BaseCoverModel
import com.ss.android.buzz.section.mediacover.model.ImageGalleryModel

/**
 * The media of an image-text card: the text drawn over the card and the images under it.
 */
class ImageTextCardModel(
    groupId: Long,
    itemId: Long,
    article: ArticleModel?,
    val item: BuzzContentModel,
    val imageGalleryModel: ImageGalleryModel
) : BaseCoverModel(groupId, itemId, imageGalleryModel.image, article)
