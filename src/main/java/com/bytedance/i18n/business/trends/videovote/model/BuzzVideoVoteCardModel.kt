package com.bytedance.i18n.business.trends.videovote.model

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.ModuleInfo

/**
 * The video vote card of a feed: its module (the vote activity) and the videos to vote for.
 */
class BuzzVideoVoteCardModel : JigsawCellModel() {
    @SerializedName("module_info")
    var moduleInfo: ModuleInfo? = null

    @SerializedName("items")
    var articles: List<ArticleModel>? = null
}
