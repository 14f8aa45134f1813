/*
 * Implements the draft box on top of the DraftDao, scoped to the current account's uid. Counts
 * feed both a size limit on new drafts and an event, and the live count is derived from the
 * observed draft list. Saving chooses insert or update from the params' draftId.
 */
package com.ss.android.article.ugc.draft

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.ugc.settings.UgcSettingsReader
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.bean.draft.UgcPostToDraftParams
import com.ss.android.article.ugc.draft.room.DraftDao
import com.ss.android.article.ugc.draft.ui.UgcDraftActivity
import com.ss.android.article.ugc.event.DraftBoxInsertEvent
import com.ss.android.article.ugc.event.sendEvent

object DraftServiceImpl : DraftService {

    const val TAG = "sample_UgcDraftService"

    override fun getDraftCount(): Int {
        val currentUserId = UgcDependencies.get().getAccountSource().getCurrentAccount().userId
        val count = ClassRegistry.require(DraftDao::class.java, 323, 1).countByUid(currentUserId)
        // The event is sent on every count, including the count that saveDraft makes before an
        // insert.
        sendEvent(DraftBoxInsertEvent(draftCount = count), UgcDependencies.get().eventHelper())
        return count
    }

    override fun openDraftBox(context: Context, publishType: String?) {
        val intent = Intent(context, UgcDraftActivity::class.java)
        if (publishType != null) {
            intent.putExtra("enter_publish_type", publishType)
        }
        context.startActivity(intent)
    }

    override fun saveDraft(paramsPostTo: UgcPostToDraftParams) {
        // A draftId of -1 means a new draft. Only this path is checked against the limit, so
        // updating an existing draft always proceeds.
        if (paramsPostTo.toPostParams.draftId == -1L) {
            val maxCount = UgcSettingsReader.cacheLimit
            // With a cacheLimit of 20 and 20 drafts already stored, 20 >= 20, so the call throws
            // and nothing is inserted.
            if (getDraftCount() >= maxCount) {
                throw DraftBoxIsMaxException()
            }
            ClassRegistry.require(DraftDao::class.java, 323, 1).insert(paramsPostTo.toDraftEntity())
        } else {
            ClassRegistry.require(DraftDao::class.java, 323, 1).update(paramsPostTo.toDraftEntity())
        }
    }

    override fun deleteDraft(id: Long) {
        ClassRegistry.require(DraftDao::class.java, 323, 1).deleteById(id)
    }

    override fun observeDraftCount(): LiveData<Int> {
        val currentUserId = UgcDependencies.get().getAccountSource().getCurrentAccount().userId
        // The count follows list size, so it changes whenever the DAO emits a new list for this
        // uid. The uid is fixed when this method is called.
        return Transformations.map(ClassRegistry.require(DraftDao::class.java, 323, 1).observeDraftsByUid(currentUserId)) { list ->
            list.size
        }
    }
}
