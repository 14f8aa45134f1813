/*
 * Describes a template made by an effect. Gson fills its fields from the effect_ JSON keys, while
 * it crosses a Parcel through a hand-written writer and reader that keep the same field order.
 */
package com.bytedance.i18n.ugc.common_model.template

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A template made by an effect: the JSON that carries "effect_id" (see toTemplateParam).
 */
@SuppressLint("ParcelCreator")
@Keep
data class EffectTemplateParam(
    @SerializedName("effect_id")
    override val id: String?,
    @SerializedName("effect_template_width")
    override val width: Int,
    @SerializedName("effect_template_height")
    override val height: Int,
    @SerializedName("cover_path")
    override val coverUrl: String?,
    @SerializedName("effect_template_type")
    override val type: TemplateMediaType?,
    @SerializedName("is_editable")
    val isEditable: Boolean
) : TemplateParam(
    id, width, height, coverUrl, type
) {
    override val size: Pair<Int, Int>
        get() = Pair(width, height)

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes six values in a fixed order that createFromParcel reads back in that same order; a
     * new field has to go at the same place in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(coverUrl)
        // The type goes by its enum name, for example VIDEO as "VIDEO", and a null type as a null
        // string.
        parcel.writeString(type?.name)
        // The Boolean goes as 1 for true and 0 for false.
        parcel.writeInt(if (isEditable) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<EffectTemplateParam> {
        override fun createFromParcel(parcel: Parcel): EffectTemplateParam {
            // The named arguments are evaluated in the order written, which matches the write
            // order; valueOf throws for a name outside TemplateMediaType.
            return EffectTemplateParam(
                id = parcel.readString(),
                width = parcel.readInt(),
                height = parcel.readInt(),
                coverUrl = parcel.readString(),
                type = parcel.readString()?.let { TemplateMediaType.valueOf(it) },
                isEditable = parcel.readInt() == 1
            )
        }

        override fun newArray(size: Int): Array<EffectTemplateParam?> {
            return arrayOfNulls(size)
        }
    }
}
