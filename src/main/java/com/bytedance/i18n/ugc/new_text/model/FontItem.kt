package com.bytedance.i18n.ugc.new_text.model

import com.bytedance.i18n.mediaedit.effect.model.EffectModel

/**
 * 字体素材
 */
data class FontItem(val effectModel: EffectModel, val status: FontItemStatus = FontItemStatus.IDLE) : IdentifiedItem(effectModel.id)
