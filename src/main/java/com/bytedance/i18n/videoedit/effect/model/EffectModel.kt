/*
 * Describes one downloadable effect, mapped by Gson and writable into a Parcel. Identity covers
 * only id, effectId, effectName and effectTags, so the mutable unzipPath and category, along with
 * extra, icons, tags and hint, never change equality or the hash, while toString still prints
 * every field.
 */
package com.bytedance.i18n.videoedit.effect.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EffectModel(
    @SerializedName("id") val id: String,
    @SerializedName("effect_id") val effectId: String,
    @SerializedName("effect_name") val effectName: String,
    @SerializedName("effect_tags") val effectTags: List<String>,
    @SerializedName("extra") val extra: String?,
    @SerializedName("icon_urls") val iconUrls: List<String>,
    @SerializedName("tags") val tags: List<String>?,
    @SerializedName("unzip_path") var unzipPath: String,
    @SerializedName("hint") val hint: String?,
    @SerializedName("category") var category: EffectCategory
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Ten values go out in constructor order, ending with the nested category;
        // createFromParcel reads them back in the same order, so adding a field means changing
        // both.
        parcel.writeString(id)
        parcel.writeString(effectId)
        parcel.writeString(effectName)
        parcel.writeStringList(effectTags)
        // extra, tags and hint may be null; writeString and writeStringList accept null, and the
        // matching reads return null again.
        parcel.writeString(extra)
        parcel.writeStringList(iconUrls)
        parcel.writeStringList(tags)
        parcel.writeString(unzipPath)
        parcel.writeString(hint)
        category.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Combines the same four fields that equals compares, so equal models always share a hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + effectId.hashCode()
        result = 31 * result + effectName.hashCode()
        result = 31 * result + effectTags.hashCode()
        return result
    }

    /**
     * Two models with different categories or unzip paths still compare equal when these four
     * fields match.
     */
    override fun equals(other: Any?): Boolean {
        return other is EffectModel
                && other.id == id
                && other.effectId == effectId
                && other.effectName == effectName
                && other.effectTags == effectTags
    }

    override fun toString(): String {
        return "EffectModel(id=$id, effectId=$effectId, effectName=$effectName, effectTags=$effectTags, extra=$extra, iconUrls=$iconUrls, tags=$tags, unzipPath=$unzipPath, hint=$hint, category=$category)"
    }

    companion object CREATOR : Parcelable.Creator<EffectModel> {
        override fun createFromParcel(parcel: Parcel): EffectModel {
            return EffectModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                EffectCategory.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<EffectModel?> {
            return arrayOfNulls(size)
        }
    }
}
