/*
 * Carries the arguments for the music library page: a trace id, the current and template
 * BuzzMusic, and download and delete switches, sent as a Parcel. Both music slots go through
 * writeParcelable, which records the concrete class and handles null. The constructor resolves
 * them with this class's loader.
 */
package com.ss.android.article.ugc

import android.os.Parcel
import android.os.Parcelable

import com.ss.android.buzz.BuzzMusic

/**
 *
 * 音乐库页面接收参数
 */
data class MusicStoreParam(
    val traceId: String,                        // 追踪 id
    val curMusic: BuzzMusic? = null,            // 当前音乐
    val templateMusic: BuzzMusic? = null,       // 模板音乐
    val needDownload: Boolean = false,            // 是否需要下载
    val deletable: Boolean = true               // 是否支持删除操作
) : Parcelable {
    /**
     * Each boolean comes back true for any nonzero int; writeToParcel writes only 1 or 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readParcelable(MusicStoreParam::class.java.classLoader),
        parcel.readParcelable(MusicStoreParam::class.java.classLoader),
        parcel.readInt() != 0,
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(traceId)
        // The flags are forwarded so each BuzzMusic is written with the same context as its
        // parent.
        parcel.writeParcelable(curMusic, flags)
        parcel.writeParcelable(templateMusic, flags)
        parcel.writeInt(if (needDownload) 1 else 0 )
        parcel.writeInt(if (deletable) 1 else 0 )
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MusicStoreParam> {
        override fun createFromParcel(parcel: Parcel): MusicStoreParam {
            return MusicStoreParam(parcel)
        }

        override fun newArray(size: Int): Array<MusicStoreParam?> {
            return arrayOfNulls(size)
        }
    }

}
