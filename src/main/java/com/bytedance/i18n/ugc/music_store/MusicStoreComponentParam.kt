/*
 * Bundles a trace id, two optional music selections and two flags so they can be passed between
 * Android components through a Parcel; writeToParcel and CREATOR.createFromParcel must keep the
 * same field order, and both music objects are read with this class's class loader.
 */
package com.bytedance.i18n.ugc.music_store

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.buzz.BuzzMusic

class MusicStoreComponentParam(
    val traceId: String,
    var curMusic: BuzzMusic?,
    var templateMusic: BuzzMusic?,
    val needDownload: Boolean, // 是否需要下载音乐资源
    val deletable: Boolean
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(traceId)
        writeParcelable(curMusic, flags)
        writeParcelable(templateMusic, flags)
        // Booleans travel as ints, 1 for true and 0 for false; the reader treats any nonzero value
        // as true.
        writeInt(if (needDownload) 1 else 0)
        writeInt(if (deletable) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MusicStoreComponentParam> {
            override fun createFromParcel(source: Parcel): MusicStoreComponentParam =
                source.run {
                    MusicStoreComponentParam(
                        readString()!!,
                        readParcelable(MusicStoreComponentParam::class.java.classLoader),
                        readParcelable(MusicStoreComponentParam::class.java.classLoader),
                        readInt() != 0,
                        readInt() != 0
                    )
                }

            override fun newArray(size: Int) = arrayOfNulls<MusicStoreComponentParam>(size)
        }
    }
}
