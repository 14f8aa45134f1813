/*
 * Implements DraftDao by forwarding every call unchanged to a delegate, and is marked with
 * ServiceBinding for DraftDao.
 */
package com.ss.android.article.ugc.draft.room

import androidx.lifecycle.LiveData
import com.bytedance.i18n.di.ServiceBinding

@ServiceBinding(DraftDao::class)
class DraftDaoWrapper(private val delegate: DraftDao = UgcDraftDb.instance.getDraftDao()): DraftDao {
    override fun delete(entity: DraftEntity) {
        delegate.delete(entity)
    }

    override fun getLiveDrafts(uid: String): LiveData<List<DraftEntity>> {
        return delegate.getLiveDrafts(uid)
    }

    override fun insert(entity: DraftEntity): Long? {
        return delegate.insert(entity)
    }

    override fun getAllDrafts(): List<DraftEntity> {
        return delegate.getAllDrafts()
    }

    override fun deleteById(id: Long) {
        delegate.deleteById(id)
    }

    override fun countByUid(uid: String): Int {
        return delegate.countByUid(uid)
    }

}
