/*
 * A data class holding one video entry of a vote card. It passes the wrapped article's ids to the
 * base card model, and it reports no images and no media. The vote count, vote module and
 * votes-out flag are mutable so the entry can be updated in place. isSameContent compares only
 * those vote fields plus the group id and title.
 */
package com.bytedance.i18n.business.trends.videovote.model

import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.ModuleInfo
import com.ss.android.buzz.VoteModuleInfo

data class BuzzVideoVoteItemModel(val articleModel: ArticleModel,
                                  val videoCover: BzImage?,
                                  val videoTitle: String,
                                  var voteCount: Int,
                                  var voteModule: VoteModuleInfo?,
                                  val moduleInfo: ModuleInfo?,
                                  val videoRankRes: Int,
                                  var userVotesOut: Boolean,
                                  val jigsawItemId: Long) : BaseArticleCardModel(articleModel.groupId, articleModel.itemId, articleModel.imprId.toString(), articleModel.aggrType, articleModel.hotTime) {

    init {
        // isSameContent reads article.groupId, so the base article field must be set here from
        // articleModel.
        article = articleModel
    }

    override fun release() {
    }

    override fun getImages(): List<BzImage> {
        return emptyList()
    }

    override fun hasMedia(): Boolean {
        return false
    }

    /**
     * The cover, rank, moduleInfo and jigsawItemId are ignored here. If both entries have a null
     * voteModule, their voted values count as equal.
     */
    fun isSameContent(other: BuzzVideoVoteItemModel): Boolean {
        return other.article.groupId == article.groupId &&
                other.videoTitle == videoTitle && other.voteModule?.voted == voteModule?.voted &&
                other.voteCount == voteCount && other.userVotesOut == userVotesOut
    }

    companion object
}
