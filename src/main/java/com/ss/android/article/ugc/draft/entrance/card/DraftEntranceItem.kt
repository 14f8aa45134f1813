package com.ss.android.article.ugc.draft.entrance.card

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel

/**
 * The draft box entry at the top of the profile feed, with the number of drafts it holds.
 */
data class DraftEntranceItem(val draftCount: Int) : JigsawCellModel()
