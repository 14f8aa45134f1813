/*
 * Suspending callback that ignores its argument and returns Unit at once.
 */
package com.ss.android.buzz.comment.list.view.binder

suspend fun emptySuspendAction(value: Any?) = Unit
