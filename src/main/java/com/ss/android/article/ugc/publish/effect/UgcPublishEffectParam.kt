/*
 * Holds an effect's type, id, name and category, which Gson maps to snake_case JSON keys; only
 * categoryName may be null.
 */
package com.ss.android.article.ugc.publish.effect

import com.google.gson.annotations.SerializedName

data class UgcPublishEffectParam(
    @SerializedName("effect_type") val type: String,
    @SerializedName("effect_id") val id: String,
    @SerializedName("effect_name") val typeName: String,
    @SerializedName("effect_category") val category: String,
    @SerializedName("category_name") val categoryName: String?
)
