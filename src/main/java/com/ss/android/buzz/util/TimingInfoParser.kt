/*
 * Collects network timing figures from a finished request and packs them, with the caller's
 * context fields, into ResultReportParams. Durations are read from two JSON strings taken from the
 * response's metrics: one with a timing section and one with retrofit base timings. Any figure
 * that is not found stays 0. Any exception while parsing is reported, and the whole result becomes
 * null.
 */
package com.ss.android.buzz.util

import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.reportException
import com.bytedance.retrofit2.y
import com.bytedance.ttnet.d.b
import com.ss.android.buzz.event.ResultReportParams
import org.json.JSONObject

class TimingInfoParser {

    fun parseTiming(
        from: String,
        offset: String,
        tabName: String,
        result: String,
        errorMessage: String,
        rsp: y<*>?,
        timestamp: Long
    ): ResultReportParams? {
        try {
            var dnsTime = 0L
            var connectionTime = 0L
            var firstByteTime = 0L
            var payloadTime = 0L
            var executeCallTime = 0L
            var executeWaitTime = 0L
            // With a null rsp, or metrics that are not a b, all six figures stay 0 and a result is
            // still returned.
            rsp?.let {
                val retrofitMetrics = rsp.a()
                val networkMetrics = retrofitMetrics?.g()
                if (networkMetrics is b) {
                    // Reads dns, tcp and ttfb from timing.detailed_duration, plus
                    // timing.request.duration. optLong yields 0 for absent keys, so partial JSON
                    // still fills what it has. Malformed text throws, and the method returns null.
                    networkMetrics.y?.let {
                        val timingJson = JSONObject(networkMetrics.y)
                        val timing = timingJson.optJSONObject("timing")
                        val detailedDurationTimingJson = timing?.optJSONObject("detailed_duration")
                        dnsTime = detailedDurationTimingJson?.optLong("dns") ?: 0L
                        connectionTime = detailedDurationTimingJson?.optLong("tcp") ?: 0L
                        firstByteTime = detailedDurationTimingJson?.optLong("ttfb") ?: 0L
                        payloadTime = timing?.optJSONObject("request")?.optLong("duration") ?: 0L
                    }
                    // This is parsed separately from the block above, so retrofit timings are
                    // still read when y is null. An empty string skips this step.
                    val retrofit2MetricsText = networkMetrics.z?.optString("retrofit") ?: ""
                    retrofit2MetricsText.takeIf {
                        it.isNotEmpty()
                    }?.let {
                        val retrofitMetricsJson = JSONObject(retrofit2MetricsText)
                        val baseTiming = retrofitMetricsJson?.optJSONObject("base")
                        executeWaitTime = baseTiming?.optLong("executeWait") ?: 0L
                        executeCallTime = baseTiming?.optLong("executeCall") ?: 0L
                    }
                }
            }
            return ResultReportParams(
                from, offset, tabName, result, errorMessage,
                dnsTime, connectionTime, firstByteTime, payloadTime,
                executeCallTime, executeWaitTime, timestamp
            )
        } catch (e: Exception) {
            // Callers get null rather than a partial result.
            CoreUtils.logger.reportException(e)
        }
        return null
    }
}
