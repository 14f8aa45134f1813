/*
 * Carries the parameters of one paged effect query, mapped to JSON names through Gson annotations
 * and passed between Android components as a Parcelable. writeToParcel and ParamsCreator depend on
 * one shared field order, so any new field must be added to both at the same position. Both key
 * builders read a suffix from the current EffectKeyService provider, so the same params can give a
 * different key if that provider changes.
 */
package com.bytedance.i18n.videoedit.effect.model

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.i18n.videoedit.service.api.EffectKeyService
import com.google.gson.annotations.SerializedName

data class EffectQueryParams(
    @SerializedName("panel")
    val panel: String,
    @SerializedName("category")
    val category: String = "all",
    @SerializedName("count")
    val count: Int = 20,
    @SerializedName("cursor")
    val cursor: Int = 0,
    @SerializedName("sorting_position")
    val sortingPosition: Int = 0,
    @SerializedName("version")
    val version: String = "0",
    @SerializedName("has_more")
    val hasMore: Boolean = false,
    @SerializedName("query_type")
    val queryType: Int,
    // Extra part appended to the key built by buildExtendedKey
    @SerializedName("load_key_extra")
    val loadKeyExtra: String = ""
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EffectQueryParams> = ParamsCreator()
    }

    val isQueryTypeOne
        get() = queryType == 1

    private val isQueryTypeTwo
        get() = queryType == 2

    /**
     * Because && binds tighter than ||, type 1 is always initial and type 2 is initial only at
     * cursor 0. For example, type 2 with cursor 20 is not initial, and any other type never is.
     */
    fun isInitialQuery() = isQueryTypeOne || isQueryTypeTwo && cursor == 0

    /**
     * Fields go out in exactly the order createFromParcel reads them back. The Boolean is written
     * as the Int 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(panel)
        parcel.writeString(category)
        parcel.writeInt(count)
        parcel.writeInt(cursor)
        parcel.writeInt(sortingPosition)
        parcel.writeString(version)
        parcel.writeInt(if (hasMore) 1 else 0)
        parcel.writeInt(queryType)
        parcel.writeString(loadKeyExtra)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ParamsCreator : Parcelable.Creator<EffectQueryParams> {
        /**
         * Reads the fields by position in write order. Each !! throws a NullPointerException if
         * readString returns null.
         */
        override fun createFromParcel(source: Parcel): EffectQueryParams {
            return EffectQueryParams(
                source.readString()!!,
                source.readString()!!,
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readString()!!,
                source.readInt() != 0,
                source.readInt(),
                source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<EffectQueryParams?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Joins panel, category and the provider suffix with dashes. For example, panel "sticker",
     * category "all" and suffix "x" give "sticker-all-x". A null provider or suffix leaves a
     * trailing dash.
     */
    fun buildKey(): String {
        val cv = ServiceLocator.getService(EffectKeyService::class.java).currentProvider()
        return "$panel-$category-${cv?.keySuffix() ?: ""}"
    }

    /**
     * Adds the paging fields so that each page gets its own key. With the defaults and suffix "x",
     * this gives "sticker-all-x-20-0-0-0-" followed by loadKeyExtra.
     */
    fun buildExtendedKey(): String {
        val cv = ServiceLocator.getService(EffectKeyService::class.java).currentProvider()
        val s = cv?.keySuffix() ?: ""
        return "$panel-$category-$s-$count-$cursor-$sortingPosition-$version-$loadKeyExtra"
    }
}
