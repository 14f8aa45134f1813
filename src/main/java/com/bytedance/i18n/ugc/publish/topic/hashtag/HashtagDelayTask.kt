/*
 * A TimerTask that, each time it fires, resets the fragment's hashtag selection inside a
 * coroutine.
 */
package com.bytedance.i18n.ugc.publish.topic.hashtag

import com.bytedance.i18n.sdk.core.thread.ThreadPools
import kotlinx.coroutines.launch
import java.util.TimerTask

/**
 *  定时清空智能推荐话题
 * */
class HashtagDelayTask(
    private val fragment: UgcPublishHashtagSectionFragment
) : TimerTask() {

    override fun run() {
        // Hands the work from the timer thread to the fragment's coroutine scope on the pool
        // dispatcher.
        fragment.launch(ThreadPools.getDispatcher()) {
            fragment.resetSelection()
        }
    }
}
