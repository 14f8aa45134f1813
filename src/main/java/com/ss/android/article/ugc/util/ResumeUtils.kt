/*
 * Resumes a cancellable continuation only while active, skipping cancelled or completed ones.
 */
package com.ss.android.article.ugc.util

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

fun <T> CancellableContinuation<T>.resumeIfActive(value: T) {
    if (isActive) {
        resume(value)
    }
}
