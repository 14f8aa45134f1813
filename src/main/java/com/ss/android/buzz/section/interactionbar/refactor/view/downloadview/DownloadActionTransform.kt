/*
 * Builds the download item's display model from a BuzzActionModel. It is enabled only when the
 * user action allows download and the cached article is downloadable. The downloaded flag starts
 * from the favorite state or forceDownloaded, and DownloadFeatureGate may overwrite it before the
 * view model is created.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.downloadview

import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzItemHelper
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.interactionbar.handler.DownloadFeatureGate
import com.ss.android.buzz.section.interactionbar.isDownloadEnabled

fun BuzzActionModel.transformToDownloadActionModel(
    changeDrawableOnClick: Boolean = false,
    forceDownloaded: Boolean = false
): DownloadInteractionBarView {
    // Uses the cached article's originArticle when present, otherwise the cached article itself;
    // with no cache, canDownload is false.
    val article: ArticleModel? = cacheArticle?.originArticle ?: cacheArticle
    val canDownload = if (article != null) BuzzItemHelper.isDownloadable(article) else false
    var isDownloaded = isUserFavorite || forceDownloaded
    // The gate may replace the value with the local download state.
    DownloadFeatureGate.runIfLoadingOrCollectSplit {
        isDownloaded = this.isDownloaded
    }
    return DownloadInteractionBarView(
        userAction.isDownloadEnabled && canDownload,
        isDownloaded,
        true,
        changeDrawableOnClick
    )
}
