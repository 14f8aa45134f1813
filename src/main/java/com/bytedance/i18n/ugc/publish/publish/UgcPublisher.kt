/*
 * Sends user posts (votes, reposts, text-only articles, image posts) to the UGC API and turns each
 * reply into an UgcPublishResp. Each call builds a URL from the host and API version in ApiConfig,
 * adds trace and entry-source query parameters, posts a JSON body, and parses the reply as
 * BaseResp<UgcPublishResp>. On success it copies the X-Tt-Logid header into the result where a
 * header map is used, and notifies AccountStatusChecker. Failures inside the request block are
 * caught and returned as a fresh UgcPublishResp that carries only an error code. The suspend entry
 * points move work onto ThreadPools.dispatcher(), while publishArticle and publishImages run on
 * the caller's thread.
 */
package com.bytedance.i18n.ugc.publish.publish

import android.net.Uri
import com.appsflyer.AppsFlyerLib
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.collection.CollectionUtils
import com.bytedance.i18n.ugc.postedit.publish.ParamI18nArticleClass
import com.bytedance.i18n.ugc.utils.stackTraceOf
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.PublishBeanUtils
import com.ss.android.article.ugc.bean.PureRichContent
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.article.ugc.depend.ApiConfig
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.repost.UgcItemAction
import com.ss.android.article.ugc.upload.UgcPublishResp
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.PkParams
import com.ss.android.buzz.communitystatus.AccountStatusChecker
import com.ss.android.buzz.communitystatus.Position
import com.ss.android.utils.ExceptionUtils
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.JsonUtils2
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no fields, so calls share no mutable state: each builds its own URL, payload and header
 * map.
 */
object UgcPublisher {

    /**
     * Runs on ThreadPools.dispatcher() and yields the value of the try or catch block: the
     * server's data object on success, or an error-only UgcPublishResp.
     */
    suspend fun publishVote(
        pollBeans: List<String>,
        endTimeInS: Long,
        title: String,
        titleContents: List<TitleRichContent>?,
        permissions: BuzzGroupPermission?,

        traceId: String,
        enterFrom: String?,
        enterFromV2: String?,
        enterFromId: String?,
        createdForumIds: List<Long>?,
        createForumScene: String?,
        pkParams: PkParams?
    ) = withContext(ThreadPools.dispatcher()) {
        // Each poll string becomes one option object, e.g. ["Yes", "No"] becomes [{"text":"Yes"},
        // {"text":"No"}], which ends up under vote_info.options.
        val options = pollBeans.map { JSONObject().put("text", it) }

        val apiConfig = UgcDependencies.DependencyProvider.get().apiConfig
        // Null entry values are sent as empty parameters rather than left out, e.g. enterFrom =
        // null yields "enter_from=". The af_id parameter is added only if the AppsFlyer lookup
        // succeeds.
        val url = Uri.parse("https://${apiConfig.host}/api/${apiConfig.apiVersion}/ugc/post_vote")
            .buildUpon()
            .appendQueryParameter("trace_id", traceId)
            .addAppsFlyerId()
            .appendQueryParameter("enter_from", enterFrom ?: "")
            .appendQueryParameter("enter_from_v2", enterFromV2 ?: "")
            .appendQueryParameter("enter_from_id", enterFromId ?: "")
            .toString()
        val payLoad = JSONObject().apply {
            put("title", title)
            // The same title string is sent as both title and content.
            put("content", title)
            put("article_class", 0)
            put("source", 101)
            put("publish_type", 1)
            put(
                "vote_info",
                JSONObject().apply {
                    put("options", CollectionUtils.toJsonArray(options))
                    put("end_time", endTimeInS)
                }
            )
            // Optional fields are added only when present. The forum ID list and scene are also
            // skipped when empty, so an empty list sends no created_forum_ids key at all.
            permissions?.also {
                put("group_permissions", JsonUtils2.toJsonObject(it))
            }
            titleContents?.also {
                put(
                    "rich_contents",
                    CollectionUtils.toJsonArray(it.map { JsonUtils2.toJsonObject(PublishBeanUtils.toPureRichContent(it))!! })
                )
            }
            if (!createdForumIds.isNullOrEmpty()) {
                put("created_forum_ids", JSONArray(createdForumIds))
            }
            if (!createForumScene.isNullOrEmpty()) {
                put("create_forum_scene", createForumScene)
            }
            pkParams?.also {
                put("pk_info", JsonUtils2.toJsonObject(it))
            }
        }

        // This map is handed to post and read afterwards. The log id is set only if the client
        // puts X-Tt-Logid into it, and its entries are also dumped in the failure log.
        val headers = mutableMapOf<String, String>()
        // Starts empty so that, if post itself throws, the diagnostic log shows an empty body
        // rather than a stale one.
        var resp = ""
        try {
            resp = apiConfig.httpClient.post(url, payLoad.toString(), headers)
            val baseResp =
                GsonProvider.getDefaultGson()
                    .fromJson<BaseResp<UgcPublishResp>>(
                        resp,
                        object : TypeToken<BaseResp<UgcPublishResp>>() {}.type
                    )
            // The 403 check comes before isSuccess, so a forbidden reply raises ForbiddenException
            // whatever its success flag says.
            if (baseResp.permissionStatus == 403) {
                throw ForbiddenException(baseResp.permissionStatus)
            }
            if (!baseResp.isSuccess) {
                throw ServerRespException(
                    baseResp.errorCode,
                    null,
                    JsonParser().parse(resp)
                )
            }
            // A successful reply with null data throws here and is handled by the catch below like
            // any other failure. Otherwise the log id is copied and account status is reported as
            // changed for POS_POST.
            baseResp.data!!.apply {
                headers["X-Tt-Logid"]?.also {
                    logId = it
                }

                ClassRegistry.require(AccountStatusChecker::class.java, 218, 2)
                    .onAccountStatusChanged(true, Position.POS_POST)
            }
        } catch (t: Throwable) {
            // Records the URL, raw reply, headers and stack trace under "ugc_publish". The result
            // is a new UgcPublishResp whose errorCode comes from ExceptionUtils.getErrorCode; its
            // other fields keep their defaults.
            UgcDependencies.DependencyProvider.get().diagnostics.log("ugc_publish", "url: $url\nresp: $resp\nresp_headers:${headers.entries.joinToString("\n") { "${it.key}: ${it.value}" }}\nexception: ${t.stackTraceOf()}")
            UgcPublishResp().apply {
                errorCode = ExceptionUtils.getErrorCode(t)
            }
        }
    }

    /**
     * Any Throwable from the AppsFlyer UID lookup is swallowed and the same builder is returned.
     * The URL is then built without af_id instead of the publish failing.
     */
    private fun Uri.Builder.addAppsFlyerId() = try {
        appendQueryParameter(
            "af_id",
            AppsFlyerLib.getInstance().getAppsFlyerUID(AppContextHolder.instance().application.applicationContext)
        )
    } catch (e: Throwable) {
        this
    }

    /**
     * Not suspend, so the blocking post runs on whatever thread calls it. Here that is the
     * dispatcher chosen by publishImageArticle. Unlike the vote and image calls, the body is
     * serialized with Gson from ArticleRequestBody.
     */
    @Suppress("LongParameterList")
    private fun publishArticle(
        apiConfig: ApiConfig,
        title: String,
        richContents: List<TitleRichContent>,
        topics: Array<BuzzTopic>,
        permission: BuzzGroupPermission,
        traceId: String,
        enterFrom: String?,
        enterFromV2: String?,
        enterFromId: String?,
        createdForumIds: List<Long>?,
        createForumScene: String?,
        pkParams: PkParams?
    ): UgcPublishResp {
        val url = Uri.parse("https://${apiConfig.host}/api/${apiConfig.apiVersion}/ugc/post_article")
            .buildUpon()
            .appendQueryParameter("trace_id", traceId)
            .addAppsFlyerId()
            .appendQueryParameter("enter_from", enterFrom ?: "")
            .appendQueryParameter("enter_from_v2", enterFromV2 ?: "")
            .appendQueryParameter("enter_from_id", enterFromId ?: "")
            .toString()

        var resp = ""
        val gson = GsonProvider.getDefaultGson()
        // article_class, source, publish_type and content are not set here, so they take
        // ArticleRequestBody's defaults. forum_ids comes from the topic IDs, which gives an empty
        // list for the emptyArray passed by publishImageArticle.
        val body = gson.toJson(
            ArticleRequestBody(
                title = title,
                richContents = richContents.map { PublishBeanUtils.toPureRichContent(it) },
                permissions = GroupPermissionBody(
                    comment = permission.commentPermission,
                    share = permission.sharePermission,
                    save = permission.savePermission,
                    view = permission.viewPermission
                ),
                forumIds = topics.map { it.id },
                createdForumIds = createdForumIds,
                createForumScene = createForumScene,
                pkInfo = pkParams
            )
        )
        val headers = mutableMapOf<String, String>()
        try {
            resp = apiConfig.httpClient.post(url, body, headers)
            val baseResp = GsonProvider.getDefaultGson()
                .fromJson<BaseResp<UgcPublishResp>>(
                    resp,
                    object : TypeToken<BaseResp<UgcPublishResp>>() {}.type
                )
            if (baseResp.permissionStatus == 403) {
                throw ForbiddenException(baseResp.permissionStatus)
            }
            if (!baseResp.isSuccess) {
                throw ServerRespException(baseResp.errorCode, null, JsonParser().parse(resp))
            }
            // Returns directly from the function. The catch below also returns, so every path
            // inside the try ends in a return.
            return baseResp.data!!.apply {
                headers["X-Tt-Logid"]?.also {
                    logId = it
                }

                ClassRegistry.require(AccountStatusChecker::class.java, 218, 2)
                    .onAccountStatusChanged(true, Position.POS_POST)
            }
        } catch (t: Throwable) {
            UgcDependencies.DependencyProvider.get().diagnostics.log("ugc_publish", "url: $url \nresp: $resp\nresp_headers:${headers.entries.joinToString("\n") { "${it.key}: ${it.value}" }}\nexception: ${t.stackTraceOf()}")
            return UgcPublishResp().apply {
                errorCode = ExceptionUtils.getErrorCode(t)
            }
        }
    }

    /**
     * Uses no header map, so no log id is copied and failures are not written to diagnostics. The
     * URL carries no enter_from_id, and af_id is appended last.
     */
    suspend fun repost(
        rootGid: Long,
        parentGid: Long,
        content: String,
        richContents: List<TitleRichContent>,
        topics: List<BuzzTopic>,
        permissions: BuzzGroupPermission,
        repostType: Int,
        traceId: String,
        enterFrom: String?,
        enterFromV2: String?,
        createdForumIds: List<Long>? = null,
        ugcType: UgcType
    ) = withContext(ThreadPools.dispatcher()) {
        val apiConfig = UgcDependencies.DependencyProvider.get().apiConfig
        try {
            // URL building sits inside the try here, so a failure while building the URL or body
            // also becomes an error response.
            val url = Uri.parse("https://${apiConfig.host}/api/${apiConfig.apiVersion}/ugc/repost")
                .buildUpon()
                .appendQueryParameter("trace_id", traceId)
                .appendQueryParameter("enter_from", enterFrom ?: "")
                .appendQueryParameter("enter_from_v2", enterFromV2 ?: "")
                .addAppsFlyerId()
                .toString()
            val body = GsonProvider.getDefaultGson()
                .toJson(
                    RepostRequestBody(
                        rootGid = rootGid,
                        parentGid = parentGid,
                        content = content,
                        richContents = richContents.map {
                            PublishBeanUtils.toPureRichContent(it)
                        },
                        createdForumIds = createdForumIds,
                        type = repostType,
                        forumIds = topics.map { it.id },
                        permissions = permissions
                    )
                )
            val resp = apiConfig.httpClient.post(url, body)
            val baseResp = GsonProvider.getDefaultGson()
                .fromJson<BaseResp<UgcPublishResp>>(
                    resp,
                    object : TypeToken<BaseResp<UgcPublishResp>>() {}.type
                )
            if (baseResp.permissionStatus == 403) {
                throw ForbiddenException(baseResp.permissionStatus)
            }
            if (!baseResp.isSuccess) {
                throw ServerRespException(baseResp.errorCode, null, JsonParser().parse(resp))
            }
            // return@withContext leaves the coroutine block with the server data. The also step
            // then dispatches an UgcItemAction with the new groupId after the account-status
            // notification.
            return@withContext baseResp.data!!.apply {
                ClassRegistry.require(AccountStatusChecker::class.java, 218, 2)
                    .onAccountStatusChanged(true, Position.POS_POST)
            }.also {
                val originUgcId = it.groupId
                GlobalActions.dispatch(UgcItemAction(originUgcId, ugcType))
            }
        } catch (t: Throwable) {
            // An UgcItemAction is dispatched on failure too, with group id 0, so listeners receive
            // one event on both the success and failure paths.
            GlobalActions.dispatch(UgcItemAction(0L, ugcType))
            UgcPublishResp().apply {
                errorCode = ExceptionUtils.getErrorCode(t)
            }
        }
    }

    /**
     * Chooses the endpoint by image. With no image it posts to post_article, and lineLength and
     * textSize are dropped. With an image it posts to post_images with that single image, class
     * TextWithBg, and the line and size values sent as line_words and font_size. Topics are passed
     * as an empty array on both branches.
     */
    suspend fun publishImageArticle(
        title: String,
        richContents: List<TitleRichContent>,
        image: BzImage?,
        permissions: BuzzGroupPermission,

        traceId: String,
        lineLength: List<Int>?,
        textSize: Float?,
        enterFrom: String?,
        enterFromV2: String?,
        enterFromId: String?,
        createdForumIds: List<Long>?,
        createForumScene: String?,
        pkParams: PkParams?
    ) = withContext(ThreadPools.dispatcher()) {
        if (image == null) {
            publishArticle(
                apiConfig = UgcDependencies.DependencyProvider.get().apiConfig,
                title = title,
                richContents = richContents,
                topics = emptyArray(),
                permission = permissions,
                traceId = traceId,
                enterFrom = enterFrom,
                enterFromV2 = enterFromV2,
                enterFromId = enterFromId,
                createdForumIds = createdForumIds,
                createForumScene = createForumScene,
                pkParams = pkParams
            )

        } else {
            publishImages(
                np = UgcDependencies.DependencyProvider.get().apiConfig,
                title = title,
                imageInfo = listOf(JsonUtils2.toJsonObject(image)!!),
                topics = emptyArray(),
                permission = permissions,
                richContents = richContents,
                piac = ParamI18nArticleClass.TextWithBg,
                traceId = traceId,
                lineWords = lineLength,
                fontSize = textSize,
                enterFrom = enterFrom,
                enterFromV2 = enterFromV2,
                enterFromId = enterFromId,
                createdForumIds = createdForumIds,
                createForumScene = createForumScene,
                pkParams = pkParams
            )
        }
    }

    /**
     * Public and not suspend, and it takes ApiConfig as a parameter. Callers must keep it off the
     * main thread themselves, as publishImageArticle does with withContext.
     */
    @Suppress("LongParameterList")
    fun publishImages(
        np: ApiConfig,
        title: String,
        imageInfo: List<JSONObject>,
        topics: Array<BuzzTopic>,
        permission: BuzzGroupPermission?,
        richContents: List<TitleRichContent>?,
        piac: ParamI18nArticleClass? = null,
        traceId: String = "",
        lineWords: List<Int>?,
        fontSize: Float?,
        enterFrom: String? = null,
        enterFromV2: String? = null,
        enterFromId: String? = null,
        createdForumIds: List<Long>? = null,
        createForumScene: String? = null,
        pkParams: PkParams? = null
    ): UgcPublishResp {
        val url = Uri.parse("https://${np.host}/api/${np.apiVersion}/ugc/post_images")
            .buildUpon()
            .appendQueryParameter("trace_id", traceId)
            .addAppsFlyerId()
            .appendQueryParameter("enter_from", enterFrom ?: "")
            .appendQueryParameter("enter_from_v2", enterFromV2 ?: "")
            .appendQueryParameter("enter_from_id", enterFromId ?: "")
            .toString()
        val payLoad = JSONObject().apply {
            // Fixed values are sent as they are. Unlike the article body, no content field is set
            // here.
            put("article_class", 3)
            put("publish_type", 1)
            put("source", 101)
            put("title", title)
            put("images", CollectionUtils.toJsonArray(imageInfo))
            // forum_ids is always written, so no topics yields "forum_ids":[] rather than a
            // missing key.
            put(
                "forum_ids",
                JSONArray().apply {
                    topics.forEach {
                        put(it.id)
                    }
                }
            )
            // Each optional value is added only if non-null. created_forum_ids and
            // create_forum_scene are also skipped when empty, the same rule publishVote uses.
            piac?.also {
                put("i18n_article_class", it.code)
            }
            permission?.also {
                put("group_permissions", JsonUtils2.toJsonObject(it))
            }
            pkParams?.also {
                put("pk_info", JsonUtils2.toJsonObject(it))
            }
            richContents?.also {
                put(
                    "rich_contents",
                    CollectionUtils.toJsonArray(richContents.map { JsonUtils2.toJsonObject(PublishBeanUtils.toPureRichContent(it))!! })
                )
            }
            if (createdForumIds.isNullOrEmpty().not()) {
                put("created_forum_ids", JSONArray(createdForumIds))
            }
            if (createForumScene.isNullOrEmpty().not()) {
                put("create_forum_scene", createForumScene)
            }
            if (lineWords != null) {
                // Copies the counts in order, e.g. lineWords = [12, 8] gives "line_words":[12,8].
                // A non-null empty list still sends an empty array.
                put("line_words", JSONArray().apply { lineWords.forEach { put(it) } })
            }
            if (fontSize != null) {
                put("font_size", fontSize)
            }
        }

        val headers = mutableMapOf<String, String>()
        var resp = ""
        try {
            resp = np.httpClient.post(url, payLoad.toString(), headers)
            val baseResp =
                GsonProvider.getDefaultGson()
                    .fromJson<BaseResp<UgcPublishResp>>(
                        resp,
                        object : TypeToken<BaseResp<UgcPublishResp>>() {}.type
                    )
            if (baseResp.permissionStatus == 403) {
                throw ForbiddenException(baseResp.permissionStatus)
            }
            if (!baseResp.isSuccess) {
                throw ServerRespException(
                    baseResp.errorCode,
                    null,
                    JsonParser().parse(resp)
                )
            }
            // The 403 check, the data assertion and the log-id copy follow the same order as in
            // publishVote, so both endpoints report failures the same way.
            return baseResp.data!!.apply {
                headers["X-Tt-Logid"]?.also {
                    logId = it
                }

                ClassRegistry.require(AccountStatusChecker::class.java, 218, 2)
                    .onAccountStatusChanged(true, Position.POS_POST)
            }
        } catch (t: Throwable) {
            UgcDependencies.DependencyProvider.get().diagnostics.log("ugc_publish", "url: $url\nresp: $resp\nresp_headers:${headers.entries.joinToString("\n") { "${it.key}: ${it.value}" }}\nexception: ${t.stackTraceOf()}")
            return UgcPublishResp().apply {
                errorCode = ExceptionUtils.getErrorCode(t)
            }
        }
    }

    /**
     * Gson maps each property to the key in its SerializedName. The defaults fill the fixed
     * article_class, source and publish_type values, and content is a single space unless a caller
     * sets it.
     */
    class ArticleRequestBody(
        @SerializedName("title") val title: String,
        @SerializedName("article_class") val articleClass: Int = 0,
        @SerializedName("source") val source: Int = 101,
        @SerializedName("publish_type") val publishType: Int = 1,
        @SerializedName("rich_contents") val richContents: List<PureRichContent>,
        @SerializedName("group_permissions") val permissions: GroupPermissionBody,
        @SerializedName("forum_ids") val forumIds: List<Long>,
        @SerializedName("created_forum_ids") val createdForumIds: List<Long>? = null,
        @SerializedName("create_forum_scene") val createForumScene: String? = null,
        @SerializedName("content") val content: String = " ",
        @SerializedName("pk_info") val pkInfo: PkParams? = null
    )

    /**
     * The permission values are written under the numeric keys shown, e.g. comment = 1 and view =
     * 0 give {"1":1, …, "4":0}.
     */
    class GroupPermissionBody(
        @SerializedName("1") val comment: Int,
        @SerializedName("2") val share: Int,
        @SerializedName("7") val save: Int,
        @SerializedName("4") val view: Int // 浏览权限
    )

    /**
     * Used only by repost. Unlike ArticleRequestBody, permissions is serialized as the
     * BuzzGroupPermission object itself, so its JSON shape follows that class's own Gson mapping
     * rather than GroupPermissionBody's numeric keys.
     */
    internal class RepostRequestBody(
        @SerializedName("root_gid") val rootGid: Long,
        @SerializedName("parent_gid") val parentGid: Long,
        @SerializedName("content") val content: String,
        @SerializedName("rich_contents") val richContents: List<PureRichContent>,
        @SerializedName("created_forum_ids") val createdForumIds: List<Long>? = null,
        @SerializedName("create_forum_scene") val createForumScene: String? = null,
        @SerializedName("repost_type") val type: Int = 1,
        @SerializedName("article_class") val articleClass: Int = 0,
        @SerializedName("source") val source: Int = 101,
        @SerializedName("publish_type") val publishType: Int = 1,
        @SerializedName("forum_ids") val forumIds: List<Long>,

        @SerializedName("group_permissions") val permissions: BuzzGroupPermission,
    ) {
        companion object
    }
}
