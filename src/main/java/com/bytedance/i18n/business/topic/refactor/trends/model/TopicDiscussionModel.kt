package com.bytedance.i18n.business.topic.refactor.trends.model

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.comment.Comment2

/**
 * A discussion card in a trends topic's feed: a post, a comment, or both, with whether the user
 * follows its author.
 */
class TopicDiscussionModel : JigsawCellModel() {
    @JvmField
    @SerializedName("article")
    var articleModel: ArticleModel? = null

    @JvmField
    @SerializedName("comment")
    var commentModel: Comment2? = null

    @SerializedName("followed")
    var followed: Boolean? = null

    val isArticle: Boolean
        get() = articleModel != null

    val isComment: Boolean
        get() = commentModel != null

    val article: ArticleModel?
        get() = articleModel

    val comment: Comment2?
        get() = commentModel

    /**
     * The comment of a comment card, as the card's sections read it.
     */
    fun ensureComment(): Comment2? = commentModel

    override fun getItemId(): Long? = articleModel?.itemId
}
