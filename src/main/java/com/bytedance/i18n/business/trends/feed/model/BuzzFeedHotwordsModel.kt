package com.bytedance.i18n.business.trends.feed.model

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.business.trends.model.BuzzHotWordsData
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.ModuleInfo

/**
 * The trends card at the top of a feed: its module (title and "more" button) and its hot words.
 */
class BuzzFeedHotwordsModel : JigsawCellModel() {
    @SerializedName("module_info")
    var moduleInfo: ModuleInfo? = null

    @SerializedName("items")
    var hotWords: List<BuzzHotWordsData>? = null

    @SerializedName("is_has_number")
    var isHasNumber: Boolean? = null

    @SerializedName("view_more")
    var viewMore: String? = null
}
