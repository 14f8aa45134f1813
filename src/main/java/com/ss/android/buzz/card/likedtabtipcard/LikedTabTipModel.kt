package com.ss.android.buzz.card.likedtabtipcard

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel

/**
 * The tip at the head of a profile's liked or saved feed: only the user sees the list. It carries
 * no data of its own.
 */
class LikedTabTipModel : JigsawCellModel()
