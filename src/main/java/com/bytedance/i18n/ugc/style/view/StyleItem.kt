/*
 * A style tab entry whose id and category name come from its EffectModel.
 */
package com.bytedance.i18n.ugc.style.view

import com.bytedance.i18n.mediaedit.effect.model.EffectModel

data class StyleItem(
    val effectModel: EffectModel,
    val status: StyleItemStatus = StyleItemStatus.IDLE
) : StyleCategoryItem(
    effectModel.effectId, effectModel
        .category
        .name
)
