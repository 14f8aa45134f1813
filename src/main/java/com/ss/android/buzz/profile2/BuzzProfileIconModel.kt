/*
 * Holds one profile icon entry, read by Gson from the JSON keys shown and carried between Android
 * components as a Parcelable. writeToParcel and IconModelCreator.createFromParcel must stay in
 * step field by field, because a Parcel holds no names, only values in order. The nullable
 * RedPoint and TipInfo are each preceded by an int flag so the reader knows whether to read a
 * nested object. CREATOR in the companion is the entry point Android uses to rebuild the object.
 */
package com.ss.android.buzz.profile2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * iconType and iconName are non-null, and createFromParcel asserts them with !!, so a parcel
 * holding null in either slot throws NullPointerException on read.
 */
class BuzzProfileIconModel(
    @SerializedName("icon_id") var iconId: Int,
    @SerializedName("icon_type") val iconType: String,
    @SerializedName("icon_name") val iconName: String,
    @SerializedName("icon_text") val iconText: String?,
    @SerializedName("icon_image") val iconImage: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("show_tip") var canShowTip: Boolean,
    @SerializedName("red_point") val redPoint: RedPoint?,
    @SerializedName("tip_info") val tipInfo: TipInfo?,
    @SerializedName("icon_subtext") val subtitle: String?,
    @SerializedName("jump_button_text") val jumpText: String?,
    @SerializedName("position") val position: Int,
    @SerializedName("icon_style") val iconStyle: Int,
    var iconResId: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.iconId)
        dest.writeString(this.iconType)
        dest.writeString(this.iconName)
        dest.writeString(this.iconText)
        dest.writeString(this.iconImage)
        dest.writeString(this.url)
        // A Boolean is written as int 1 or 0; the reader treats any non-zero value as true.
        dest.writeInt(if (this.canShowTip) 1 else 0)
        // Copying to a local lets the null check and the nested write use the same value.
        val redPoint = this.redPoint
        // A present object writes 1 followed by its own fields; a null one writes only 0, so the
        // reader skips RedPoint.CREATOR and keeps its place in the stream.
        if (redPoint != null) {
            dest.writeInt(1)
            redPoint.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        val tipInfo = this.tipInfo
        if (tipInfo != null) {
            dest.writeInt(1)
            tipInfo.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        // These writes come after the two nested objects because createFromParcel reads subtitle,
        // jumpText, position, iconStyle and iconResId only after both flags.
        dest.writeString(this.subtitle)
        dest.writeString(this.jumpText)
        dest.writeInt(this.position)
        dest.writeInt(this.iconStyle)
        dest.writeInt(this.iconResId)
    }

    class IconModelCreator : Parcelable.Creator<BuzzProfileIconModel> {
        /**
         * Kotlin evaluates arguments left to right, so each read lands in the constructor
         * parameter at the same position as its write.
         */
        override fun createFromParcel(source: Parcel): BuzzProfileIconModel {
            return BuzzProfileIconModel(
                source.readInt(),
                source.readString()!!,
                source.readString()!!,
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt() != 0,
                if (source.readInt() != 0) RedPoint.CREATOR.createFromParcel(source) else null,
                if (source.readInt() != 0) TipInfo.CREATOR.createFromParcel(source) else null,
                source.readString(),
                source.readString(),
                source.readInt(),
                source.readInt(),
                source.readInt()
            )
        }

        override fun newArray(size: Int): Array<BuzzProfileIconModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        const val ICON_STYLE_ICON: Int = 0

        val ICON_STYLE_BANNER: Int = 1

        /** The position of the reward (polaris) entrance's icons: the banner row, not the icon grid. */
        fun polarisPosition(): Int = ICON_STYLE_BANNER

        @JvmField
        val CREATOR: Parcelable.Creator<BuzzProfileIconModel> = IconModelCreator()
    }
}
