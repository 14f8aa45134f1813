/*
 * Top-level reporting functions that wrap location and permission outcomes into analytics events
 * and hand them to AsyncEventDispatcher. Every event is tagged with the shared mutable sceneName
 * as its position, so callers must set sceneName before reporting. The prompt counters come from
 * the local location settings and are read when each event is built.
 */
package com.bytedance.i18n.location.impl.event

import com.bytedance.bdlocation.client.BDLocationException
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.location.impl.settings.ILocationLocalSettings
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

/**
 * Shared scene tag for every report here. It starts as popular and keeps whatever a caller last
 * assigned, which later reports reuse.
 */
var sceneName: String = "popular"

/**
 * times is the stored gpsOpenTimes value as read now; this function does not change the count.
 */
fun reportGpsOpenShow() {
    AsyncEventDispatcher.dispatch(
            GpsOpenShowEvent(
                    sceneName,
                    obtainLocalSettings(ILocationLocalSettings::class).gpsOpenTimes
            )
    )
}

/**
 * Reported under location_publish_result with only the result value and the scene.
 */
fun reportSysLocationResult(result: SysLocationResult) {
    AsyncEventDispatcher.dispatch(
            LocationPublishResultEvent(
                    result.value,
                    sceneName
            )
    )
}

/**
 * Pairs the result with guideShowTimes, the same counter that reportSysPermissionResult sends for
 * the system dialog event.
 */
fun reportPermissionResult(result: LocationPermissionRes) {
    AsyncEventDispatcher.dispatch(
            LocationPermissionResultEvent(
                    result.value,
                    obtainLocalSettings(ILocationLocalSettings::class).guideShowTimes,
                    sceneName
            )
    )
}

/**
 * Takes a LocationPermissionRes rather than a GPS-specific type, and pairs it with gpsOpenTimes.
 */
fun reportGpsOpenResult(result: LocationPermissionRes) {
    AsyncEventDispatcher.dispatch(
            GpsOpenResultEvent(
                    result.value,
                    sceneName,
                    obtainLocalSettings(ILocationLocalSettings::class).gpsOpenTimes
            )
    )
}

fun reportSysPermissionResult(result: LocationPermissionRes) {
    AsyncEventDispatcher.dispatch(
            SysLocationPermissionResultEvent(
                    result.value,
                    obtainLocalSettings(ILocationLocalSettings::class).guideShowTimes,
                    sceneName
            )
    )
}

/**
 * The error code and message are both null when e is null, so a report without an exception
 * carries no error fields.
 */
fun reportUploadResult(result: SysLocationResult, e: BDLocationException?) {
    AsyncEventDispatcher.dispatch(
            LocationUploadResultEvent(
                    result.value,
                    sceneName,
                    e?.code,
                    e?.toString()
            )
    )
}
