/*
 * Holds one page of a comment list as parsed by Gson, keeps it current as comments are posted,
 * replied to or deleted, and turns it into the flat list of items the comment UI shows. Comments
 * live in three lists: top comments, the main data list, and folded comments split off while
 * merging. Pages are combined by mergeWith, which returns a new instance instead of changing this
 * one, so callers must keep the returned object. buildCommentItems reads the three lists,
 * expandedStates and isExpanded, and ends with at most one page or footer state item chosen by
 * buildStateItem. Several mutators and buildCommentItems return early for the shared EMPTY
 * instance, which is told apart by identity, not equality.
 */
package com.ss.android.buzz.comment.list.model

import com.bytedance.frameworks.baselib.network.http.exception.NetworkNotAvailabeException
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.comment.CommentConfig
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.base.CommentBaseResp
import com.ss.android.buzz.comment.base.deleteComment
import com.ss.android.buzz.comment.base.insertReply as insertReplyToList
import com.ss.android.buzz.comment.base.replaceComment
import com.ss.android.buzz.comment.base.toCommentListItem
import com.ss.android.buzz.comment.event.ReplyCountEvent
import com.ss.android.buzz.comment.list.CommentListItem2 as CommentItem
import com.ss.android.buzz.comment.list.CommentListItem
import com.ss.android.buzz.comment.list.CommentStateItem
import com.ss.android.buzz.comment.list.FoldEntryItem
import com.ss.android.buzz.comment.list.FooterStateItem
import com.ss.android.buzz.comment.list.HintItem
import com.ss.android.buzz.comment.list.MoreRepliesItem
import com.ss.android.buzz.comment.list.PageStateItem
import com.ss.android.uilib.pagestate.IFooterState
import com.ss.android.uilib.pagestate.IPageState
import com.ss.android.utils.network.ForbiddenException

import java.util.ArrayList
import java.util.Collections

import world.social.group.video.share.R

class CommentListResp(
    @SerializedName(value = "comment_count") var mCommentCount: Int = -1,
    // the cursor when fetch this list
    @Transient var thisCursor: Int = 0,
    // the cursor used to fetch next data
    @SerializedName(value = "cursor") var mNextCursor: Int = 0,
    @SerializedName(value = "data")
    var data: MutableList<Comment> = Collections.synchronizedList(mutableListOf()),
    @SerializedName(value = "top_comments")
    var mTopComments: MutableList<Comment> = mutableListOf(),
    @SerializedName(value = "has_more") val hasMore: Boolean = true,
    @SerializedName(value = "can_delete_comments") val canDeleteComments: Int = 0,
    @SerializedName(value = "folding_index")
    val foldingIndex: Int = -1,
    @SerializedName(value = "is_folding") val hasFoldComment: Boolean = false,
    @Transient val exception: Exception? = null
) : CommentBaseResp {

    /**
     * EMPTY is compared by reference in isEmptyInstance; since equals compares field values, a
     * freshly built default instance equals EMPTY but is still treated as a real page.
     */
    companion object {
        @JvmStatic
        val EMPTY = CommentListResp()
    }

    // 当前评论列表的排序相关参数，会同步到每条评论
    var timeCursor = 0L
    var rankCursor = 0L
    var sortMode = 0
    // 待消费的位置，-1 表示没有
    var pendingIndex = -1
    /**
     * Not read in this class; mergeWith copies it into the result, with the increment's entries
     * winning on duplicate ids.
     */
    val countByCommentId = mutableMapOf<Long, Int>()
    /**
     * A root comment whose id is a key gets a MoreRepliesItem in buildCommentItems; the Boolean
     * then chooses between showing a remaining count (true) and keeping the item only if it
     * already holds replies (false).
     */
    val expandedStates = mutableMapOf<Long, Boolean>()
    /**
     * When true, foldedComments are left out of the built list and, if hasFoldComment, a
     * FoldEntryItem takes the state slot; when false, folded comments follow data.
     */
    var isExpanded = true

    // 回复折叠的内容
    var foldedComments =  mutableListOf<Comment>()

    override fun getCommentRespType() = CommentBaseResp.CommentRespType.LIST

    private fun hasMoreData(): Boolean {
        return hasMore
    }

    private fun emptyItems(): List<CommentListItem> {
        return emptyList()
    }

    /**
     * Puts a reply into data right after the last comment replying to the same parent, or right
     * after the parent when there are no siblings. A reply whose id is already present, or that
     * has neither siblings nor parent in data, is dropped. When the parent is found, its stored
     * copy is replaced first, with replyCount raised by one only if known is true.
     */
    fun insertReply(comment: Comment, known: Boolean) {
        if (data.any { it.id == comment.id }) {
            // already exists
            return
        }
        // findLast picks the latest entry when the parent id appears more than once.
        val replyTo = data.findLast { it.id == comment.replyToCommentId }
        if (replyTo != null) {
            // known 为 true 时父评论的回复数加一
            removeFromLists(replyTo.copy(
                mReplyCount = if (known) replyTo.replyCount + 1 else replyTo.replyCount
            ))
        }
        // Find the previous index of the last comment in the same group
        val index = (data.size - 1).downTo(0).firstOrNull { i ->
            data[i].replyToCommentId == comment.replyToCommentId
        } ?: (data.indexOfFirst { it.id == comment.replyToCommentId })

        // Example: data [P(id 5), A(reply to 5)] plus a new reply to 5 gives index 1, so it lands
        // at 2; -1 comes only from indexOfFirst when the parent is missing too.
        if (index != -1) {
            data.add(index + 1, comment)
        }
    }

    /**
     * Read-once: returns the index stored by removeComment and resets it to -1 so the same
     * position is not handled twice.
     */
    fun consumePendingIndex(): Int {
        return pendingIndex.also {
            pendingIndex = -1
        }
    }

    private fun isFoldShown(): Boolean {
        return isExpanded && hasFoldComment
    }

    fun isEmptyInstance(): Boolean {
        return this === EMPTY
    }

    /**
     * Checks the raw lists, not the built items, so hidden folded comments still count as content.
     */
    private fun hasNoComments(): Boolean {
        return mTopComments.isEmpty() && data.isEmpty() && foldedComments.isEmpty()
    }

    /**
     * Passes known=false, so bulk-loaded replies never raise a parent's replyCount.
     */
    fun addComments(comments: List<Comment>) {
        comments.forEach { insertReply(it, false) }
    }

    /**
     * Drops the comment's direct replies from data but keeps the comment itself, then stores its
     * index for consumePendingIndex; that index is -1 when data holds no equal comment.
     */
    fun removeComment(comment: Comment) {
        data.removeAll { it.replyToCommentId == comment.id }
        pendingIndex = data.indexOf(comment)
    }

    fun onCommentDeleted(comment: Comment) {
        if (isEmptyInstance()) return
        val deleteFromData = deleteComment(data, comment)
        val deleteFromFolded = deleteComment(foldedComments, comment)
        val deleteFromTop = deleteComment(mTopComments, comment)
        // The non-short-circuit or lets all three deletions run even after an earlier list held
        // the comment; the count drops only for a root comment found in at least one list.
        if (deleteFromData or deleteFromFolded or deleteFromTop) {
            if (comment.isRootComment) {
                mCommentCount--
            }
        }
    }

    /**
     * Swaps in this copy wherever replaceComment matches it in data and in mTopComments; only a
     * replacement in the top list reapplies the current sort parameters.
     */
    fun removeFromLists(comment: Comment) {
        if (isEmptyInstance()) return
        replaceComment(data, comment)
        if (replaceComment(mTopComments, comment)) {
            comment.updateGroupInfo(timeCursor, rankCursor, sortMode)
        }
    }

    /**
     * Sends whatever replyCount the parent in data holds now, so after insertReply(known = true)
     * the raised count is sent; nothing is sent when the parent is not in data.
     */
    fun dispatchReplyAction(comment: Comment) {
        val findComment = data.findLast {
            it.id == comment.replyToCommentId
        }
        if (findComment != null) {
            GlobalActions.dispatch(ReplyCountEvent(findComment.id, findComment.replyCount))
        }
    }

    /**
     * Picks the single trailing state item in priority order: error from exception, fold entry,
     * loading while hasMore, empty page when all three lists are empty, then the no-more footer.
     * isEmpty means no other item was built and selects the full-page form over the footer form.
     */
    private fun buildStateItem(isEmpty: Boolean): CommentListItem? {
        return exception?.let { ex ->
            val stateItem = buildErrorState(ex, isEmpty)
            if (isEmpty) {
                PageStateItem(
                    state = IPageState.PageState.PageState_ERROR,
                    tipId = stateItem.titleId,
                    btnTextId = stateItem.btnTexId,
                    error = exception
                )
            } else {
                FooterStateItem(
                    state = IFooterState.FooterState.Footer_ERROR,
                    tipId = stateItem.titleId,
                    btnTextId = stateItem.btnTexId,
                    error = exception
                )
            }
        } ?: run {
            // The fold entry outranks loading, so while isExpanded and hasFoldComment are both
            // true no loading item is built even if hasMore is true.
            if (isFoldShown()) {
                FoldEntryItem(isEmpty)
            } else {
                when {
                    hasMoreData() -> {
                        if (isEmpty) {
                            PageStateItem(IPageState.PageState.PageState_LOADING)
                        } else {
                            FooterStateItem(IFooterState.FooterState.Footer_LOADING, R.string.acg)
                        }
                    }
                    // Reached only when hasMore is false; ClassRegistry supplies the CommentConfig
                    // that provides the custom empty view.
                    hasNoComments() -> {
                        PageStateItem(
                            state = IPageState.PageState.PageState_CUSTOM,
                            customView = ClassRegistry.locate(CommentConfig::class.java, 465, 2).emptyLayoutView,
                            tipId = R.string.a9i,
                            btnTextId = null
                        )
                    }
                    hasMore.not() -> {
                        FooterStateItem(IFooterState.FooterState.Footer_NOMORE, R.string.ach)
                    }
                    else -> {
                        null
                    }
                }
            }
        }
    }

    /**
     * Searches data, then top comments, then folded comments; a comment held in more than one list
     * is returned from the earliest.
     */
    fun findComment(commentId: Long): Comment? {
        return data.firstOrNull { it.id == commentId }
            ?: mTopComments.firstOrNull { it.id == commentId }
            ?: foldedComments.firstOrNull { it.id == commentId }
    }

    /**
     * The increment must have been fetched with this page's next cursor. Otherwise the result
     * shares this page's data and top lists, stops paging with hasMore=false and carries an
     * IllegalArgumentException that buildStateItem turns into an error item.
     */
    fun mergeWith(increment: CommentListResp): CommentListResp {
        if (mNextCursor != increment.thisCursor) {
            // cursor not match
            val result = CommentListResp(
                mCommentCount, thisCursor, mNextCursor,
                data, mTopComments, hasMore = false, canDeleteComments = canDeleteComments,
                foldingIndex = foldingIndex,
                hasFoldComment = hasFoldComment,
                exception = IllegalArgumentException("cursor not match: next cursor is $mNextCursor but the cursor of increment is ${increment.thisCursor}")
            )
            // Sort parameters are not constructor fields, so they are copied explicitly.
            result.updateSortParams(timeCursor, rankCursor, sortMode)
            return result
        } else {
            // normal
            val foldIndex =
                if (increment.foldingIndex < 0 || increment.foldingIndex > increment.data.size) {
                    // An out-of-range folding index folds nothing. Example: 10 new comments with
                    // foldingIndex 6 send the first 6 to data and the last 4 to foldedComments;
                    // foldingIndex -1 or 12 sends all 10 to data.
                    increment.data.size
                } else {
                    increment.foldingIndex
                }
            val mergedData = ArrayList<Comment>(data)
            // Holds the synchronized list's own lock for the whole scan, which its per-call
            // locking alone would not cover; new comments whose id is already in data are skipped.
            synchronized(this.data) {
                mergedData.addAll(increment.data.take(foldIndex).filter { newItem ->
                    data.none { oldItem -> newItem.id == oldItem.id }
                })
            }
            // An increment without top comments keeps the current ones.
            val newTopComments =
                if (increment.mTopComments.isNotEmpty()) increment.mTopComments else mTopComments

            // Count, next cursor, paging flag, fold info and error come from the increment, while
            // thisCursor stays from this page.
            val result = CommentListResp(
                increment.mCommentCount, thisCursor, increment.mNextCursor,
                mergedData, newTopComments, hasMore = increment.hasMore,
                canDeleteComments = increment.canDeleteComments,
                foldingIndex = increment.foldingIndex, hasFoldComment = increment.hasFoldComment,
                exception = increment.exception
            )
            result.updateSortParams(timeCursor, rankCursor, sortMode)
            // Increment entries are added second, so they win on duplicate ids.
            result.countByCommentId.putAll(countByCommentId)
            result.countByCommentId.putAll(increment.countByCommentId)
            result.expandedStates.putAll(expandedStates)
            result.expandedStates.putAll(increment.expandedStates)
            // 原有 foldedComments + 增量列表中折叠位置之后的评论
            result.foldedComments.addAll(foldedComments)
            // takeLast(size - foldIndex) is the tail from foldIndex onward, empty when foldIndex
            // equals size.
            result.foldedComments.addAll(increment.data.takeLast(increment.data.size-foldIndex))
            // keep fold state
            result.isExpanded = isExpanded
            return result
        }
    }

    /**
     * Adds a comment the user just posted: a root comment goes to the front of the top list and
     * raises mCommentCount, a reply goes into all three lists through the base helper. Ids already
     * in data or the top list are ignored; foldedComments is not checked.
     */
    fun addNewComment(comment: Comment) {
        if (isEmptyInstance()) return
        // already exists
        if (data.any { it.id == comment.id }) return
        if (mTopComments.any { it.id == comment.id }) return
        // Stamps the current sort parameters before the comment enters any list.
        comment.updateGroupInfo(timeCursor, rankCursor, sortMode)

        if (comment.isRootComment) {
            (mTopComments ?: data).add(0, comment)
            ++mCommentCount
        } else {
            // 新回复插入置顶评论
            insertReplyToList(mTopComments, comment)
            // 新回复插入全量列表和折叠列表
            insertReplyToList(data, comment)
            insertReplyToList(foldedComments, comment)
        }
    }

    /**
     * Returns the list built by buildCommentItems itself, so each call gives the caller a fresh
     * mutable list.
     */
    override fun buildItems(isMyComment: Boolean, selectedCommentIds: List<Long>): MutableList<CommentListItem> {
        val list = buildCommentItems(isMyComment, selectedCommentIds)
        if (list.isEmpty()) {
            list.addAll(emptyItems())
        }
        return list
    }

    /**
     * Maps the exception type to title and button string ids; isEmpty picks the full-page texts
     * over the footer texts, while ForbiddenException gets one id with no such split.
     */
    private fun buildErrorState(ex: Exception, isEmpty: Boolean): CommentStateItem = when (ex) {
        is NetworkNotAvailabeException -> {
            CommentStateItem(
                if (isEmpty) R.string.acn else R.string.acf,
                if (isEmpty) R.string.k7 else R.string.acw
            )
        }
        is ForbiddenException -> {
            CommentStateItem(R.string.mh)
        }
        else -> {
            CommentStateItem(
                if (isEmpty) R.string.ace else R.string.acd,
                if (isEmpty) R.string.k7 else R.string.acw
            )
        }
    }

    /**
     * True for a god comment with replyToCommentId 0 while no HintItem exists yet, so the first
     * such comment gets HintItem(0) at the top.
     */
    private fun needsEmptyPlaceholder(
        item: CommentItem,
        buildList: MutableList<CommentListItem>
    ): Boolean {
        if (!item.comment.isGodComment || item.comment.replyToCommentId != 0L) return false
        if (buildList.filterIsInstance<HintItem>().isNotEmpty()) return false
        return true
    }

    /**
     * True for a non-god root once exactly one HintItem exists; adding HintItem(1) makes the count
     * two, so this holds at most once per build.
     */
    private fun shouldInsertHint(
        item: CommentItem,
        buildList: MutableList<CommentListItem>
    ): Boolean {
        return item.comment.isNotGodComment &&
                buildList.filterIsInstance<HintItem>().size == 1 &&
                buildList.size > 0 &&
                item.comment.isRootComment
    }

    /**
     * Runs before the item itself is added. Example with no top comments or expandedStates:
     * sources [god root G, root N, root M] build HintItem(0), G, HintItem(1), N, M.
     */
    private fun insertPlaceholder(item: CommentItem, buildList: MutableList<CommentListItem>) {
        if (needsEmptyPlaceholder(item, buildList)) {
            buildList.add(0, HintItem(0))
        } else if (shouldInsertHint(item, buildList)) {
            // HintItem(1) goes before the first non-god root already built, separating god
            // comments from the rest.
            val position = buildList.indexOfFirst {
                it is CommentItem && it.comment.isRootComment && it.comment.isNotGodComment
            }.takeIf { it != -1 } ?: run {
                buildList.size
            }
            buildList.add(position, HintItem(1))
        }
    }

    /**
     * Output order is top comments, then data (plus foldedComments when isExpanded is false) with
     * hints and MoreRepliesItems mixed in, then one optional state item. Each source comment gets
     * the response's canDeleteComments and a cleared replyComments before its item is built.
     */
    fun buildCommentItems(isMyComment: Boolean, selectedCommentIds: List<Long>): MutableList<CommentListItem> {
        if (isEmptyInstance()) {
            return mutableListOf()
        }
        val buildList = mutableListOf<CommentListItem>()
        // Put topComments first
        mTopComments.forEach { comment ->
            comment.canDeleteComments = canDeleteComments
            comment.replyComments = null
            buildList.add(
                toCommentListItem(
                    comment,
                    mTopComments,
                    isMyComment,
                    selectedCommentIds.contains(comment.id)
                )
            )
        }

        // data + foldedComments is a new list, so folded comments come after every data comment.
        val sources = if (isExpanded) data else data + foldedComments
        sources.forEach { comment ->
            comment.canDeleteComments = canDeleteComments
            comment.replyComments = null
            // Items are built against data, not sources, even for folded comments.
            val item =
                toCommentListItem(comment, data, isMyComment, selectedCommentIds.contains(comment.id))

            insertPlaceholder(item, buildList)

            if (item.comment.isRootComment) {
                if (item.comment.isGodComment) {
                    // A god root goes before the first non-god comment item, which can be one
                    // built from mTopComments.
                    val position = buildList.indexOfFirst {
                        it is CommentItem && it.comment.isNotGodComment
                    }.takeIf { it != -1 } ?: run {
                        buildList.size
                    }
                    buildList.add(position, item)
                } else {
                    buildList.add(item)
                }

                // show more comment item
                if (item.comment.id in expandedStates.keys) {
                    // Only the key's presence matters here; its value is read in the pass below.
                    if (item.comment.replyCount > 0) {
                        val expandItem = MoreRepliesItem(item.comment)
                        buildList.add(expandItem)
                    }
                }
            } else {
                // A reply goes right after the last comment item, before any items that follow it.
                // Example: [R, More(R)] plus reply X gives [R, X, More(R)].
                buildList.add(buildList.indexOfLast { it is CommentItem } + 1, item)
            }
        }
        // Second pass over the finished list; removal goes through the iterator so the list can
        // shrink while it is walked.
        val iterator = buildList.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next() as? MoreRepliesItem ?: continue
            if (expandedStates[item.comment.id] == true) {
                // Example: replyCount 7 with 2 loaded replies shows 5 remaining; a null
                // replyComments counts as 0.
                item.remainingReplyCount = item.comment.replyCount - (item.comment.replyComments?.size ?: 0)
                item.moreReplies.status = 0
            } else {
                // A collapsed entry stays only while it still holds loaded replies.
                val isEmpty = (item.comment.replyComments?.size ?: 0) <= 0
                if (isEmpty) {
                    iterator.remove()
                } else {
                    item.moreReplies.status = 1
                }
            }
        }

        // Measured after hints and more-replies items, so a list holding only those counts as
        // non-empty.
        val isEmpty = buildList.isEmpty()
        buildStateItem(isEmpty)?.let { buildList.add(it) }
        return buildList
    }


    /**
     * Returns early when nothing changed, skipping the walk over both lists; foldedComments are
     * not stamped here.
     */
    fun updateSortParams(timeCursor: Long, rankCursor: Long, sortMode: Int) {
        if (isEmptyInstance()) return
        if (this.timeCursor == timeCursor && this.rankCursor == rankCursor && this.sortMode == sortMode) {
            return
        }
        this.timeCursor = timeCursor
        this.rankCursor = rankCursor
        this.sortMode = sortMode
        data.forEach { comment ->
            comment.updateGroupInfo(timeCursor, rankCursor, sortMode)
        }
        mTopComments.forEach { comment ->
            comment.updateGroupInfo(timeCursor, rankCursor, sortMode)
        }
    }

    /**
     * Compares constructor properties only; sort parameters, pendingIndex, the two maps,
     * foldedComments and isExpanded are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommentListResp) return false
        if (mCommentCount != other.mCommentCount) return false
        if (thisCursor != other.thisCursor) return false
        if (mNextCursor != other.mNextCursor) return false
        if (data != other.data) return false
        if (mTopComments != other.mTopComments) return false
        if (hasMore != other.hasMore) return false
        if (canDeleteComments != other.canDeleteComments) return false
        if (foldingIndex != other.foldingIndex) return false
        if (hasFoldComment != other.hasFoldComment) return false
        if (exception != other.exception) return false
        return true
    }

    /**
     * Combines the same fields equals uses with the usual 31 multiplier, so equal instances hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = mCommentCount
        result = 31 * result + thisCursor
        result = 31 * result + mNextCursor
        result = 31 * result + data.hashCode()
        result = 31 * result + mTopComments.hashCode()
        result = 31 * result + (if (hasMore) 1 else 0)
        result = 31 * result + canDeleteComments
        result = 31 * result + foldingIndex
        result = 31 * result + (if (hasFoldComment) 1 else 0)
        result = 31 * result + (exception?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints the same constructor fields that equals compares, leaving out the state kept in the
     * class body.
     */
    override fun toString(): String {
        return "CommentListResp(mCommentCount=$mCommentCount, thisCursor=$thisCursor, mNextCursor=$mNextCursor, data=$data, mTopComments=$mTopComments, hasMore=$hasMore, canDeleteComments=$canDeleteComments, foldingIndex=$foldingIndex, hasFoldComment=$hasFoldComment, exception=$exception)"
    }
}
