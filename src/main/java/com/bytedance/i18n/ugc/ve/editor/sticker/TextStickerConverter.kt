/*
 * Converts between the text editing model and the editor's text sticker types. toTextStickerParams
 * and toNormalTextParam map a TextEditModel's text, colours, alignment, border, background and
 * font to render parameters, scaling the px text size against the preview width through
 * scaleToPixels. toTextStickerModel wraps those params with the model's transform and its JSON,
 * and toTextEditModel reads that JSON back. Colour strings become RGBA float lists through
 * colorStringToRgba, or parsed ints in toNormalTextParam.
 */
package com.bytedance.i18n.ugc.ve.editor.sticker

import android.graphics.Color
import com.bytedance.common.utility.l
import com.bytedance.i18n.mediaedit.editor.model.NormalTextParam
import com.bytedance.i18n.mediaedit.editor.model.TextStickerModel
import com.bytedance.i18n.mediaedit.editor.model.TextStickerParams
import com.bytedance.i18n.ugc.common_model.text.TextEditModel
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.toJson

// restores the text edit model stored as json in the sticker, converting its dp text size to px
fun toTextEditModel(stickerModel: TextStickerModel?): TextEditModel? {
  return stickerModel?.textEditModelJson?.let { json ->
    val tt = GsonProvider.getGson().fromJson(json, TextEditModel::class.java)
    // The sticker's id overrides any id held in the JSON, so the model matches the sticker it came
    // from.
    tt.id = stickerModel.id
    // Models without a dp size are returned unchanged.
    tt.textSizeInDp?.let {
      tt.copy(
        textSizeInPx = l.b(UgcDependencies.instance().appContext, it.toFloat()).toInt()
      )
    } ?: tt
  }
}

fun String.colorStringToRgba(): List<Float> {
  return try {
    // Fully transparent black and unparseable strings both fall back to the default colours. Any
    // parsed alpha is dropped and 1 is used, e.g. "#80FF0000" gives [1, 0, 0, 1].
    if (this == "#00000000") {
      TextStickerParams.defaultColors()
    } else {
      Color.parseColor(this).let {
        listOf(
          Color.red(it) / 255f,
          Color.green(it) / 255f,
          Color.blue(it) / 255f,
          1f
        )
      }
    }
  } catch (e: IllegalArgumentException) {
    TextStickerParams.defaultColors()
  }
}

fun toTextStickerModel(ttModel: TextEditModel?, editPreviewWidth: Int): TextStickerModel? {
  // Returns null for a null model or when no params can be built. Id 0 is used, and width and
  // height keep the sticker model's own values when the edit model has none.
  return ttModel?.let { tt ->
    val params = toTextStickerParams(tt, editPreviewWidth) ?: return null
    TextStickerModel(0, textStickerParams = params, textEditModelJson = tt.toJson()).apply {
      alpha = tt.alpha
      width = tt.width?.toInt() ?: width
      height = tt.height?.toInt() ?: height
      offsetX = tt.offsetX
      offsetY = tt.offsetY
      layerWeight = tt.layerWeight
      scale = tt.scale
      rotation = tt.rotation

      textEditModelJson = tt.toJson()
    }
  }
}

fun toTextStickerParams(ttModel: TextEditModel?, editPreviewWidth: Int): TextStickerParams? {

  @Suppress("NAME_SHADOWING")
  val tt: TextEditModel = ttModel.apply {
    if (this == null) {
      return null
    }
  }!!
  val typefacePath = tt.typeface?.resolveTypefacePath()
  // The font ratio is 0 when the typeface resolves to a path and 0.02 otherwise.
  val absoluteFontRatio = typefacePath?.let {
    0f
  } ?: .02f
  // Only the fully transparent black string means no border; a null or blank background string
  // means no background.
  val hasBorder = tt.borderColorString != "#00000000"
  val hasBg = !tt.bgColorString.isNullOrBlank()
  val stickerBorderScale = if (hasBorder) scaleToStickerWidth(tt.borderSize) else 0f
  // With a background the corner factor is a fixed 0.2; otherwise it equals the outline width.
  val stickerBorderWidth = if (hasBg) .2f else stickerBorderScale
  // Line spacing is relative to the px text size, e.g. 12 over 24 gives 0.5, and defaults to 0.2.
  // The width factor is maxWidth over the preview width, or 1 when maxWidth is null.
  return TextStickerParams(
    text = tt.contentText,
    fontSizePixels = scaleToPixels(tt.textSizeInPx, editPreviewWidth),
    textColor = tt.colorString.colorStringToRgba(),
    textAlign = mapStyleToType(tt.gravity),
    hasBgRect = hasBg,
    textBgColor = tt.bgColorString?.colorStringToRgba(),
    hasOutline = hasBorder,
    outlineWidth = stickerBorderScale,
    outlineColor = if (hasBorder) tt.borderColorString.colorStringToRgba() else TextStickerParams.defaultColors(),
    assetFileName = typefacePath,
    bgRadiusFactor = stickerBorderWidth,
    spaceBetweenLines = tt.lineSpacing?.run { toFloat() / tt.textSizeInPx } ?: .2f,
    textWidthFactor = (tt.maxWidth ?: editPreviewWidth).toFloat() / editPreviewWidth,
    absoluteFontRatio = absoluteFontRatio,
    alpha = tt.alpha
  )
}

fun toNormalTextParam(
  ttModel: TextEditModel?,
  editPreviewWidth: Int,
  ttEffectId: String
): NormalTextParam? {
  // Differs from toTextStickerParams: an empty border string also means no border, an empty text
  // colour becomes opaque white, colours are passed as parsed ints, there is no font ratio, and a
  // missing font path is passed as an empty string.
  val tt: TextEditModel = ttModel ?: return null

  val typefacePath = tt.typeface?.resolveTypefacePath()

  val hasBorder = tt.borderColorString.isNotEmpty() && tt.borderColorString != "#00000000"
  val hasBg = !tt.bgColorString.isNullOrBlank()
  val stickerBorderScale = if (hasBorder) scaleToStickerWidth(tt.borderSize) else 0f
  val stickerBorderWidth = if (hasBg) .2f else stickerBorderScale

  val textColorString = tt.colorString.ifEmpty { "#FFFFFFFF" }
  val textContent = tt.contentText

  // E.g. text size 48 on a 1080 px preview: 48 * 720 / 1080 = 32, then * 72 / 300 = 7.68,
  // truncated to 7.
  val fontSizePixels: Float = scaleToPixels(tt.textSizeInPx, editPreviewWidth).toFloat()

  return NormalTextParam(
    text = textContent,
    fontSize = fontSizePixels,
    fontColor = Color.parseColor(textColorString),
    textAlign = mapStyleToType(tt.gravity),
    borderWidth = stickerBorderScale,
    borderColor = if (hasBorder) Color.parseColor(tt.borderColorString) else null,
    lineSpacing = tt.lineSpacing?.run { toFloat() / tt.textSizeInPx } ?: .2f,
    localFontPath = typefacePath ?: "",
    effectID = ttEffectId,
    bgColor = if (hasBg) Color.parseColor(tt.bgColorString) else null,
    bgRadiusFactor = stickerBorderWidth,
    hasBorder = hasBorder
  )

}


// scales an old border size down by a factor of 50
fun scaleToStickerWidth(value: Float): Float {
  // E.g. a border size of 10 gives 0.2.
  return value * 0.2f / 10f
}

// maps a gravity value to the sticker's text align type: 3 -> 0, 5 -> 2, anything else -> 1
fun mapStyleToType(value: Int) =
  when (value) {
    3 -> 0
    5 -> 2
    else -> 1
  }

// scale a value from the given width to a 720 px wide standard
fun scaleToPixels(value: Int, from: Int): Int =
  (value.toFloat() * 720 / from * 72 / 300).toInt()
