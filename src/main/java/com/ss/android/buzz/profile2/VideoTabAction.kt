/*
 * Callable that, when invoked, asks the fragment to handle its stored video tab.
 */
package com.ss.android.buzz.profile2

import com.ss.android.bean.nativeprofile.TopTab

class VideoTabAction(private val tab: TopTab, private val fragment: ProfileFragment, private val mPostNum: Long) :
    () -> Unit {
    override fun invoke() {
        fragment.handleVideoTab(tab)
    }
}
