package com.ss.android.buzz.mediaviewer

import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.media_viewer.MediaItemList

/**
 * What the media viewer shows and how, as the opener put it into the intent's extras (see
 * [buildMediaViewerCardModel]); its section binders copy it into the page's sections.
 */
class MediaViewerCardModel(
    val position: Int,
    val batchCacheId: String,
    val albumFetchName: String,
    val dataFetcherKey: String,
    val isFromDetail: Boolean,
    val needEnterAnimation: Boolean,
    val needLoadMore: Boolean,
    val needNoMoreTips: Boolean,
    val needShowPageIndex: Boolean,
    val needShowLeftGuide: Boolean,
    val deleteDestroy: Boolean,
    val isCircle: Boolean,
    val doBackgroundAlpha: Boolean,
    val extraAction: Boolean,
    val pendantUrl: String,
    val showDownload: Boolean,
    val language: String,
    val scene: String,
    val mediaItemList: MediaItemList,
    val editImageType: Int,
    val photoPadding: Int,
    val photoDefaultRes: Int
) {
    /** The post that the viewer shows, taken from ArticleCache under [batchCacheId]. */
    var article: ArticleModel? = null

    /** Whether the viewer's bars and control panel show and animate: the intent's enable_control_panel. */
    var viewerParams = true

    /** Whether the pager gives its pages stable ids. */
    var notificationType = false

    /** The names that the pure photo viewer reads fields under. */
    val isFullScreen: Boolean get() = needShowPageIndex
    val sourceType: Int get() = editImageType
    val pageType: String get() = scene
    val cardPosition: Int get() = position
}
