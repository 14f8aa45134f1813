/*
 * Carries the settings for one music bar across a Parcel. writeToParcel and CREATOR must keep the
 * same field order and encodings, because the reader takes each value back purely by its position.
 */
package com.bytedance.i18n.ugc.music_bar

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.buzz.BuzzMusic

class MusicBarParam(val traceParams: UgcTraceParams? = null,
                    val traceId: String,
                    val needDownload: Boolean,
                    val curMusic: BuzzMusic? = null,
                    val defaultCandidateMusic: BuzzMusic? = null,
                    val stickyItems: List<StickyItem> = listOf(StickyMusicNone, StickyMusicStore),
                    val preloadSize: Long = 0,
                    val deletable: Boolean = true
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(traceParams, flags)
        parcel.writeString(traceId)
        // Booleans are written as 1 or 0, and on reading any nonzero value means true.
        parcel.writeInt(if (needDownload) 1 else 0)
        parcel.writeParcelable(curMusic, flags)
        parcel.writeParcelable(defaultCandidateMusic, flags)
        // The count comes first so the reader knows how many items follow. With the default list
        // this writes 2 and then the two objects.
        parcel.writeInt(stickyItems.size)
        stickyItems.forEach {
            parcel.writeParcelable(it, flags)
        }
        parcel.writeLong(preloadSize)
        parcel.writeInt(if (deletable) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MusicBarParam> = object : Parcelable.Creator<MusicBarParam> {
            override fun createFromParcel(parcel: Parcel): MusicBarParam? {
                // Each nested Parcelable is loaded with this class's class loader.
                val traceParams = parcel.readParcelable<UgcTraceParams>(MusicBarParam::class.java.classLoader)
                // traceId is non-null, so writeToParcel never writes null for it and the assertion
                // holds for parcels it produced.
                val traceId = parcel.readString()!!
                val needDownload = parcel.readInt() != 0
                val curMusic = parcel.readParcelable<BuzzMusic>(MusicBarParam::class.java.classLoader)
                val defaultCandidateMusic = parcel.readParcelable<BuzzMusic>(MusicBarParam::class.java.classLoader)
                val itemsSize = parcel.readInt()
                // The list is built as nullable because readParcelable returns a nullable type;
                // the cast below then treats its items as non-null.
                val items = mutableListOf<StickyItem?>()
                for (i in 0 until itemsSize) {
                    val item = parcel.readParcelable<StickyItem>(MusicBarParam::class.java.classLoader)
                    items.add(item)
                }
                val preloadSize = parcel.readLong()
                val deletable = parcel.readInt() != 0
                @Suppress("UNCHECKED_CAST")
                return MusicBarParam(traceParams, traceId, needDownload, curMusic, defaultCandidateMusic, items as List<StickyItem>, preloadSize, deletable)
            }

            override fun newArray(size: Int): kotlin.Array<MusicBarParam?> {
                return arrayOfNulls(size)
            }
        }
    }

}
