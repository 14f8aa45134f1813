/*
 * Carries a LINE share request (platform, title text and a list of Uris) as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must keep the same field order: platform name, title,
 * Uri count, each Uri, content type name, then id.
 */
package com.ss.i18n.android.line.share.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.ss.i18n.share.model.BasePollenModel
import com.ss.i18n.share.model.IPollenModel
import com.ss.i18n.share.service.PollenSharePlatform
import com.ss.i18n.share.service.ShareContentType

class LineShareModel(
    val platform: PollenSharePlatform,
    var title: String,
    val uris: ArrayList<Uri>,
    val shareContentType: ShareContentType,
    val id: Int = IPollenModel.idGenerator.getAndIncrement()
) : BasePollenModel() {

    override fun sharePlatform() = platform

    override fun contentType() = shareContentType

    override fun modelId() = id

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // Enums are written by name and restored with valueOf, so renaming a constant breaks
            // reading parcels written under the old name.
            writeString(platform.name)
            writeString(title)
            // The count goes first so the reader knows how many Uri entries follow; an empty list
            // writes 0 and no entries.
            writeInt(uris.size)
            uris.forEach { writeParcelable(it, flags) }
            writeString(shareContentType.name)
            writeInt(id)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LineShareModel> = object : Parcelable.Creator<LineShareModel> {
            override fun createFromParcel(parcel: Parcel): LineShareModel {
                val platform = PollenSharePlatform.valueOf(parcel.readString())
                val title = parcel.readString()
                val urisSize = parcel.readInt()
                val uris: ArrayList<Uri> = ArrayList(urisSize)
                (1..urisSize).forEach { _ -> uris.add(parcel.readParcelable(LineShareModel::class.java.classLoader)) }
                val shareContentType = ShareContentType.valueOf(parcel.readString())
                // The stored id is passed to the constructor, so the rebuilt model keeps its id
                // instead of drawing a new one from idGenerator.
                val id = parcel.readInt()
                return LineShareModel(platform, title, uris, shareContentType, id)
            }

            override fun newArray(size: Int): Array<LineShareModel?> {
                return arrayOfNulls(size)
            }
        }

    }

}
