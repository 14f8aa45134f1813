/*
 * Sends topic names that have no id yet to the post_forums endpoint and reports the outcome as
 * tracking events. fetchUserCreatedForums first sends a request event. It then collects names of
 * topics whose id is 0, adds ids of existing topics as check_forum_ids, posts both as JSON and
 * parses a BaseResp<ForumData>. It then reports one success event per returned forum through
 * reportForums, or one failure event through reportError. Runtime and IO exceptions are turned
 * into a null result rather than rethrown.
 */
package com.bytedance.i18n.ugc.publish.topic.usercreate

import android.net.Uri

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.network.IApiUrlProvider
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.publish.event.UserCreateForumFailEvent
import com.bytedance.i18n.ugc.publish.event.UserCreateForumRequestEvent
import com.bytedance.i18n.ugc.publish.event.UserCreateForumSuccessEvent
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.event.send
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException

import java.io.IOException

import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONObject

object UserCreateForumReporter {

    /**
     * Sends one success event per forum, each carrying that forum's id and type along with the
     * shared trace fields. An empty list sends nothing.
     */
    private fun reportForums(
        list: List<CreatedForumInfo>,
        params: UgcTraceParams,
        categoryName: String,
        imprCnt: String
    ) {
        list.forEach {
            UserCreateForumSuccessEvent(
                publishType = params.publishType,
                entranceTab = params.initUgcType.toEntranceTab(),
                clickBy = params.clickBy,
                traceId = params.traceId,
                forumId = it.id,
                forumType = it.forumType,
                categoryName = categoryName,
                imprCnt = imprCnt
            ).send()
        }
    }

    /**
     * Sends a single failure event whose reason is either a fixed message or an exception's text.
     */
    private fun reportError(
        params: UgcTraceParams,
        categoryName: String,
        reason: String
    ) {
        UserCreateForumFailEvent(
            publishType = params.publishType,
            entranceTab = params.initUgcType.toEntranceTab(),
            clickBy = params.clickBy,
            traceId = params.traceId,
            categoryName = categoryName,
            reason = reason
        ).send()
    }

    suspend fun fetchUserCreatedForums(
        params: UgcTraceParams,
        richContents: List<TitleRichContent>,
        categoryName: String,
        imprCnt: String
    ): ForumData? = withContext(ThreadPools.computation()) {

        UserCreateForumRequestEvent(
            publishType = params.publishType,
            entranceTab = params.initUgcType.toEntranceTab(),
            clickBy = params.clickBy,
            traceId = params.traceId
        ).send()

        val userCreatedNames = richContents.mapNotNull {
            // The elvis operator binds tighter than ==, so a null topicId becomes -1 and is
            // skipped. For topics [0 "cats", 15 "dogs", null "birds"], only "cats" is kept here.
            if (it.isTopic() && it.topicId ?: -1L == 0L && !it.name.isNullOrEmpty()) {
                it.name
            } else {
                null
            }
        }

        // With no new names, nothing is posted; the failure is reported and the function returns
        // null.
        if (userCreatedNames.isEmpty()) {
            reportError(params, categoryName, "did not found any user created forums")
            return@withContext null
        }

        val userCreatedForumNames = JSONArray(userCreatedNames)
        val topicIds = richContents.mapNotNull {
            if (it.isTopic() && it.topicId ?: -1L > 0L) {
                it.topicId
            } else {
                null
            }
        }.takeIf {
            it.isNotEmpty()
        }?.run {
            JSONArray(this)
        }
        // This block's value, the ForumData or null, is what the function returns.
        withContext(ThreadPools.computation()) {
            try {
                // The endpoint URL comes from the registered IApiUrlProvider, with click_by
                // appended as a query parameter.
                val url = Uri.parse(
                    ClassRegistry.require(IApiUrlProvider::class.java, 685, 1).buildApiUrl(
                        "/ugc/post_forums"
                    )
                ).buildUpon()
                    .appendQueryParameter("click_by", params.clickBy).toString()
                val postParams = JSONObject()
                postParams.put("names", userCreatedForumNames)
                postParams.put("check_forum_ids", topicIds)
                val responseStr = FrameApiClient.postJsonString(
                    url,
                    body = postParams.toString()
                )
                val response =
                    GsonProvider.getDefaultGson().fromJson<BaseResp<ForumData>>(
                        responseStr,
                        object : TypeToken<BaseResp<ForumData>>() {}.type
                    )
                // A 403 permission status is checked before the general success flag, so it
                // surfaces as ForbiddenException instead of ServerRespException.
                if (response.permissionStatus == 403) {
                    throw ForbiddenException(response.permissionStatus)
                }
                if (!response.isSuccess) {
                    throw ServerRespException(
                        response.errorCode,
                        response = JsonParser().parse(responseStr)
                    )
                }
                // A missing data or forum list makes !! throw NullPointerException, which the
                // RuntimeException catch reports with its text. An empty list instead yields a
                // null result.
                val resource = response.data!!
                val result = resource.takeIf { it.forumDataList!!.isNotEmpty() }
                // run returns a non-null Unit, so the elvis branch runs only when result is null.
                result?.run {
                    reportForums(forumDataList!!, params, categoryName, imprCnt)
                } ?: run {
                    reportError(params, categoryName, "forum_datas in resp is null")
                }
                result
            } catch (e: RuntimeException) {
                reportError(params, categoryName, e.toString())
                null
            } catch (e: IOException) {
                reportError(params, categoryName, e.toString())
                null
            }
        }
    }
}
