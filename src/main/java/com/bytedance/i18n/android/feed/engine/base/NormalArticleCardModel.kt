/*
 * Builds and serves the section models of a standard article card. initModels derives the content,
 * head, action, hot-comment and link-info models from the article, and registerPayloadItem then
 * registers three of them as diff callbacks, so it needs initModels to have run first. Reading any
 * lateinit model before that throws UninitializedPropertyAccessException. The comment info lives
 * in one nullable field reached through several accessors, and fillJson adds impression and topic
 * fields to an event payload.
 */
package com.bytedance.i18n.android.feed.engine.base

import com.bytedance.i18n.android.jigsaw.engine.diff.DiffCallBackItem
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.card.comment.model.BuzzCommentInfo
import com.ss.android.buzz.card.comment.model.CommentCardData
import com.ss.android.buzz.card.comment.model.CommentCardData2
import com.ss.android.buzz.richspan.RichSpanTopicParams
import com.ss.android.buzz.section.content.BuzzContentModel
import com.ss.android.buzz.section.head.BuzzHeadInfoModel
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.moreinfo.BuzzLinkMoreInfoModel
import com.ss.android.buzz.util.extensions.buildContentModel
import com.ss.android.buzz.util.extensions.buildFeedActionModel
import com.ss.android.buzz.util.extensions.buildHeadInfoModel
import com.ss.android.buzz.util.extensions.buildHotCommentCardModel
import com.ss.android.buzz.util.extensions.buildLinkMoreInfoModel
import org.json.JSONException
import org.json.JSONObject

abstract class NormalArticleCardModel(
    groupId: Long,
    itemId: Long,
    imprId: String,
    detailType: Int,
    hotTime: Double
) : BaseArticleCardModel(groupId, itemId, imprId, detailType, hotTime), CommentCardData2 {

    lateinit var contentModel: BuzzContentModel
        private set
    lateinit var headModel: BuzzHeadInfoModel
        private set
    lateinit var feedActionModel: BuzzActionModel
        private set
    private lateinit var hotCommentCardModel: CommentCardData
    private lateinit var moreInfoModel: BuzzLinkMoreInfoModel
    /**
     * The setter gets a different JVM name because its default name would clash with the explicit
     * setCommentCard function below. Both write this one field.
     */
    @set:JvmName("updateCommentCard")
    protected var commentCard: BuzzCommentInfo? = null

    /** The comment side of the card, under the name the section parsers read and write it by. */
    var commentInfo: BuzzCommentInfo?
        @JvmName("commentInfoOrNull") get() = commentCard
        /**
         * Java callers see this pair as commentInfoOrNull and updateCommentInfo. Both read or
         * write commentCard, so every comment accessor in this class shares one value.
         */
        @JvmName("updateCommentInfo") set(value) {
            commentCard = value
        }

    override fun getCommentCardInfo(): BuzzCommentInfo? {
        return commentCard
    }

    override fun getBaseArticleCardModel(): BaseArticleCardModel {
        return this
    }

    override fun getArticleModel(): ArticleModel {
        return this.article
    }

    override fun getHotCommentCard(): CommentCardData {
        return hotCommentCardModel
    }

    override fun getHeadModelInfo(): BuzzHeadInfoModel {
        return headModel
    }

    override fun getContentModelInfo(): BuzzContentModel {
        return contentModel
    }

    override fun getFeedActionModelInfo(): BuzzActionModel {
        return feedActionModel
    }

    /**
     * Builds each card model from article: the content model with true and the head model with
     * isFromCache. initSectionModels runs only after all five models are assigned.
     */
    override fun initModels() {
        contentModel = article.buildContentModel(true)

        moreInfoModel = article.buildLinkMoreInfoModel()

        headModel = article.buildHeadInfoModel(isFromCache)

        feedActionModel = article.buildFeedActionModel()
        hotCommentCardModel = article.buildHotCommentCardModel()
        initSectionModels()
    }

    /**
     * Each cast throws ClassCastException if the built model does not implement DiffCallBackItem.
     * The content and link-info models are not registered here.
     */
    override fun registerPayloadItem() {
        super.registerPayloadItem()
        registerDiffCallBack(BuzzActionModel::class.java, feedActionModel as DiffCallBackItem)
        registerDiffCallBack(CommentCardData::class.java, hotCommentCardModel as DiffCallBackItem)

        registerDiffCallBack(BuzzHeadInfoModel::class.java, headModel as DiffCallBackItem)
    }

    fun setCommentCard(commentCardInfo: BuzzCommentInfo?) {
        commentCard = commentCardInfo
    }

    /**
     * Adds impr_rank, then topic fields from the preloaded rich span of cachedContentModel,
     * falling back to contentModel when no cached one exists. If the rich span or its event info
     * is null, only impr_rank is added here. is_see_more_show is written as 1 for true and 0 for
     * false.
     */
    @Throws(JSONException::class)
    override fun fillJson(exra: JSONObject) {
        super.fillJson(exra)
        exra.put("impr_rank", imprRank)
        val richSpan = (cachedContentModel ?: getContentModelInfo()).preloadRichSpan()
        if (richSpan != null) {
            val topicParams: RichSpanTopicParams? = richSpan.richSpanEventInfo
            if (topicParams != null) {
                exra.put("hot_topic_id", topicParams.getTopicId())
                exra.put("impr_topic_list", topicParams.getTopicList())
                exra.put("impr_hot_topic_list", topicParams.getHotTopicList())
                exra.put("topic_impr", topicParams.getTopicImpr())
                exra.put("hot_topic_impr", topicParams.getHotTopicImpr())
                exra.put("is_see_more_show", if (topicParams.isSeeMoreShow()) 1 else 0)
            }
        }
    }

}
