package com.ss.android.buzz.mediaviewer

import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzChallenge
import com.ss.android.buzz.BuzzTopic
import com.ss.android.utils.JsonUtils

/** What the media viewer reads of its post, by the names that its stay event and tag binders use. */
val ArticleModel.authorId: Long
    get() = user?.authorId ?: 0L

/** The group id of the post that this one reposts, null when it reposts none. */
val ArticleModel.rootId: Long?
    get() = repostArticle?.groupId

val ArticleModel.displayType: Int?
    get() = articleExtra?.displayType

/** The topic (forum) that the post is in. */
val ArticleModel.forumInfo: BuzzTopic?
    get() = topic

/** The challenges that the tag sections show: the post's sames. */
val ArticleModel.challengeList: List<BuzzChallenge>?
    get() = sames

fun ArticleModel.updateChallenges(challenges: List<BuzzChallenge>) {
    sames = challenges
}

fun BuzzChallenge.bindArticleClass(articleClass: String) {
    this.articleClass = articleClass
}

fun BuzzChallenge.bindForumInfo(forumInfo: BuzzTopic?) {
    buzzTopic = forumInfo
}

/** The media_info object of a post's log extra (a JSON text), null where it has none. */
val String.mediaInfo: Any?
    get() = JsonUtils.toMap(this)?.get("media_info")

/** The request id of a post's log extra (a JSON text), null where it has none. */
val String.requestId: String?
    get() = JsonUtils.toMap(this)?.get("request_id")?.toString()
