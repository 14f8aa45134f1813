/*
 * Parcels a video view-finder result in a fixed order: the optional music, the effect count, each
 * effect, then the VE state id. CREATOR reads the fields in exactly that order with this class's
 * class loader.
 */
package com.bytedance.i18n.ugc.viewfinder

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.ss.android.article.ugc.bean.UgcVEEffect
import com.ss.android.buzz.BuzzMusic

@Keep
data class VideoViewFinderResult(
    val music: BuzzMusic?,
    val effects: List<UgcVEEffect>,
    val veStateId: Long
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoViewFinderResult> {

            override fun createFromParcel(parcel: Parcel) = VideoViewFinderResult(
                parcel.readParcelable(VideoViewFinderResult::class.java.classLoader),
                parcel.readInt().let { count ->
                    ArrayList<UgcVEEffect>(count).apply {
                        // Exactly count effects are read, so for a list of 3 effects, three
                        // parcelables are consumed before the state id.
                        repeat(count) {
                            add(parcel.readParcelable((VideoViewFinderResult::class.java.classLoader)))
                        }
                    }
                },
                parcel.readLong()
            )

            override fun newArray(size: Int) = arrayOfNulls<VideoViewFinderResult>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(music, flags)
        // The count precedes the effects so the reader can size its loop.
        parcel.writeInt(effects.size)
        effects.forEach {
            parcel.writeParcelable(it, flags)
        }
        parcel.writeLong(veStateId)
    }
}
