package com.ss.android.buzz.recommendfriends

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel

/** The place in the post tab where the users recommended beside the profile show, once they have come. */
class ProfileRecommendFriendsPlaceHolderModel(val userId: Long) : JigsawCellModel()
