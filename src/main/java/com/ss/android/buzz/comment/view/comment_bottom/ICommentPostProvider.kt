package com.ss.android.buzz.comment.view.comment_bottom

/** Tells a comment bar what its post is, so that its reports say whether it comments on a repost. */
interface ICommentPostProvider {
    enum class POST_TYPE {
        POST,
        REPOST
    }

    fun getPostType(): POST_TYPE
}
