/*
 * Bundles the origin, scene, position, extras and tracking helper for a single search, and whether
 * it started from an activity.
 */
package com.ss.android.buzz.model

import android.os.Bundle
import com.ss.android.framework.statistic.params.EventParamHelper

data class SingleSearchParam(
    val from: String,
    val scene: String,
    val position: String,
    val bundle: Bundle,
    val eventParamHelper: EventParamHelper,
    val fromActivity: Boolean,
)
