/*
 * Data for sharing a challenge detail, on top of BuzzShareBase; detailType decides which share
 * link calculateShareUrl builds from detailId.
 */
package com.bytedance.i18n.business.ugc.challenge.ugcdetail.view

import com.ss.android.buzz.share.base.BuzzShareBase

data class ChallengeShareBean(
    val songTitle: String,
    val songSinger: String?,
    val songPosts: String,
    val iconUrl: String,
    val shareUrl: String,
    val detailId: Long,
    val detailType: String
) : BuzzShareBase()
