package com.ss.android.buzz.feed

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel

/**
 * The banner card on the user's own profile that leads to the creator proof page: its icon, its
 * two lines of text and the page it opens.
 */
class CreatorProofCardModel(
    val iconUrl: String,
    val text: String,
    val subText: String,
    val url: String
) : JigsawCellModel()
