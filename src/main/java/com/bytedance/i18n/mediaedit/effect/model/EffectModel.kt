package com.bytedance.i18n.mediaedit.effect.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One effect (sticker, filter, font, template) as the editor keeps it: ids, name, icons, the
 * folder its resource is unzipped to and the category it was picked from.
 */
data class EffectModel(
    @SerializedName("id") val id: String,
    @SerializedName("effect_id") val effectId: String,
    @SerializedName("name") val name: String,
    @SerializedName("extra") val extra: String?,
    @SerializedName("icon_url") val iconUrl: List<String>,
    @SerializedName("tags") val tags: List<String>?,
    @SerializedName("unzip_path") var unzipPath: String,
    @SerializedName("hint") val hint: String?,
    @SerializedName("category") var category: EffectCategory,
    @SerializedName("raw_id") val rawId: String = id,
    @SerializedName("resource_id") val resourceId: String? = null,
    @SerializedName("sdk_extra") val sdkExtra: String? = null,
    @SerializedName("description") val description: String? = null
) : Parcelable {
    /** Where a sticker of this effect is put, as a fraction of the media: the middle. */
    val position: Pair<Float, Float>
        get() = 0.5f to 0.5f

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(effectId)
        parcel.writeString(name)
        parcel.writeString(extra)
        parcel.writeStringList(iconUrl)
        parcel.writeStringList(tags)
        parcel.writeString(unzipPath)
        parcel.writeString(hint)
        parcel.writeParcelable(category, flags)
        parcel.writeString(rawId)
        parcel.writeString(resourceId)
        parcel.writeString(sdkExtra)
        parcel.writeString(description)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<EffectModel> {
        override fun createFromParcel(parcel: Parcel): EffectModel = EffectModel(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString(),
            parcel.createStringArrayList() ?: emptyList(),
            parcel.createStringArrayList(),
            parcel.readString() ?: "",
            parcel.readString(),
            parcel.readParcelable(EffectCategory::class.java.classLoader) ?: EffectCategory("", "", ""),
            parcel.readString() ?: "",
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<EffectModel?> = arrayOfNulls(size)
    }
}
