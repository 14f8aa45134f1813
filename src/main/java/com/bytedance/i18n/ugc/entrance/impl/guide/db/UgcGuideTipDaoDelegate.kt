/*
 * Implements UgcGuideTipDao by forwarding every call, with the same arguments and return value, to
 * another dao instance, and is bound through ServiceBinding as the provider of that interface. No
 * caching, threading or validation happens here, so behaviour on duplicate, missing or failing
 * rows is entirely that of the wrapped dao.
 */
package com.bytedance.i18n.ugc.entrance.impl.guide.db

import com.bytedance.i18n.di.ServiceBinding

@ServiceBinding(value = UgcGuideTipDao::class)
class UgcGuideTipDaoDelegate(
    private val delegate: UgcGuideTipDao = UgcGuideTipDatabase
        .database
        .getDao()
) : UgcGuideTipDao {

    override fun insertPublish(publishEntity: UgcLatestPublishEntity): Long {
        return delegate.insertPublish(publishEntity)
    }

    override fun insertTip(tipNotifyEntity: UgcTipNotifyEntity): Long {
        return delegate.insertTip(tipNotifyEntity)
    }

    override fun clearTips() {
        return delegate.clearTips()
    }

    override fun deleteByGroupId(groupId: String) {
        return delegate.deleteByGroupId(groupId)
    }

    override fun getTipByContentId(contentId: String): UgcTipNotifyEntity? {
        return delegate.getTipByContentId(contentId)
    }

    override fun getPublishes(): List<UgcLatestPublishEntity> {
        return delegate.getPublishes()
    }

    override fun updateTip(tipNotifyEntity: UgcTipNotifyEntity) {
        return delegate.updateTip(tipNotifyEntity)
    }

    override fun getTips(): List<UgcTipNotifyEntity> {
        return delegate.getTips()
    }

    override fun getPendingTips(): List<UgcTipNotifyEntity> {
        return delegate.getPendingTips()
    }

    override fun getNextTip(): UgcTipNotifyEntity? {
        return delegate.getNextTip()
    }

}
