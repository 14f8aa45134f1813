/*
 * Converts legacy watermark and text block beans into the watermark and text edit models used by
 * the editor. Both conversions turn a pixel offset measured from the image center into a fraction
 * of the image size, with 0.5 as the center. Both also flip the sign of the rotation.
 */
package com.bytedance.i18n.ugc.ve.editor

import com.bytedance.i18n.ugc.common_model.deprecated.DiyWatermarkBean
import com.bytedance.i18n.ugc.common_model.deprecated.TextBlockBean
import com.bytedance.i18n.ugc.common_model.text.TextEditModel
import com.bytedance.i18n.ugc.common_model.watermark.WatermarkModel
import com.ss.android.uilib.utils.ViewUtils

/**
 * 将旧版 DIY 水印转换成水印模型
 *
 * 坐标使用百分比，中心点为 0.5
 */
fun DiyWatermarkBean.toWatermarkModelWhenVE(imageWidth: Int, imageHeight: Int): WatermarkModel? {
    // Example: an offset.first of 100 on a 1000-pixel-wide image gives 100 / 1000 + 0.5 = 0.6. The
    // level becomes the layer index through toInt.
    return WatermarkModel(
        imagePath,
        offset.first / imageWidth + 0.5f,
        offset.second / imageHeight + 0.5f,
        scale,
        -rotation,
        level.toInt()
    )
}

/**
 * 将旧版文字贴纸内容转换成文字贴纸
 *
 * 坐标使用百分比
 *
 * @param imageWidth 用于将像素偏移量 offset 换算为百分比的宽度
 * @param imageHeight 用于将像素偏移量 offset 换算为百分比的高度
 */
fun TextBlockBean.toTextEditModelWhenVE(imageWidth: Int, imageHeight: Int): TextEditModel? {
    // textSize converts the dp size to pixels and truncates it. The unnamed null and 0 arguments
    // fill the positional parameters that are not set here. Offsets and rotation follow the same
    // center-based mapping as the watermark conversion.
    return TextEditModel(
        id = id,
        null,
        textSize = ViewUtils.dpToPxDefault(textSizeDp).toInt(),
        null,
        bgResPath = bgResPath,
        bgWidth = bgWidth,
        bgHeight = bgHeight,
        0,

        text = text,
        color = color,
        align = alignType,
        null,
        bgPadding = bgPadding,
        fontName = fontName,
        fontStyle = fontStyle,
        letterSpacing = letterSpacing,
        bgId = bgId,
        maxWidth = maxWidth,
        maxLines = maxLines,
        0,

        offsetX = offset.first / imageWidth + 0.5f,
        offsetY = offset.second / imageHeight + 0.5f,
        scale = scale,
        rotation = -rotation,
        layerWeight = level.toInt()
    )
}
