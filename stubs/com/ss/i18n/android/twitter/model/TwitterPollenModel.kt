// Stand-in for the maker's share SDK: a tweet of a title, summary, link and media.
package com.ss.i18n.android.twitter.model

import android.net.Uri
import com.ss.i18n.share.model.BasePollenModel
import com.ss.i18n.share.model.IPollenModel
import com.ss.i18n.share.service.PollenSharePlatform
import com.ss.i18n.share.service.ShareContentType
import kotlinx.android.parcel.Parcelize

@Parcelize
class TwitterPollenModel(
    val isPrivate: Boolean,
    val defaultItem: String,
    val titleText: String,
    val summaryText: String,
    val platform: PollenSharePlatform,
    val contentType: ShareContentType,
    val shareUrl: String,
    val mediaList: ArrayList<Uri>,
    val id: Int = IPollenModel.idCounter.getAndIncrement()
) : BasePollenModel() {
    override fun sharePlatform() = platform

    override fun contentType() = contentType

    override fun modelId() = id
}
