/*
 * Describes one video-editor effect for both Gson and Android parcels. The @SerializedName
 * alternates let JSON with plain "type" or "id" keys fill type and id. The @Transient resPath and
 * tags are skipped by Gson but still carried in parcels. writeToParcel and the Parcel constructor
 * must list the nine values in the same order.
 */
package com.ss.android.article.ugc.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BuzzTopic

data class UgcVEEffect(
    @SerializedName("effect_type", alternate = ["type"])
    val type: String?,
    @SerializedName("effect_name")
    val typeName: String?,
    @SerializedName("effect_id", alternate = ["id"])
    val id: String?,
    // do not serialize
    @Transient
    val resPath: String?,
    @Transient
    val tags: List<String>? = null,
    @SerializedName("effect_category")
    val category: String?,
    @SerializedName("effect_topic")
    val topic: BuzzTopic?,
    @SerializedName("effect_category_name")
    val categoryName: String? = null,
    @SerializedName("effect_source")
    val effectSource: String? = "source_editor",
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(typeName)
        parcel.writeString(id)
        parcel.writeString(resPath)
        // A null tags list is written as length -1 and comes back from createStringArrayList as
        // null, so null survives the round trip.
        parcel.writeStringList(tags)
        parcel.writeString(category)
        parcel.writeParcelable(topic, flags)
        parcel.writeString(categoryName)
        parcel.writeString(effectSource)
    }

    companion object {
        @JvmField
        val CREATOR = EffectCreator()

        class EffectCreator : Parcelable.Creator<UgcVEEffect> {
            override fun createFromParcel(parcel: Parcel): UgcVEEffect {
                return UgcVEEffect(parcel)
            }

            override fun newArray(size: Int): Array<UgcVEEffect?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads values back in writeToParcel's order. topic is loaded with BuzzTopic's class loader,
     * and writeParcelable's null marker comes back as a null topic.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readParcelable(BuzzTopic::class.java.classLoader),
        parcel.readString(),
        parcel.readString())
}
