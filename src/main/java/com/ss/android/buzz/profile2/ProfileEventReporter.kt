package com.ss.android.buzz.profile2

import android.content.Context
import com.bytedance.i18n.di.ClassRegistry

/**
 * Looks up ProfileEventSink on every call instead of caching it. The codes are interpreted by the
 * bound sink.
 */
object ProfileEventReporter {

    fun reportProfileEvent(context: Context, profileResult: Int, result: Boolean) {
        ClassRegistry.require(ProfileEventSink::class.java, 313, 2).reportEvent(context, profileResult, result)
    }

    fun reportProfileEventWithList(context: Context, profileResult: Int, result: Boolean, resultList: List<Int>?) {
        ClassRegistry.require(ProfileEventSink::class.java, 313, 2).reportEventInList(context, profileResult, result, resultList)
    }
}
