package com.ss.android.buzz.card.topdivider

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel

/**
 * The divider card at the top of a feed; it carries no data of its own.
 */
class TopDividerCardModel : JigsawCellModel()
