package com.ss.android.uilib.base.page

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import com.ss.android.uilib.base.page.result.ActivityResult
import kotlinx.coroutines.Deferred

/** Is told of each step of a page's life, see [com.ss.android.uilib.base.page.helper.PageHelper]. */
interface PageLifecycleListener {
    fun onPageEvent(event: Lifecycle.Event)
}

interface LifecycleListenerRegistry {
    fun addLifecycleListener(listener: PageLifecycleListener)
    fun removeLifecycleListener(listener: PageLifecycleListener)
}

/** Whether a page is shown, resumed and started. */
interface PageStateProvider {
    fun isPageVisible(): Boolean
    fun isPageResumed(): Boolean
    fun isPageActive(): Boolean
}

interface AsyncActivityStarter {
    fun startActivityForResultAsync(intent: Intent, options: Bundle?): Deferred<ActivityResult>
}
