/*
 * Holds status-template metadata that Gson fills from the JSON keys named in the annotations, with
 * no Parcel support, unlike its sibling models. The last three properties are nullable and may be
 * missing from the JSON.
 */
package com.bytedance.i18n.ugc.common_model.template

import com.google.gson.annotations.SerializedName

data class TemplateExtra(
    @SerializedName("status_template_type")
    val type: TemplateMediaType,
    @SerializedName("status_template_width")
    val width: Int,
    @SerializedName("status_template_height")
    val height: Int,
    @SerializedName("status_template_text_by_ve")
    val textByVe: Int,
    @SerializedName("status_template_preview_cover")
    val coverUrl: String,
    @SerializedName("template_force_photo")
    val templateForcePhoto: Boolean?,
    @SerializedName("photo_height")
    val photoHeight: Int?,
    @SerializedName("photo_width")
    val photoWidth: Int?
) {
  companion object
}
