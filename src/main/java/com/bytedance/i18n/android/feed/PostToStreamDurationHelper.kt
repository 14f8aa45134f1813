/*
 * Keeps process-wide timing and preload state for one request path and flattens it into a metrics
 * map. Other code writes the public duration fields, timestamps, server-timing JSON, HTTP config
 * and referrer flags directly on this singleton, which has no locking. buildMetrics then reads
 * whatever values are current, parses the server-timing JSON and adds launch-type and
 * install-state values. Fields must therefore be filled before buildMetrics is called, and the
 * preload durations are measured against the clock at the moment of that call.
 */
package com.bytedance.i18n.android.feed

import com.bytedance.i18n.sdk.app_install.AppInstallState
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.ttnet_wrapper.apiclient.ApiClientConfig
import com.ss.android.monitor.LaunchMonitor
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

object PostToStreamDurationHelper {

    /**
     * Step durations are reported exactly as stored, so one left unset appears as 0 in the
     * metrics.
     */
    var gzipInterceptorDuration = 0L
    var addCommonParamsDuration = 0L
    var processQueryParamsDuration = 0L
    var mergeQueryCommonParamsDuration = 0L
    var tryWaitAppLogDuration = 0L
    var tryWaitDeviceIdDuration = 0L
    var extraCommonParamsDuration = 0L
    var getSsidDuration = 0L
    var constructUrlConnectDuration = 0L
    var tryNecessaryInitDuration = 0L
    var tryApiProcessHookInitDuration = 0L
    var tryCookieInitDuration = 0L
    var processExecuteDuration = 0L

    /**
     * Start timestamps in milliseconds; a value of 0 or less means that preload never started, and
     * buildMetrics then leaves out its two duration keys.
     */
    var preloadInApplicationStart = 0L
    var preloadInActivityStart = 0L

    var processStartTime = 0L

    var httpMetrics: ApiClientConfig? = null
    var httpRequestTotalDuration = 0L
    /**
     * JSON text expected to hold a "server-timing" or "Server-Timing" string; empty means no
     * server-timing values are reported.
     */
    var serverTimingJson = ""
    
    var preloadHasDid = false
    private var preloadHasAfRf = false
    private var preloadHasInstallRf = false
    private var preloadHasFbRf = false
    private var preloadHasGadsRf = false
    var installReferrerJson: String? = null

    var lastRequestStartTime = 0L
    var lastRequestEndTime = 0L
    
    // Once set to true it stays true.
    var firstLaunchRecorded = false 
        set(value) {
            // A write of false made before any true is stored but changes nothing, since false is
            // already the starting value.
            if (!field) {
                field = value
            }
        }

    /**
     * The four flags are written together so they describe one preload; buildMetrics also ORs them
     * into preload_has_any_rf.
     */
    fun setPreloadRfFlags(hasAf: Boolean, hasInstall: Boolean, hasFb: Boolean, hasGads: Boolean) {
        preloadHasAfRf = hasAf
        preloadHasInstallRf = hasInstall
        preloadHasFbRf = hasFb
        preloadHasGadsRf = hasGads
    }

    private fun parseServerTimingMap(): MutableMap<String, String> {
        val serverTimingMap = mutableMapOf<String, String>()
        if (serverTimingJson.isEmpty()) return serverTimingMap
        try {
            // The lowercase key wins, and the capitalised key is used only when the lowercase
            // value is missing or empty.
            var serverTimingStrFromTimingJson = JSONObject(serverTimingJson).optString("server-timing")
            val serverTimingStrTimingJson = JSONObject(serverTimingJson).optString("Server-Timing")
            if (serverTimingStrFromTimingJson.isEmpty()) {
                if (serverTimingStrTimingJson.isNotEmpty()) {
                    serverTimingStrFromTimingJson = serverTimingStrTimingJson
                }
            }

            if (serverTimingStrFromTimingJson.isNotEmpty()) {
                // For example, "rtt;dur=12, cdn-cache;HIT" yields rtt -> "12" and cdn-cache ->
                // "HIT". Keys are trimmed but values are not.
                val serverTimingStrArray = serverTimingStrFromTimingJson.split(",")
                serverTimingStrArray.forEach { serverTimingStr ->
                    // Entries carry "dur=<value>", except cdn-cache whose value is taken as is.
                    val serverTimingValues = serverTimingStr.split(";")
                    // An entry with no ";" or no "dur=" throws inside forEach. Parsing then stops
                    // at that entry, while entries already parsed stay in the returned map.
                    serverTimingMap[serverTimingValues[0].trim()] = if (serverTimingValues[0].trim()!="cdn-cache"){
                        serverTimingValues[1].split("dur=")[1]
                    }else{
                        serverTimingValues[1]
                    }
                }
            }
        } catch (e: Exception) {
            CoreUtils.logger.logException(e, false, "PostToStreamDurationHelper_getServerTimingMap error")
        }
        return serverTimingMap
    }

    fun buildMetrics(): ConcurrentHashMap<String, Any> {
        val serverTimingMap = parseServerTimingMap()
        // ConcurrentHashMap rejects null values, so every nullable source below is replaced by ""
        // or 0L before it is stored.
        val metrics = ConcurrentHashMap<String, Any>()
        metrics["gzip_interceptor_duration"] = gzipInterceptorDuration
        metrics["add_common_params_duration"] = addCommonParamsDuration
        metrics["merge_query_common_params_duration"] = mergeQueryCommonParamsDuration
        metrics["process_query_params_duration"] = processQueryParamsDuration
        metrics["try_wait_app_log_duration"] = tryWaitAppLogDuration
        metrics["try_wait_device_id_duration"] = tryWaitDeviceIdDuration
        metrics["extra_common_params_duration"] = extraCommonParamsDuration
        metrics["construct_url_connect_duration"] = constructUrlConnectDuration
        metrics["try_necessary_init_duration"] = tryNecessaryInitDuration
        metrics["get_ssid_duration"] = getSsidDuration
        metrics["try_api_process_hook_init_duration"] = tryApiProcessHookInitDuration
        metrics["try_cookie_init_duration"] = tryCookieInitDuration
        metrics["process_execute_duration"] = processExecuteDuration

        metrics["main_boot_type"] = LaunchMonitor.getMainBootType()

        // A fresh install takes precedence over migrating; if neither is true, the launch counts
        // as not first.
        metrics["app_install_launch"] =
            if (AppInstallState.isFreshInstall()) "is_first_launch" else if (AppInstallState.migrating) "is_upgrade_launch" else "not_first_launch"

        if (preloadInApplicationStart > 0) {
            // With preloadInApplicationStart = 1000, the current time 1500 and processStartTime =
            // 800, this gives 500 and the next line gives -200.
            metrics["preload_in_application_duration"] = System.currentTimeMillis() - preloadInApplicationStart
            metrics["process_preload_in_application_duration"] = processStartTime - preloadInApplicationStart
        }

        if (preloadInActivityStart > 0) {
            metrics["preload_in_activity_duration"] = System.currentTimeMillis() - preloadInActivityStart
            metrics["process_preload_in_activity_duration"] = processStartTime - preloadInActivityStart
        }
        metrics["http_request_total_duration"] = httpRequestTotalDuration

        // All keys in this block, including the server-timing ones, are present only when
        // httpMetrics has been set.
        httpMetrics?.let {

            // Server-timing values that are missing or not numeric, such as "12 " with a trailing
            // space, become 0L.
            metrics["http_server_timing_rtt"] = serverTimingMap["rtt"]?.toLongOrNull() ?: 0L
            metrics["http_server_timing_edge"] = serverTimingMap["edge"]?.toLongOrNull()?:0L
            metrics["http_server_timing_origin"] = serverTimingMap["origin"]?.toLongOrNull()?:0L
            metrics["http_server_timing_inner"] = serverTimingMap["inner"]?.toLongOrNull()?:0L
            metrics["http_server_timing_cdn_cache"] = serverTimingMap["cdn-cache"]?:""

            metrics["http_timing_dns_duration"] = it.getCacheSize()
            metrics["http_timing_connect_duration"] = it.getCacheTtl()
            metrics["http_timing_ssl_duration"] = it.getPollInterval()
            metrics["http_timing_send_duration"] = it.getBatchSize()
            metrics["http_timing_waiting_duration"] = it.getQueueLimit()
            metrics["http_timing_receive_duration"] = it.getThreadPoolSize()
            metrics["http_timing_total"] = it.getSampleRate()

            metrics["http_timing_total_send_bytes"] = it.getKeepAliveTime()
            metrics["http_timing_total_received_bytes"] = it.getIdleTimeout()
            metrics["http_timing_is_socket_reused"] = it.isHttpsEnabled()
            metrics["http_timing_request_log"] = it.getHostName()?:""
        }

        // Booleans are reported as 1 or 0 instead of true or false.
        metrics["preload_has_did"] = if (preloadHasDid) 1 else 0
        metrics["preload_has_af_rf"] = if (preloadHasAfRf) 1 else 0
        metrics["preload_has_install_rf"] = if (preloadHasInstallRf) 1 else 0
        metrics["preload_has_fb_rf"] = if (preloadHasFbRf) 1 else 0
        metrics["preload_has_gads_rf"] = if (preloadHasGadsRf) 1 else 0
        metrics["preload_has_any_rf"] = if (preloadHasAfRf || preloadHasInstallRf || preloadHasFbRf || preloadHasGadsRf) 1 else 0
        // A null referrer JSON is reported as an empty string.
        metrics["preload_install_referrer_json"] = installReferrerJson ?: ""

        return metrics
    }
}
