/*
 * Template list entry that wraps an effect with its dependencies and a load status. It passes the
 * effect's id and category name to the CategorizedItem base.
 */
package com.bytedance.i18n.ugc.new_text.model

import com.bytedance.i18n.mediaedit.effect.model.EffectWithDepends

/**
 * 模板参数
 */
data class TemplateItem(val modelWithDepends: EffectWithDepends,
                        val status: TemplateItemStatus = TemplateItemStatus.IDLE) :
        CategorizedItem(modelWithDepends.effectModel.id, modelWithDepends.effectModel.category.name) {
    val effectId: String
        get() = modelWithDepends.effectModel.id

    val effectName: String
        get() = modelWithDepends.effectModel.name

    /**
     * A null description becomes an empty string.
     */
    val effectDescription: String
        get() = modelWithDepends.effectModel.description ?: ""
}
