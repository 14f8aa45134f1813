package com.bytedance.i18n.ugc.entrance.impl.guide.db

/**
 * The store of the posting guide: the user's latest publishes and the guide tips to show.
 */
interface UgcGuideTipDao {
    fun insertPublish(publishEntity: UgcLatestPublishEntity): Long

    fun insertTip(tipNotifyEntity: UgcTipNotifyEntity): Long

    fun clearTips()

    fun deleteByGroupId(groupId: String)

    fun getTipByContentId(contentId: String): UgcTipNotifyEntity?

    fun getPublishes(): List<UgcLatestPublishEntity>

    fun updateTip(tipNotifyEntity: UgcTipNotifyEntity)

    fun getTips(): List<UgcTipNotifyEntity>

    fun getPendingTips(): List<UgcTipNotifyEntity>

    fun getNextTip(): UgcTipNotifyEntity?
}
