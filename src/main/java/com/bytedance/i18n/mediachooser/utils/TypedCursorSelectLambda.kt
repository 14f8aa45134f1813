/*
 * Returns the typed query's cursor unchanged after cancelling the timer it raced against.
 */
package com.bytedance.i18n.mediachooser.utils

import android.database.Cursor
import kotlinx.coroutines.Deferred

class TypedCursorSelectLambda(
    private val timerJob: Deferred<Unit>
) {
    fun run(cursor: Cursor?): Cursor? =
        cursor.also {
            timerJob.cancel()
        }
}
