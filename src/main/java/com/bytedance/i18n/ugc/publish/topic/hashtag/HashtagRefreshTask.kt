/*
 * A TimerTask that, each time it fires, shows or updates the fragment's hashtag suggestion list
 * inside a coroutine.
 */
package com.bytedance.i18n.ugc.publish.topic.hashtag

import com.bytedance.i18n.sdk.core.thread.ThreadPools
import kotlinx.coroutines.launch
import java.util.TimerTask

/**
 *  定时触发的话题建议刷新
 * */
class HashtagRefreshTask(
    private val fragment: UgcPublishHashtagSectionFragment
) : TimerTask() {

    override fun run() {
        // Launched in the fragment's scope on the pool dispatcher rather than on the timer thread.
        fragment.launch(ThreadPools.getDispatcher()) {
            fragment.showOrUpdateHashtagListSelector()
        }
    }
}
