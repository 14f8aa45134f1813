package com.ss.i18n.android.ins.model

import android.net.Uri
import android.os.Parcel
import com.ss.i18n.share.model.BasePollenModel
import com.ss.i18n.share.service.PollenSharePlatform
import com.ss.i18n.share.service.ShareContentType

/**
 * A text with media for an app that takes one shared stream (Instagram feed and story, YouTube).
 * Parcelled as platform, content type, text, URI count, each URI, then id.
 */
abstract class MediaSharePollenModel(
    val platform: PollenSharePlatform,
    val contentType: ShareContentType,
    val text: String?,
    val uris: ArrayList<Uri>?,
    private val id: Int
) : BasePollenModel() {

    override fun sharePlatform() = platform

    override fun contentType() = contentType

    override fun modelId() = id

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(platform.name)
        parcel.writeString(contentType.name)
        parcel.writeString(text)
        val list = uris.orEmpty()
        parcel.writeInt(list.size)
        list.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeInt(id)
    }

    /** Reads back what [writeToParcel] wrote and builds the model with [create]. */
    class Reader<T>(
        private val create: (PollenSharePlatform, ShareContentType, String?, ArrayList<Uri>, Int) -> T
    ) {
        fun read(parcel: Parcel): T {
            val platform = PollenSharePlatform.valueOf(parcel.readString()!!)
            val contentType = ShareContentType.valueOf(parcel.readString()!!)
            val text = parcel.readString()
            val count = parcel.readInt()
            val uris = ArrayList<Uri>(count)
            repeat(count) { uris.add(parcel.readParcelable(Uri::class.java.classLoader)!!) }
            return create(platform, contentType, text, uris, parcel.readInt())
        }
    }
}
