package com.bytedance.i18n.ugc.new_text.model

import com.google.gson.annotations.SerializedName

/**
 * 字体数据
 */
data class FontBean(
  @SerializedName("tf_id")
  val fontId: String,

  @SerializedName("tf_name")
  val fontName: String,

  @SerializedName("tf_path")
  val fontPath: String
)
