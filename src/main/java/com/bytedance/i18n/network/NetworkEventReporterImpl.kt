/*
 * Passes network events to the app log's event logger, and exceptions to the core logger.
 */
package com.bytedance.i18n.network

import com.bytedance.i18n.applog.AppLogApi
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.google.gson.JsonObject
import org.json.JSONObject

/** Sends the network events to the app log and logs the exceptions. */
@ServiceBinding(NetworkEventReporter::class)
class NetworkEventReporterImpl : NetworkEventReporter {
    override fun logEvent(name: String, params: JsonObject) {
        // The Gson object becomes an org.json one by writing it out as JSON text and parsing that
        // text again.
        AppLogApi.getEventLogger().onEvent(name, JSONObject(params.toString()))
    }

    override fun reportException(exception: Exception) {
        CoreUtils.logger.logException(exception)
    }
}
