/*
 * Gson payload holding a list of hot-word trends and its impression id, both nullable.
 */
package com.bytedance.i18n.business.trends.model

import com.google.gson.annotations.SerializedName

class TrendsPayload(
    @SerializedName("items") val trends: List<BuzzHotWordsData>? = null,
    @SerializedName("impr_id") val imprId: String? = null
)
