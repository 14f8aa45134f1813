/*
 * Converts between ArticleModel, FavoriteActionModel and SpipeItem, and decides from list style
 * whether a model is flagged special.
 */
package com.ss.android.buzz.bridge.utils

import com.ss.android.buzz.ArticleModel
import com.ss.android.coremodel.ItemType
import com.ss.android.coremodel.SpipeItem
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel

fun FavoriteActionModel.buildSpipeItem(): SpipeItem {
    // Only counts and user flags are copied; shareNum, index, likeHeight and specialFlag are not
    // carried over, and the like count is filled from diggNum, the same as the digg count.
    val article = SpipeItem(ItemType.ARTICLE, groupId, itemId, 0)
    article.run {
        mBuryCount = this@buildSpipeItem.buryNum
        mDiggCount = this@buildSpipeItem.diggNum
        mCommentCount = this@buildSpipeItem.commentNum
        mLikeCount = this@buildSpipeItem.diggNum
        mUserBury = userBury
        mUserDigg = userDigg
        mUserRepin = userRepin
    }
    return article
}

fun ArticleModel.buildFavoriteActionModel(): FavoriteActionModel {
    return FavoriteActionModel(
        groupId = groupId,
        itemId = itemId,
        diggNum = digNum,
        buryNum = buryNum,
        commentNum = commentNum,
        shareNum = shareNum,
        likeHeight = likeHeight,
        userDigg = userDig == 1,
        userBury = userBury == 1,
        userRepin = userRepin == 1,
        userAction = actionControl,
        article = this
    ).also {
        // A repost is judged by its root's list style, so a repost of a card video gets 1 even
        // when its own style is not special.
        it.specialFlag = if (isSpecialType(repostArticle?.listStyle ?: listStyle)) 1 else 0
    }
}

// List styles 34, 36 and 68 are flagged as special on the model
fun isSpecialType(listStyle: Int) =
    listStyle == JigsawCellModel.LIST_STYLE_CARD_VIDEO ||
            listStyle == JigsawCellModel.LIST_STYLE_PROFILE_CARD_VIDEO ||
            listStyle == JigsawCellModel.LIST_STYLE_LIVE_REPLAY
