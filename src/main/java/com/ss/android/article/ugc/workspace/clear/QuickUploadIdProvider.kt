/*
 * Exposes the item ids of every unfinished quick-send task as a list, under the name
 * collect_quick_upload.
 */
package com.ss.android.article.ugc.workspace.clear

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.article.ugc.quicksend.QuickSendManager2
import com.ss.android.ugc.worksapce.service.CollectList

@ServiceBinding(CollectList::class)
class QuickUploadIdProvider : CollectList {
    override val name: String
        get() = "collect_quick_upload"

    override suspend fun getIds(): List<String> = QuickSendManager2.getUnfinishedTasks().map {
        it.item.id
    }
}
