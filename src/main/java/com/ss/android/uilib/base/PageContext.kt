package com.ss.android.uilib.base

import com.ss.android.uilib.base.page.AbsFragment
import kotlin.coroutines.CoroutineContext

/** The coroutine context of a page: work started in it ends when the page is destroyed. */
fun AbsFragment.pageContext(): CoroutineContext = coroutineContext
