/*
 * Builds the input for hashtag recommendations from the media being published. For each valid item
 * it first reads the saved editor state, collecting trimmed texts, sticker and filter resource
 * ids, an optional cover picture and the main media files. If the item has no state, or the
 * state's main media file is missing, it falls back to the item's own file path. Results build up
 * in four lists that are shared with the helpers and de-duplicated only at the end.
 */
package com.bytedance.i18n.ugc.publish.topic.hashtag

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.mediaedit.editor.model.AutoMvModel
import com.bytedance.i18n.mediaedit.editor.model.EditorDataModel
import com.bytedance.i18n.mediaedit.editor.model.MediaMetaModel
import com.bytedance.i18n.mediaedit.editor.model.MixedModel
import com.bytedance.i18n.mediaedit.editor.model.RecordVideoModel
import com.bytedance.i18n.mediaedit.editor.model.SingleImageModel
import com.bytedance.i18n.mediaedit.editor.model.SingleVideoModel
import com.bytedance.i18n.mediaedit.editor.model.StickerModel
import com.bytedance.i18n.mediaedit.editor.model.TemplateBgModel
import com.bytedance.i18n.mediaedit.editor.model.TemplateModel
import com.bytedance.i18n.mediaedit.editor.model.TextStickerModel
import com.bytedance.i18n.ugc.settings.UgcSettingsReader
import com.bytedance.i18n.ugc.smart.SmartVideoItem
import com.bytedance.i18n.ugc.utils.FileUtils
import com.bytedance.i18n.ugc.vestatestore.EditorStateStore
import com.ss.android.article.ugc.bean.EffectMediaItem

/**
 * 从 [sourceItems] 中读取 VE 编辑状态，收集纯文本、贴纸、封面图及本地路径素材。
 */
public suspend fun buildRecommendSourceItem(
        sourceItems: List<EffectMediaItem>
): UgcPublishHashtagSectionFragment.RecommendSourceItem {
    // collectFromModel and collectMediaMetas fill these lists in place, and the lists keep
    // insertion order until distinct() runs at the end.
    val sourcePictures = ArrayList<String>()
    val sourceVideos = ArrayList<SmartVideoItem>()
    val sourceTexts = ArrayList<String>()
    val sourceStickers = ArrayList<String>()

    // Items whose media item fails isValid() add nothing at all, not even texts or stickers from
    // their editor state.
    for (effectMediaItem in sourceItems.filter { it.mediaItem.isValid() }) {
        val veStateId = effectMediaItem.veStateId
        var usedVeStateModel = false
        if (veStateId != null) {
            val editorStateStore: EditorStateStore = ClassRegistry.getService(EditorStateStore::class.java, 453, 2)
            val editorDataModel = editorStateStore.getModel(veStateId)
            if (editorDataModel != null) {
                // A false result only triggers the path fallback below; any texts, stickers or
                // cover that collectFromModel already added stay in the lists.
                usedVeStateModel = collectFromModel(
                    model = editorDataModel,
                    pictures = sourcePictures,
                    videos = sourceVideos,
                    texts = sourceTexts,
                    stickers = sourceStickers,
                )
            }
        }
        if (!usedVeStateModel) {
            val mediaItem = effectMediaItem.mediaItem
            val filePath = mediaItem.path
            // A missing file adds nothing; picture and video are separate checks, so one path
            // could go to both lists.
            if (FileUtils.isFileExists(filePath)) {
                if (mediaItem.isPicture()) sourcePictures.add(filePath)
                if (mediaItem.isVideo()) sourceVideos.add(SmartVideoItem(filePath, null))
            }
        }
    }

    // distinct() keeps the first occurrence of each entry; videos are compared with
    // SmartVideoItem's equals.
    return UgcPublishHashtagSectionFragment.RecommendSourceItem(
            pictures = sourcePictures.distinct(),
            videos = sourceVideos.distinct(),
            texts = sourceTexts.distinct(),
            stickers = sourceStickers.distinct(),
    )
}

/**
 * Returns true when the state supplied the main media, so the caller skips its own path fallback;
 * false comes only from single video, recorded video, single image and template background metas
 * whose file is missing or null.
 */
private fun collectFromModel(
        model: EditorDataModel,
        pictures: MutableList<String>,
        videos: MutableList<SmartVideoItem>,
        texts: MutableList<String>,
        stickers: MutableList<String>,
): Boolean {
    // For example, the text "  #fun " is stored as "#fun", and text that is only whitespace is
    // dropped.
    model.stickers.filterIsInstance<TextStickerModel>().forEach {
        val text = it.textParams.text.trim()
        if (text.isNotEmpty()) texts.add(text)
    }
    model.stickers.filterIsInstance<StickerModel>().forEach {
        val resourceId = it.effectModel.resourceId
        if (resourceId.isNotBlank()) stickers.add(resourceId)
    }
    // The filter's resource id goes into the same list as the sticker ids.
    model.filterModel?.effectModel?.resourceId?.let {
        if (it.isNotBlank()) stickers.add(it)
    }
    // The cover is read only when the gallery setting is on; covers of type 0 are skipped, and the
    // cover path must exist on disk.
    if (UgcSettingsReader.instance.isGalleryEnabled()) {
        model.coverInfo?.let { coverInfo ->
            if (coverInfo.type == 0) return@let
            coverInfo.path?.let {
                if (FileUtils.isFileExists(it)) pictures.add(it)
            }
        }
    }
    val mediaMeta = model.mediaMeta
    // With no else branch, this when expression compiles only because these branches cover every
    // subtype of the meta's type, so a new subtype needs its own branch here.
    return when (mediaMeta) {
        is SingleVideoModel -> {
            val filePath = mediaMeta.filePath
            if (!FileUtils.isFileExists(filePath)) return false
            videos.add(SmartVideoItem(filePath, mediaMeta.trimInfo))
            true
        }

        is RecordVideoModel -> {
            // concatVideo may be null, which counts the same as a missing file.
            val filePath = mediaMeta.concatVideo
            if (filePath != null && FileUtils.isFileExists(filePath)) {
                videos.add(SmartVideoItem(filePath, mediaMeta.trimInfo))
                return true
            }
            false
        }

        is TemplateModel -> {
            // Resources whose files are missing are skipped; video resources keep their own trim
            // info, and every other resource is treated as a picture.
            mediaMeta.resourceItems.filter { FileUtils.isFileExists(it.path) }.forEach {
                if (it.isVideo) {
                    videos.add(SmartVideoItem(it.path, it.trimInfo))
                } else {
                    pictures.add(it.path)
                }
            }
            true
        }

        is AutoMvModel -> {
            // These models return true even when no file in mediasList exists, so the caller never
            // falls back to the item's own path for them.
            collectMediaMetas(mediaMeta.mediasList, pictures, videos)
            true
        }

        is MixedModel -> {
            collectMediaMetas(mediaMeta.mediasList, pictures, videos)
            true
        }

        is SingleImageModel -> {
            val filePath = mediaMeta.originFilePath
            if (!FileUtils.isFileExists(filePath)) {
                false
            } else {
                pictures.add(filePath)
                true
            }
        }

        is TemplateBgModel -> {
            val filePath = mediaMeta.filePath
            if (!FileUtils.isFileExists(filePath)) {
                false
            } else {
                // Type 0 is a picture and type 1 a video with no trim; any other type adds nothing
                // but still returns true.
                when (mediaMeta.type) {
                    0 -> pictures.add(filePath)
                    1 -> videos.add(SmartVideoItem(filePath, null))
                }
                true
            }
        }
    }
}

/**
 * Handles only recorded video, single video and single image entries; other meta types are ignored
 * and missing files are skipped. Single images here use filePath, while the top-level branch uses
 * originFilePath.
 */
private fun collectMediaMetas(
        metas: List<MediaMetaModel>,
        pictures: MutableList<String>,
        videos: MutableList<SmartVideoItem>,
) {
    val mediaMetas = metas
    for (mediaMeta in mediaMetas) {
        when (mediaMeta) {
            is RecordVideoModel -> {
                mediaMeta.concatVideo?.let {
                    if (FileUtils.isFileExists(it)) {
                        videos.add(SmartVideoItem(it, mediaMeta.trimInfo))
                    }
                }
            }

            is SingleVideoModel -> {
                val filePathValue = mediaMeta.filePath
                if (FileUtils.isFileExists(filePathValue)) {
                    videos.add(SmartVideoItem(filePathValue, mediaMeta.trimInfo))
                }
            }

            is SingleImageModel -> {
                val filePathValue2 = mediaMeta.filePath
                if (FileUtils.isFileExists(filePathValue2)) {
                    pictures.add(filePathValue2)
                }
            }
        }
    }
}
