/*
 * Carries Zalo share data, meaning platform, title, URIs, content type and id, as a Parcelable.
 * writeToParcel writes the fields in a fixed order and CREATOR reads them back in the same order.
 * Enums are stored by name and the URI list is stored as a count followed by its items.
 */
package com.ss.i18n.android.zalo.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.ss.i18n.share.model.BasePollenModel
import com.ss.i18n.share.model.IPollenModel
import com.ss.i18n.share.service.PollenSharePlatform
import com.ss.i18n.share.service.ShareContentType

class ZaloSharePollenModel(
    private val platform: PollenSharePlatform,
    val title: String,
    val uris: ArrayList<Uri>,
    private val shareContentType: ShareContentType,
    private val id: Int = IPollenModel.idCounter.getAndIncrement()
) : BasePollenModel() {

    override fun sharePlatform() = platform

    override fun contentType() = shareContentType

    override fun modelId() = id

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(platform.name)
            writeString(title)
            writeInt(uris.size)
            for (uri in uris) {
                writeParcelable(uri, flags)
            }
            writeString(shareContentType.name)
            writeInt(id)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ZaloSharePollenModel> {
            // Reads follow writeToParcel exactly: platform, title, count and URIs, content type,
            // then id.
            override fun createFromParcel(parcel: Parcel) = ZaloSharePollenModel(
                platform = PollenSharePlatform.valueOf(parcel.readString()),
                title = parcel.readString(),
                uris = parcel.readInt().let { count ->
                    ArrayList<Uri>(count).apply {
                        // For example, a stored count of 3 produces three readParcelable calls,
                        // which fill the list presized to 3.
                        repeat(count) {
                            add(parcel.readParcelable(ZaloSharePollenModel::class.java.classLoader))
                        }
                    }
                },
                shareContentType = ShareContentType.valueOf(parcel.readString()),
                id = parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<ZaloSharePollenModel?>(size)
        }
    }
}
