package com.ss.android.buzz.comment

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import com.ss.android.buzz.comment.list.model.CommentListResp
import com.ss.android.framework.statistic.params.EventParamHelper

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
}
