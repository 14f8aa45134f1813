package com.bytedance.i18n.android.jigsaw.engine.base.model

/** A feed's card, under the name that the search feed uses. */
typealias JigsawCardItem = JigsawCellModel
