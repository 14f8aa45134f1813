/*
 * Carries the inputs of a template-based post editor between Android components as a Parcelable.
 * writeToParcel emits every field in a fixed sequence, and ParamsCreator.createFromParcel reads
 * them back in exactly that sequence, so the two methods must always change together. Lists are
 * framed by a leading size, and nullable values that are not written with writeParcelable or
 * writeString are framed by a presence int.
 */
package com.ss.android.article.ugc.bean

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.article.ugc.upload.service.MediaItem
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.buzz.BuzzMusic

/**
 * Implements several parameter interfaces at once, so one instance can be passed wherever any of
 * those parameter views is expected.
 */
data class UgcPostEditTemplateParams(
    val coverPath: String?,
    override val buzzMusic: BuzzMusic?,
    val mvMusic: BuzzMusic?,
    override var veStateJson: String?,
    override var veStateId: Long?,
    override var veEffects: List<UgcVEEffect>,
    override var fromCamera: Boolean,
    override val title: String?,
    override val richSpans: List<TitleRichContent>?,
    override val mediaItems: List<MediaItem>,
    override val permission: BuzzGroupPermission?,
    val videoCoverTime: Long,
    override var draftId: Long,

    val maxCount:Int,
    val minCount:Int,
    val templateCoverUrl:String?,
    //模板数据
    val templateImageResetInfo: TemplateImageResetInfo?
): Parcelable, IUgcArticleParams, IUgcDraftParams, IUgcMusicParams,
    IUgcProcedureParams, IUgcVEParams {

    /**
     * Returning 0 declares that the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {

        return 0
    }

    /**
     * The write order is the read order in createFromParcel. Inserting, removing or reordering a
     * write here shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(coverPath)
        parcel.writeParcelable(buzzMusic, flags)
        parcel.writeParcelable(mvMusic, flags)
        parcel.writeString(veStateJson)
        // Nullable values are preceded by a presence flag (1 = present, 0 = null)
        val veStateId = this.veStateId
        if (veStateId != null) {
            parcel.writeInt(1)
            parcel.writeLong(veStateId)
        } else {
            parcel.writeInt(0)
        }
        // A list is written as its size followed by each element, so an empty list costs a single
        // int 0.
        val veEffects = this.veEffects
        parcel.writeInt(veEffects.size)
        for (effect in veEffects) {
            parcel.writeParcelable(effect, flags)
        }
        // The Boolean is stored as 1 or 0 and read back as true for any non-zero value.
        parcel.writeInt(if (fromCamera) 1 else 0)
        parcel.writeString(title)
        val richSpans = this.richSpans
        // This keeps null distinct from empty. Null writes only 0, while an empty list writes 1
        // and then a size of 0.
        if (richSpans != null) {
            parcel.writeInt(1)
            parcel.writeInt(richSpans.size)
            for (content in richSpans) {
                parcel.writeParcelable(content, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(mediaItems.size)
        // Items are written inline with writeToParcel rather than writeParcelable, so no class
        // name is stored. The reader must therefore use MediaItem.CREATOR directly.
        for (item in mediaItems) {
            item.writeToParcel(parcel, 0)
        }
        parcel.writeParcelable(permission, flags)
        parcel.writeLong(videoCoverTime)
        parcel.writeLong(draftId)
        parcel.writeInt(maxCount)
        parcel.writeInt(minCount)
        parcel.writeString(templateCoverUrl)
        val templateImageResetInfo = this.templateImageResetInfo
        if (templateImageResetInfo != null) {
            parcel.writeInt(1)
            // Written inline after its presence flag, so the reader uses
            // TemplateImageResetInfo.CREATOR and not readParcelable.
            templateImageResetInfo.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ParamsCreator()
    }


    class ParamsCreator : Parcelable.Creator<UgcPostEditTemplateParams> {
        /**
         * readParcelable returns nullable values, so the lists are built with nullable elements
         * and then cast unchecked to the declared types when constructing the result.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): UgcPostEditTemplateParams {
            // This class's loader is passed to readParcelable so it can resolve the nested
            // Parcelable classes named in the parcel.
            val classLoader = UgcPostEditTemplateParams::class.java.classLoader
            val coverPath = parcel.readString()
            val buzzMusic = parcel.readParcelable<BuzzMusic>(classLoader)
            val mvMusic = parcel.readParcelable<BuzzMusic>(classLoader)
            val veStateJson = parcel.readString()
            // For example, a flag of 1 followed by the long 42 yields 42. A flag of 0 yields null
            // and consumes no long.
            val veStateId = if (parcel.readInt() != 0) parcel.readLong() else null
            var veEffectsCount = parcel.readInt()
            val veEffects = ArrayList<UgcVEEffect?>(veEffectsCount)
            // Counts down from the stored size, so a size of 0 skips the loop and produces an
            // empty list.
            while (veEffectsCount != 0) {
                veEffects.add(parcel.readParcelable<UgcVEEffect>(classLoader))
                veEffectsCount--
            }
            val fromCamera = parcel.readInt() != 0
            val title = parcel.readString()
            val richSpans: ArrayList<TitleRichContent?>?
            if (parcel.readInt() != 0) {
                var richSpansCount = parcel.readInt()
                richSpans = ArrayList(richSpansCount)
                while (richSpansCount != 0) {
                    richSpans.add(parcel.readParcelable<TitleRichContent>(classLoader))
                    richSpansCount--
                }
            } else {
                richSpans = null
            }
            var mediaItemsCount = parcel.readInt()
            val mediaItems = ArrayList<MediaItem>(mediaItemsCount)
            while (mediaItemsCount != 0) {
                mediaItems.add(MediaItem.CREATOR.createFromParcel(parcel) as MediaItem)
                mediaItemsCount--
            }
            val permission = parcel.readParcelable<BuzzGroupPermission>(classLoader)
            val videoCoverTime = parcel.readLong()
            val draftId = parcel.readLong()
            val maxCount = parcel.readInt()
            val minCount = parcel.readInt()
            val templateCoverUrl = parcel.readString()
            val templateImageResetInfo = if (parcel.readInt() != 0)
                TemplateImageResetInfo.CREATOR.createFromParcel(parcel)
            else
                null
            return UgcPostEditTemplateParams(
                coverPath = coverPath,
                buzzMusic = buzzMusic,
                mvMusic = mvMusic,
                veStateJson = veStateJson,
                veStateId = veStateId,
                veEffects = veEffects as List<UgcVEEffect>,
                fromCamera = fromCamera,
                title = title,
                richSpans = richSpans as List<TitleRichContent>?,
                mediaItems = mediaItems,
                permission = permission,
                videoCoverTime = videoCoverTime,
                draftId = draftId,
                maxCount = maxCount,
                minCount = minCount,
                templateCoverUrl = templateCoverUrl,
                templateImageResetInfo = templateImageResetInfo
            )
        }

        /**
         * Used by the framework when unparcelling arrays of this type. Every slot starts as null.
         */
        override fun newArray(size: Int): Array<UgcPostEditTemplateParams?> {
            return arrayOfNulls(size)
        }

    }

}
