/*
 * Describes the enter_immersive_viewer event. Its five optional strings hold video direction,
 * position, slide flag, push origin and category under snake_case keys.
 */
package com.ss.android.buzz.immersive.event

import com.google.gson.annotations.SerializedName

/**
 * Extends ImmersiveBaseEvent, not AsyncEvent directly, and every argument defaults to null.
 */
class EnterImmersiveViewerEvent(@SerializedName("video_direct_type") val videoDirectType: String? = null, @SerializedName("position") val position: String? = null, @SerializedName("enable_slide") val enableSlide: String? = null, @SerializedName("is_from_push") val fromPush: String? = null, @SerializedName("category_name") val categoryName: String? = null) : ImmersiveBaseEvent() {


    override fun getTagName(): String = "enter_immersive_viewer"
}
