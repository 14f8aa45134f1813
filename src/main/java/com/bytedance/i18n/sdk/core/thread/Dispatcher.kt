package com.bytedance.i18n.sdk.core.thread

import kotlinx.coroutines.CoroutineDispatcher

/** The dispatcher that pages run their view work on: the main thread's. */
fun dispatcher(): CoroutineDispatcher = ThreadPools.mainDispatcher()
