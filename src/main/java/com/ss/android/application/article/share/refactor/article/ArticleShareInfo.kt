/*
 * Wraps an ArticleModel for sharing and derives type flags from its cell type, article class and
 * list style. It also checks the watermark, reporting a missing watermark setting before deciding.
 */
package com.ss.android.application.article.share.refactor.article

import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.almighty.BuzzAlmightyFunctionX
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzItemHelper
import com.ss.android.buzz.share.base.BuzzShareBase

class ArticleShareInfo constructor(
    val article: ArticleModel,
    val allowWatermark: Boolean = true,
    /** Whether a video share carries the post's text along with the video. */
    val isShareTextEnabled: Boolean = true
) : BuzzShareBase() {

    val isTextOnly: Boolean
        get() = article.cellType.toInt() == 0

    val isSlide: Boolean
        get() = "Slide" == article.articleClass

    val isGallery: Boolean
        get() = "Gallery" == article.articleClass

    val isGalleryGif: Boolean
        get() = "Gallery Gif" == article.articleClass

    val isVideo: Boolean
        get() = "Video" == article.articleClass

    val isCanvas: Boolean
        get() = "Canvas" == article.articleClass

    val isSpecialType: Boolean
        get() = article.listStyle == 109

    fun isWatermarkValid(eventMap: Map<String, Any?>): Boolean {
        // A null setting is only reported, not treated as a failure: the result still comes from
        // BuzzItemHelper.canShowWatermark.
        if (article.enableWaterMark == null) {
            ClassRegistry.getService(BuzzAlmightyFunctionX::class.java, 79, 1)
                .reportException(Exception("watermark should not be null:" + article + ".articleJson\n event map is:" + eventMap))
        }
        return BuzzItemHelper.canShowWatermark(article)
    }

    companion object
}
