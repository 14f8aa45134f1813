package com.ss.android.uilib.base

import android.content.Context
import kotlin.coroutines.CoroutineContext

/** The coroutine context of the screen this context belongs to; an application context has none that ends. */
fun Context.getActivityScope(): CoroutineContext = ContextScopes.coroutineContextOf(this)
