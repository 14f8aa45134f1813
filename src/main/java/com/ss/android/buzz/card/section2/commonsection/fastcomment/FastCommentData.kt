package com.ss.android.buzz.card.section2.commonsection.fastcomment

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.comment.PkComment
import com.ss.android.uilib.base.page.BasePageFragment

/**
 * 快捷评论数据
 */
data class FastCommentData(
    @SerializedName(
        value = "container_fragment"
    )
    val containerFragment: BasePageFragment?,

    @SerializedName(
        value = "article"
    )
    val article: ArticleModel,

    @SerializedName(
        value = "category"
    )
    val category: String,

    @SerializedName(
        value = "pk_comment"
    )
    val pkCommentInfo: PkComment?
)
