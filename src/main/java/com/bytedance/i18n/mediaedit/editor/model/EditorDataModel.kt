package com.bytedance.i18n.mediaedit.editor.model

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BuzzMusic

/**
 * All the media editor keeps for one piece of media: the media itself and the stickers, filter,
 * cover, music and track volumes laid over it. EditorStateStore saves it as JSON under an id.
 */
data class EditorDataModel(
    @SerializedName("media_meta")
    var mediaMeta: MediaMetaModel,
    @SerializedName("canvas_info")
    var canvasInfo: CanvasInfo? = null,
    @SerializedName("template_partition_scale")
    val templatePartitionScale: Map<Int, Float>? = null,
    @SerializedName("recommend_texts")
    val recommendTexts: List<Int>? = null,
    @SerializedName("stickers")
    val stickers: MutableList<BaseStickerModel> = mutableListOf(),
    @SerializedName("filter_model")
    var filterModel: FilterModel? = null,
    @SerializedName("cover_info")
    var coverInfo: CoverInfo? = null,
    @SerializedName("background_music")
    var backgroundMusic: BuzzMusic? = null,
    // Track index to volume: 0 the video's own sound, 1 the background music.
    @SerializedName("track_volumes")
    val trackVolumes: MutableMap<Int, Float> = mutableMapOf(),
    @SerializedName("transcode_result")
    var transcodeResult: TranscodeResult? = null
) {
    /**
     * True once anything is laid over or cut from the media, so it has to be compiled before upload.
     */
    val hasEdits: Boolean
        get() = stickers.isNotEmpty() || filterModel != null || backgroundMusic != null ||
            mediaMeta.getTrimInfoList().isNotEmpty() || trackVolumes.values.any { it != 1F }

    fun isEdited(): Boolean = hasEdits

    /** The text blocks laid over an image, as JSON; null while it has none. */
    @SerializedName("text_blocks_json")
    var textBlocksJson: String? = null

    fun setMusic(music: BuzzMusic?) {
        backgroundMusic = music
    }

    data class TranscodeResult(
        @SerializedName("md5")
        val md5: String,
        @SerializedName("output_video_path")
        val outputVideoPath: String
    )
}
