// Stand-in for the maker's share SDK: a share by mail: subject, body and its summary.
package com.ss.i18n.android.email.model

import com.ss.i18n.share.model.BasePollenModel
import com.ss.i18n.share.model.IPollenModel
import com.ss.i18n.share.service.PollenSharePlatform
import com.ss.i18n.share.service.ShareContentType
import kotlinx.android.parcel.Parcelize

@Parcelize
class EmailPollenModel(
    val subject: String,
    val text: String,
    val platform: PollenSharePlatform,
    val contentType: ShareContentType,
    val summaryText: String,
    val id: Int = IPollenModel.idCounter.getAndIncrement()
) : BasePollenModel() {
    override fun sharePlatform() = platform

    override fun contentType() = contentType

    override fun modelId() = id
}
