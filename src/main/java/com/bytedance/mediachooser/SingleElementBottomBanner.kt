package com.bytedance.mediachooser

import android.os.Parcel
import android.os.Parcelable

/**
 * A bottom banner about one thing, such as the music of a template: its thumbnail, icon, title
 * (scrolling as titleMarqueeType says) and subtitle under the guide text.
 */
class SingleElementBottomBanner(
    topText: String,
    val thumbnail: BottomBanner.Thumbnail,
    val iconResId: Int,
    val title: String,
    val titleMarqueeType: TitleMarqueeType,
    val subtitle: String
) : BottomBanner(topText) {
    /** When the title scrolls: never, only when it is wider than its view, or always. */
    enum class TitleMarqueeType { NEVER, MAX_WIDTH, ALWAYS }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        thumbnail.writeToParcel(dest, flags)
        dest.writeInt(iconResId)
        dest.writeString(title)
        dest.writeString(titleMarqueeType.name)
        dest.writeString(subtitle)
    }

    companion object CREATOR : Parcelable.Creator<SingleElementBottomBanner> {
        override fun createFromParcel(parcel: Parcel) = SingleElementBottomBanner(
            parcel.readString().orEmpty(),
            BottomBanner.Thumbnail.createFromParcel(parcel),
            parcel.readInt(),
            parcel.readString().orEmpty(),
            TitleMarqueeType.valueOf(parcel.readString()!!),
            parcel.readString().orEmpty()
        )

        override fun newArray(size: Int): Array<SingleElementBottomBanner?> = arrayOfNulls(size)
    }
}

/** A bottom banner showing a row of thumbnails under the guide text. */
class MultiElementsBottomBanner(topText: String, val thumbnails: List<BottomBanner.Thumbnail>) : BottomBanner(topText) {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeTypedList(thumbnails)
    }

    companion object CREATOR : Parcelable.Creator<MultiElementsBottomBanner> {
        override fun createFromParcel(parcel: Parcel) =
            MultiElementsBottomBanner(parcel.readString().orEmpty(), parcel.createTypedArrayList(BottomBanner.Thumbnail.CREATOR).orEmpty())

        override fun newArray(size: Int): Array<MultiElementsBottomBanner?> = arrayOfNulls(size)
    }
}
