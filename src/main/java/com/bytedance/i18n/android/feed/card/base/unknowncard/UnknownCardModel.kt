package com.bytedance.i18n.android.feed.card.base.unknowncard

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel

/**
 * The stand-in card of a cell that no transformer reads: it keeps the raw cell, its type and why it failed.
 */
class UnknownCardModel : JigsawCellModel() {
    var sourceData: Any? = null
    var errorMessage: String? = null
}
