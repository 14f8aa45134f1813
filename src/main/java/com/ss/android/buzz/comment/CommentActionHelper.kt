package com.ss.android.buzz.comment

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import com.ss.android.buzz.comment.list.model.CommentListResp
import com.ss.android.buzz.ArticleModel
import com.ss.android.commentdialog.CommentContent
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.Deferred

/** What a comment bar asks of the comment list that it writes to and selects in. */
interface CommentActionHelper {
    fun getEventParamHelper(): EventParamHelper?

    fun getEventParams(): Map<String, Any?>

    /** Makes sure that a comment written now is posted to the list's group. */
    fun ensureCommentGroupId()

    fun prepareForInput()

    fun setMultiSelectMode(activity: FragmentActivity, enable: Boolean)

    fun getMultiSelectState(): LiveData<Boolean>

    fun getSelectedCommentIds(): LiveData<List<Long>>

    fun getCommentList(): LiveData<CommentListResp>

    /** The post that comments written now go to. */
    fun setArticle(article: ArticleModel?)

    /** Gets ready to post: a comment written now goes to the set post's group. */
    fun prepare()

    /** Makes the list ready for what the reader writes next, under the name the comment panel uses. */
    fun show() = prepare()

    fun setEventParamHelper(eventParamHelper: EventParamHelper?)

    /**
     * Posts content to the set post, on the PK side pkComment when given; completes with the posted
     * comment, or null when posting failed.
     */
    fun publish(content: CommentContent, pkComment: PkComment?): Deferred<Comment?>

    /** Posts content to the set post, as a repost's comment where commentType is true. */
    fun postComment(content: CommentContent, commentType: Boolean = false): Deferred<Comment?>? = publish(content, null)

    /** Adds the log params of what is commented on to the event params of the posted comment. */
    fun setLogParam(logParam: Map<String, Any?>) {
        logParam.forEach { (key, value) -> getEventParamHelper()?.put(key, value) }
    }
}
