/*
 * One element of the server trends list, read by Gson. buildItems uses lynxData when it is present
 * and falls back to topic otherwise.
 */
package com.bytedance.i18n.business.trends.multilist

import com.bytedance.i18n.business.trends.model.BuzzHotWordsData
import com.bytedance.i18n.lynx.service.card.LynxData
import com.google.gson.annotations.SerializedName

data class TrendsItemModel(
    @SerializedName("topic")
    val topic: BuzzHotWordsData? = null,
    @SerializedName("lynx_card")
    val lynxData: LynxData? = null
)
