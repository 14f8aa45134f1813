/*
 * Immutable data holder pairing a URL preview with a more-info row's icon resource, text, link,
 * group id, optional author and text-card flag.
 */
package com.ss.android.buzz.section.moreinfo

import androidx.annotation.DrawableRes
import com.ss.android.buzz.BuzzAuthor
import com.ss.android.buzz.feed.framework.extend.UrlPreviewInfo

data class BuzzLinkMoreInfoModel(val urlPreviewInfo: UrlPreviewInfo, @DrawableRes val moreInfoIconId: Int, val moreInfoText: String, val moreInfoUrl: String, val groupId: Long, val author: BuzzAuthor?, val isTextCard: Boolean)
