package com.ss.android.buzz.service.topic

import androidx.lifecycle.LiveData
import com.ss.android.framework.statistic.params.EventParamHelper

/** A topic view's state: whether more pages follow, and the report of how long it took to show. */
interface BuzzTopicService {
    val pagingState: LiveData<Boolean>

    fun reportStatistics(eventParamHelper: EventParamHelper)
}
