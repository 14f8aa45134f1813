/*
 * Carries the parameters for posting an edited video and moves them through an Android Parcel and
 * in from Gson JSON. The parcel path has two halves: writeToParcel writes the fields, and CREATOR
 * reads them back positionally in the same order. mediaItems and videoPath are both derived from
 * videoData. Each falls back from its media item to the concatenated video. When JSON is read, the
 * nested adapter resolves videoData from one of three possible keys before it reads the remaining
 * fields.
 */
package com.ss.android.article.ugc.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.ss.android.article.ugc.bean.record.VEVideoDataBean
import com.ss.android.article.ugc.upload.service.MediaItem
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.buzz.BuzzMusic
import java.lang.reflect.Type

/**
 * The adapter implements only JsonDeserializer, so only reading JSON is customized by this
 * annotation.
 */
@com.google.gson.annotations.JsonAdapter(UgcPostEditVideoParams.Companion.JsonAdapter::class)
data class UgcPostEditVideoParams(
        val videoData: VEVideoDataBean,
        val coverTimeStamp: Long = 0L,
        val coverPath: String? = null,
        val coverSetByUser: Int = 0,
        val duration: Long = 0L,
        override val buzzMusic: BuzzMusic? = null,
        override var veEffects: List<UgcVEEffect> = listOf(),
        override var fromCamera: Boolean,
        override var veStateId: Long? = null,
        override var veStateJson: String? = null,
        override val title: String? = null,
        override val richSpans: List<TitleRichContent>? = null,
        override val permission: BuzzGroupPermission? = null,
        override var draftId: Long = -1
) : Parcelable,
        IUgcArticleParams, IUgcDraftParams, IUgcMusicParams, IUgcProcedureParams, IUgcVEParams {


    /**
     * Recomputed on every access and returns videoData.mediaItem when it is set. For example,
     * segment lengths 3000 and 5000 give a duration of 8.
     */
    override val mediaItems: List<MediaItem>?
        get()  {

            // Without a media item, build one from the concatenated video; segment durations are summed and divided by 1000
            val mediaItem = videoData.mediaItem ?: videoData.concatVideo?.let {
                // A null or empty segmentList gives MediaItem.ENABLE_EDIT as the duration.
                // Each segment is divided before the sum is taken.
                MediaItem.create(
                        it,
                        "video/mp4",
                        coverPath ?: "",
                        isShot = true,
                        isFromVe = true,
                        coverSetByUser = coverSetByUser,
                        duration = videoData.segmentList?.map { seg -> seg.mVideoLength / 1000 }?.reduceOrNull { acc, d -> acc + d }
                                ?: MediaItem.ENABLE_EDIT
                )
            }

            // When neither mediaItem nor concatVideo is set, the result is null rather than an
            // empty list.
            return mediaItem?.let { listOf(it) }
        }


    /**
     * Prefers the media item's file path and then concatVideo. When both are null it throws, with
     * videoData's string as the message.
     */
    val videoPath: String get() = videoData.mediaItem?.filePath ?: videoData.concatVideo ?: throw RuntimeException(videoData.toString())

    override fun describeContents(): Int = 0

    /**
     * Every write here has a matching positional read in CREATOR, so adding or moving a field
     * means changing both at the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // videoData is written inline without a class name and must not be null, so CREATOR reads
        // it through VEVideoDataBean.CREATOR and not through readParcelable.
        videoData.writeToParcel(parcel, 0)
        parcel.writeLong(coverTimeStamp)
        parcel.writeString(coverPath)
        parcel.writeInt(coverSetByUser)
        parcel.writeLong(duration)
        parcel.writeParcelable(buzzMusic, flags)
        // The count goes first so CREATOR knows how many elements to read back.
        parcel.writeInt(veEffects.size)
        veEffects.forEach {
            parcel.writeParcelable(it, flags)
        }
        // The Boolean is stored as 1 or 0, and the reader treats any nonzero value as true.
        parcel.writeInt(if (fromCamera) 1 else 0)
        val stateId = veStateId
        // A Long? has no null marker of its own, so a 1/0 flag tells the reader whether a long
        // follows.
        if (stateId != null) {
            parcel.writeInt(1)
            parcel.writeLong(stateId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(veStateJson)
        parcel.writeString(title)
        val spans = richSpans
        // Two spans write 1, 2 and then two parcelables, while null writes only 0. This keeps null
        // apart from an empty list.
        if (spans != null) {
            parcel.writeInt(1)
            parcel.writeInt(spans.size)
            spans.forEach { span ->
                parcel.writeParcelable(span, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeParcelable(permission, flags)
        // draftId is written last, and its default of -1 round-trips unchanged.
        parcel.writeLong(draftId)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android framework looks up when it
         * unparcels this class.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<UgcPostEditVideoParams> {
            override fun createFromParcel(source: Parcel): UgcPostEditVideoParams {
                // Kotlin evaluates these arguments left to right, and that order is what makes the
                // positional reads match writeToParcel.
                return UgcPostEditVideoParams(
                        VEVideoDataBean.CREATOR.createFromParcel(source),
                        source.readLong(),
                        source.readString(),
                        source.readInt(),
                        source.readLong(),
                        source.readParcelable(UgcPostEditVideoParams::class.java.classLoader),
                        MutableList(source.readInt()){
                            source.readParcelable(UgcPostEditVideoParams::class.java.classLoader) as UgcVEEffect
                        },
                        source.readInt() != 0,
                        if (source.readInt() != 0) source.readLong() else null,
                        source.readString(),
                        source.readString(),
                        if (source.readInt() != 0) {
                            MutableList(source.readInt()){
                                source.readParcelable(UgcPostEditVideoParams::class.java.classLoader) as TitleRichContent
                            }
                        } else null,
                        source.readParcelable(UgcPostEditVideoParams::class.java.classLoader),
                        source.readLong()
                )
            }

            override fun newArray(size: Int): Array<out UgcPostEditVideoParams?> = arrayOfNulls(size)
        }

        /**
         * Reads JSON in the field layout of this class and accepts older shapes that hold only
         * mediaItems or videoPath.
         */
        class JsonAdapter : JsonDeserializer<UgcPostEditVideoParams> {
            override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): UgcPostEditVideoParams {
                val asJsonObject = json.asJsonObject
                // Falls back to the first of "mediaItems", then to "videoPath"
                val videoData = asJsonObject["videoData"]?.let {
                    // as? followed by throw turns a null or wrongly typed result into a
                    // RuntimeException. The same pattern is used for every nested object below.
                    context.deserialize<Any>(it, VEVideoDataBean::class.java) as? VEVideoDataBean ?: throw RuntimeException()
                } ?: asJsonObject["mediaItems"]?.asJsonArray?.firstOrNull()?.let {
                    val item = context.deserialize<Any>(it, MediaItem::class.java) as? MediaItem ?: throw RuntimeException()
                    // Only the media item is kept. The other VEVideoDataBean arguments are null or
                    // false, so mediaItems returns this item directly.
                    VEVideoDataBean(null, false, null, null, item)
                } ?: asJsonObject["videoPath"]!!.let {
                    val videoPath = it.asString
                    VEVideoDataBean(null, false, null, null, MediaItem.create(videoPath, "video/*"))
                }
                // A missing key yields null here, so reading it throws. coverTimeStamp,
                // coverSetByUser, veEffects, fromCamera and draftId are therefore required keys.
                val coverTimeStamp = asJsonObject["coverTimeStamp"].asLong
                val coverPath = asJsonObject["coverPath"]?.asString
                val coverSetByUser = asJsonObject["coverSetByUser"].asInt
                // duration is optional and defaults to 0, the same as the constructor default.
                val duration = asJsonObject["duration"]?.let { it.asLong } ?: 0L
                val music = asJsonObject["buzzMusic"]?.let {
                    context.deserialize<Any>(it, BuzzMusic::class.java) as? BuzzMusic ?: throw RuntimeException()
                }
                val veEffects = asJsonObject["veEffects"].asJsonArray.map {
                    context.deserialize<Any>(it, UgcVEEffect::class.java) as? UgcVEEffect ?: throw RuntimeException()
                }
                val fromCamera = asJsonObject["fromCamera"].asBoolean

                val veStateId = asJsonObject["veStateId"]?.asLong
                val veStateJson = asJsonObject["veStateJson"]?.asString
                val title = asJsonObject["title"]?.asString
                // An absent key leaves richSpans null, which is kept distinct from an empty array.
                val richSpans = asJsonObject["richSpans"]?.asJsonArray?.map {
                    context.deserialize<Any>(it, TitleRichContent::class.java) as? TitleRichContent ?: throw RuntimeException()
                }
                val permission = asJsonObject["permission"]?.let {
                    context.deserialize<Any>(it, BuzzGroupPermission::class.java) as? BuzzGroupPermission ?: throw RuntimeException()
                }
                val draftId = asJsonObject["draftId"].asLong

                return UgcPostEditVideoParams(
                        videoData,
                        coverTimeStamp,
                        coverPath,
                        coverSetByUser,
                        duration,
                        music,
                        veEffects,
                        fromCamera,
                        veStateId,
                        veStateJson,
                        title,
                        richSpans,
                        permission,
                        draftId
                )
            }
        }
    }
}
