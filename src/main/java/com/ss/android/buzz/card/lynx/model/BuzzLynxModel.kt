package com.ss.android.buzz.card.lynx.model

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.lynx.service.card.LynxData

/**
 * A card that the dynamic UI engine draws: the package and data of the stream's dynamic patch.
 */
class BuzzLynxModel : JigsawCellModel() {
    var data: LynxData? = null

    fun getLynxData(): LynxData? = data
}
