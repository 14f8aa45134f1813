package com.ss.android.buzz.section.other

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.ss.android.buzz.UserOpInfo
import com.ss.android.buzz.card.section2.commonsection.articletag.ArticleTagData
import com.ss.android.buzz.comment.Comment2
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.utils.app.CountFormatter
import world.social.group.video.share.R

/**
 * Tag cell of a feed card: the publish time, the view count and the tags of the article. A line
 * with nothing to show is hidden.
 */
class BuzzArticleTagCellView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val publishTime: TextView
    private val viewNums: TextView
    private val tagList: TextView

    init {
        orientation = VERTICAL
        inflate(context, R.layout.feed_buzz_article_tag_layout, this)
        publishTime = findViewById(R.id.publish_time)
        viewNums = findViewById(R.id.view_nums)
        tagList = findViewById(R.id.tag_list)
    }

    fun bindPublishInfo(itemId: Long, parentId: Long?, formatPublishTime: String, showRelative: Boolean) {
        show(publishTime, formatPublishTime)
    }

    /**
     * The last operation on the article (by whom and what) follows the publish time.
     */
    fun bindUserOpInfo(authorInfo: UserOpInfo?) {
        val op = listOfNotNull(authorInfo?.userName, authorInfo?.opType).joinToString(" ")
        if (op.isNotEmpty()) {
            show(publishTime, listOf(publishTime.text, op).filter { it.isNotEmpty() }.joinToString(" · "))
        }
    }

    /**
     * A rank below 0 means the article has none.
     */
    fun bindRank(rank: Int, source: String, showRelative: Boolean) {
        if (rank >= 0) {
            show(publishTime, "#${rank + 1} ${publishTime.text}")
        }
    }

    fun bindImpressionCount(formatImpressionCount: String, shouldShowFollow: Boolean) {
        show(viewNums, formatImpressionCount)
    }

    fun bindTags(tags: List<Comment2?>?, eventParamHelper: EventParamHelper, lifecycleOwner: LifecycleOwner) {
        show(tagList, tags.orEmpty().mapNotNull { it?.mText }.filter { it.isNotEmpty() }.joinToString(" ") { "#$it" })
    }

    /** A poll's vote count, shown once a vote has gone through. */
    fun updateVoteCount(count: Int) {
        show(viewNums, resources.getQuantityString(R.plurals.n, count, CountFormatter.format(context, count.toLong())))
    }

    /**
     * An expired tag (a poll that has ended) is no longer shown.
     */
    fun onTagExpired() {
        tagList.visibility = View.GONE
    }

    fun handleAction(data: ArticleTagData) {
        bindPublishInfo(data.itemId, data.parentId, data.formatPublishTime, false)
        bindImpressionCount(data.formatImpressionCount, data.shouldShowFollow)
    }

    private fun show(view: TextView, text: CharSequence) {
        view.text = text
        view.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
    }
}
