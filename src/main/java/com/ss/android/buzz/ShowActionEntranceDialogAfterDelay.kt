/*
 * Waits four seconds, then on the UI dispatcher raises today's trigger count for key 2 and shows
 * the action entrance dialog through the parent fragment manager. The count is stored before the
 * dialog is requested, so it rises even if showing it fails.
 */
package com.ss.android.buzz

import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.buzz.uggather.ug.actionentrancedialog.ActionEntranceDialogContract
import com.ss.android.buzz.uggather.ug.actionentrancedialog.ActionEntranceRecords
import com.ss.android.network.threadpool.ThreadPoolHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

suspend fun BuzzMainFragment.showActionEntranceDialogAfterDelay() {
    // The delay suspends without blocking, and a cancellation during the wait means nothing is
    // recorded or shown.
    delay(TimeUnit.SECONDS.toMillis(4L))
    // The fragment manager and the dialog are touched only on the UI dispatcher.
    withContext(ThreadPoolHelper.uiDispatcher()) {
        // When getParentFragmentManager() returns null, the stored count and the dialog are both skipped.
        val host = getParentFragmentManager() ?: return@withContext
        ServiceLocator.getService(ActionEntranceRecords::class.java).apply {
            // The new count is the stored count plus one, so a stored 3 becomes 4.
            recordTodayTrigger(
                2,
                getTodayTriggerCount(2) + 1
            )
            ServiceLocator.getService(ActionEntranceDialogContract::class.java).apply {
                // Passes the same key 2 used for the record, together with 109.
                showActionEntranceDailog(
                    host,
                    2,
                    109
                )
            }
        }
    }
}
