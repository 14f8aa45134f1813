/*
 * Loads pages of recommended users from the user_list endpoint and keeps the accumulated result as
 * the repository state. fetch, fetchMore and fetchRecommend each build a query URL and a JSON
 * body. launchRequest then posts them on an IO coroutine and races the call against a 5-second
 * timer. It parses the BaseResp and either replaces state on a pull or merges the page into it.
 * Query params from reportEvent persist across requests, while body params from setTrackParams are
 * sent once and cleared. Thrown failures reach the caller through loadCallback.onError via a
 * per-request exception handler.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.data

import android.net.Uri
import com.bytedance.i18n.business.contact.service.IContactService
import com.bytedance.i18n.business.recommend.service.RecommendUserServiceProvider
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.home.category.follow.KOLScene
import com.ss.android.buzz.home.recommenduser.addInitialUsers
import com.ss.android.buzz.home.recommenduser.mergeUserListModel
import com.ss.android.buzz.settings.IFollowSettings
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select

class KolRecommendRepository2(
    val scene: KOLScene,
    val userCategoryId: Long = 0
): KolRecommendRepository {

    /**
     * Invoked after every successful load and before loadCallback. It stays set until runAfterLoad
     * replaces it or refresh clears it.
     */
    private var onLoadFinished: (() -> Unit)? = null
    /**
     * Counts successful loads since the last pull or fetchRecommend. shouldShowUserCategory uses
     * it to ask for categories every Nth page.
     */
    private var loadedPageCount = 0
    /**
     * Session id from the last pulled page, sent on later fetchMore requests; pulls send 0
     * instead.
     */
    private var sessionImprId = 0L
    private var state: KolRecommendResult = KolRecommendResult()
    /**
     * Sent as count by fetch and fetchMore; fetchRecommend asks for 1.
     */
    private val pageSize = 10

    /**
     * Appended to every fetch and fetchMore URL and kept until reportEvent replaces it.
     * fetchRecommend does not add these.
     */
    private var extraParams: Map<String, String> = mutableMapOf()
    /**
     * Body fields for the next request only: each request copies them into its body and then
     * resets this to empty.
     */
    private var extraBodyParams: Map<String, Any> = mutableMapOf()

    override fun runAfterLoad(callback: () -> Unit) {
        onLoadFinished = callback
    }

    companion object {
        private var mCommonRepository : KolRecommendRepository2? = null

        /**
         * Lazily creates one shared instance for the FOLLOW_FEED scene; other scenes or category
         * ids need their own constructor call.
         */
        fun get(): KolRecommendRepository2 {
            if (mCommonRepository == null) {
                mCommonRepository = KolRecommendRepository2(scene = KOLScene.FOLLOW_FEED)
            }

            return mCommonRepository!!
        }
    }

    override fun reportEvent(map: Map<String, String>) {
        extraParams = map
    }

    override fun setTrackParams(map: Map<String, Any>) {
        extraBodyParams = map
    }

    override fun getResult(): KolRecommendResult {
        return state
    }

    /**
     * Discards the loaded result and session id without issuing any request, so the next fetch
     * starts from an empty state.
     */
    override fun loadMore() {
        sessionImprId = 0
        state = KolRecommendResult()
    }

    /**
     * The hasMore and offSet writes go to the current state object, which loadMore then replaces;
     * the after-load callback is dropped too.
     */
    override fun refresh() {
        state.hasMore = false
        state.offSet = 0
        onLoadFinished = null
        loadMore()
    }

    override fun fetchMore(
        loadCallback: KolRecommendCallback
    ) {
        // A null or false hasMore both stop here, so no request is made until a loaded page has
        // reported more.
        if (state.hasMore != true) return
        this.requestPage(pull = false, pageSize = pageSize, offset = state.offSet, loadCallback = loadCallback)
    }

    override fun fetch(loadCallback: KolRecommendCallback) {
        // A pull always starts at offset 0 and resets the page counter, and its result replaces
        // state rather than merging into it.
        this.requestPage(pull = true, pageSize = pageSize, offset = 0, loadCallback = loadCallback)
    }

    override fun fetchRecommend(
        action: Int,
        sourceType: Int,
        toUserId: Long,
        sourceChnid: Int,
        loadCallback: KolRecommendCallback
    ) {
        // This is handled as a pull, so the counter resets and the category check starts again
        // from page 0.
        loadedPageCount = 0
        val coroutineExceptionHandler =
            object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
                CoroutineExceptionHandler {
                override fun handleException(context: CoroutineContext, exception: Throwable) {
                    // Wraps any coroutine failure, including parse and server exceptions, and
                    // hands it to the caller.
                    loadCallback?.onError(Exception(exception))
                }
            }
        // Asks for a single user tied to the given action and target user.
        val uri = Uri.parse(NetworkApiHolder.buildUrl("/subscription/user_list"))
        val urlBuilder = uri.buildUpon()
        urlBuilder.appendQueryParameter(
            "count",
            "1"
        )
        urlBuilder.appendQueryParameter("offset", "0")
        urlBuilder.appendQueryParameter("scene_id", "${scene.sceneId}")
        urlBuilder.appendQueryParameter("user_category_id", "$userCategoryId")
        urlBuilder.appendQueryParameter("session_impr_id", "0")
        urlBuilder.appendQueryParameter("action", "$action")
        urlBuilder.appendQueryParameter("source_type", "$sourceType")
        urlBuilder.appendQueryParameter("to_user_id", "$toUserId")
        val contactAuth = if (ClassRegistry.getService(IContactService::class.java, 610, 2).hasContactAuth(
                AppContextHolder.getInstance().getApplication())
        ) "1" else "0"
        urlBuilder.appendQueryParameter("contact_auth", contactAuth)
        // source_chnid is left out when it is 0.
        if (sourceChnid != 0) urlBuilder.appendQueryParameter("source_chnid", "$sourceChnid")
        if (shouldShowUserCategory()) {
            urlBuilder.appendQueryParameter("need_recommend_user_category", true.toString())
        }

        // post
        val postBody = JsonObject()
        extraBodyParams.entries.forEach {
            postBody.add(
                it.key,
                GsonProvider.getDefaultGson().toJsonTree(it.value)
            )
        }
        extraBodyParams = mutableMapOf()
        launchRequest(coroutineExceptionHandler, urlBuilder, postBody, true, loadCallback)
    }

    private fun shouldShowUserCategory(): Boolean {
        // For example, with a setting of 3, loadedPageCount 0, 3 and 6 ask for categories, while
        // 1, 2, 4 and 5 do not. A setting of 0 never asks, and neither does a nonzero category id
        // or the INVITE_FRIENDS scene.
        return if (userCategoryId != 0L || scene == KOLScene.INVITE_FRIENDS) {
            false
        } else {
            val showCount = obtainSettings(IFollowSettings::class).getCountToShowUserCategory()
            showCount != 0 && loadedPageCount % showCount == 0
        }
    }

    private fun requestPage(
        pull: Boolean,
        offset: Int,
        pageSize: Int,
        loadCallback: KolRecommendCallback?
    ) {
        if (pull) {
            loadedPageCount = 0
        }
        val coroutineExceptionHandler =
            object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
                CoroutineExceptionHandler {
                override fun handleException(context: CoroutineContext, exception: Throwable) {
                    loadCallback?.onError(Exception(exception))
                }
            }
        val uri = Uri.parse(NetworkApiHolder.buildUrl("/subscription/user_list"))
        val urlBuilder = uri.buildUpon()
        urlBuilder.appendQueryParameter(
            "count",
            pageSize.toString()
        )
        urlBuilder.appendQueryParameter("offset", offset.toString())
        urlBuilder.appendQueryParameter("scene_id", "${scene.sceneId}")
        urlBuilder.appendQueryParameter("user_category_id", "$userCategoryId")
        // Pulls start a new session with 0, while fetchMore continues with the id stored by the
        // last pull.
        urlBuilder.appendQueryParameter("session_impr_id", if (pull) "0" else "$sessionImprId")
        if (shouldShowUserCategory()) {
            urlBuilder.appendQueryParameter("need_recommend_user_category", true.toString())
        }
        extraParams.forEach {
            urlBuilder.appendQueryParameter(it.key, it.value)
        }

        val postBody = JsonObject()
        extraBodyParams.entries.forEach {
            postBody.add(
                it.key,
                GsonProvider.getDefaultGson().toJsonTree(it.value)
            )
        }

        extraBodyParams = mutableMapOf()
        launchRequest(coroutineExceptionHandler, urlBuilder, postBody, pull, loadCallback)

    }

    private fun launchRequest(
        coroutineExceptionHandler: CoroutineExceptionHandler,
        urlBuilder: Uri.Builder,
        postBody: JsonObject,
        pull: Boolean,
        loadCallback: KolRecommendCallback?
    ) {
        // Each request gets a fresh scope, so requests are not cancelled together; anything thrown
        // below goes to the handler and becomes onError.
        CoroutineScope(ThreadPools.ioContext() + coroutineExceptionHandler).launch {
            val responseJob = async { fetchUserList(urlBuilder.toString(), postBody) }
            val delayJob = async { delay(5000) }
            // 超时5s后按空响应处理
            val resp = select<String?> {
                delayJob.onAwait { null }
                responseJob.onAwait { it }
            }
            // An empty response string is treated the same as the timeout: the request job is
            // cancelled and onError gets a time out exception.
            if (resp.isNullOrEmpty()) {
                responseJob.cancel()
                loadCallback?.onError(Exception("time out"))
                return@launch
            }
            val response: BaseResp<KolRecommendResult> =
                GsonProvider.getDefaultGson().fromJson<BaseResp<KolRecommendResult>>(
                    resp,
                    object : TypeToken<BaseResp<KolRecommendResult>>() {}.type
                )

            // A 403 permission status is reported as ForbiddenException before the success check
            // runs.
            if (response.permissionStatus == 403) {
                throw ForbiddenException(response.permissionStatus)
            }
            if (!response.isSuccess)
                throw ServerRespException(response.errorCode, responseBody = JsonParser().parse(resp))

            // A successful response without data throws here and so also reaches onError.
            val data = response.data!!
            data.loaded = pull
            // An empty first page counts as a failure, while an empty later page is accepted.
            if (pull && data.recommendKOLs.isNullOrEmpty()) {
                throw Exception("recommend users is nullOrEmpty!")
            }
            // Each user gets the page's impression id and is registered with the recommend user
            // service.
            data.recommendKOLs?.forEach {
                it.imprId = data.imprId
                RecommendUserServiceProvider.get().addUser(it.uid, it.name, it.profileImageUrl)
            }

            RecommendUserServiceProvider.get().updateFollowCount(data.followCount)

            data.addInitialUsers()

            // A pull replaces state and stores its session id. A later page is merged into the
            // existing state, which fetchMore then reads offSet and hasMore from.
            if (pull) {
                sessionImprId = data.sessionImprId
                state = data
            } else {
                state = state.mergeUserListModel(data)
            }

            // 加载完成后回调
            onLoadFinished?.invoke()
            loadCallback?.onSuccess(data, pull)
            // Incremented only after success, so failed pages do not move the category interval.
            loadedPageCount++
        }
    }

    /**
     * Posts the body as a JSON string and returns the raw response text for launchRequest to
     * parse.
     */
    suspend fun fetchUserList(url: String, body: JsonObject): String {
        return FrameApiClient.postJsonString(url, null, null, body.toString(), false, 0, false)
    }

}
