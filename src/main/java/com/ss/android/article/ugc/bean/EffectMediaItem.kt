/*
 * Pairs a MediaItem with the effects applied to it and an optional state id, and carries the
 * bundle through a Parcel. Each new instance takes the next value of the shared companion counter
 * INDEX as its id, so ids follow creation order. effectNames, effectTexts and preview are
 * recomputed from the stored fields on every read. writeToParcel and the creator's readFromParcel
 * must keep the same field order.
 */
package com.ss.android.article.ugc.bean

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.article.ugc.upload.service.MediaItem
import com.google.gson.annotations.SerializedName

/**
 * 带上特效信息的 MediaItem，聚合 [MediaItem] 与对应的 [UgcVEEffect]
 */
data class EffectMediaItem(
    /** mediaItem [MediaItem] */
    @SerializedName("media_item")
    val mediaItem: MediaItem,

    /** 应用在 MediaItem 上的特效列表，默认列表为空 */
    @SerializedName("effects")
    val effects: List<UgcVEEffect> = listOf(),

    @SerializedName("state_id")
    val veStateId: Long? = null,
) : Parcelable {
//==============================对象数据 ===================================
    val id: Long = INDEX++

    /** The names of the effects on the item, and the words that they are tagged with. */
    val effectNames: List<String>
        get() = effects.mapNotNull { it.typeName }
    /**
     * Flattens every effect's tags into one list, and an effect whose tags are null adds nothing.
     * For example, tags [a, b] and null give [a, b].
     */
    val effectTexts: List<String>
        get() = effects.flatMap { it.tags.orEmpty() }

    /** What the item's cell in the media list shows. */
    val preview: MediaPreview
        get() = MediaPreview(mediaItem)

//==============================Parcelable ===================================
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The id is never written, so an item rebuilt from the parcel gets a fresh id from INDEX.
        parcel.writeParcelable(mediaItem, flags)
        parcel.writeInt(effects.size)
        for (effect in effects) {
            parcel.writeParcelable(effect, flags)
        }
        // A leading int marks whether the id is present: 1 is followed by the long, and 0 stands
        // alone. For example, state 7 writes 1, 7 and null writes just 0.
        if (veStateId != null) {
            parcel.writeInt(1)
            parcel.writeLong(veStateId)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents() = 0
    companion object {
        /** id 生成器 */
        var INDEX: Long = 0

        @JvmField
        val CREATOR: Parcelable.Creator<EffectMediaItem> = EffectMediaItemCreator()
    }
    class EffectMediaItemCreator : Parcelable.Creator<EffectMediaItem> {
        override fun createFromParcel(parcel: Parcel) = readFromParcel(parcel)
        override fun newArray(size: Int) = createArray(size)
        /**
         * Reads in write order because arguments are evaluated left to right. The effect count,
         * read first, sets how many parcelables the loop reads.
         */
        private fun readFromParcel(parcel: Parcel) = EffectMediaItem(
            parcel.readParcelable<MediaItem>(EffectMediaItem::class.java.classLoader)!!,
            parcel.readInt().let { size ->
                val list = ArrayList<UgcVEEffect?>(size)
                for (i in 0 until size) {
                    list.add(parcel.readParcelable<UgcVEEffect>(EffectMediaItem::class.java.classLoader))
                }
                @Suppress("UNCHECKED_CAST")
                list as List<UgcVEEffect>
            },
            parcel.readInt().let {
                if (it != 0) {
                    parcel.readLong()
                } else {
                    null
                }
            },
        )
        private fun createArray(size: Int): Array<EffectMediaItem?> {
            return arrayOfNulls(size)
        }
    }

}
