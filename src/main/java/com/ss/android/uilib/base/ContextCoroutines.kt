package com.ss.android.uilib.base

import android.content.Context
import kotlin.coroutines.CoroutineContext

/** The coroutine context of the page that the context belongs to (see ContextScopes). */
val Context?.coroutineContext: CoroutineContext
    get() = ContextScopes.coroutineContextOf(this)
