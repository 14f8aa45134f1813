package com.ss.android.buzz.section.other

import android.view.View
import android.view.animation.Interpolator
import androidx.lifecycle.LifecycleOwner
import com.ss.android.buzz.SuperTopicPreview
import com.ss.android.buzz.UserOpInfo
import com.ss.android.buzz.comment.Comment2
import com.ss.android.framework.statistic.params.EventParamHelper

/** The tag row under an immersive card: the post's time, views and tags, dimmed off focus. */
interface ArticleTagCell {
    fun resetTextColors()

    fun animateToUnfocus(interceptor: Interpolator, duration: Long)

    fun animateToFocus(interceptor: Interpolator, duration: Long)

    fun bind(createTime: Long,
             updateTime: Long?,
             source: Int,
             formatViewNum: String,
             superTopicPreview: SuperTopicPreview?,
             tags: List<Comment2>?,
             authorInfo: UserOpInfo?,
             go2AnyWhere: (String) -> Unit,
             eventParamHelper: EventParamHelper?,
             lifeCycleOwner: LifecycleOwner?,
             tagVisibility: TagVisibility?)

    /** Lays the row out again once it is bound. */
    fun refresh() {
        (this as? View)?.requestLayout()
    }
}
