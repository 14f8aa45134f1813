/*
 * Turns profile result codes into ProfileStatEvent analytics, dispatched through
 * AsyncEventDispatcher. It is bound as the ProfileEventSink implementation that
 * ProfileEventReporter looks up. Each known code maps to one event name, and the boolean result
 * becomes "success" or "fail". Codes without a branch send nothing. The list variant also sends
 * nothing unless the list holds the code.
 */
package com.ss.android.buzz.profile2

import android.content.Context
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.app.event.ProfileStatEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

@ServiceBinding(ProfileEventSink::class)
class ProfileEventReporterImpl: ProfileEventSink {
    override fun reportEvent(context: Context, profileResult: Int, result: Boolean) {
        // For example code 5 with result false dispatches ProfileStatEvent("bio", "fail"); codes
        // other than 1, 2, 4 and 5 fall through silently.
        when (profileResult) {
            2 -> {
                AsyncEventDispatcher.dispatch(
                    context,
                    ProfileStatEvent("add_profile", if (result) "success" else "fail")
                )
            }
            5 -> {
                AsyncEventDispatcher.dispatch(
                    context,
                    ProfileStatEvent("bio", if (result) "success" else "fail")
                )
            }
            4 -> {
                AsyncEventDispatcher.dispatch(context, ProfileStatEvent("follow", if (result) "success" else "fail"))
            }
            1 -> {
                AsyncEventDispatcher.dispatch(context, ProfileStatEvent("add_your_name", if (result) "success" else "fail"))
            }
        }
    }

    override fun reportEventInList(
        context: Context,
        profileResult: Int,
        result: Boolean,
        resultList: List<Int>?
    ) {
        // A null list, or one without profileResult, sends nothing. Here only codes 1, 2 and 5
        // have branches, so code 4 sends nothing even when listed; for example code 2 with list
        // [1, 2] and result true dispatches ("add_profile", "success").
        resultList?.let { resultList ->
            if (resultList.contains(profileResult)) {
                when (profileResult) {
                    2 -> {
                        AsyncEventDispatcher.dispatch(
                            context,
                            ProfileStatEvent("add_profile", if (result) "success" else "fail")
                        )
                    }
                    5 -> {
                        AsyncEventDispatcher.dispatch(
                            context,
                            ProfileStatEvent("bio", if (result) "success" else "fail")
                        )
                    }
                    1 -> {
                        AsyncEventDispatcher.dispatch(context, ProfileStatEvent("add_your_name", if (result) "success" else "fail"))
                    }
                }
            }
        }
    }
}
