/*
 * Holds the data for one football share: a title, the link, the page position, and an optional
 * description that becomes the watermark text.
 */
package com.ss.android.football.share

import com.ss.android.buzz.share.base.BuzzShareBase
import com.ss.android.detailaction.ActionPosition

class FootballShareModel(
    var title: String?,
    val shareLink: String,
    val position: ActionPosition,
    var description: String? = null
) : BuzzShareBase()
