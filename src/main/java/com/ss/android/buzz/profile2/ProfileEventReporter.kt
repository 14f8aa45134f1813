/*
 * Sends profile analytics events by two routes. The first two methods look up a ProfileEventSink
 * in ClassRegistry on every call and forward their arguments unchanged, so the bound
 * implementation decides what is sent. The others build a named AsyncEvent through send,
 * optionally add the parameters of an EventParamHelper, and then add their own map. Boolean flags
 * go out as 1 or 0, and values in the maps may be null, since the maps are typed Map<String,
 * Any?>.
 */
package com.ss.android.buzz.profile2

import android.content.Context
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.sendAsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper

object ProfileEventReporter {

    fun reportProfileEvent(context: Context, profileResult: Int, result: Boolean) {
        ClassRegistry.require(ProfileEventSink::class.java, 313, 2).reportEvent(context, profileResult, result)
    }

    fun reportProfileEventWithList(context: Context, profileResult: Int, result: Boolean, resultList: List<Int>?) {
        ClassRegistry.require(ProfileEventSink::class.java, 313, 2).reportEventInList(context, profileResult, result, resultList)
    }

    fun reportProfileShow(profile: BuzzProfile) {
        // No helper parameters here; to_user_id is sent as null when the profile has no userId.
        send("profile_show", null, mapOf("to_user_id" to profile.userId))
    }

    fun reportEnterProfile(isBySlide: Boolean, helper: EventParamHelper, userId: Long, logPb: String?, isSelf: Boolean) {
        send(
            "enter_homepage", helper,
            mapOf("to_user_id" to userId, "log_pb" to logPb, "is_by_slide" to if (isBySlide) 1 else 0, "is_self" to if (isSelf) 1 else 0)
        )
    }

    fun reportStayProfile(helper: EventParamHelper, tabIndex: Int, stayTime: Long, isFollowed: Boolean) {
        send("stay_homepage", helper, mapOf("tab_index" to tabIndex, "stay_time" to stayTime, "is_follow" to if (isFollowed) 1 else 0))
    }

    fun reportTabShow(adapter: FragmentStateAdapter?, position: Int) {
        // Nothing is sent for a null adapter or a position at or past itemCount; for example
        // position 3 with 3 tabs is dropped.
        if (adapter != null && position < adapter.itemCount) {
            send("homepage_tab_show", null, mapOf("tab_position" to position))
        }
    }

    /**
     * Each call makes a new anonymous AsyncEvent whose name is fixed to name; the helper's
     * parameters, if any, are added before the given map.
     */
    private fun send(name: String, helper: EventParamHelper?, params: Map<String, Any?>) {
        val event = object : AsyncEvent() {
            override fun eventName(): String = name
        }
        helper?.let { event.putParams(it.getParams()) }
        sendAsyncEvent(event.putParams(params))
    }
}
