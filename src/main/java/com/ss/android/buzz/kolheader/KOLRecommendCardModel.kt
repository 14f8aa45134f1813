/*
 * Wraps a KolRecommendResult as a jigsaw cell model; recommendModel reads and writes the same
 * kolRecommendModel property.
 */
package com.ss.android.buzz.kolheader

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendResult

class KOLRecommendCardModel(var kolRecommendModel: KolRecommendResult) : JigsawCellModel() {
    var recommendModel: KolRecommendResult
        get() = kolRecommendModel
        set(value) {
            kolRecommendModel = value
        }
}
