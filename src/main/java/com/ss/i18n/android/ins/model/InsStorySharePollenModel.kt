/*
 * The Instagram story share model keeps only what MediaSharePollenModel holds. A new instance
 * takes the next value of IPollenModel.idCounter when no id is given.
 */
package com.ss.i18n.android.ins.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.ss.i18n.share.model.IPollenModel
import com.ss.i18n.share.service.PollenSharePlatform
import com.ss.i18n.share.service.ShareContentType

/** What is shared to Instagram's story. */
class InsStorySharePollenModel(
    platform: PollenSharePlatform,
    contentType: ShareContentType,
    text: String?,
    uris: ArrayList<Uri>?,
    id: Int = IPollenModel.idCounter.getAndIncrement()
) : MediaSharePollenModel(platform, contentType, text, uris, id) {

    companion object {
        /**
         * Reader parses the shared parcel layout and passes the stored id to this constructor, so
         * parcelling never draws a new id.
         */
        private val reader = Reader(::InsStorySharePollenModel)

        @JvmField
        val CREATOR = object : Parcelable.Creator<InsStorySharePollenModel> {
            override fun createFromParcel(parcel: Parcel) = reader.read(parcel)

            // Parcelable.Creator needs this to give an array of nulls of the requested size.
            override fun newArray(size: Int) = arrayOfNulls<InsStorySharePollenModel?>(size)
        }
    }
}
