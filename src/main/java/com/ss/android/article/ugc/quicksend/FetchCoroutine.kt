/*
 * Returns the result of the manager's dao getAll call, suspending until it completes.
 */
package com.ss.android.article.ugc.quicksend

class FetchCoroutine(
    private val manager: QuickSendTaskManager
) {
    suspend fun run() = manager.dao.getAll()
}
