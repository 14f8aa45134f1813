/*
 * Implements LiveUploadProvider with an uploadFile that ignores its arguments and never starts an
 * upload. Awaiting the result suspends until the awaiting coroutine is cancelled.
 */
package com.bd.i18n.lib.slowboat

import androidx.lifecycle.LiveData
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

class SlowBoatStub : LiveUploadProvider {

    override fun uploadFile(
        filePath: String,
        channel: String,
        traceID: String
    ): Deferred<LiveData<UploadProgressBean>?> {

        // 返回一个不会完成的 Deferred
        return CompletableDeferred<LiveData<UploadProgressBean>?>()
    }

}
