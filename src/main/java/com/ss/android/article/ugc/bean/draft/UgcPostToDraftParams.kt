/*
 * Bundles trace parameters, a draft parameter object and an optional JSON string into one
 * Parcelable for passing between Android components. The writer and ParcelCreator must handle the
 * three fields in the same order, or every field after a mismatch is read wrongly.
 */
package com.ss.android.article.ugc.bean.draft

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.article.ugc.bean.IUgcDraftParams
import com.ss.android.article.ugc.bean.UgcTraceParams

data class UgcPostToDraftParams(
    @SerializedName("trace_params")
    val traceParams: UgcTraceParams,
    @SerializedName("to_post_params")
    val toPostParams: IUgcDraftParams,
    @SerializedName("bundle_params_json_string")
    val bundleParamsJsonString: String = ""
):Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written directly with no class name, so only UgcTraceParams.CREATOR can read it back,
        // and it must come first.
        traceParams.writeToParcel(parcel, 0)
        parcel.writeParcelable(toPostParams, flags)
        parcel.writeString(bundleParamsJsonString)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<UgcPostToDraftParams> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<UgcPostToDraftParams> {
        override fun createFromParcel(parcel: Parcel): UgcPostToDraftParams {
            // The reader resolves the concrete IUgcDraftParams class that writeParcelable
            // recorded, using this class's loader. A null string falls back to an empty one.
            return UgcPostToDraftParams(UgcTraceParams.CREATOR.createFromParcel(parcel), parcel.readParcelable(UgcPostToDraftParams::class.java.classLoader), parcel.readString() ?: "")
        }

        override fun newArray(size: Int): Array<UgcPostToDraftParams?> {
            return arrayOfNulls(size)
        }

    }
}
