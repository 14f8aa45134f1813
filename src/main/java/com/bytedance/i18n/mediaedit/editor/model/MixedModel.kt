/*
 * Models an ordered list of mixed media items plus an optional trim window. From the list it
 * derives per-item start and end ranges, total duration, the audio path of a trailing recorded
 * video and a default canvas size. Only mediasList and trimInfo take part in equals, hashCode,
 * toString and the Parcel form; canvasInfo and effectPath are mutable extras left out of all four.
 * writeToParcel and MixedModelCreator share one layout: item count, then each item, then trimInfo.
 */
package com.bytedance.i18n.mediaedit.editor.model

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.common.utility.UIUtils2
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.mediaedit.media.VideoInfoProvider
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.ugc.common_model.editor.TrimInfo
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.ss.android.utils.toJson

data class MixedModel(
    @SerializedName("media_list")
    val mediasList: List<MediaMetaModel>,
    @SerializedName("trim_info")
    val trimInfo: TrimInfo? = null
) : MediaMetaModel(), Parcelable {
    /**
     * Positions of the image items in list order; for [image, video, image] this yields [0, 2].
     */
    val imageIndices: List<Int>
        get() {
            return mediasList.mapIndexedNotNull { index, model ->
                index.takeIf { model is SingleImageModel }
            }
        }

    override val filePaths: List<String> get() {
        return mediasList.map { it.metaId }
    }

    /**
     * Looks only at the last item: null unless it is a RecordVideoModel, and null again when that
     * recording uses music, otherwise its concatAudio.
     */
    fun getRecordVideoPath(): String? {
        return (mediasList.lastOrNull() as? RecordVideoModel)?.let {
            if (it.useMusic) {
                null
            } else {
                it.concatAudio
            }
        }
    }

    /**
     * (null, null) unless the last item is a RecordVideoModel, in which case both arrays hold one
     * element, start 0 and end -1.
     */
    fun getRecordVideoRanges(): Pair<IntArray?, IntArray?> {
        mediasList.lastOrNull() as? RecordVideoModel ?: return Pair(null, null)
        return Pair(intArrayOf(0), intArrayOf(-1))
    }

    /**
     * Parallel arrays indexed like mediasList. Images end at their duration in ms, while videos
     * and recordings get -1. Items of any other type keep the IntArray default of 0 and 0. For
     * [image 3000 ms, video] the result is starts [0, 0] and ends [3000, -1].
     */
    fun getMediaRanges(): Pair<IntArray, IntArray> {
        val startList = IntArray(mediasList.size)
        val endList = IntArray(mediasList.size)
        mediasList.forEachIndexed { index, model ->
            if (model is SingleImageModel) {
                startList[index] = 0
                endList[index] = model.getMediaDurationMS().toInt()
            }
            if (model is SingleVideoModel) {
                startList[index] = 0
                endList[index] = -1
            }
            if (model is RecordVideoModel) {
                startList[index] = 0
                endList[index] = -1
            }
        }
        return Pair(startList, endList)
    }

    /**
     * The trim window is used only when asked for and present. Otherwise it adds each item's
     * untrimmed duration, so items of 2000 and 3500 ms give 5500. isTrimed with a null trimInfo
     * also falls back to that sum.
     */
    override fun getMediaDurationMS(isTrimed: Boolean): Long {
        return if (isTrimed && trimInfo != null) {
            trimInfo.end - trimInfo.start
        } else mediasList.fold(0L) { total, meta ->
            total + meta.getMediaDurationMS()
        }
    }

    /**
     * Needs a non-empty list, since it indexes the first path.
     */
    override val metaId: String get() = filePaths[0]

    override val mediaType get() = 7

    /**
     * Empty, or the single trim window.
     */
    override fun getTrimInfoList(): List<TrimInfo> = trimInfo?.let { listOf(it) } ?: listOf()

    override fun toJsonObject(): JsonObject =
        JsonObject().apply {
            addProperty("media_type", mediaType)
            // Embeds the whole model as one JSON string property rather than as a nested object.
            addProperty("mixed_model", this@MixedModel.toJson())
        }

    /**
     * Mutable and outside equality and the Parcel, so a parcelled copy comes back with it null.
     */
    var canvasInfo: CanvasInfo? = null

    // Falls back to a canvas fitted to the screen when none is set
    fun getCanvasInfoOrDefault(): CanvasInfo {
        return canvasInfo ?: computeDefaultCanvas()
    }

    /**
     * A single item whose video info is known is fitted to the screen at its own aspect ratio. In
     * every other case a 9:16 portrait box is fitted instead. On a 1080x2340 screen the box is
     * 1080x1920, and since its ratio of 1.78 is below the screen's 2.17, the result is 1080x1920.
     */
    private fun computeDefaultCanvas(): CanvasInfo {
        val context = AppContextHolder.getInstance().context
        val screenWidth = UIUtils2.getScreenWidth(context)
        val screenHeight = UIUtils2.getScreenHeight(context)
        val canvasHeight = (screenWidth * 16f / 9).toInt()
        val canvasSize = if (mediasList.size == 1) {
            val firstModel = mediasList.first()
            ClassRegistry.get(VideoInfoProvider::class.java, 22, 2).getVideoInfo(firstModel.metaId)?.let {
                computeFitSize(it.width, it.height, screenWidth, screenHeight)
            } ?: computeFitSize(screenWidth, canvasHeight, screenWidth, screenHeight)
        } else {
            computeFitSize(screenWidth, canvasHeight, screenWidth, screenHeight)
        }
        return CanvasInfo(-1, canvasSize.first, canvasSize.second, 1f, 0f, 0f, "")
    }

    /**
     * Keeps the source aspect ratio and fills the box along one side. For a 1920x1080 source in a
     * 1080x2340 box, srcRatio 0.5625 is less than 2.17, so height becomes 607 and the result is
     * (1080, 607). Equal ratios return the box unchanged.
     */
    private fun computeFitSize(srcWidth: Int, srcHeight: Int, boxWidth: Int, boxHeight: Int): Pair<Int, Int> {
        var width = boxWidth
        var height = boxHeight
        // fit srcSize to boxSize;
        val srcRatio = srcHeight * 1f / srcWidth
        val boxRatio = 1f * boxHeight / boxWidth
        if (srcRatio > boxRatio) {
            width = (boxHeight / srcRatio).toInt()
        } else if (srcRatio < boxRatio) {
            height = (boxWidth * srcRatio).toInt()
        }
        return Pair(width, height)
    }

    var effectPath: String? = null

    override fun equals(other: Any?): Boolean =
        (this === other) || (other is MixedModel && this.mediasList == other.mediasList && this.trimInfo == other.trimInfo)

    override fun hashCode(): Int {
        var hash = mediasList.hashCode()
        hash = hash * 31 + (trimInfo?.hashCode() ?: 0)
        return hash
    }

    override fun toString(): String {
        return "MixedModel(mediasList=$mediasList, trimInfo=$trimInfo)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match createFromParcel exactly; a null trimInfo is written through
     * writeParcelable as well.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(mediasList.size)
        mediasList.forEach {
            parcel.writeParcelable(it, flags)
        }

        parcel.writeParcelable(this.trimInfo, flags)
    }

    class MixedModelCreator : Parcelable.Creator<MixedModel> {

        /**
         * Reads the count first so it knows how many items follow, then reads trimInfo last, with
         * this class's loader resolving each item's concrete type.
         */
        override fun createFromParcel(parcel: Parcel): MixedModel {
            val size = parcel.readInt()

            val list = ArrayList<MediaMetaModel>(size)
            for (i in 0 until size) {
                list.add(parcel.readParcelable(MixedModel::class.java.classLoader))
            }

            return MixedModel(list, parcel.readParcelable<TrimInfo>(MixedModel::class.java.classLoader))
        }

        override fun newArray(size: Int): Array<MixedModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MixedModel> = MixedModelCreator()
    }
}
