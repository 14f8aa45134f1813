/*
 * Pairs a PublishItem with a numeric entity ID and its PublishStatus.
 */
package com.ss.android.article.ugc.quicksend.model

data class PublishEntity(
    /** 任务详细内容 */
    val item: PublishItem,
    val entityId: Long,
    /** 发送状态 */
    val status: PublishStatus
) {
    companion object
}
