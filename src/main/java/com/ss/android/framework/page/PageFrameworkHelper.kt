package com.ss.android.framework.page

/**
 * Which page framework the activities run on. This build has the standard one, where finishing an
 * activity waits for its exit transition.
 */
object PageFrameworkHelper {
    @JvmStatic
    fun activityFinishFastFramework(): Boolean = false
}
