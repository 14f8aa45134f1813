/*
 * Wires Fresco image-load monitoring into the pipeline builder and forwards each image-load record
 * from ImageMonitor to APM logs and analytics events. Failed loads always send an ImageLoadEvent,
 * while other loads send one only when sampled. A sampled load whose applied size is at least
 * twice the intended size in both dimensions also sends a FrescoLargeImageLoadEvent. The size
 * check runs through isImageOversized, compareImageSizes and parseImageSize, and any size that
 * cannot be parsed counts as not oversized.
 */
package com.bytedance.i18n.foundation.init_fresco.init

import android.text.TextUtils
import android.util.Pair
import com.bytedance.apm.ApmMonitor
import com.bytedance.i18n.common.settings.SettingsProvider
import com.bytedance.i18n.foundation.init_fresco.statistics.FrescoLargeImageLoadEvent
import com.bytedance.i18n.foundation.init_fresco.statistics.ImageLoadEvent
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.fresco.monitor.FrescoMonitorSettings
import com.bytedance.i18n.sdk.fresco.monitor.ReporterAdapter
import com.bytedance.i18n.sdk.fresco.setting.IFrescoSettings
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.listener.RequestListener
import com.facebook.imagepipeline.listener.RequestLoggingListener
import com.monitor.image.ImageMonitor
import com.monitor.image.ImageMonitorListener
import com.ss.android.buzz.event.send

/**
 * Returns the same builder so the call can be chained with other builder steps.
 */
fun ImagePipelineConfig.Builder.initMonitor(): ImagePipelineConfig.Builder {
    val listener = HashSet<RequestListener>()
    listener.add(ImageMonitorListener())
    // The verbose logging listener is added only in debug or test-channel builds; the monitor
    // listener is always present.
    if (AppContextHolder.getInstance().isDebug() || AppContextHolder.getInstance().isTestChannel()) {
        listener.add(RequestLoggingListener())
    }
    setRequestListeners(listener)
    ImageMonitor.setReporter(ReporterAdapter { params ->
        params.put("is_request_network", params.optBoolean("is_request_network", false))
        // APM receives the raw record only from release, non-test builds.
        if (!AppContextHolder.getInstance().isDebug() && !AppContextHolder.getInstance().isTestChannel()) {
            ApmMonitor.reportLog("image_monitor_v2", params)
        }
        // Failures bypass sampling, so every failed load is reported.
        if (params.optString("load_status") == "fail") {
            ImageLoadEvent(params).send()
        } else if (shouldReportImage()) {
            ImageLoadEvent(params).send()
            val intendedSize = params.optString("intended_image_size")
            val appliedSize = params.optString("applied_image_size")
            // Example: intended "100x100" and applied "200x250" gives true; applied "200x150"
            // gives false because 150 is less than 200.
            if (isImageOversized(intendedSize, appliedSize)) {
                FrescoLargeImageLoadEvent(
                    params.optString("applied_image_size"),
                    params.optString("intended_image_size"),
                    params.optString("business_tag"),
                    params.optString("scene_tag"),
                    params.optString("tech_tag")
                ).send()
            }
        }
    })
    // Monitoring and reporting are switched on unconditionally once the reporter is in place.
    ImageMonitor.setContext(AppContextHolder.getInstance().getApplication())
    ImageMonitor.setMonitorEnabled(true)
    ImageMonitor.setReportEnabled(true)
    ImageMonitor.setSettingsProvider(FrescoMonitorSettings)
    return this
}

/**
 * Delegates directly to compareImageSizes with the arguments in the same order.
 */
fun isImageOversized(intendedSize: String, appliedSize: String): Boolean {
    return compareImageSizes(intendedSize, appliedSize)
}

// True when the applied size is at least twice the intended size in both dimensions.
fun compareImageSizes(intendedSize: String, appliedSize: String): Boolean {
    val appliedSizeInPx = parseImageSize(appliedSize)
    val intendedSizeInPx = parseImageSize(intendedSize)
    // Either size being unparsable makes the image count as not oversized.
    if (appliedSizeInPx == null || intendedSizeInPx == null) {
        return false
    }

    return appliedSizeInPx.first >= intendedSizeInPx.first * 2 &&
        appliedSizeInPx.second >= intendedSizeInPx.second * 2
}

// Parses a size written as "<width>x<height>".
fun parseImageSize(size: String): Pair<Int, Int>? {
    if (TextUtils.isEmpty(size)) {
        return null
    }
    // Only a lowercase "x" separates the parts: "1080X1920" yields one part and "10x20x30" yields
    // three, and both return null.
    val sizePair = size.split("x")
    if (sizePair.size != 2) {
        return null
    }

    // Parts that are not plain integers, such as "abcx10" or " 10x20" with a space, throw
    // NumberFormatException and give null.
    return try {
        Pair(sizePair[0].toInt(), sizePair[1].toInt())
    } catch (e: NumberFormatException) {
        null
    }
}

fun shouldReportImage(): Boolean {
    return shouldSampleImage()
}

/**
 * A fresh random draw is made on each call, so sampling is decided per load. With a rate of 0.1,
 * about one load in ten is reported.
 */
fun shouldSampleImage(): Boolean {
    // Debug and test-channel builds always sample; otherwise a random value from Random.nextDouble() must
    // not exceed the configured monitor sample rate.
    return AppContextHolder.getInstance().isDebug() ||
        AppContextHolder.getInstance().isTestChannel() ||
        kotlin.random.Random.nextDouble() <= SettingsProvider.obtainSettings(IFrescoSettings::class).getFrescoSettingConfig().getMonitorSampleRate()
}
