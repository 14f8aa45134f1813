// Stand-in for the maker's share SDK: a post to Facebook of a labelled link.
package com.ss.i18n.android.facebook.model

import com.ss.i18n.share.model.BasePollenModel
import com.ss.i18n.share.model.IPollenModel
import com.ss.i18n.share.service.PollenSharePlatform
import com.ss.i18n.share.service.ShareContentType
import kotlinx.android.parcel.Parcelize

@Parcelize
class FaceBookPollenSummary(
    val publishVideoPermission: String,
    val useSdk: Boolean,
    val isPrivate: Boolean,
    val platform: PollenSharePlatform,
    val contentType: ShareContentType,
    val label: String,
    val summaryText: String,
    val shareUrl: String,
    val id: Int = IPollenModel.idCounter.getAndIncrement()
) : BasePollenModel() {
    override fun sharePlatform() = platform

    override fun contentType() = contentType

    override fun modelId() = id
}
