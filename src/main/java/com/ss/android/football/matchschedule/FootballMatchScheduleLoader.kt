/*
 * Builds the schedule request URL, fetches it on a background thread, and parses the JSON reply
 * into a ScheduleResponse. Every failure except cancellation comes back as a value rather than a
 * thrown exception, so callers check the response's exception instead of catching.
 */
package com.ss.android.football.matchschedule

import android.net.Uri
import com.bytedance.i18n.network.DomainManager
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.reflect.TypeToken
import com.ss.android.football.matchschedule.data.ScheduleResponse
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ServerRespException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext

/**
 * Loads a page of the match schedule: limit matches from cursor on (earlier ones for a negative
 * limit), of one league or of all. A failed load gives a response that carries the exception.
 */
class FootballMatchScheduleLoader {
    suspend fun schedule(leagueId: Long?, cursor: String? = "", limit: Int, isAllLeague: Boolean): ScheduleResponse =
        try {
            // Null values become defaults: leagueId null, cursor null, limit -20 and isAllLeague
            // true give league_id=0, cursor empty, limit=-20 and is_all_league=1.
            val url = Uri.parse(DomainManager.buildUrl("/football/match_schedule")).buildUpon()
                .appendQueryParameter("league_id", (leagueId ?: 0L).toString())
                .appendQueryParameter("cursor", cursor.orEmpty())
                .appendQueryParameter("limit", limit.toString())
                .appendQueryParameter("is_all_league", if (isAllLeague) "1" else "0")
                .toString()
            // Only the blocking network call moves to the background context, and the parsing that
            // follows runs back in the caller's context.
            val result = withContext(ThreadPools.backgroundContext()) { FrameApiClient.getAsString(url) }
            val response = GsonProvider.getDefaultGson().fromJson<BaseResp<ScheduleResponse>>(
                result,
                object : TypeToken<BaseResp<ScheduleResponse>>() {}.type
            )
            // A reply that reaches the server but reports failure is turned into
            // ServerRespException, so the catch below returns it like any other failure.
            if (!response.isSuccess()) throw ServerRespException(response.getErrorCode())
            // A successful reply without data gives an empty ScheduleResponse, not null.
            response.data ?: ScheduleResponse()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that a cancelled caller stops, instead of receiving an
            // error response.
            throw e
        } catch (e: Exception) {
            ScheduleResponse(exception = e)
        }
}
