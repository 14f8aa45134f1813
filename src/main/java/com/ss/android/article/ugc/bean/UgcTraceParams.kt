/*
 * Carries the identifiers of one publishing flow: the trace id, the UGC type at entry and now, the
 * click source, the entry page and the channel. Gson reads it through the nested Deserializer, and
 * Android parcels it through TraceParamsCreator. writeToParcel and parseParcel share a fixed
 * six-string layout. A field change has to be made in both of them, and also in the deserializer
 * and its fallback.
 */
package com.ss.android.article.ugc.bean

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.json.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.service.TraceIdService
import java.lang.reflect.Type

@JsonAdapter(UgcTraceParams.Companion.Deserializer::class)
data class UgcTraceParams(
    @SerializedName("trace_id")
    val traceId: String = ClassRegistry.require(TraceIdService::class.java, 455, 1).traceId,
    @SerializedName("ugc_type")
    val ugcType: UgcType = UgcType.NOT_SPECIFIED,
    @SerializedName("click_by")
    val clickBy: String = "",
    @SerializedName("init_ugc_type")
    val initUgcType: UgcType = ugcType,
    /** The page that the publishing flow was entered from. */
    @SerializedName("enter_from")
    val enterFrom: String = "",
    /** The feed channel that the publishing flow was entered from. */
    @SerializedName("category_name")
    val categoryName: String = ""
) : Parcelable {
    /**
     * Set once from ugcType at construction. As a body property it is left out of equals,
     * hashCode, toString and copy's parameters, but copy still recomputes it from the new ugcType.
     */
    val publishType: String = ugcType.publishType

    /** ugcType and clickBy under the names that the publish page's sections read. */
    val entrance: UgcType get() = ugcType
    val source: String get() = clickBy
    /** The trace id names the publishing session and its draft for the word-background panel's events. */
    val sessionId: String get() = traceId
    val draftId: String get() = traceId
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Six strings in the fixed order parseParcel reads them. Enums travel by name, so both sides
     * must agree on UgcType constant names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(traceId)
        parcel.writeString(ugcType.name)
        parcel.writeString(clickBy)
        parcel.writeString(initUgcType.name)
        parcel.writeString(enterFrom)
        parcel.writeString(categoryName)
    }

    companion object {
        const val NO_DRAFT_ID = -1L
        class Deserializer : JsonDeserializer<UgcTraceParams> {
            override fun deserialize(
                rawJson: JsonElement?,
                typeOfT: Type?,
                context: JsonDeserializationContext?
            ): UgcTraceParams {
                // trace_id, ugc_type, init_ugc_type and click_by are required, while enter_from
                // and category_name default to empty. A missing required key, a null or non-object
                // element, or a type name that UgcType.valueOf rejects all throw into the catch.
                // The catch returns trace id "", NOT_SPECIFIED for both types and empty strings
                // elsewhere, instead of failing the whole Gson parse.
                try {
                    val jsonObj = rawJson?.asJsonObject ?: error("")
                    val traceId = JsonUtils.getString(jsonObj, "trace_id") ?: error("")
                    val cMUType = JsonUtils.getString(jsonObj, "ugc_type") ?: error("")
                    val initCMUType = JsonUtils.getString(jsonObj, "init_ugc_type") ?: error("no init_ugc_type in traceParams' jsonObj")
                    val type = UgcType.valueOf(cMUType)
                    val initType = UgcType.valueOf(initCMUType)
                    val clickBy = JsonUtils.getString(jsonObj, "click_by") ?: error("")
                    val enterFrom = JsonUtils.getString(jsonObj, "enter_from") ?: ""
                    val categoryName = JsonUtils.getString(jsonObj, "category_name") ?: ""
                    return UgcTraceParams(traceId, type, clickBy, initType, enterFrom, categoryName)
                } catch (e: Exception) {
                    return UgcTraceParams("", UgcType.NOT_SPECIFIED, "") // fallback
                }
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<UgcTraceParams> = TraceParamsCreator()
    }

    class TraceParamsCreator : Parcelable.Creator<UgcTraceParams> {
        override fun createFromParcel(source: Parcel): UgcTraceParams {
            return parseParcel(source)
        }

        override fun newArray(size: Int): Array<UgcTraceParams?> {
            return createArray(size)
        }

        /**
         * Reads in writeToParcel's order. Each !! throws NullPointerException if a slot holds
         * null, and valueOf throws if a type name is unknown on the reading side.
         */
        fun parseParcel(source: Parcel) : UgcTraceParams {
            val traceId = source.readString()
            val cMUType = source.readString()
            val clickBy = source.readString()
            val initCMUType = source.readString()
            val enterFrom = source.readString()
            val categoryName = source.readString()
            return UgcTraceParams(
                traceId!!,
                UgcType.valueOf(cMUType!!),
                clickBy!!,
                UgcType.valueOf(initCMUType!!),
                enterFrom!!,
                categoryName!!,
            )
        }

        fun createArray(size: Int) = arrayOfNulls<UgcTraceParams?>(size)
    }
}
