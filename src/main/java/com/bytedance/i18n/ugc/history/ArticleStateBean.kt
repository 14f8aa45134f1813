/*
 * Cached article state; a null updateTime means no response is stored yet.
 */
package com.bytedance.i18n.ugc.history

data class ArticleStateBean(
    val groupId: Long,
    val itemId: Long,
    var initialArticleState: Int? = 2,
    var updateTime: Long? = null
)
