/*
 * Closes the dao obtained from QuickSendTaskManager.getDao for the held manager.
 */
package com.ss.android.article.ugc.quicksend

class ReleaseCoroutine(
    private val manager: QuickSendTaskManager
) {
    suspend fun run() {
        QuickSendTaskManager.getDao(manager).close()
    }
}
