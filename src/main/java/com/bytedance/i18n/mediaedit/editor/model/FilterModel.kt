package com.bytedance.i18n.mediaedit.editor.model

import com.bytedance.i18n.mediaedit.effect.model.EffectModel
import com.google.gson.annotations.SerializedName

/**
 * The filter applied over the whole media. type 2 is a dynamic filter, which needs the video to be
 * compiled.
 */
data class FilterModel(
    @SerializedName("effect_model")
    val effectModel: EffectModel,
    @SerializedName("type")
    val type: Int = 0
)
