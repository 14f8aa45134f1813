package com.bytedance.i18n.lynx.impl.settings

import com.bytedance.i18n.lynx.service.scene.LynxSceneConfig
import com.google.gson.annotations.SerializedName

/** The Lynx scenes that the server configures, by scene name; null while it sends none. */
class LynxSceneSettings {
    @SerializedName("scenes")
    var scenes: HashMap<String, LynxSceneConfig>? = null
}
