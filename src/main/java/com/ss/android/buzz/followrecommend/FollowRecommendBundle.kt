package com.ss.android.buzz.followrecommend

import com.ss.android.bean.nativeprofile.RecommendFollowModel

/** The users recommended after following [userId] from a card, and whether the card shows them. */
class FollowRecommendBundle(
    val userId: Long,
    val recommendModel: RecommendFollowModel?,
    val isExpanded: Boolean
)
