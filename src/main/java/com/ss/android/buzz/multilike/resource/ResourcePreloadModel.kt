/*
 * Gson-mapped payload with a message and an optional list of Lottie resources.
 */
package com.ss.android.buzz.multilike.resource

import com.google.gson.annotations.SerializedName

data class ResourcePreloadModel(
  @SerializedName("message")
  val message: String? = null,
  @SerializedName("data")
  val data: List<LottieResource>? = null
)
