/*
 * Gson shape of a trends response: list elements, one Lynx card and the tab list, each of which
 * may be null.
 */
package com.bytedance.i18n.business.trends.multilist

import com.bytedance.i18n.lynx.service.card.LynxData
import com.google.gson.annotations.SerializedName

class TrendsResponse(
    @SerializedName("trends")
    val trends: List<TrendsItemModel>? = null,
    @SerializedName("lynx_trends")
    val lynxTrends: LynxData? = null,
    @SerializedName("tab_list")
    var tabList: List<TrendsTabModel>? = null,
)
