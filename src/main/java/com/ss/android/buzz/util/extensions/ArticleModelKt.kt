package com.ss.android.buzz.util.extensions

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.ss.android.buzz.ArticleModel

/** Whether the article carries a video. */
fun ArticleModel.isVideoArticle(): Boolean = video != null

/** Whether a card of this list style shows a cover image. */
fun Int.needsCover(): Boolean = when (this) {
    JigsawCellModel.LIST_STYLE_CARD_IMAGE, JigsawCellModel.LIST_STYLE_CARD_VIDEO,
    JigsawCellModel.LIST_STYLE_PROFILE_CARD_VIDEO, JigsawCellModel.LIST_STYLE_PURE_IMAGE_TEXT,
    JigsawCellModel.LIST_STYLE_VIDEO_LIST, JigsawCellModel.LIST_STYLE_FEED_IMAGE_POLL -> true
    else -> false
}
