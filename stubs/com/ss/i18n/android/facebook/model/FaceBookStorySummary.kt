// Stand-in for the maker's share SDK: a story on Facebook: its media over a background from the top colour to the bottom one.
package com.ss.i18n.android.facebook.model

import android.net.Uri
import com.ss.i18n.share.model.BasePollenModel
import com.ss.i18n.share.model.IPollenModel
import com.ss.i18n.share.service.PollenSharePlatform
import com.ss.i18n.share.service.ShareContentType
import kotlinx.android.parcel.Parcelize

@Parcelize
class FaceBookStorySummary(
    val topBackgroundColor: String,
    val bottomBackgroundColor: String,
    val platform: PollenSharePlatform,
    val contentType: ShareContentType,
    val contentText: String,
    val mediaList: ArrayList<Uri>,
    val id: Int = IPollenModel.idCounter.getAndIncrement()
) : BasePollenModel() {
    override fun sharePlatform() = platform

    override fun contentType() = contentType

    override fun modelId() = id
}
