/*
 * Moves WhatsApp share settings between components as a Parcelable. writeToParcel flattens every
 * field in a fixed order, and CREATOR.createFromParcel reads them back in that same order. Enums
 * travel as their names and come back through valueOf, booleans travel as 1/0 ints, and the URI
 * list travels as a count followed by its entries. The sharePlatform, contentType, modelId and
 * apkUri overrides expose the private fields to BasePollenModel callers.
 */
package com.ss.i18n.android.whatsapp.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.ss.i18n.share.model.BasePollenModel
import com.ss.i18n.share.model.IPollenModel
import com.ss.i18n.share.service.PollenSharePlatform
import com.ss.i18n.share.service.ShareContentType

class WhatsAppPollenModel(
    val sourceText: String? = null,
    val sourceSkipPreview: Boolean = false,
    var skipPreview: Boolean,
    val phoneNumber: String? = null,
    val whatsAppPackage: String? = null,
    private val platform: PollenSharePlatform,
    var title: String,
    val uris: ArrayList<Uri>,
    private val shareContentType: ShareContentType,
    private val id: Int = IPollenModel.idCounter.getAndIncrement(),
    private val apkUri: Uri? = null
) : BasePollenModel() {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WhatsAppPollenModel> {
            // Each read must line up with the matching write in writeToParcel, because a single
            // shifted read misreads every field after it.
            override fun createFromParcel(parcel: Parcel) = WhatsAppPollenModel(
                sourceText = parcel.readString(),
                sourceSkipPreview = parcel.readInt() != 0,
                skipPreview = parcel.readInt() != 0,
                phoneNumber = parcel.readString(),
                whatsAppPackage = parcel.readString(),
                platform = PollenSharePlatform.valueOf(parcel.readString()),
                title = parcel.readString(),
                uris = parcel.readInt().let { count ->
                    ArrayList<Uri>(count).apply {
                        // The count written first sizes the list, so a count of 2 gives exactly
                        // two readParcelable calls.
                        repeat(count) {
                            add(parcel.readParcelable(WhatsAppPollenModel::class.java.classLoader))
                        }
                    }
                },
                shareContentType = ShareContentType.valueOf(parcel.readString()),
                id = parcel.readInt(),
                apkUri = parcel.readParcelable(WhatsAppPollenModel::class.java.classLoader)
            )

            override fun newArray(size: Int) = arrayOfNulls<WhatsAppPollenModel?>(size)
        }
    }

    override fun sharePlatform() = platform

    override fun contentType() = shareContentType

    override fun modelId() = id

    override fun apkUri() = apkUri

    override fun describeContents() = 0

    /**
     * The order here fixes the wire layout that createFromParcel depends on, so fields must be
     * added or moved in both places together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(sourceText)
            writeInt(if (sourceSkipPreview) 1 else 0)
            writeInt(if (skipPreview) 1 else 0)
            writeString(phoneNumber)
            writeString(whatsAppPackage)
            // Only the enum name is written, so a name that does not exist in PollenSharePlatform
            // on the reading side makes valueOf throw.
            writeString(platform.name)
            writeString(title)
            writeInt(uris.size)
            for (uri in uris) {
                writeParcelable(uri, flags)
            }
            writeString(shareContentType.name)
            writeInt(id)
            writeParcelable(apkUri, flags)
        }
    }
}
