/*
 * Converts text template geometry and colors for a preview. Boxes arrive as four floats in a
 * [-1,1] space with y pointing up, become pixel rectangles of the preview, and sub-text boxes are
 * then made relative to the template box. getSubText combines these with initial values and a font
 * lookup, and color helpers convert between packed ARGB ints and [R,G,B,A] float lists.
 */
package com.bytedance.i18n.mediaedit.editor.texttemplate

import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import com.bytedance.i18n.mediaedit.editor.model.InternalTemplateParam
import com.bytedance.i18n.mediaedit.editor.model.SubText
import com.bytedance.i18n.mediaedit.editor.model.TextTemplateDependRes
import com.ss.android.utils.toJson

/**
 * Reads four floats as [left, bottom, right, top] and reorders them into RectF's left, top, right,
 * bottom; any other size gives null.
 */
private fun List<Float>.toRectF(): RectF? {
    val list = this
    return if (list.size == 4) {
        RectF(list[0], list[3], list[2], list[1])
    } else {
        null
    }
}

/**
 * [-1,1] 坐标系（y 轴向上）转换为预览区域内的 px 坐标
 */
fun RectF.toAbsoluteRectF(previewRect: Rect) = RectF(
    0.5f * (left + 1) * previewRect.width(),
    0.5f * (1 - top) * previewRect.height(),
    0.5f * (right + 1) * previewRect.width(),
    0.5f * (1 - bottom) * previewRect.height()
)

/**
 * Shifts the rectangle so the template box's top-left corner becomes the origin while keeping its
 * size; for example, left 300 in a box starting at 200 gives 100.
 */
fun RectF.getRectFInTemplateBox(templateBox: RectF) =
    RectF(left - templateBox.left, top - templateBox.top,
        left - templateBox.left + width(), top - templateBox.top + height())

/**
 * bounding_box 长宽
 */
fun getBoundingBoxSize(previewRect: Rect, boundingBox: List<Float>): Pair<Float, Float>? {
    if (boundingBox.size != 4) return null
    val rect = boundingBox.toRectF()
    return rect?.let {
        // For box [-0.5, -0.5, 0.5, 0.5] on a 1000x2000 preview, width is 1.0 / 2 * 1000 = 500 and
        // height is 1.0 / 2 * 2000 = 1000.
        val width = (it.right - it.left) / 2 * previewRect.width()
        val height = (it.top - it.bottom) / 2 * previewRect.height()
        width to height
    }
}

fun toNormalizedCoord(p: Float): Float {
    // [0,1]->[-1,1]
    return (p - 0.5f) * 2
}

fun toInvertedNormalizedCoord(p: Float): Float {
    // [0,1]->[1,-1]
    return -(p - 0.5f) * 2
}

/**
 *  向模板侧运输 依赖的资源文件
 *  供模板使用的语法
 */
fun List<TextTemplateDependRes>.toRenderJson(): String {
    return DependResourceList(this).toJson()
}

/**
 * 0~1 [R G B A]
 */
fun Int?.toColorFloats(): List<Float> {
    val color = this
    return when {
        // Null is treated like 0, giving transparent black [0, 0, 0, 0].
        color == null || color == 0 -> listOf(0f, 0f, 0f, 0f)
        else -> listOf(
            Color.red(color) / 255f,
            Color.green(color) / 255f,
            Color.blue(color) / 255f,
            Color.alpha(color) / 255f
        )
    }
}

fun List<Float>?.toColorInt(): Int? {
    val list = this
    return if (list != null && list.size == 4) {
        // Adding 0.5 before truncating rounds to nearest: [1, 0, 0, 0.5] gives a = 128 and r =
        // 255, so the result is 0x80FF0000.
        val a = (list[3] * 255.0f + 0.5f).toInt()
        val r = (list[0] * 255.0f + 0.5f).toInt()
        val g = (list[1] * 255.0f + 0.5f).toInt()
        val b = (list[2] * 255.0f + 0.5f).toInt()
        (a shl 24) or (r shl 16) or (g shl 8) or b
    } else null
}

fun InternalTemplateParam.getSubText(
    previewRect: Rect,
    initValues : List<SubText>? = null,
    dependResList : List<TextTemplateDependRes>
): List<SubText> {
    // boundingbox [left, bottom, right, top]
    val rect = boundingBox.toRectF()
    // rect 是模板框 子文本坐标相对于模板框
    val templateBoxAbsoluteRectF = rect?.toAbsoluteRectF(previewRect) ?: return emptyList()
    val list = mutableListOf<SubText>()
    // 子文本
    val textList: List<SubText> = this.textList.mapIndexedNotNull { index, textInfo ->
        var res: SubText? = null
        val subTextRectF = textInfo.boundingBox.toRectF()
        if (subTextRectF != null) { // 多个子文本坐标
            val subTextAbsoluteRectF = subTextRectF.toAbsoluteRectF(previewRect)
                .getRectFInTemplateBox(templateBoxAbsoluteRectF)

            // 子文本的初始值
            val initValue = initValues?.getOrNull(index)
            // 获取text id
            val textId = textInfo.textId
            // Initial values are matched by position in textList, counting entries dropped for bad
            // boxes, and a missing initValue falls back to the template text.
            val value = initValue?.initValue ?: textInfo.text
            val fontInfo = textInfo.renderParam
            // A non-blank preset font id wins; otherwise the typeface path is matched against the
            // dependent resources, and an empty string marks no match.
            val fontEffectId = if (initValue == null || initValue.fontEffectId.isBlank()) {
                val fontPath = fontInfo.typefacePath
                dependResList.find { it.path == fontPath }?.effectId ?: ""
            } else {
                 initValue.fontEffectId
            }
            res =
                SubText(textId, value, subTextAbsoluteRectF, fontInfo, fontEffectId)
        }
        res
    }
    list.addAll(textList)
    return list
}
