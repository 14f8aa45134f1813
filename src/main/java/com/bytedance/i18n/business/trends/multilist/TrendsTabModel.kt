/*
 * Describes one tab as sent by the server and read by Gson. buildItems reads trendType when it
 * decides whether to add the topic entry row.
 */
package com.bytedance.i18n.business.trends.multilist

import com.google.gson.annotations.SerializedName

data class TrendsTabModel(
    @SerializedName("tab_name")
    val tabName: String? = null,
    @SerializedName("tab_key")
    val tabKey: String? = null,
    @SerializedName("trend_type")
    val trendType: Int? = 0,
    @SerializedName("is_lynx")
    val isLynx: Int? = 0,
    @SerializedName("package_id")
    val packageId: String? = null,
    @SerializedName("card_id")
    val cardId: String? = null,
    @SerializedName("template_url")
    val templateUrl: String? = null,
    @SerializedName("api_path")
    val apiPath: String? = null,
    @SerializedName("api_param")
    val apiParam: String? = null,
)
