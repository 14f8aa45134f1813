package com.ss.android.buzz.util.extensions

import com.ss.android.buzz.ArticleInfo
import com.ss.android.buzz.ArticleModel

/** Takes the post's current counts and the user's marks on it from the fetched info. */
fun ArticleModel.applyArticleInfo(info: ArticleInfo) {
    digNum = info.digNum
    userDig = info.userDig
    commentNum = info.commentNum
    buryNum = info.buryNum
    userBury = info.userBury
    userRepin = info.userRepin
    shareNum = info.shareNum
    repostCount = info.repostCount
    viewCount = info.viewCount
    impressionCount = info.impressionCount
    pinned = info.pinned
}
