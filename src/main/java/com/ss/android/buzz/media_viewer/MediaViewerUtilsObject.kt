/*
 * Java-friendly entry points over the package's top-level builders. One builds the viewer's item
 * list from pictures; the others put the viewer's common model for a feed post, a video or a
 * gallery into a Bundle.
 */
package com.ss.android.buzz.media_viewer

import android.os.Bundle
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BzImage

/** The item list builders of MediaViewerUtils.kt, called through one name. */
object MediaViewerUtils {
    /** A url that is null is left out. */
    @JvmStatic
    fun createItemListFromImages(
        imageUrls: List<String?>? = null,
        images: ArrayList<BzImage>? = null,
        downloadImages: ArrayList<BzImage>? = null,
        originImgList: ArrayList<BzImage>? = null
    ) = com.ss.android.buzz.media_viewer.createItemListFromImages(
        imageUrls?.filterNotNullTo(ArrayList()), images, downloadImages, originImgList
    )

    /**
     * Forwards with no arguments, so it gives whatever the top-level builder makes for a loading
     * state.
     */
    fun createLoadingItemList() = com.ss.android.buzz.media_viewer.createLoadingItemList()

    /**
     * Each put function only forwards its arguments, in the same order, to the Bundle extension it
     * names; nothing is checked or defaulted here.
     */
    fun putFeedViewerModel(bundle: Bundle, article: ArticleModel, batchCacheId: String, position: Int, scene: String) =
        bundle.putFeedMediaViewerCommonModel(article, batchCacheId, position, scene)

    /**
     * Unlike the feed model, this one takes no position and passes enableControlPanel on instead.
     */
    fun putVideoViewerModel(bundle: Bundle, article: ArticleModel, batchCacheId: String, scene: String, enableControlPanel: Boolean) =
        bundle.putVideoMediaViewerCommonModel(article, batchCacheId, scene, enableControlPanel)

    /**
     * Takes no article; key and name are passed through as given, with batchCacheId, position and
     * scene.
     */
    fun putGalleryViewerModel(bundle: Bundle, batchCacheId: String, position: Int, key: String, name: String, scene: String) =
        bundle.putGalleryMediaViewerCommonModel(batchCacheId, position, key, name, scene)
}
