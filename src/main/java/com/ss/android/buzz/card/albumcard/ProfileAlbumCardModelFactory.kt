/*
 * Splits one article into album cell models for a profile grid: one model per entry of its image
 * list, or a single model from the large cover URL when the image list is null. Articles with a
 * non-positive group or item id, or with delete set to 1, yield null rather than a list. Each
 * model uses the gallery entry at the same index as its thumbnail, copies the article's ids, hot
 * time, author and video, and is bound to the article itself.
 */
package com.ss.android.buzz.card.albumcard

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.card.albumcard.model.BuzzProfileAlbumCardModel
import com.ss.android.buzz.profile.service.ProfileModelFactory

@ServiceBinding(ProfileModelFactory::class)
class ProfileAlbumCardModelFactory : ProfileModelFactory {
    override fun createModels(articleModel: ArticleModel): List<JigsawCellModel>? {
        var result: ArrayList<JigsawCellModel>? = null
        val groupId = articleModel.groupId
        val itemId = articleModel.itemId
        if (groupId <= 0 || itemId <= 0 || articleModel.delete == 1) {
            return result
        }
        val galleryList = articleModel.galleryList
        // A null gallery counts as size 0, so every thumbnail lookup falls out of range and yields
        // null.
        val galleryListSize = galleryList?.size ?: 0
        result = ArrayList()
        if (articleModel.imageList != null) {
            articleModel.imageList?.forEachIndexed { index, bzImage ->
                val galleryImage = if (index in 0 until galleryListSize) {
                    galleryList?.get(index)
                } else {
                    null
                }
                // Cell ids take the form groupId_index, for example 42_0 and 42_1, so images of
                // one article get distinct ids.
                result.add(
                    BuzzProfileAlbumCardModel(
                        cellId = "${groupId}_${index}",
                        groupId = groupId,
                        itemId = itemId,
                        imprId = articleModel.imprId.toString(),
                        articleClass = articleModel.articleClass,
                        coverImage = bzImage,
                        largeCoverImage = articleModel.largeCoverUrl,
                        thumbnailImage = galleryImage,
                        aggrType = articleModel.aggrType,
                        hotTime = articleModel.hotTime,
                        mediaId = articleModel.mediaId,
                        imprTs = articleModel.imprTs,
                        user = articleModel.user,
                        video = articleModel.video
                    ).apply {
                        oriHotTime = articleModel.hotTime
                        item = articleModel
                        bindArticle(articleModel)
                    }
                )
            }
        } else {
            // With no image list, the large cover URL serves as both the cover and the large
            // cover.
            val coverImageUrl = articleModel.largeCoverUrl
            // With neither an image list nor a large cover URL, the result is an empty list, not
            // null.
            coverImageUrl?.let {
                result.add(
                    BuzzProfileAlbumCardModel(
                        cellId = "${groupId}_0",
                        groupId = groupId,
                        itemId = itemId,
                        imprId = articleModel.imprId.toString(),
                        articleClass = articleModel.articleClass,
                        coverImage = coverImageUrl,
                        largeCoverImage = coverImageUrl,
                        thumbnailImage = if (galleryListSize > 0) articleModel.galleryList?.get(0) else null,
                        aggrType = articleModel.aggrType,
                        hotTime = articleModel.hotTime,
                        mediaId = articleModel.mediaId,
                        imprTs = articleModel.imprTs,
                        user = articleModel.user,
                        video = articleModel.video
                    ).apply {
                        oriHotTime = articleModel.hotTime
                        item = articleModel
                        bindArticle(articleModel)
                    }
                )
            }
        }
        return result
    }
}
