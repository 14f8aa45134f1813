package com.bytedance.i18n.mediaedit.effect.util

import com.bytedance.i18n.mediaedit.effect.model.EffectCategory
import com.bytedance.i18n.mediaedit.effect.model.EffectModel
import com.bytedance.i18n.mediaedit.effect.model.EffectRequirements
import com.ss.android.ugc.effectmanager.effect.model.Effect
import com.ss.android.ugc.effectmanager.effect.model.EffectCategoryModel

// region EffectConverters_for_effectRequirements
/**
 * 支撑 EffectRequirements 到 string 的转换
 * @param requirements 需求类型
 */
fun toRequirementString(requirements: EffectRequirements): String {
    // Exhaustive over the enum, so adding a constant breaks compilation until it is mapped here.
    // Each string is kept exactly as written, including its casing.
    return when (requirements) {
        EffectRequirements.REQUIREMENT_FACE_DETECT -> "faceDetect"
        EffectRequirements.REQUIREMENT_FACE_ATTRIBUTES -> "FaceAttributes"
        EffectRequirements.TT_AFTER_EFFECT -> "tt_after_effect"
        EffectRequirements.TT_FACE_EXTRA -> "tt_face_extra"
        EffectRequirements.TT_FACE -> "tt_face"
    }
}
// endregion


// region EffectConverters_for_categories
/**
 * 将 tag 字段的 list 按照 "," 拼接成 string
 *
 * @param categoryModel 分类面板数据模型
 */
fun categoryTagsToTagString(categoryModel: EffectCategoryModel): String {
    // Both null and empty tags give "", and ["a", "b"] gives "a,b".
    return categoryModel.tags?.joinToString(",") ?: ""
}

// endregion

// region EffectConverters_for_effect
/**
 * Effect 类型转为 [EffectModel] 统一化数据模型
 *
 * @param category 当前操作下，特效所属的分类
 */
fun Effect.toEffectModel(
    category: EffectCategory = EffectCategory("", "", "")
): EffectModel {
    // With no category passed, the model gets a category whose three fields are empty strings. A
    // null urlList becomes an empty list, and a null unzipPath becomes "". rawId repeats id.
    return EffectModel(
        id = this.id,
        effectId = this.effectId,
        name = this.name,
        extra = this.extra,
        iconUrl = this.iconUrl.urlList ?: emptyList(),
        tags = this.tags,
        unzipPath = this.unzipPath ?: "",
        hint = this.hint,
        category = category,
        rawId = this.id,
        resourceId = this.resourceId,
        sdkExtra = this.sdkExtra
    )
}

/**
 * effect 批量转换成 effectModel
 *
 * @param category 当前操作下，特效所属的分类
 */
fun List<Effect>.toEffectModelList(category: EffectCategory): List<EffectModel> {
    // Every effect in the list is given the same category instance.
    return this.map { it.toEffectModel(category) }
}
// endregion
