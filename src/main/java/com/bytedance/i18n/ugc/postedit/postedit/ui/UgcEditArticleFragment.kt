/*
 * Lets the user edit an existing article post's title, rich contents and group permissions, then
 * send the edit to the server. Title and permission LiveData from the base view models decide
 * whether the post button is enabled. publishAsync first checks the network, then runs a login
 * check through UploadService. Only after that does it call publishInternalAsync. That method
 * posts to edit_post, or to post_images when the entrance is "miniapp", then reports the outcome
 * and completes a Deferred<Boolean>. The publish path needs title and permission values to be
 * present, because it reads them with !!.
 */
package com.bytedance.i18n.ugc.postedit.postedit.ui

import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.appsflyer.AppsFlyerLib
import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.i18n.ugc.postedit.draft.PopExitParams
import com.bytedance.i18n.ugc.postedit.postedit.bean.PermissionState
import com.bytedance.i18n.ugc.postedit.postedit.bean.TitleState
import com.bytedance.i18n.ugc.trace.TraceKeys
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.article.ugc.bean.IUgcDraftParams
import com.ss.android.article.ugc.bean.UgcEditArticleParams
import com.ss.android.article.ugc.bean.UgcTitleBean
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.atUserCount
import com.ss.android.article.ugc.bean.passthrough.PassThroughHelper
import com.ss.android.article.ugc.bean.titleLength
import com.ss.android.article.ugc.bean.toTopicsJson
import com.ss.android.article.ugc.bean.topicCount
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.depend.UgcHostConfig
import com.ss.android.article.ugc.event.EventReporter
import com.ss.android.article.ugc.event.ExtraParams
import com.ss.android.article.ugc.event.PostSuccessEvent
import com.ss.android.article.ugc.event.UgcArticleEvent
import com.ss.android.article.ugc.publish.PublishSuccessHelper
import com.ss.android.article.ugc.service.IUgcAccountStatusService
import com.ss.android.article.ugc.upload.UgcPublishResp
import com.ss.android.article.ugc.upload.service.UploadCallback
import com.ss.android.article.ugc.upload.service.UploadService
import com.ss.android.article.ugc.upload.service.whoNoticeText
import com.ss.android.article.ugc.upload.service.whoSeeText
import com.ss.android.article.ugc.upload.uploadinfo.UgcImageUploadItem
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.uilib.base.hideLoadingDialog
import com.ss.android.uilib.base.showLoadingDialog
import com.ss.android.uilib.toast.Toaster
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import com.ss.android.utils.stackTraceText
import com.ss.android.utils.toErrorInfo
import com.ss.android.utils.toJson
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import world.social.group.video.share.R

class UgcEditArticleFragment : BaseUgcPostEditFragment() {

    /**
     * Reads the trace params passed through this fragment. Returns true only when their entrance
     * equals "miniapp", and false when the params are missing. This choice selects both the
     * post-button rule and the publish endpoint.
     */
    private fun isMiniAppFragment(): Boolean {
        val params: UgcTraceParams? = PassThroughHelper.get<UgcTraceParams>(this, TraceKeys.traceParamsKey())
        return params?.entrance == "miniapp"
    }

    override fun getContainerView(): ViewGroup {
        return requireView().findViewById(R.id.ugc_post_edit_popup_edit_article_container)
    }

    /**
     * The post counts as dirty when the title changed or the permission state reports isAllowed.
     * Missing trace params or a null ugcType throws RuntimeException instead of producing a
     * default type.
     */
    override fun getPopExitParams(): PopExitParams {
        val isDirty = titleViewModel.titleLiveData.value?.isChanged == true ||
                permsViewModel.permLiveData.value?.isAllowed == true
        val params: UgcTraceParams? = PassThroughHelper.get<UgcTraceParams>(this, TraceKeys.traceParamsKey())
        val type = params?.ugcType ?: throw RuntimeException()
        return PopExitParams(isDirty, type)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleViewModel.editModeLiveData.value = true
        // Both observers use the fragment as lifecycle owner and recompute the post button on
        // every change, so the button always follows the latest title and permission state.
        titleViewModel.titleLiveData.observe(this, Observer<TitleState> {
            refreshPostButton()
        })

        permsViewModel.permLiveData.observe(this, Observer<PermissionState> {
            refreshPostButton()
        })

        // let the scroll view take focus when it is touched
        val scrollView = requireView().findViewById<ScrollView>(R.id.ugc_edit_article_scrollview)
        // FOCUS_BEFORE_DESCENDANTS gives the scroll view focus before its children. Together with
        // TouchFocusListener, touching an empty area moves focus away from child inputs.
        scrollView.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
        scrollView.isFocusable = true
        scrollView.isFocusableInTouchMode = true
        scrollView.setOnTouchListener(TouchFocusListener)
    }

    /**
     * In miniapp mode the button is enabled whenever the title is non-empty. Otherwise it uses the
     * same dirty rule as getPopExitParams. When the title state is null, both branches disable the
     * button.
     */
    private fun refreshPostButton() {
        val postView = requireView().findViewById<TextView>(R.id.ugcTitleBarPostView)
        postView.isEnabled =
            if (isMiniAppFragment()) {
                !titleViewModel.titleLiveData.value?.title.isNullOrEmpty()
            } else {
                titleViewModel.titleLiveData.value?.isChanged == true ||
                        permsViewModel.permLiveData.value?.isAllowed == true
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.a0k, container, false)
    }

    /**
     * When offline, the returned Deferred is already completed with false. Otherwise it completes
     * later from inside the login callback, with publishInternalAsync's result or with false when
     * login fails.
     */
    override fun publishAsync(): Deferred<Boolean> {
        val result = CompletableDeferred<Boolean>()
        val titleState = titleViewModel.titleLiveData.value!!
        val item = titleViewModel.linkPreviewLiveData.value
        // drop link previews that no longer match the current link preview
        titleState.richContents = titleState.richContents.map {
            if (it.type == 3 && it.urlPreviewInfo?.url?.trim() != item?.url?.trim()) {
                it.copy(urlPreviewInfo = null)
            } else it
        }.toMutableList()
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toaster.show(R.string.aw7, 0)
            sendPostIconClickEvent(0)
            result.complete(false)
            return result
        }

        val uploadService = ServiceLocator.getService(UploadService::class.java)
        launch {
            showLoadingDialog()
        }
        val callback = object : UploadCallback {
            // Only the first onLoginChecked call acts. This guard keeps the result from being
            // completed twice and keeps publishing from starting twice.
            var isCalled = false
            override fun onLoginChecked(isLogin: Boolean) {
                if (isCalled) return
                isCalled = true
                launch {
                    if (isLogin) {
                        sendPostIconClickEvent(1)
                        val deferred = publishInternalAsync()
                        result.complete(deferred.await())
                    } else {
                        sendPostIconClickEvent(0)
                        hideLoadingDialog()
                        sendPostResultEvent(null, "login_fail")
                        result.complete(false)
                    }
                }
            }
        }
        // activity!! throws if the fragment is no longer attached when publishing starts.
        uploadService.upload(callback, activity!!)
        return result
    }

    private fun publishInternalAsync(): Deferred<Boolean> {
        // Two clocks are used. startTime (elapsed realtime) feeds postTs in the event, while
        // startT (wall clock) measures the request cost.
        val startTime = SystemClock.elapsedRealtime()
        val deferred = CompletableDeferred<Boolean>()
        launch {
            var resp: UgcPublishResp? = null
            val startT = System.currentTimeMillis()
            // A ClassCastException is thrown if the procedure params are not UgcEditArticleParams.
            val params = procedureViewModel.procedureParams as UgcEditArticleParams
            val titleState = titleViewModel.titleLiveData.value!!
            val permission = permsViewModel.permLiveData.value!!.permission
            val config = UgcDependencies.provider().hostConfig
            val client = config.client
            val host = config.host.toString()
            val apiVersion = config.apiVersion

            if (isMiniAppFragment()) {
                resp = publishMiniAppShareContentToPost(
                    config,
                    titleState,
                    params,
                    permission,
                    getTraceParams().traceId
                )
            } else {
                // The edit_post body carries the article's item id and class, the host's source,
                // publish_type 1, the title, each rich content as JSON and the group permissions.
                val url = "https://$host/api/$apiVersion/ugc/edit_post"
                val args = JSONObject().apply {
                    put("item_id", params.articleItemId)
                    put("article_class", params.articleClass)
                    put("source", UgcDependencies.provider().sourceInfo.source)
                    put("publish_type", 1)
                    put("title", titleState.title)
                    put("rich_contents", JSONArray().apply {
                        titleState.richContents.forEach {
                            put(it.toJson())
                        }
                    })
                    put("group_permissions", permission.toJson())
                }.toString()

                val respHeaders = mutableMapOf<String, String>()
                var respStr = ""
                // The exception is kept outside the try so the finally block can include its stack
                // trace in the report.
                var e: Exception? = null
                try {
                    respStr = withContext(UgcDependencies.provider().dispatchers.io) {
                        client.post(url, args, respHeaders)
                    }
                    val response: BaseResp<UgcPublishResp> = GsonProvider.getDefaultGson()
                        .fromJson(
                            respStr,
                            object : TypeToken<BaseResp<UgcPublishResp>>() {}.type
                        )
                    // A 403 permission status is checked before isSuccess, so it becomes a
                    // ForbiddenException even when the response says success. Both this exception
                    // and ServerRespException are caught below.
                    if (response.permissionStatus == 403) {
                        throw ForbiddenException(response.permissionStatus)
                    }
                    if (response.isSuccess) {
                        // When a successful response has null data, the !! throws here, and the
                        // catch block turns that into a failed result.
                        resp = response.data!!
                    } else {
                        throw ServerRespException(
                            response.errorCode,
                            parserLib = JsonParser().parse(respStr)
                        )
                    }

                    respHeaders["X-Tt-Logid"]?.let { resp.logId = it }
                    // Rebuilds the response from the server's root item id, share info, quality
                    // score and origin link, plus the article group id and item id taken from
                    // params.
                    resp = UgcPublishResp(
                        resp.rootItemId, resp.ugcShareInfo,
                        params.articleGroupId, params.articleItemId,
                        resp.qualityScore,
                        resp.originLink
                    )

                    // The success timestamp is stored in eventParamHelper. ExtraParams.fill later
                    // merges it into the article event.
                    if (resp.isSuccess) {
                        eventParamHelper.put("post_success_ts", System.currentTimeMillis())
                    }

                    // This branch broadcasts PostSuccessEvent after every parsed successful
                    // response. The miniapp path posts it only when the response's isSuccess is
                    // true.
                    EventBus.getDefault()
                        .post(
                            PostSuccessEvent(
                                resp.rootGroupId, resp.itemId, titleState.title,
                                titleState.richContents, permission
                            )
                        )
                } catch (ex: Exception) {
                    // Any failure still yields a response that carries the article's group and
                    // item ids, with the error info attached. The result report and the failure
                    // toast rely on it.
                    e = ex
                    resp = UgcPublishResp(
                        rootGroupId = params.articleGroupId,
                        itemId = params.articleItemId
                    )
                    resp.errorInfo = ex.toErrorInfo()
                } finally {
                    // The finally block reports the URL, body, raw response, headers and any stack
                    // trace, on both success and failure.
                    UgcDependencies.provider().reporter.report(
                        "ugc_upload_server",
                        """
                        edit_article:
                        url: $url
                        params: $args
                        resp: $respStr
                        resp_headers:${respHeaders.entries.joinToString("\n") { "${it.key}: ${it.value}" }}
                        e: ${e?.let { it.stackTraceText() }}
                        """
                    )
                }
            }
            // The cost in milliseconds covers whichever branch ran, including parsing and error
            // handling.
            val cost = System.currentTimeMillis() - startT
            ServiceLocator.getService(IUgcAccountStatusService::class.java)
                .refreshStatus(true, IUgcAccountStatusService.Position.POS_POST)

            reportPublishResult(resp, resp?.errorMessage, cost, startTime)
            // A null response counts as failure.
            val isSuccess = resp?.isSuccess ?: false
            if (isSuccess) {
                // On success the Deferred completes with true and the coroutine returns early.
                // This skips both hiding the loading dialog and showing the failure message.
                PublishSuccessHelper.onPublishSuccess(activity)
                deferred.complete(isSuccess)
                return@launch
            }
            hideLoadingDialog()
            showPublishFailure(
                UgcDependencies.provider().appContext,
                resp?.status ?: "status_0",
                resp?.errorMessage
            )
            deferred.complete(isSuccess)
        }
        return deferred
    }

    /**
     * Returns null, so this edit screen loads no draft params.
     */
    override suspend fun loadDraftParams(): IUgcDraftParams? {
        return null
    }

    /**
     * Builds a UgcArticleEvent from the current title, permission and media state plus the trace
     * params, and reports it. A missing title or permission value throws, and missing trace params
     * throw RuntimeException. status_msg prefers resp.errorMessage, then serverMsg, then "". The
     * only caller passes resp?.errorMessage as serverMsg, so both fields normally hold the same
     * text.
     */
    private fun reportPublishResult(
        resp: UgcPublishResp?,
        serverMsg: String?,
        cost: Long,
        dismissStartTime: Long
    ) {
        val titleState = titleViewModel.titleLiveData.value!!
        val permissionState = permsViewModel.permLiveData.value!!
        val mediaItems = mediaViewModel.mediaLiveData.value

        val traceParams = PassThroughHelper.get<UgcTraceParams>(this, TraceKeys.traceParamsKey())
            ?: throw RuntimeException()

        UgcArticleEvent(
            traceId = traceParams.traceId,
            materialId = traceParams.entrance,

            topics = titleState.richContents.toTopicsJson(),
            whoSee = whoSeeText(permissionState.whoSee),
            whoNotice = whoNoticeText(permissionState.whoNotice),
            allowDuet = if (permissionState.allowDuet) 1 else 0,
            isPrivate = if (permissionState.isPrivate) 1 else 0,
            result = if (resp?.isSuccess == true) "success" else "fail",
            failtype = serverMsg.orEmpty(),
            status_msg = resp?.errorMessage ?: serverMsg.orEmpty(),
            titleLength = titleState.richContents.titleLength(),
            imageNumber = mediaItems?.size ?: 0,
            atUserNumber = titleState.richContents.atUserCount(),
            topicNumber = titleState.richContents.topicCount(),
            originLink = resp?.originLink,
            rootGroupId = resp?.rootGroupId ?: 0L,
            itemId = resp?.itemId ?: 0L,
            costTs = cost,
            postTs = dismissStartTime - getEditStartTime()
        ).also {
            // Extra params collected in eventParamHelper, such as post_success_ts, are copied into
            // JSON and merged into the event before it is reported.
            val json = JSONObject()
            ExtraParams.fill(eventParamHelper, json)
            it.mergeParams(json)

            EventReporter.report(it, context)
        }
    }

    override fun resolvePostTypeLabel(): String {
        return "type_edit_article"
    }

    /**
     * Publishes the miniapp share content to post_images with fixed article_class 3, publish_type
     * 1 and source 101. trace_id and the AppsFlyer id are added as query parameters. Any Throwable
     * from the request, parsing or server checks is reported and returned as an empty response
     * carrying errorInfo. Errors raised while building the body are not caught here and propagate
     * to the caller.
     */
    suspend fun publishMiniAppShareContentToPost(
        config: UgcHostConfig,
        titleState: TitleState,
        params: UgcEditArticleParams,
        permission: BuzzGroupPermission,
        traceId: String
    ) : UgcPublishResp {
        var respStr = ""
        val builder = Uri.parse("https://${config.host}/api/${config.apiVersion}/ugc/post_images")
            .buildUpon()

        builder.appendQueryParameter("trace_id", traceId)
            .appendQueryParameter(
                "af_id",
                AppsFlyerLib.getInstance().getAppsFlyerUID(UgcDependencies.provider().appContext)
            )

        val uploadFramesUrl = builder.toString()
        val body = JSONObject().apply {
            put("article_class", 3)
            put("publish_type", 1)
            put("source", 101)
            put("title", titleState.title)
            put("group_permissions", permission.toJson())
            params.mediaItems?.let {
                val images = JSONArray()
                it.forEach { uploadItem ->
                    uploadItem.bzImage?.let { bzImage ->
                        val width = bzImage.width
                        val height = bzImage.height
                        val extra = JSONObject().apply {
                            put("i18n_is_shot", false)
                        }
                        // Takes the first URL of the image and keeps the text after its last '/'.
                        // For example, "a/b/c.jpg" gives "c.jpg", and a URL without '/' gives "".
                        // A null urlList or an empty list throws here.
                        val uri = bzImage.urlList!![0].url.substringAfterLast('/', "")
                        images.put(
                            UgcImageUploadItem("", width, height, "image/*", extra, uri).toJson()
                        )
                    }
                }
                // The images field is sent only when at least one media item had a bzImage.
                if (images.length() != 0) {
                    put("images", images)
                }
            }

            // Topic ids from the passed-through title bean are sent as forum_ids. When the bean or
            // its topics are absent, the field is left out.
            PassThroughHelper.get<UgcTitleBean>(this@UgcEditArticleFragment, TraceKeys.titleBeanKey())
                ?.topics?.let { put("forum_ids", JSONArray(it.map { topic -> topic.id })) }

            val richTextIds = JSONArray().apply {
                titleState.richContents.forEach {
                    put(it.toJson())
                }
            }

            put("rich_contents", richTextIds)

        }.toString()
        val respHeaders = mutableMapOf<String, String>()
        return try {
            respStr = withContext(UgcDependencies.provider().dispatchers.io) {
                config.client.post(uploadFramesUrl, body, respHeaders)
            }
            val response: BaseResp<UgcPublishResp> = GsonProvider.getDefaultGson()
                .fromJson(
                    respStr,
                    object : TypeToken<BaseResp<UgcPublishResp>>() {}.type
                )
            // As in the edit branch, a 403 permission status fails before the isSuccess check.
            if (response.permissionStatus == 403) {
                throw ForbiddenException(response.permissionStatus)
            }
            if (!response.isSuccess) {
                throw ServerRespException(
                    response.errorCode,
                    parserLib = JsonParser().parse(respStr)
                )
            }
            val publishPostResp: UgcPublishResp = response.data!!

            // The server log id from the X-Tt-Logid response header is attached to the returned
            // response.
            respHeaders["X-Tt-Logid"]?.let { publishPostResp.logId = it }

            // Only a response whose isSuccess is true broadcasts PostSuccessEvent.
            if (publishPostResp.isSuccess) {
                EventBus.getDefault()
                    .post(
                        PostSuccessEvent(
                            publishPostResp.rootGroupId, publishPostResp.itemId, titleState.title,
                            titleState.richContents, permission
                        )
                    )
            }
            // The account status is refreshed here on every parsed success path.
            // publishInternalAsync refreshes it again afterwards.
            ServiceLocator.getService(IUgcAccountStatusService::class.java)
                .refreshStatus(true, IUgcAccountStatusService.Position.POS_POST)
            publishPostResp
        } catch (ex: Throwable) {
            UgcDependencies.provider().reporter.report(
                "ugc_publish",
                "url: $uploadFramesUrl\nbody: $body\nresp: $respStr\nresp_headers:" +
                        respHeaders.entries.joinToString("\n") { "${it.key}: ${it.value}" } +
                        "\nexception: ${ex.stackTraceText()}"
            )

            // The failure response has no group or item ids, so reportPublishResult records 0 for
            // both.
            val resp = UgcPublishResp()
            resp.errorInfo = ex.toErrorInfo()
            resp
        }
    }

    /**
     * Moves focus to the touched view and returns false, so the touch is not consumed and the
     * scroll view still scrolls normally.
     */
    private object TouchFocusListener : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            v?.requestFocusFromTouch()
            return false
        }
    }
}
