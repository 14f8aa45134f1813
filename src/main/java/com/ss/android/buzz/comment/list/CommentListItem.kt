package com.ss.android.buzz.comment.list

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ss.android.buzz.comment.Comment
import com.ss.android.uilib.pagestate.IFooterState
import com.ss.android.uilib.pagestate.IPageState

/**
 * One row of a comment list.
 */
interface CommentListItem

/**
 * A section label: type 0 heads the god comments, type 1 the other comments.
 */
class HintItem(val type: Int) : CommentListItem

/**
 * The entry that unfolds the folded comments.
 */
class FoldEntryItem(val isEmpty: Boolean) : CommentListItem

/**
 * The row under a root comment that shows or loads more of its replies.
 */
class MoreRepliesItem(val comment: Comment) : CommentListItem {
    var remainingReplyCount = 0
    val moreReplies = MoreReplies()

    fun replyCount() = remainingReplyCount

    fun statusData(): LiveData<Int> = moreReplies.statusData

    /**
     * status 0 offers to show more replies, 1 to hide the shown ones, 2 shows loading.
     */
    class MoreReplies {
        val statusData = MutableLiveData(0)

        var status: Int = 0
            set(value) {
                field = value
                statusData.postValue(value)
            }
    }
}

/**
 * The loading row: the whole page while isLoading, else the footer under the list.
 */
class LoadingItem(val isLoading: Boolean = false) : CommentListItem

/**
 * A whole-page state: loading, error or a custom empty view.
 */
class PageStateItem(
    val state: IPageState.PageState,
    val tipId: Int? = null,
    val btnTextId: Int? = null,
    val error: Exception? = null,
    val customView: View? = null
) : CommentListItem

/**
 * The footer state under the comments.
 */
class FooterStateItem(
    val state: IFooterState.FooterState,
    val tipId: Int? = null,
    val btnTextId: Int? = null,
    val error: Exception? = null
) : CommentListItem
