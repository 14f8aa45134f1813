/*
 * Checks the Facebook friends permission in a child coroutine and, only when it is still needed,
 * runs the contacts stage report on the main dispatcher.
 */
package com.ss.android.buzz.profile

import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.profile2.ProfileFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.tryShowFbPermissionDialog(fragment: ProfileFragment) {
    // await suspends until the check finishes, and an exception from the check is rethrown here.
    if (async { needFbPermission() }.await()) {
        launch(ThreadPools.mainDispatcher()) {
            showFbContactsStage(fragment)
        }
    }
}
