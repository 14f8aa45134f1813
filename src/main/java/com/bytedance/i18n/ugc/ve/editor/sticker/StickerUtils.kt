/*
 * Places, adds, replaces and removes stickers in a MediaEditor or an ImageEditor, and keeps a
 * GestureLayer and a StickerData count in step with them. Each add goes through the editor first.
 * Only when the editor returns a model does the code size it, either through
 * CoverFileUtils.computeStickerSize or through the sticker matrix, set its position and register a
 * StickerBean of the rounded size with the gesture layer. A replacement resizes the existing
 * gesture outline instead of adding a bean. Image-sticker adds stop at maxStickerCount with a
 * toast, and the StickerData count is refreshed after each successful image-sticker add or
 * removal.
 */
package com.bytedance.i18n.ugc.ve.editor.sticker

import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.Rect
import com.bytedance.i18n.mediaedit.editor.ImageEditor
import com.bytedance.i18n.mediaedit.editor.MediaEditor
import com.bytedance.i18n.mediaedit.editor.getImageStickers
import com.bytedance.i18n.mediaedit.editor.getTextSticker
import com.bytedance.i18n.mediaedit.editor.model.BaseStickerModel
import com.bytedance.i18n.mediaedit.editor.model.ImageStickerModel
import com.bytedance.i18n.mediaedit.editor.model.StickerModel
import com.bytedance.i18n.mediaedit.effect.model.EffectModel
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.ugc.common_model.text.TextEditModel
import com.bytedance.i18n.ugc.gesture.GestureLayer
import com.bytedance.i18n.ugc.gesture.geometry.StickerBean
import com.bytedance.i18n.ugc.settings.UgcSettingsReader
import com.bytedance.i18n.ugc.sticker.StickerData
import com.bytedance.i18n.ugc.ve.editor.CoverFileUtils
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.utils.toJson
import kotlin.math.roundToInt
import world.social.group.video.share.R

/**
 * Longest side, in px, an added image sticker may have before getImageSizeFitted scales it down.
 */
private val MAX_IMAGE_SIZE: Float = dpToPx(120)
/**
 * Cap on image stickers per editor, checked by both image add paths; read once, when the file's
 * top-level properties are initialised.
 */
private val maxStickerCount: Int = UgcSettingsReader.instance.retryCount

fun placeMediaSticker(
  textEditor: MediaEditor,
  gestureLayer: GestureLayer,
  stickerModel: BaseStickerModel,
  isNewSticker: Boolean) {
  // Nothing happens when no size can be computed. The size is applied to the editor first, then
  // the gesture layer gets the same width and height rounded to whole pixels, so the touch outline
  // matches the drawn sticker.
  CoverFileUtils.computeStickerSize(textEditor, stickerModel)?.let { (stickerWidth, stickerHeight) ->
    // re-position sticker
    textEditor.setStickerPosition(
      id = stickerModel.id,
      size = stickerWidth to stickerHeight
    )
    // New stickers get a fresh StickerBean; for stickers already on the gesture layer only the
    // outline of that id is resized.
    if (isNewSticker) {
      // add to gesture
      gestureLayer.addSticker(
        StickerBean(
          id = stickerModel.id,
          width = stickerWidth.roundToInt(),
          height = stickerHeight.roundToInt()
        )
      )
    } else {
      gestureLayer.updateStickerOutlook(
        id = stickerModel.id,
        width = stickerWidth.roundToInt(),
        height = stickerHeight.roundToInt()
      )
    }
  }
}

// todo: make it member functions of StickerData?
fun removeMediaStickerById(
  mediaEditor: MediaEditor,
  stickerData: StickerData,
  stickerId: Int
): Boolean {
  // Returns false without removing anything when the editor has no current data.
  val editorData = mediaEditor.getCurrentEditorData() ?: return false
  // Checked before removal because the sticker is gone afterwards; only image stickers affect the
  // StickerData count, so removing a text or effect sticker leaves it untouched.
  val hadImage = editorData.getImageStickers().any { it.id == stickerId }
  val removed = mediaEditor.removeSticker(stickerId)
  if (removed && hadImage) {
    // Recounted from the image sticker list instead of decremented.
    stickerData.setCount(editorData.getImageStickers().size)
  }
  return removed
}

fun removeImageStickerById(
  imageEditor: ImageEditor,
  stickerData: StickerData,
  stickerId: Int
): Boolean {
  val editorData = imageEditor.getCurrentEditorData() ?: return false
  // Same flow as removeMediaStickerById, against the image editor.
  val hadImage = editorData.getImageStickers().any { it.id == stickerId }
  val removed = imageEditor.removeSticker(stickerId)
  if (removed && hadImage) {
    stickerData.setCount(editorData.getImageStickers().size)
  }
  return removed
}

/** Add an effect sticker to media edit model **/
fun applyEffectSticker(
  sticker: EffectModel,
  mediaEditor: MediaEditor,
  gestureLayer: GestureLayer,
  stickerController: StickerIdCallback?
) {
  // Each step below runs only when the editor returns the added model and then a matrix for it;
  // otherwise the sticker stays in the editor with no offset set and no gesture bean.
  mediaEditor.addEffectSticker(sticker)?.let {
    val imageSize = mediaEditor.getMediaSize()
    // Width is (right - left) times media width and height is (top - bottom) times media height,
    // e.g. bounds [0.1, 0.6, 0.5, 0.2] on 1000x2000 media give 400 x 800.
    mediaEditor.getStickerMatrix(
      id = it.id
    )?.run {
      // bounds are [left, top, right, bottom] relative to the media size
      ((this[2] - this[0]) * imageSize.width) to ((this[1] - this[3]) * imageSize.height)
    }?.let { (x, y) ->
      // register ttext sticker id
      if (sticker.isStickerIdRequired) {
        stickerController?.onStickerId(sticker.stickerId.toInt())
      }
      // Offset and size are set before the bean is added, and the bean is centred on the same
      // offset pair, so touch handling and rendering start at the same place.
      mediaEditor.setStickerOffset(
        id = it.id,
        offset = sticker.offset,
        size = x to y
      )
      gestureLayer.addSticker(
        StickerBean(
          id = it.id,
          width = x.roundToInt(),
          height = y.roundToInt(),
          centerX = sticker.offset.first,
          centerY = sticker.offset.second
        )
      )
    }
  }
}

// 本地贴纸转换成imageEditor里的sticker，和mediaEditor 里面stick分开管理
fun applyEffectStickerToImage(
    sticker: EffectModel,
    imageEditor: ImageEditor,
    gestureLayer: GestureLayer,
    stickerController: StickerController?
) {
  // The effect's offset is copied onto the model before adding so the image editor places it
  // there, and is reused below as the gesture bean's centre.
  val centerX = sticker.offset.first
  val centerY = sticker.offset.second
  val stickModel = StickerModel(effectModel = sticker)
  stickModel.offsetX = centerX
  stickModel.offsetY = centerY
  imageEditor.addSticker(
      stickerModel = stickModel,
      isSaveHistory = true
  )?.let {
    // Without a preview rect nothing after the add happens; the sticker stays in the editor with
    // no gesture bean.
    imageEditor.getPreviewRect()?.let { rect ->
      imageEditor.getStickerMatrix(
          id = it.id
      )?.run {
        // bounds are [left, top, right, bottom] relative to the preview rect
        ((this[2] - this[0]) * rect.width()) to ((this[1] - this[3]) * rect.height())
      }?.let { (x, y) ->
        // register ttext sticker id
        if (sticker.isStickerIdRequired) {
          stickerController?.removeStickerId(sticker.stickerId.toInt())
        }
        gestureLayer.addSticker(
            StickerBean(
                id = it.id,
                width = x.roundToInt(),
                height = y.roundToInt(),
                centerX = centerX,
                centerY = centerY
            )
        )
      }

      // Runs whenever a preview rect exists, even when no matrix was returned and no bean was
      // added.
      imageEditor.clearSelection()
    }
  }
}

/**
 * Reads only the image bounds (inJustDecodeBounds), so no bitmap is allocated. Images within the
 * limit on both sides keep their size; otherwise the longer side becomes the limit and the other
 * side keeps the aspect ratio, e.g. with a limit of 300, a 400x200 image gives 300x150 and a
 * 200x400 image gives 150x300.
 */
fun getImageSizeFitted(path: String): Pair<Float, Float> {
  val maxImageSize = MAX_IMAGE_SIZE
  val options = BitmapFactory.Options()
  options.inJustDecodeBounds = true
  BitmapFactory.decodeFile(path, options)
  val w = options.outWidth.toFloat()
  val h = options.outHeight.toFloat()
  val fitted = if (h <= maxImageSize && w <= maxImageSize) {
    w to h
  } else {
    if (w > h) maxImageSize to maxImageSize * 1f * h / w
    else maxImageSize * 1f * w / h to maxImageSize
  }
  return fitted
}

fun placeImageSticker(
  imageEditor: ImageEditor,
  gestureLayer: GestureLayer,
  stickerModel: BaseStickerModel,
  isNewSticker: Boolean
) {
  // Same as placeMediaSticker, except that an existing sticker's outline is sent as the computed
  // size divided by the model's scale, e.g. 200 px at scale 2 gives 100.
  CoverFileUtils.computeStickerSize(imageEditor, stickerModel)?.let { (stickerWidth, stickerHeight) ->
    // re-position sticker
    imageEditor.setStickerPosition(
      id = stickerModel.id,
      size = stickerWidth to stickerHeight
    )
    if (isNewSticker) {
      // add to gesture
      gestureLayer.addSticker(
        StickerBean(
          id = stickerModel.id,
          width = stickerWidth.roundToInt(),
          height = stickerHeight.roundToInt()
        )
      )
    } else {
      gestureLayer.updateStickerOutlook(
        id = stickerModel.id,
        width = (stickerWidth / stickerModel.scale).roundToInt(),
        height = (stickerHeight / stickerModel.scale).roundToInt()
      )
    }
  }
}

fun addTextSticker(
  activity: Activity,
  mediaEditor: MediaEditor,
  gestureLayer: GestureLayer,
  ttModel: TextEditModel,
  previewRect: Rect
) {
  // Nothing is added when no params can be built. The model's JSON is stored with the sticker so
  // that applyTextSticker can compare against it later.
  toTextStickerParams(ttModel, previewRect.width())?.let {
    mediaEditor.addTextSticker(
      params = it,
      ttInfo = ttModel.toJson()
    )?.let {
      placeMediaSticker(mediaEditor, gestureLayer, it, true)
    }
  }
}

fun replaceTextSticker(
  activity: Activity,
  mediaEditor: MediaEditor,
  gestureLayer: GestureLayer,
  ttModel: TextEditModel,
  previewRect: Rect
) {
  // Replaces the sticker whose id is the text model's id, then only resizes its existing gesture
  // outline.
  toTextStickerParams(ttModel, previewRect.width())?.let {
    mediaEditor.replaceTextSticker(
      id = ttModel.id,
      params = it,
      ttInfo = ttModel.toJson()
    )?.let {
      placeMediaSticker(mediaEditor, gestureLayer, it, false)
    }
  }
}

// 本地sticker转换成imageEditor里的sticker,并添加到ImageEditor
fun addImageSticker(
  activity: Activity,
  imageEditor: ImageEditor,
  gestureLayer: GestureLayer,
  stickerData: StickerData,
  localPath: String
) {
  // The whole add is skipped when the editor has no preview rect; missing editor data at that
  // point throws instead.
  imageEditor.getPreviewRect()?.let { rect ->
    val editorData = imageEditor.getCurrentEditorData() ?: throw IllegalStateException(
      "null editor data"
    )
    val stickerCount = editorData.getImageStickers().size
    // At the cap, a toast showing the cap is displayed and nothing is added.
    if (stickerCount >= maxStickerCount) {
      ToastUtils.showMessage(
        activity.getString(R.string.bxg, maxStickerCount),
        0
      )
      return
    }
    val size = getImageSizeFitted(localPath)
    // Size is stored relative to the preview rect, e.g. 300x150 on a 1080x1920 rect gives about
    // 0.278 x 0.078.
    val stickerModel = ImageStickerModel(
      localPath = localPath,
      relativeSize = size.first / rect.width() to size.second / rect.height()
    )

    imageEditor.addSticker(
      stickerModel = stickerModel,
      isSaveHistory = true
    )?.let {
      placeImageSticker(imageEditor, gestureLayer, it, true)
      // Raised from the count read before adding, and only when the editor accepted the sticker.
      stickerData.setCount(stickerCount + 1)
    }
  }
}

// 添加MediaEdit文本,根据文字id优先替换
fun applyTextSticker(
  activity: Activity,
  mediaEditor: MediaEditor,
  gestureLayer: GestureLayer,
  textModel: TextEditModel,
  previewRect: Rect
) {
  // Both missing editor data and no text sticker with the model's id lead to a new sticker being
  // added.
  val textSticker = mediaEditor.getCurrentEditorData()?.let {
    it.getTextSticker(
      id = textModel.id
    )
  }

  if (textSticker != null) {
    // an unchanged text sticker is left as it is
    if (textModel.toJson() != textSticker.textEditModelJson) {
      replaceTextSticker(activity, mediaEditor, gestureLayer, textModel, previewRect)
    }
  } else {
    addTextSticker(activity, mediaEditor, gestureLayer, textModel, previewRect)
  }
}


// mediaEdit添加sticker
fun addMediaImageSticker(
  activity: Activity,
  mediaEditor: MediaEditor,
  gestureLayer: GestureLayer,
  stickerData: StickerData,
  localPath: String
) {
  // Unlike addImageSticker, there is no preview rect check, and the fitted pixel size goes
  // straight to the editor instead of a relative size.
  val editorData = mediaEditor.getCurrentEditorData() ?: throw IllegalStateException(
    "null editor data"
  )
  val stickerCount = editorData.getImageStickers().size
  if (stickerCount >= maxStickerCount) {
    ToastUtils.showMessage(
      activity.getString(R.string.bxg, maxStickerCount),
      0
    )
    return
  }
  val size = getImageSizeFitted(localPath)

  mediaEditor.addImageSticker(
    imagePath = localPath,
    stickerWidth = size.first,
    stickerHeight = size.second
  )?.let {
    placeMediaSticker(mediaEditor, gestureLayer, it, true)
    // Raised from the count read before adding, only after the editor returned the new sticker.
    stickerData.setCount(stickerCount + 1)
  }
}
