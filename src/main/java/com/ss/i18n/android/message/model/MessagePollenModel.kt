/*
 * Holds an SMS share request (recipient phone, platform, content type, message text and attached
 * Uris) and moves it through a Parcel. writeToParcel and the CREATOR use the same field order,
 * which differs from LineShareModel's order. The id is carried through the parcel so that a
 * restored copy keeps it. equals and hashCode cover every field, id included, so two models with
 * identical content but different ids are unequal.
 */
package com.ss.i18n.android.message.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.ss.i18n.share.model.BasePollenModel
import com.ss.i18n.share.model.IPollenModel
import com.ss.i18n.share.service.PollenSharePlatform
import com.ss.i18n.share.service.ShareContentType

/**
 * contactPhone may be empty, in which case MessageShareHandler leaves the recipient unset. uris
 * defaults to an empty list, and id defaults to the next value of IPollenModel.idGenerator.
 */
class MessagePollenModel(
    val contactPhone: String,
    val platform: PollenSharePlatform,
    val shareContentType: ShareContentType,
    var title: String,
    val uris: ArrayList<Uri> = ArrayList(),
    val id: Int = IPollenModel.idGenerator.getAndIncrement()
) : BasePollenModel() {
    override fun sharePlatform() = platform

    override fun contentType() = shareContentType

    override fun modelId() = id

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(contactPhone)
            writeString(platform.name)
            writeString(shareContentType.name)
            writeString(title)
            // Writing the count before the Uris lets createFromParcel size its list and read
            // exactly that many entries.
            writeInt(uris.size)
            uris.forEach { writeParcelable(it, flags) }
            writeInt(id)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessagePollenModel) return false

        if (contactPhone != other.contactPhone) return false
        if (platform != other.platform) return false
        if (shareContentType != other.shareContentType) return false
        if (title != other.title) return false
        // ArrayList equality compares element by element, so the same Uris in a different order
        // make the models unequal.
        if (uris != other.uris) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = contactPhone.hashCode()
        // Each step multiplies by 31 before adding the next field, so field order affects the
        // hash; title is a var, so changing it changes the hash.
        result = 31 * result + platform.hashCode()
        result = 31 * result + shareContentType.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + uris.hashCode()
        result = 31 * result + id
        return result
    }

    override fun toString(): String {
        return "MessagePollenModel(contactPhone=$contactPhone, platform=$platform, shareContentType=$shareContentType, title=$title, uris=$uris, id=$id)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessagePollenModel> = object : Parcelable.Creator<MessagePollenModel> {
            override fun createFromParcel(parcel: Parcel): MessagePollenModel {
                return with(parcel) {
                    val contactPhone = readString()
                    val platform = PollenSharePlatform.valueOf(readString())
                    val shareContentType = ShareContentType.valueOf(readString())
                    val title = readString()
                    // The count read here drives the loop below; for example, 2 reads two Uris,
                    // and 0 leaves the list empty.
                    val urisSize = readInt()
                    val uris: ArrayList<Uri> = ArrayList(urisSize)
                    (1..urisSize).forEach { _ ->
                        uris.add(parcel.readParcelable(MessagePollenModel::class.java.classLoader))
                    }
                    val id = readInt()
                    MessagePollenModel(contactPhone, platform, shareContentType, title, uris, id)
                }
            }

            override fun newArray(size: Int): Array<MessagePollenModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
