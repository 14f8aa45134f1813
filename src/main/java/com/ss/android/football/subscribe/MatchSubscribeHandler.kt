/*
 * Sends a subscribe or unsubscribe request for a match and publishes the outcome through one
 * LiveData. Each call starts its own coroutine on ThreadPools.main(). The POST runs in the
 * background, the reply is checked, the model's flag and an analytics event are updated only on
 * success, and success or error is then posted. Observers see only the latest result, so two quick
 * requests can each overwrite the other's.
 */
package com.ss.android.football.subscribe

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.network.DomainManager
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.reflect.TypeToken
import com.ss.android.football.event.CancelMatchSubscribeEvent
import com.ss.android.football.event.MatchSubscribeSuccessEvent
import com.ss.android.football.event.send
import com.ss.android.football.model.FootballMatchDetailModel
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ServerRespException
import com.ss.android.utils.networkenhance.valueobj.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Subscribes to a match's reminders, or takes them back: the match is marked once the server takes it. */
class MatchSubscribeHandler : SubscribeHandler<FootballMatchDetailModel> {
    /**
     * Carries both successes and errors, each holding the model that was requested.
     */
    private val uiLiveData = MutableLiveData<Resource<FootballMatchDetailModel>>()

    override fun getUiSubscribeLiveData(): LiveData<Resource<FootballMatchDetailModel>> = uiLiveData

    override fun subscribe(model: FootballMatchDetailModel, args: Bundle) = request(model, args, true)

    override fun unsubscribe(model: FootballMatchDetailModel, args: Bundle) = request(model, args, false)

    private fun request(model: FootballMatchDetailModel, args: Bundle, subscribe: Boolean) {
        // The coroutine is launched in a new scope that isn't tied to any lifecycle, so the
        // request runs on even if the page that asked goes away.
        CoroutineScope(ThreadPools.main()).launch {
            val result = try {
                // A missing position is sent as an empty string, while the event below receives it
                // as null.
                val params = mapOf(
                    "match_id" to model.matchId.toString(),
                    "live_id" to model.liveId.toString(),
                    "position" to args.getString("position").orEmpty()
                )
                val body = withContext(ThreadPools.backgroundContext()) {
                    FrameApiClient.postJsonString(DomainManager.buildUrl(if (subscribe) "/football/match_subscribe" else "/football/match_unsubscribe"), params, body = null)
                }
                // The data is read as Any and never used, so only the success flag and error code
                // count.
                val response = GsonProvider.getDefaultGson().fromJson<BaseResp<Any>>(body, object : TypeToken<BaseResp<Any>>() {}.type)
                if (!response.isSuccess()) throw ServerRespException(response.getErrorCode())
                // The flag changes only after the server accepts; on failure the error carries the
                // model with its old flag.
                model.isSubscribed = subscribe
                val tab = args.getString("tab_name")
                val position = args.getString("position")
                send(if (subscribe) MatchSubscribeSuccessEvent(model.matchId, model.liveId, tab, subscribePosition = position)
                    else CancelMatchSubscribeEvent(model.matchId, model.liveId, tab, subscribePosition = position))
                Resource.success(model)
            } catch (e: Exception) {
                Resource.error(e, model)
            }
            // The result is posted after the request returns to the coroutine's context, with
            // setValue, which LiveData requires to run on the main thread.
            uiLiveData.value = result
        }
    }
}
