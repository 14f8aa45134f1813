/*
 * Races a picture or video bucket query against a timeout timer and returns the cursor, or null on
 * timeout. The query call blocks rather than suspends, so cancelling it takes effect only once the
 * call returns. That is why the cursor is also checked for closing inside the job.
 */
package com.bytedance.i18n.mediachooser.utils

import android.content.Context
import android.database.Cursor
import com.bytedance.mediachooser.MediaChooserType
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.selects.select

class PagingCursorQueryByType(
    private val loader: LocalMediaLoader,
    private val type: MediaChooserType,
    private val context: Context,
    private val bucketId: Int,
    private val offset: Int
) {
    suspend fun query() = coroutineScope {

        val timerJob = async {
            TypedQueryTimerJob(loader).run()
        }

        val cursorJob = async {
            // If the scope was cancelled while the blocking query ran, the cursor that nobody will
            // read is closed here.
            TypedCursorQueryJob(loader, type, context, bucketId, offset).run().also { if (!isActive) it?.close() }
        }

        // Whichever finishes first wins; a timeout is reported and yields null.
        select<Cursor?> {
            timerJob.onAwait {
                TypedQueryTimeoutReporter.report()
                cursorJob.invokeOnCompletion { if (it == null) cursorJob.getCompleted()?.close() }
                // The cancel marks the job cancelled, and the isActive check above then closes
                // whatever cursor the job gets.
                cursorJob.cancel()
                null
            }

            cursorJob.onAwait {
                TypedCursorSelectLambda(timerJob).run(it)
            }
        }

    }
}
