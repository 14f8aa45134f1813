/*
 * Exposes the current account's drafts as LiveData of publish params by mapping each stored row
 * through toDraftToPostParams and dropping rows that fail to convert; the user id is read once per
 * call.
 */
package com.ss.android.article.ugc.draft

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.bean.draft.UgcDraftToPostParams
import com.ss.android.article.ugc.draft.room.DraftDao

class DraftListSource {

    fun observeDrafts(): LiveData<List<UgcDraftToPostParams>> {
        val currentUserId = UgcDependencies.get().getAccountSource().getCurrentAccount().userId
        // The map runs again on every list the DAO emits, so a row that becomes unreadable simply
        // disappears from the list and is not reported as an error.
        return Transformations.map(ClassRegistry.require(DraftDao::class.java, 323, 1).observeDraftsByUid(currentUserId)) { list ->
            list.map {
                it.toDraftToPostParams()
            }.filterNotNull()
        }
    }
}
