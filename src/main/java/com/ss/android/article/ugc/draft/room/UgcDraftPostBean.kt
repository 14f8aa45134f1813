/*
 * Draft post payload that Gson writes and reads as JSON and that can also travel through a Parcel.
 * Gson uses the SerializedName keys, so changing a key stops drafts saved earlier from filling
 * that field, while renaming only the Kotlin property does not.
 */
package com.ss.android.article.ugc.draft.room

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.article.ugc.bean.UgcTraceParams

data class UgcDraftPostBean(@SerializedName("type_post") val typePost: String,
                            @SerializedName("trace_params") val traceParams: UgcTraceParams,
                            @SerializedName("to_post_params") val toPostParams: String,
                            @SerializedName("bundle_params_json_string") val bundleParamsJsonString: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match the read order in createFromParcel: type, trace params, post
        // params, bundle JSON. Swapping two writes puts values into the wrong fields.
        parcel.writeString(typePost)
        parcel.writeParcelable(traceParams, flags)
        parcel.writeString(toPostParams)
        parcel.writeString(bundleParamsJsonString)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UgcDraftPostBean> = object : Parcelable.Creator<UgcDraftPostBean> {
            override fun createFromParcel(parcel: Parcel): UgcDraftPostBean {
                return UgcDraftPostBean(
                    parcel.readString(),
                    parcel.readParcelable(UgcDraftPostBean::class.java.classLoader),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<UgcDraftPostBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
