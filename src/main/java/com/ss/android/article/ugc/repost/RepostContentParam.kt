/*
 * Carries the trace parameters, title bean, permission, comment flag and an opaque pass-through
 * Bundle for a repost. It can travel as JSON through the Gson names or as an Android Parcel. In
 * the Parcel form the trace parameters are embedded inline, so reading them back goes through
 * UgcTraceParams.CREATOR directly rather than readParcelable.
 */
package com.ss.android.article.ugc.repost

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.ss.android.article.ugc.bean.UgcTitleBean
import com.google.gson.annotations.SerializedName
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.buzz.BuzzGroupPermission

/**
 * SerializedName sets the JSON keys Gson uses; the Parcel layout below is independent of these
 * names.
 */
data class RepostContentParam constructor(
    @SerializedName("trace_params")
    val traceParam: UgcTraceParams,
    @SerializedName("title_bean")
    val titleBean: UgcTitleBean,
    @SerializedName("permission")
    val permission: BuzzGroupPermission,
    @SerializedName("produce_comment")
    val produceComment: Boolean,
    @SerializedName("passThroughBundle")
    val passThroughBundle: Bundle
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the fields inline with no class-name header, so the reader must know the type and
        // call UgcTraceParams.CREATOR itself; traceParam must be non-null here.
        traceParam.writeToParcel(parcel, 0)
        parcel.writeParcelable(titleBean, flags)
        parcel.writeParcelable(permission, flags)
        // The Boolean is stored as an int, 1 for true and 0 for false; the reader treats any
        // nonzero value as true.
        parcel.writeInt(
            if (produceComment) {
                1
            } else {
                0
            }
        )
        // The Bundle goes last, and the creator reads it last with readBundle, keeping both sides
        // in the same order.
        parcel.writeBundle(passThroughBundle)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<RepostContentParam> = RepostContentParamCreator()
    }

    class RepostContentParamCreator : Parcelable.Creator<RepostContentParam> {
        override fun createFromParcel(source: Parcel): RepostContentParam {
            // Reads back in write order: inline trace params, two parcelables, the int flag, then
            // the Bundle.
            return RepostContentParam(
                UgcTraceParams.CREATOR.createFromParcel(source),
                source.readParcelable(RepostContentParam::class.java.classLoader),
                source.readParcelable(RepostContentParam::class.java.classLoader),
                source.readInt() != 0,
                source.readBundle()
            )
        }

        override fun newArray(size: Int): Array<RepostContentParam?> {
            return arrayOfNulls(size)
        }
    }
}
