/*
 * Races a bucket cursor query against a timeout timer and returns the cursor, or null if the timer
 * finishes first. Both start as async children of one scope, and select takes whichever completes
 * first.
 */
package com.bytedance.i18n.mediachooser.utils

import android.content.Context
import android.database.Cursor
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.selects.select

class PagingCursorQuery(
    private val loader: LocalMediaLoader,
    private val context: Context,
    private val bucketId: Int,
    private val offset: Int
) {
    suspend fun query() = coroutineScope {

        val timerJob = async {
            QueryTimerJob(loader).run()
        }

        val cursorJob = async {
            CursorQueryJob(loader, context, bucketId, offset).run()
        }

        // Whichever finishes first wins; a timeout is reported and yields null.
        select<Cursor?> {
            timerJob.onAwait {
                QueryTimeoutReporter.report()
                // The losing query is not cancelled; if it later completes normally its cursor is
                // closed, and coroutineScope still waits for it to finish before returning.
                cursorJob.invokeOnCompletion { if (it == null) cursorJob.getCompleted()?.close() }
                null
            }

            cursorJob.onAwait {
                // The query won, so the timer is cancelled and the scope can return without
                // waiting out the delay.
                CursorSelectLambda(timerJob).run(it)
            }
        }

    }
}
