/*
 * Sends analytics events that arrive as a JSON array in the intent's send_events extra. The extra
 * is read and cleared first. Parsing and sending then run on a background dispatcher inside the
 * activity's lifecycleScope, so the work stops if that scope is cancelled. Each array entry
 * becomes a CustomAsyncEvent named by event_tag and holding the event_params object.
 */
package com.ss.android.buzz.router

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.event.sendEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.CustomAsyncEvent
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException

class SendEventsIntentHandler {

    fun handleSendEvents(activity: ComponentActivity, intent: Intent) {
        val eventJson = intent.getStringExtra("send_events") ?: return
        // Clear the extra so the events are sent only once.
        intent.putExtra("send_events", null as String?)
        // lifecycleScope is cancelled when the activity is destroyed, which stops any unsent
        // events.
        activity.lifecycleScope.launch {
            withContext(ThreadPools.backgroundDispatcher()) {
                val array = try {
                    JSONArray(eventJson)
                } catch (e: JSONException) {
                    // A malformed array sends nothing.
                    return@withContext
                }
                for (i in 0 until array.length()) {
                    val item = try {
                        array.optJSONObject(i)
                    } catch (e: JSONException) {
                        return@withContext
                    }
                    // Entries that are not JSON objects are skipped and the loop continues.
                    if (item == null) {
                        continue
                    }
                    val tag = item.optString("event_tag") ?: continue
                    // Entries with no event_params object are skipped.
                    val params = item.optJSONObject("event_params") ?: continue
                    val event: AsyncEvent = CustomAsyncEvent(tag)
                    event.addParams(params)
                    sendEvent(event)
                }
            }
        }
    }
}
