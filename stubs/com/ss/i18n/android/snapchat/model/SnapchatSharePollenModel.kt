// Stand-in for the maker's share SDK: a text with media for Snapchat.
package com.ss.i18n.android.snapchat.model

import android.net.Uri
import com.ss.i18n.share.model.BasePollenModel
import com.ss.i18n.share.model.IPollenModel
import com.ss.i18n.share.service.PollenSharePlatform
import com.ss.i18n.share.service.ShareContentType
import kotlinx.android.parcel.Parcelize

@Parcelize
class SnapchatSharePollenModel(
    val platform: PollenSharePlatform,
    val contentType: ShareContentType,
    val text: String,
    val mediaList: ArrayList<Uri>,
    val id: Int = IPollenModel.idCounter.getAndIncrement()
) : BasePollenModel() {
    override fun sharePlatform() = platform

    override fun contentType() = contentType

    override fun modelId() = id
}
