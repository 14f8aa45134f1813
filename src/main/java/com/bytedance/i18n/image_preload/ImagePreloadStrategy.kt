/*
 * Gson-mapped preload strategy: the scene names it serves and its task counter.
 */
package com.bytedance.i18n.image_preload

import com.google.gson.annotations.SerializedName

class ImagePreloadStrategy(
    @SerializedName("scene")
    val scene: List<String>? = null,
    @SerializedName("task")
    var taskConfig: ImagePreloadCounter? = null,
)
