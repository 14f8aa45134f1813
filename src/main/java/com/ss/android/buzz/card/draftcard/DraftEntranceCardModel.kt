package com.ss.android.buzz.card.draftcard

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel

/** The draft box entry at the top of one's own post tab, with the number of drafts it holds. */
class DraftEntranceCardModel(val draftCount: Int) : JigsawCellModel()
