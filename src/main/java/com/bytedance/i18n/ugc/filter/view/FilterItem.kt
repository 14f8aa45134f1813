package com.bytedance.i18n.ugc.filter.view

import com.bytedance.i18n.mediaedit.effect.model.EffectModel

/**
 * 一个滤镜单元
 */
data class FilterItem(val effectModel: EffectModel, val status: FilterItemStatus = FilterItemStatus.IDLE) : FilterTabItem(effectModel.id, effectModel.category.name)
