/*
 * Reads the draft count and, only when drafts exist, runs AlbumSetupCoroutine on the main
 * dispatcher to show the draft entry and wire its observers.
 */
package com.bytedance.i18n.mediachooser.view

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.article.ugc.draft.DraftService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

class AlbumLoadCoroutine(
    val fragment: MediaChooserAlbumFragment
) {

    suspend fun run(scope: CoroutineScope) {
        val draftService = ClassRegistry.require(DraftService::class.java, 416, 2)
        // Only set up the draft entry when there are drafts
        if (draftService.getDraftCount() > 0) {
            // Throws if the scope was cancelled during the count read, so no UI setup follows
            // cancellation.
            scope.ensureActive()
            withContext(ThreadPools.mainDispatcher()) {
                AlbumSetupCoroutine(this@AlbumLoadCoroutine).run()
            }
        }
    }
}
