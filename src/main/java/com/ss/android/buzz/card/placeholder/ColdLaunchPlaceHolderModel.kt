package com.ss.android.buzz.card.placeholder

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel

/**
 * The item a feed shows in place of cards while its first page loads at a cold launch.
 */
class ColdLaunchPlaceHolderModel : JigsawCellModel()
