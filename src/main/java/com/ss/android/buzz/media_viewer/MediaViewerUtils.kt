/*
 * Builds the argument bundles that open the media viewer in feed-image, video or gallery mode, and
 * the MediaItemList each bundle carries under "media_viewer_item_list". Each put function writes
 * its mode's flags together with the position, the batch cache id and the scene, then stores the
 * list from the matching create function. Feed bundles hold one item per article image, video
 * bundles exactly one video item, and gallery bundles a single LOADING placeholder with
 * need_load_more set. createItemListFromImages builds a list from loose URLs and images, with no
 * article involved.
 */
package com.ss.android.buzz.media_viewer

import android.os.Bundle
import com.bytedance.i18n.sdk.core.utils.collection.safeGet
import com.bytedance.i18n.sdk.core.utils.collection.CollectionUtils.toArrayList
import com.ss.android.buzz.ArticleModel as BuzzArticle
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.UrlListItem

/**
 * 页面跳转工具方法
 */
fun Bundle.putFeedMediaViewerCommonModel(article: BuzzArticle, batchCacheId: String, position: Int, scene: String) {
    putInt("extra_positon", position)
    putString("extra_batch_cache_id", batchCacheId)
    putBoolean("need_no_more_tips", true)
    putBoolean("need_show_page_index", true)
    putString("language", article.language)
    putString("scene", scene)
    // position is stored alongside a list built from imageList, with one item per image. A null
    // imageList gives an empty list.
    putParcelable("media_viewer_item_list", createImageItemList(article))
}

fun Bundle.putVideoMediaViewerCommonModel(article: BuzzArticle, batchCacheId: String, scene: String, enableControlPanel: Boolean = true) {
    // Position is fixed at 0 because createVideoItemList always returns exactly one item.
    putInt("extra_positon", 0)
    putString("extra_batch_cache_id", batchCacheId)
    // This bundle-level flag is separate from each item's own enableControlPanel, which
    // createVideoItemList derives from listStyle.
    putBoolean("enable_control_panel", enableControlPanel)
    putBoolean("delete_destroy", true)
    putBoolean("do_background_alpha", true)
    putBoolean("need_load_more", false)
    putBoolean("need_enter_anim", false)
    putString("scene", scene)
    putLong("group_id", article.groupId)
    // Set before the list is stored so that reads from this bundle use the class loader that
    // loaded MediaItemList when its items are unparcelled.
    classLoader = MediaItemList::class.java.classLoader
    putParcelable("media_viewer_item_list", createVideoItemList(article))
}

fun Bundle.putGalleryMediaViewerCommonModel(
    batchCacheId: String,
    position: Int,
    key: String,
    name: String,
    scene: String
) {
    putInt("extra_positon", position)
    putString("extra_batch_cache_id", batchCacheId)
    putString("data_fetcher_key", key)
    putString("album_fetcher_name", name)
    putBoolean("need_show_left_guide", true)
    putBoolean("delete_destroy", true)
    putBoolean("do_background_alpha", true)
    putBoolean("need_load_more", true)
    putBoolean("need_enter_anim", false)
    putString("scene", scene)
    // The gallery starts from one LOADING placeholder item instead of real media. The album itself
    // is identified by data_fetcher_key and album_fetcher_name.
    putParcelable("media_viewer_item_list", createLoadingItemList())
}

/**
 * Item 创建工具类
 */

fun createImageItemList(article: BuzzArticle): MediaItemList {
    val result = arrayListOf<MediaViewerItem>()
    // The image at index i pairs with the image of galleryList[i] as its original. originImageInfo
    // stays null when galleryList is null or safeGet yields nothing at that index. Every item also
    // carries the article's video.
    article.imageList?.forEachIndexed { index, image ->
        result.add(
            MediaViewerItem(
                media_ID = article.mediaId.toString(),
                group_ID = article.groupId,
                mediaType = MediaViewerType.IMAGE,
                item_ID = article.itemId,
                imageInfo = image,
                originImageInfo = article.galleryList?.safeGet(index)?.image,
                behotTime = article.hotTime.toLong(),
                videoInfo = article.video
            )
        )
    }

    return MediaItemList(result)
}

fun createVideoItemList(article: BuzzArticle): MediaItemList {
    val result = arrayListOf<MediaViewerItem>()
    // Always exactly one item. A missing largeCoverUrl falls back to an empty BzImage, and the
    // control panel is enabled unless listStyle is 109.
    result.add(
        MediaViewerItem(
            media_ID = article.mediaId.toString(),
            group_ID = article.groupId,
            mediaType = MediaViewerType.VIDEO,
            item_ID = article.itemId,
            imageInfo = article.largeCoverUrl ?: BzImage(),
            behotTime = article.hotTime.toLong(),
            videoInfo = article.video,
            hasVideoMusic = article.songItem?.isAvailable() ?: false,
            enableControlPanel = article.listStyle != 109
        )
    )
    return MediaItemList(result)
}

fun createLoadingItemList(): MediaItemList {
    val result = arrayListOf<MediaViewerItem>()
    // A single placeholder item with media_ID "fake:0", group_ID -1, an empty BzImage and
    // behotTime 0. It has no item_ID and no video.
    result.add(
        MediaViewerItem(
            media_ID = "fake:0",
            group_ID = -1,
            mediaType = MediaViewerType.LOADING,
            imageInfo = BzImage(),
            behotTime = 0
        )
    )
    return MediaItemList(result)
}

fun createItemListFromImages(
    imageUrls: ArrayList<String>? = null,
    images: ArrayList<BzImage>? = null,
    downloadImages: ArrayList<BzImage>? = null,
    originImages: ArrayList<BzImage>? = null
): MediaItemList {
    val tempImages = arrayListOf<BzImage>()
    // Each URL becomes a 200x200 BzImage holding only that URL. These entries come before those of
    // images in the combined list.
    imageUrls?.forEach {
        tempImages.add(
            BzImage(
                listOf(UrlListItem(it)),
                null,
                200,
                200,
                ""
            )
        )
    }

    images?.run { tempImages.addAll(toArrayList(images)) }

    // Indexes into originImages and downloadImages run over the combined list. For example, with 2
    // URLs and 1 image, item 2 is images[0] and pairs with originImages[2]. A missing original
    // falls back to the image itself, while a missing download image stays null.
    return MediaItemList(
        tempImages.mapIndexedTo(arrayListOf()) { index, image ->
            MediaViewerItem(
                imageInfo = image,
                originImageInfo = originImages?.safeGet(index) ?: image,
                downloadImageInfo = downloadImages?.safeGet(index)
            )
        }
    )
}
