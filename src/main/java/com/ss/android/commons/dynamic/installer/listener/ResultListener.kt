/*
 * Receives batched install results and completion; both methods default to no-ops.
 */
package com.ss.android.commons.dynamic.installer.listener

interface ResultListener {

    fun onComplete() {}
    fun onResults(resultList: List<InstallState>) {}
}
