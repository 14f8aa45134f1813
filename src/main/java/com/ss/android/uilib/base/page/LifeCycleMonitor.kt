package com.ss.android.uilib.base.page

import android.content.Intent

/**
 * Is told of the steps of a page's life by the [LifeCycleInvoker] it is registered with; each
 * step that a monitor does not override does nothing.
 */
interface LifeCycleMonitor {
    fun onCreate() {}

    fun onStart() {}

    fun onResume() {}

    fun onPause() {}

    fun onStop() {}

    fun onDestroy() {}

    fun onNewIntent(intent: Intent) {}

    fun onVisible() {}

    fun onInvisible() {}

    fun onSetAsPrimaryPage() {}

    fun onUnsetAsPrimaryPage() {}
}
