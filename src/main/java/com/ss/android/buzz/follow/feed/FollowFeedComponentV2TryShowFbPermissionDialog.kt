/*
 * Decides on a background thread whether the Facebook permission is needed, then shows the dialog
 * on the main thread.
 */
package com.ss.android.buzz.follow.feed

import com.bytedance.i18n.sdk.core.thread.ThreadPools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

fun FollowFeedComponentV2.tryShowFbPermissionDialog() {
    CoroutineScope(Dispatchers.IO).launch {
        // The await completes inside the IO coroutine, so the result is known before the
        // main-dispatcher launch hands it over.
        val needFbPermission = async { isFbPermissionNeeded() }.await()
        CoroutineScope(ThreadPools.mainDispatcher()).launch {
            showFbPermissionDialog(needFbPermission)
        }
    }
}
