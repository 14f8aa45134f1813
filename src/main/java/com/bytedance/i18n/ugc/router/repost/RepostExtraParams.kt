package com.bytedance.i18n.ugc.router.repost

/**
 * What a repost carries besides the article: the comment that is reposted with it, if any.
 */
class RepostExtraParams {
    var commentInfo: CommentRepostInfo? = null
        private set

    fun setCommentInfo(info: CommentRepostInfo) {
        commentInfo = info
    }
}
