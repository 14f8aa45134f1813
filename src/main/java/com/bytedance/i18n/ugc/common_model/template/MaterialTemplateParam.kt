/*
 * A parameter object for a material template. It passes id, size, cover URL and media type up to
 * TemplateParam and adds the source id and the optional full template data. It parcels itself
 * field by field, and the CREATOR rebuilds it by reading the same fields in the same order.
 */
package com.bytedance.i18n.ugc.common_model.template

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
@Keep
data class MaterialTemplateParam(
    @SerializedName("content_id")
    override val id: String,
    @SerializedName("material_template_width")
    override val width: Int,
    @SerializedName("material_template_height")
    override val height: Int,
    @SerializedName("cover_path")
    override val coverUrl: String,
    @SerializedName("material_template_type")
    override val type: TemplateMediaType,
    @SerializedName("source_gid")
    val sourceGid: String,
    @SerializedName("material_template_data")
    val materialTemplateData: MaterialTemplateData?
) : TemplateParam(
    id, width, height, coverUrl, type
) {
    /**
     * Built from the overriding width and height, so a 720 by 1280 template gives Pair(720, 1280).
     */
    override val size: Pair<Int, Int>
        get() = Pair(width, height)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(coverUrl)
        // The type is sent as its enum constant name, and valueOf on read throws if that name is
        // not a constant of TemplateMediaType.
        parcel.writeString(type.name)
        parcel.writeString(sourceGid)
        // A 1 or 0 flag tells the reader whether a nested MaterialTemplateData record follows.
        if (materialTemplateData != null) {
            parcel.writeInt(1)
            materialTemplateData.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<MaterialTemplateParam> {
        override fun createFromParcel(parcel: Parcel): MaterialTemplateParam {
            return MaterialTemplateParam(
                id = parcel.readString()!!,
                width = parcel.readInt(),
                height = parcel.readInt(),
                coverUrl = parcel.readString()!!,
                type = TemplateMediaType.valueOf(parcel.readString()!!),
                sourceGid = parcel.readString()!!,
                materialTemplateData = if (parcel.readInt() == 0) null else MaterialTemplateData.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<MaterialTemplateParam?> {
            return arrayOfNulls(size)
        }
    }
}
