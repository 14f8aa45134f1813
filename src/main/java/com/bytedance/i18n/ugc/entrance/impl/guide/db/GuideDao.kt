/*
 * Backs the guide-tip store with two tables: the latest publishes and the tip notifications. Each
 * store method forwards to one table method. clearTips is the exception: it runs raw SQL on the
 * shared database's writable connection. getNextTip takes the head of the unshown-tips list, so it
 * follows that list's order.
 */
package com.bytedance.i18n.ugc.entrance.impl.guide.db

import androidx.room.Dao

/**
 * Room access to the guide tables (GuideDaoImpl); the store's calls run through these queries.
 */
@Dao
abstract class GuideDao : UgcGuideTipDao {
    /**
     * Returns the Long result of the insert for the new row.
     */
    abstract fun insertLatestPublish(latestPublish: UgcLatestPublishEntity): Long

    abstract fun updateTipNotify(entity: UgcTipNotifyEntity)

    abstract fun insertTipNotify(tipNotify: UgcTipNotifyEntity): Long

    /**
     * Removes the stored publishes that match this group id.
     */
    abstract fun deleteLatestPublishByGroupId(groupId: String)

    abstract fun getLatestPublishes(): List<UgcLatestPublishEntity>

    abstract fun deleteAllLatestPublishes()

    /**
     * Returns null when no such tip is stored.
     */
    abstract fun getFakeNewUserTip(): UgcTipNotifyEntity?

    abstract fun getAllTipNotifies(): List<UgcTipNotifyEntity>

    /** Tips not shown yet, earliest start first. */
    abstract fun getUnshownTipNotifies(): List<UgcTipNotifyEntity>

    /**
     * content_id is the tip table's primary key, so there is at most one match. Returns null if
     * there is none.
     */
    abstract fun getTipNotifyByContentId(contentId: String): UgcTipNotifyEntity?

    override fun insertPublish(publishEntity: UgcLatestPublishEntity): Long = insertLatestPublish(publishEntity)

    override fun insertTip(tipNotifyEntity: UgcTipNotifyEntity): Long = insertTipNotify(tipNotifyEntity)

    /**
     * Deletes every tip row, shown or not, through the singleton database rather than through this
     * DAO's own queries. The publish table is left untouched.
     */
    override fun clearTips() {
        UgcGuideTipDatabase.database.openHelper.writableDatabase.execSQL("DELETE FROM `ugc_tip_notify`")
    }

    override fun deleteByGroupId(groupId: String) = deleteLatestPublishByGroupId(groupId)

    override fun getTipByContentId(contentId: String): UgcTipNotifyEntity? = getTipNotifyByContentId(contentId)

    override fun getPublishes(): List<UgcLatestPublishEntity> = getLatestPublishes()

    override fun updateTip(tipNotifyEntity: UgcTipNotifyEntity) = updateTipNotify(tipNotifyEntity)

    override fun getTips(): List<UgcTipNotifyEntity> = getAllTipNotifies()

    override fun getPendingTips(): List<UgcTipNotifyEntity> = getUnshownTipNotifies()

    /**
     * Gives null when no tip is pending.
     */
    override fun getNextTip(): UgcTipNotifyEntity? = getUnshownTipNotifies().firstOrNull()
}
