/*
 * Extension helpers over EditorDataModel: factory functions build a model around one media kind,
 * type filters pull sticker subtypes out of the shared sticker list, and lookups find a sticker by
 * id. A content hash of the model's JSON, taken with the transcode result blanked, ties a
 * transcoded output file to one edit state. updateTranscodeFilePath stores that hash with the
 * path, and getTranscodeFilePath returns the path only while the hash still matches, so any later
 * edit makes the cached file unreachable.
 */
package com.bytedance.i18n.mediaedit.editor

import com.bytedance.i18n.mediaedit.editor.model.AutoMvModel
import com.bytedance.i18n.mediaedit.editor.model.BaseStickerModel
import com.bytedance.i18n.mediaedit.editor.model.CanvasInfo
import com.bytedance.i18n.mediaedit.editor.model.EditorDataModel
import com.bytedance.i18n.mediaedit.editor.model.ImageStickerModel
import com.bytedance.i18n.mediaedit.editor.model.MediaMetaModel
import com.bytedance.i18n.mediaedit.editor.model.MixedModel
import com.bytedance.i18n.mediaedit.editor.model.SingleImageModel
import com.bytedance.i18n.mediaedit.editor.model.SingleVideoModel
import com.bytedance.i18n.mediaedit.editor.model.StickerModel
import com.bytedance.i18n.mediaedit.editor.model.TemplateModel
import com.bytedance.i18n.mediaedit.editor.model.TextStickerModel
import com.bytedance.i18n.mediaedit.effect.model.EffectModel
import com.bytedance.i18n.sdk.core.utils.encoding.encodeBase64
import com.bytedance.i18n.ugc.common_model.editor.TrimInfo
import com.ss.android.buzz.BuzzMusic
import com.ss.android.utils.toJson

import java.security.MessageDigest

/**
 * The JSON is taken with transcodeResult cleared, so storing a result does not change the hash it
 * is later checked against; the digest is Base64-encoded, and if hashing throws, the raw JSON
 * string is returned instead.
 */
fun EditorDataModel.getMD5(): String {
    val json = copy(transcodeResult = null).toJson()
    return try {
        val md5Hash = MessageDigest.getInstance("MD5").digest(json.toByteArray())
        md5Hash.encodeBase64()
    } catch (e: Exception) {
        json
    }
}

fun EditorDataModel.getEffectStickers() : List<StickerModel> {
    val stickers = mutableListOf<StickerModel>()
    // Keeps stickers order and returns an empty list when nothing matches.
    this.stickers.forEach {
        if(it is StickerModel){
            stickers.add(it)
        }
    }
    return stickers
}

/**
 * Collects only TextStickerModel entries in list order into a new list, so adding to the result
 * does not change the model's stickers.
 */
fun EditorDataModel.getTextStickers() : List<TextStickerModel> {
    val stickers = mutableListOf<TextStickerModel>()
    this.stickers.forEach {
        if(it is TextStickerModel){
            stickers.add(it)
        }
    }
    return stickers
}


fun EditorDataModel.getImageStickers() : List<ImageStickerModel> {
    val stickers = mutableListOf<ImageStickerModel>()
    this.stickers.forEach {
        if(it is ImageStickerModel){
            stickers.add(it)
        }
    }
    return stickers
}

/**
 * The hash is taken from the current state, so any edit made after this call makes
 * getTranscodeFilePath return null.
 */
fun EditorDataModel.updateTranscodeFilePath(filePath : String) {
    /*
    * 将本地文件关联到本地文件的MD5 后续关联时需要校验MD5是否一致
    * */
    transcodeResult = EditorDataModel.TranscodeResult(
        md5 = this.getMD5(),
        outputVideoPath = filePath)
}

/**
 * Returns null both when nothing was stored and when the model changed after
 * updateTranscodeFilePath, because the stored hash then differs from a fresh getMD5.
 */
fun EditorDataModel.getTranscodeFilePath() : String? {
    val transcodeResult = this.transcodeResult
    return when {
        transcodeResult == null ->  null
        transcodeResult.md5 == this.getMD5() -> transcodeResult.outputVideoPath
        else -> null
    }
}

fun EditorDataModel.isDynamicEffectApplied(): Boolean {
    return this.isDynamicStickerApplied() || this.isDynamicFilterApplied()
}

fun EditorDataModel.isDynamicStickerApplied(): Boolean {
    return getEffectStickers().any { it.isDynamic }
}

fun EditorDataModel.isDynamicFilterApplied(): Boolean {
    // A missing filterModel gives null, which never equals 2, so the result is false.
    return filterModel?.type == 2
}

fun createDefaultCanvasInfo() = CanvasInfo(
    -1, 720, 1280,
    1f, 0f, 0f
)

/**
 * 根据list<MediaMetaModel>创建标准的数据结构
 * 默认创建MixedModel
 */
fun createFromMedias(mediasList: List<MediaMetaModel>): EditorDataModel {
    val mediaModel = MixedModel(mediasList)
    // The canvas comes from the MixedModel built from the list, not from createDefaultCanvasInfo
    // as in createAutoMv.
    return EditorDataModel(mediaModel, mediaModel.canvasInfo)
}

/**
 * 根据路径名称创建视频model，裁切信息等
 */
fun createFromVideo(
    filePath: String,
    startTimeMs: Long = 0L,
    trimInfo: TrimInfo? = null
): EditorDataModel {
    return EditorDataModel(
        mediaMeta = SingleVideoModel(
            filePath = filePath,
            duration = startTimeMs,
            trimInfo = trimInfo
        )
    )
}

/**
 * 根据路径名称创建图片model
 */
fun createFromImage(
    filePath: String,
): EditorDataModel {
    return EditorDataModel(
        mediaMeta = SingleImageModel(
            filePath = filePath,
        )
    )
}

/**
 * 根据默认效果路径 创建automv类型model
 */
fun createAutoMv(
    mediasList: List<MediaMetaModel>,
    texts: List<Int>? = null,
    // 一定会有默认的效果
    defaultEffectPath: String
): EditorDataModel {
    // Unlike the other factories, this sets the default canvas, a one-entry templatePartitionScale
    // and the recommended texts, which may be null.
    val editorModel = EditorDataModel(
        mediaMeta = AutoMvModel(
            mediasList = mediasList,
            defaultEffectModel = defaultEffectPath
        ),
        canvasInfo = createDefaultCanvasInfo(),
        templatePartitionScale = mapOf(0 to 0f),
        recommendTexts = texts
    )
    return editorModel
}

/**
 * 获取贴纸
 */
fun EditorDataModel.getSticker(effectId:Int): BaseStickerModel? {
    // Searches every sticker kind and returns the first matching id, so with duplicate ids later
    // entries are never returned; null when none match.
    stickers.forEach {
        if(it.id == effectId){
            return it
        }
    }
    return null
}

/**
 * 获取贴纸
 */
fun EditorDataModel.getEffectSticker(effectId:Int): StickerModel? {
    // Builds the filtered StickerModel list first, then returns the first entry with the id, or
    // null.
    getEffectStickers().forEach {
        if(it.id == effectId){
            return it
        }
    }
    return null
}

/**
 * 获取文本
 */
fun EditorDataModel.getTextSticker(id:Int): TextStickerModel? {
    getTextStickers().forEach {
        if(it.id == id){
            return it
        }
    }
    return null
}

/**
 * 根据路径名称创建template model
 */
fun createFromTemplate(
    templatePath: String,
    music: BuzzMusic,
    resourcePaths: List<TemplateModel.TemplateResourceItem>,
    autoTts: Boolean,
    extraParams: String,
    effectModel: EffectModel
): EditorDataModel {
    return EditorDataModel(
        mediaMeta = TemplateModel(
            templatePath = templatePath,
            fileList = resourcePaths,
            music = music,
            autoTts = autoTts,
            effectParams = extraParams,
            effectInfo = effectModel
        )
    )
}

/**
 * 是否只包含单个视频
 */
fun EditorDataModel.onlyContainsSingeVideo(): Boolean {
    // True for a lone SingleVideoModel, or for a MixedModel holding exactly one item that is a
    // SingleVideoModel; two videos in a MixedModel, or any other media kind, give false.
    val editorModel = mediaMeta
    if(editorModel is SingleVideoModel){
        return true
    } else if(editorModel is MixedModel) {
        if(editorModel.mediasList.size == 1 && editorModel.mediasList.first() is SingleVideoModel){
            return true
        }
    }

    return false
}
