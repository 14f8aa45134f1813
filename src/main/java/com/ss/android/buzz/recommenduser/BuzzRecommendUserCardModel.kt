package com.ss.android.buzz.recommenduser

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel

/** A feed card of users recommended to follow. */
class BuzzRecommendUserCardModel : JigsawCellModel()
