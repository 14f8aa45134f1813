package com.ss.android.buzz.util.extensions

import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.coremodel.ItemType
import com.ss.android.coremodel.SpipeItem

/** The article's item, with the counts and the user's digg, bury and favorite of the model. */
fun buildSpipeItem(model: BuzzActionModel): SpipeItem {
    val spipeItem = SpipeItem(ItemType.ARTICLE, model.groupId, model.itemId, 0)
    spipeItem.mBuryCount = model.buryNum
    spipeItem.mDiggCount = model.digNum
    spipeItem.mCommentCount = model.commentNum
    spipeItem.mLikeCount = model.digNum
    spipeItem.mUserBury = model.userBury
    spipeItem.mUserDigg = model.userDig
    spipeItem.mUserRepin = model.userFavorite
    return spipeItem
}
