/*
 * Routes ugc_post deep links to UGC posting screens. handle picks one of two dispatchers: with no
 * URI path, dispatchPageType maps the page_type query value to a page type, otherwise
 * dispatchUgcPath maps the path to a schema path. Both run on a coroutine from the thread-pool
 * dispatcher and end in the publish router, a publish service, the challenge detail launcher, a
 * preview launcher or a fallback URL. Effect-driven screens first suspend on fetchEffectModel,
 * which waits on EffectModelCallback. Small builder helpers re-read query parameters from the
 * RouteParam, so every opener derives title, restrictions, guide, channel and topic from the same
 * URI. When a target needs VE but VE is unavailable, the flow opens a ve_fallback URL or the
 * default entrance and reports an event.
 */
package com.bytedance.i18n.business.ugc

import android.content.Context
import android.os.Bundle
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.bytedance.i18n.business.ugc.challenge.entity.UgcChallengeDetailParams
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.launcher.UgcChallengeDetailLauncher
import com.bytedance.i18n.mediaedit.effect.model.EffectModel
import com.bytedance.i18n.mediaedit.noop.EffectManagerProvider
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.router.RouteParam
import com.bytedance.i18n.router.service.RouteHandler
import com.bytedance.i18n.router.openUrlWithBundle
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.bean.ChallengeAnchorInfo
import com.bytedance.i18n.ugc.bean.IUgcPublishParams
import com.bytedance.i18n.ugc.bean.InsertTopicParams
import com.bytedance.i18n.ugc.bean.PublishNewIntentParams
import com.bytedance.i18n.ugc.bean.PublishPageGuide
import com.bytedance.i18n.ugc.bean.PublishRestrictBean
import com.ss.android.article.ugc.bean.UgcTitleBean
import com.bytedance.i18n.ugc.bean.toTopicInfo
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.ugc.entrance.service.EntranceService
import com.bytedance.i18n.ugc.publish.PublishParamsService
import com.bytedance.i18n.ugc.publish.params.UgcPublishPoemParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishVoteParams
import com.bytedance.i18n.ugc.router.publish.PublishRouter
import com.bytedance.i18n.ugc.router.publish.RouterParams
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.bytedance.i18n.ugc.upload.UploadChannelMapper
import com.ss.android.application.ugc.UploadDoneEvent
import com.bytedance.i18n.ugc.ve.mv.preview.MvPreviewOpener
import com.bytedance.i18n.ugc.ve.mv.preview.MvPreviewLauncher
import com.bytedance.i18n.ugc.ve.template.preview.TemplateEditPreviewLauncher
import com.bytedance.i18n.ugc.ve.template.preview.TemplatePreviewFragmentFactory
import com.bytedance.i18n.ugc.ve.template.preview.bean.TemplatePreviewParams
import com.google.gson.Gson
import com.ss.android.application.ugc.UgcTabConfig
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.UgcVETemplateParams
import com.ss.android.article.ugc.bean.bundle.putValue
import com.ss.android.article.ugc.bean.ui.UgcUIParams
import com.ss.android.buzz.BuzzChallenge
import com.ss.android.buzz.BuzzFeatureConfig
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.EffectInfo
import com.ss.android.buzz.event.sendEvent
import com.ss.android.commons.dynamic.installer.DynamicInstaller
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.dismissLoading
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.uilib.base.showLoading
import com.ss.android.uilib.toast.ToastUtils

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Registered as a RouteHandler service binding. It holds no state, so each handle call works only
 * from the RouteParam and the activity it is given.
 */
@ServiceBinding(RouteHandler::class)
public class UgcRouterHandler : RouteHandler {

    companion object {

    }

    /**
     * Matches on the URI host alone. Scheme and path are not checked here, so any path under host
     * ugc_post is accepted.
     */
    override fun canHandle(routeParam: RouteParam): Boolean {
        return routeParam.host == "ugc_post"
    }

    /**
     * Returns false only when the context is not a FragmentActivity. Otherwise it returns true
     * right after launching the dispatch coroutine, before any page opens, so a later early return
     * (for example a missing click_by) still reports the route as handled.
     */
    override fun handle(context: Context, routeParam: RouteParam): Boolean {
        if (context !is FragmentActivity) {
            return false
        }

        // A null or empty path selects page_type dispatch. For example, a URI with host ugc_post
        // and no path goes to dispatchPageType, while one with any path goes to dispatchUgcPath.
        if (routeParam.uri.path.isNullOrEmpty()) {
            dispatchPageType(context, routeParam)
        } else {
            dispatchUgcPath(context, routeParam)
        }

        return true
    }

    /**
     * 由path决定进入的页面和弹框
     * */
    private fun dispatchUgcPath(
        activity: FragmentActivity,
        routerParam: RouteParam
    ) {
        // Every branch requires click_by; without it the coroutine returns before anything opens
        // or any event is sent.
        CoroutineScope(ThreadPools.coroutineDispatcher()).launch {
            val clickBy = routerParam.uri.getQueryParameter("click_by") ?: return@launch
            val path = routerParam.uri.path ?: return@launch
            // Unknown paths come back as VE_FALLBACK, and so do paths whose target needs VE while
            // VE is unavailable.
            val ugcPath = matchSchemaPath(path)
            val traceParam = UgcTraceParams(clickBy = clickBy)
            when (ugcPath) {
                // The three anchor paths differ only in the source string, which becomes the
                // challenge type in buildChallenge.
                UgcOpenSchemaPath.STICKER -> {
                    openAnchorChallenge(activity, traceParam, routerParam, "sticker")
                }
                UgcOpenSchemaPath.FILTER -> {
                    openAnchorChallenge(activity, traceParam, routerParam, "filter")
                }
                UgcOpenSchemaPath.STYLE -> {
                    openAnchorChallenge(activity, traceParam, routerParam, "style")
                }
                //进入背景页的分类tab
                UgcOpenSchemaPath.STYLE_TAB -> {
                    openBgTemplate(activity, routerParam, clickBy)
                }
                UgcOpenSchemaPath.CAMERA -> {
                    openChallengeDetail(activity, traceParam, routerParam)
                }
                // A non-blank ve_fallback URL is opened with the original bundle and reported with
                // that URL. Otherwise the default entrance opens and the event is reported with
                // "default". In both cases the event's page type is the gallery tab value, not the
                // path.
                UgcOpenSchemaPath.VE_FALLBACK -> {
                    val fallbackEvent = "lack_of_ve_plugin"
                    val pageType = UgcOpenSchemaPageType.GALLERY_TAB.value
                    val fallbackUrl = routerParam.uri.getQueryParameter("ve_fallback").takeIf { !it.isNullOrBlank() }
                    if (fallbackUrl != null) {
                        fallbackUrl.openUrlWithBundle(activity, routerParam.bundle)
                        sendRouteEvent(fallbackEvent, pageType, clickBy, routerParam.url, fallbackUrl)
                    } else {
                        openUgcPage(activity, pageType, clickBy, routerParam, fallbackEvent)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * 由page_type决定进入的页面
     * */
    private fun dispatchPageType(
        activity: FragmentActivity,
        routerParam: RouteParam
    ) {
        // Both click_by and page_type are required; if either is missing, the coroutine ends
        // silently.
        CoroutineScope(ThreadPools.coroutineDispatcher()).launch {
            val clickBy = routerParam.uri.getQueryParameter("click_by") ?: return@launch
            val pageTypeValue = routerParam.uri.getQueryParameter("page_type") ?: return@launch
            // For a non-null value, matchPageType returns null only when an exception is thrown,
            // and null lands in the else branch. Unknown values come back as VE_FALLBACK instead.
            val pageType = matchPageType(pageTypeValue)
            when (pageType) {
                UgcOpenSchemaPageType.TEXT,
                UgcOpenSchemaPageType.POLL -> {
                    openPageByType(activity, UgcTraceParams(clickBy = clickBy), pageType, routerParam)
                }
                // The three tab cases pass the fixed indices 3, 4 and 7 to buildRouterParams,
                // which applies them with setEntranceTab.
                UgcOpenSchemaPageType.IMAGE_TAB -> {
                    openUgcRouter(
                        activity,
                        UgcTraceParams(clickBy = clickBy),
                        buildRouterParams(routerParam, 3),
                        buildStatisticParams(activity, routerParam)
                    )
                }
                UgcOpenSchemaPageType.VIDEO_TAB -> {
                    openUgcRouter(
                        activity,
                        UgcTraceParams(clickBy = clickBy),
                        buildRouterParams(routerParam, 4),
                        buildStatisticParams(activity, routerParam)
                    )
                }
                UgcOpenSchemaPageType.GALLERY_TAB -> {
                    openUgcRouter(
                        activity,
                        UgcTraceParams(clickBy = clickBy),
                        buildRouterParams(routerParam, 7),
                        buildStatisticParams(activity, routerParam)
                    )
                }
                // The effect-fetching preview is used only when show_tab is not "1" and the
                // setting is on. Otherwise openMvPreview runs, and with show_tab=1 it goes through
                // the publish entrance.
                UgcOpenSchemaPageType.MV -> {
                    if (!isShowTab(routerParam) && UgcSettings.enableMvEffectPreview()) {
                        openMvEffect(activity, routerParam, clickBy)
                    } else {
                        openMvPreview(activity, routerParam, clickBy)
                    }
                }
                // Same rule as MV: fetch-then-edit runs only without show_tab=1 and with the
                // template setting enabled.
                UgcOpenSchemaPageType.TEMPLATE -> {
                    if (!isShowTab(routerParam) && UgcSettings.enableTemplateEffectPreview()) {
                        openTemplateEffect(activity, routerParam, clickBy)
                    } else {
                        openTemplatePreview(activity, routerParam, clickBy)
                    }
                }
                // Unlike the path dispatcher, the event here carries the raw page_type string
                // exactly as given in the URI.
                UgcOpenSchemaPageType.VE_FALLBACK -> {
                    val fallbackEvent = "lack_of_ve_plugin"
                    val fallbackUrl = routerParam.uri.getQueryParameter("ve_fallback").takeIf { !it.isNullOrBlank() }
                    if (fallbackUrl != null) {
                        fallbackUrl.openUrlWithBundle(activity, routerParam.bundle)
                        sendRouteEvent(fallbackEvent, pageTypeValue, clickBy, routerParam.url, fallbackUrl)
                    } else {
                        openUgcPage(activity, pageTypeValue, clickBy, routerParam, fallbackEvent)
                    }
                }
                else -> {
                    // Reached for a null page type or any enum value not handled above. It reports
                    // lack_of_available_page_type and opens the default entrance.
                    openUgcPage(activity, pageTypeValue, clickBy, routerParam, "lack_of_available_page_type")
                }
            }
        }
    }

    /**
     * 进入挑战详情页
     * */
    private fun openChallengeDetail(
        activity: FragmentActivity,
        traceParam: UgcTraceParams,
        routerParam: RouteParam
    ) {
        // effect_id must be present and parse as a Long. For example, "123" gives 123L, while
        // "12a" makes toLong throw and the method return without opening anything.
        val longEffectId = try {
            val effectId = routerParam.uri.getQueryParameter("effect_id") ?: return
            effectId.toLong()
        } catch (e: Exception) {
            return
        }

        // getOrNull lets this branch do nothing when the registry yields no launcher. The trace id
        // comes from the UgcTraceParams built by the caller.
        ClassRegistry.getOrNull(UgcChallengeDetailLauncher::class.java, 414, 2)
            ?.launch(
                activity,
                EventParamHelper(null, "UgcRouterHandler"),
                UgcChallengeDetailParams("effect", longEffectId, traceParam.traceId)
            )
    }

    /**
     * 打开锚点挑战(贴纸、滤镜、风格)
     * */
    suspend fun openAnchorChallenge(
        activity: FragmentActivity,
        traceParam: UgcTraceParams,
        routerParam: RouteParam,
        source: String
    ) {
        // action_param holds JSON for ChallengeAnchorInfo. A missing parameter or a Gson parse
        // exception returns silently.
        val actionParam = routerParam.uri.getQueryParameter("action_param") ?: return
        val anchorInfo = try {
            Gson().fromJson(actionParam, ChallengeAnchorInfo::class.java)
        } catch (e: Exception) {
            return
        }

        // The challenge comes from the first effect only. It is handed to the publish router
        // together with the URI-derived title, restrictions, guide and topic.
        val challenge = anchorInfo.buildChallenge(source)
        ClassRegistry.require(PublishRouter::class.java, 412, 2)
            .open(
                activity,
                traceParam,
                buildStatisticParams(activity, routerParam),
                buildRouterParams(routerParam).apply { setPublishChallenge(challenge) }
            )
    }


    /**
     * 上报兜底事件后打开发布入口
     * */
    suspend fun openUgcPage(
        activity: FragmentActivity,
        path: String?,
        clickBy: String,
        routerParam: RouteParam,
        event: String
    ) {
        // The event is sent before the router opens, with the literal "default" in the
        // fallback-URL slot. No entrance tab is set, because buildRouterParams gets no tab index
        // here.
        sendRouteEvent(event, path, clickBy, routerParam.url, "default")
        openUgcRouter(activity, UgcTraceParams(clickBy = clickBy), buildRouterParams(routerParam), buildStatisticParams(activity, routerParam))
    }

    suspend fun openUgcRouter(
        activity: FragmentActivity,
        traceParams: UgcTraceParams,
        uiParams: RouterParams,
        statisticParams: EventParamHelper
    ) {
        // Shared by the tab, fallback and preview flows. uiParams carries the publish-screen
        // presets and statisticParams the event parameters.
        ClassRegistry.require(PublishRouter::class.java, 412, 2).open(activity, traceParams, statisticParams, uiParams)
    }

    /**
     * 按发帖类型进入图文发帖或者投票
     * 　@param pageType 目标页面类型
     * */
    suspend fun openPageByType(
        activity: FragmentActivity,
        traceParam: UgcTraceParams,
        pageType: UgcOpenSchemaPageType,
        routerParam: RouteParam
    ) {
        // showTab is false only when enter_from is exactly trend_topic_join_page. It is unrelated
        // to the show_tab query parameter.
        val showTab = routerParam.uri.getQueryParameter("enter_from") != "trend_topic_join_page"
        // trendTopicJump is false for the trend-topic join entry and null otherwise. When it is
        // null, setEnableSmartTopic is never called and updateEnableSmartTopic is passed as null.
        val trendTopicJump = if (!showTab) false else null
        val topic = buildTopic(routerParam)?.toTopicInfo()
        val insertTopicParams = topic?.let {
            InsertTopicParams(it)
        }


        // A blank create_forum_scene becomes null for the new-intent params. The direct publish
        // branch below reads the value again without this blank check.
        val createForumScene = getCreateForumScene(routerParam)?.takeIf { it.isNotBlank() }
        // Only the value 1 survives: "1" gives 1, while "2", "abc" or a missing parameter give
        // null.
        val joinHashTagTrend = getJoinTrendTopic(routerParam)?.toIntOrNull()?.takeIf { it == 1 }

        val newIntentParams = PublishNewIntentParams(
            insertTopicParams = insertTopicParams,
            updateCreateForumScene = createForumScene,
            joinTrendTopicInPostPage = joinHashTagTrend,
            updateEnableSmartTopic = trendTopicJump
        )
        // Targets are tried in order: PublishParamsService, then EntranceService, then the publish
        // router with a tab when show_tab is "1", and finally a direct publish page. Only the two
        // service branches finish the calling activity.
        if (ClassRegistry.require(PublishParamsService::class.java, 420, 2).isEnabled()) {
            ClassRegistry.require(PublishParamsService::class.java, 420, 2).open(activity, newIntentParams)
            activity.finish()
        } else if (ClassRegistry.require(EntranceService::class.java, 348, 1).isEnabled()) {
            ClassRegistry.require(EntranceService::class.java, 348, 1).open(activity, newIntentParams)
            activity.finish()
        } else if (isShowTab(routerParam)) {
            val uiParams = buildRouterParams(routerParam, pageType.toTabIndex())
                .apply {
                    trendTopicJump?.let { setEnableSmartTopic(it) }
                }
            val statisticParams = buildStatisticParams(activity, routerParam)
            openUgcRouter(activity, traceParam, uiParams, statisticParams)
        } else {
            // Direct publish needs publish params, which exist only for POLL and TEXT; for any
            // other page type this branch opens nothing.
            val titleBean = buildTitleBean(routerParam)
            val restrictBean = buildRestrictBean(routerParam)
            val pageGuide = buildPageGuide(routerParam)
            val createForumScene = getCreateForumScene(routerParam)
            val publishParams = buildPublishParams(pageType, titleBean, restrictBean, pageGuide)
            if (publishParams != null) {
                val publishRouter = ClassRegistry.require(PublishRouter::class.java, 412, 2)
                // This branch uses a fresh EventParamHelper with no parent and without r_id,
                // asset_id or guide_popup_style, unlike buildStatisticParams.
                val statisticParams = EventParamHelper(null, "UgcRouterHandler")
                val uiParams = RouterParams().apply {
                    setCreateForumScene(createForumScene)
                    trendTopicJump?.let { setEnableSmartTopic(it) }
                }
                publishRouter.openPublish(activity, traceParam, publishParams, statisticParams, uiParams)
            }
        }
    }

    /**
     * 拉取effect后进入mv预览页，拉取失败时进入发布入口
     */
    suspend fun openMvEffect(activity: FragmentActivity, routerParam: RouteParam, clickBy: String) {
        // A missing effect_id returns before any loading UI is shown.
        val effectId = routerParam.uri.getQueryParameter("effect_id") ?: return
        val traceParam = UgcTraceParams(ugcType = UgcType.VE_TEMPLATE_VIDEO, clickBy = clickBy)
        val statisticParams = EventParamHelper(null, "UgcRouterHandler")
        // Loading stays visible while fetchEffectModel suspends on the effect callback. It is
        // dismissed before the null check, so both outcomes hide it.
        activity.showLoading()
        val effectModel = effectId.fetchEffectModel()
        activity.dismissLoading()
        // On a failed fetch, debug and internal builds show a toast. Every build then falls back
        // to the default entrance with event no_effect and the MV page-type value.
        if (effectModel == null) {
            if (AppContextHolder.get().isDebugMode() || AppContextHolder.get().isInternalBuild()) {
                ToastUtils.show("[DEBUG] Fetch effect failed, please check effect ID and network status.", Toast.LENGTH_SHORT)
            }
            openUgcPage(activity, UgcOpenSchemaPageType.MV.value, clickBy, routerParam, "no_effect")
            return
        }

        // The challenge has type template and one EffectInfo built from the fetched model, with
        // practice duration 0. The first icon URL fills both the icon and the cover positions.
        val challenge = BuzzChallenge(
            id = effectId,
            type = "template",
            name = effectModel.name,
            iconUrl = effectModel.iconUrl.firstOrNull(),
            effectInfos = listOf(
                EffectInfo(
                    effectId,
                    effectModel.name,
                    0L,
                    effectModel.sdkExtra,
                    effectModel.iconUrl.firstOrNull(),
                    effectModel.iconUrl.firstOrNull()
                )
            )
        )
        // templateId is the text after the last slash of the first icon URL; for example,
        // "a/b/123" gives "123". A URL without a slash gives an empty string, so this line returns
        // only when the icon list is empty, after loading has already been dismissed.
        val templateId = effectModel.iconUrl.firstOrNull()?.substringAfterLast("/", "") ?: return
        // The bundle carries the URI-derived publish settings plus the challenge. The last
        // argument is a strategy class name passed as a string.
        ClassRegistry.require(MvPreviewOpener::class.java, 34, 2)
            .openMvPreview(
                effectId,
                effectModel.name,
                effectModel.iconUrl.firstOrNull() ?: "",
                templateId,
                activity,
                statisticParams,
                Bundle().apply {
                    fillBundle(traceParam, routerParam)
                    putValue(UgcBundleKeys.challengeKey(), challenge)
                },
                "com.bytedance.i18n.ugc.strategy.mv.TemplateSelectNextStrategy"
            )
    }

    /**
     * 拉取effect后进入模版预览编辑页，拉取失败时进入发布入口
     */
    suspend fun openTemplateEffect(activity: FragmentActivity, routerParam: RouteParam, clickBy: String) {
        // Follows the same steps as openMvEffect, but with the background-template trace type,
        // challenge type bg_template and the edit-preview launcher.
        val effectId = routerParam.uri.getQueryParameter("effect_id") ?: return
        val traceParam = UgcTraceParams(ugcType = UgcType.VE_TEMPLATE_BG, clickBy = clickBy)
        val statisticParams = EventParamHelper(null, "UgcRouterHandler")
        activity.showLoading()
        val effectModel = effectId.fetchEffectModel()
        activity.dismissLoading()
        if (effectModel == null) {
            if (AppContextHolder.get().isDebugMode() || AppContextHolder.get().isInternalBuild()) {
                ToastUtils.show("[DEBUG] Fetch effect failed, please check effect ID and network state.", Toast.LENGTH_SHORT)
            }
            openUgcPage(activity, UgcOpenSchemaPageType.TEMPLATE.value, clickBy, routerParam, "no_effect")
            return
        }

        // Both values come from the first icon URL. An empty icon list returns here with no page
        // opened and no fallback.
        val templateId = effectModel.iconUrl.firstOrNull()?.substringAfterLast("/", "") ?: return
        val coverUrl = effectModel.iconUrl.firstOrNull() ?: return
        val challenge = BuzzChallenge(
            id = effectId,
            type = "bg_template",
            name = effectModel.name,
            iconUrl = effectModel.iconUrl.firstOrNull(),
            effectInfos = listOf(
                EffectInfo(
                    effectId,
                    effectModel.name,
                    0L,
                    effectModel.sdkExtra,
                    effectModel.iconUrl.firstOrNull(),
                    effectModel.iconUrl.firstOrNull()
                )
            )
        )
        ClassRegistry.require(TemplateEditPreviewLauncher::class.java, 16, 2)
            .openTemplatePreview(
                effectId,
                effectModel.name,
                coverUrl,
                templateId,
                activity,
                statisticParams,
                Bundle().apply {
                    fillBundle(traceParam, routerParam)
                    putValue(UgcBundleKeys.challengeKey(), challenge)
                },
                "com.bytedance.i18n.ugc.strategy.edit.template.TemplatePreviewToEditStrategy"
            )
    }

    /**
     * 打开mv模版预览，show_tab时进入发布入口
     **/
    suspend fun openMvPreview(activity: FragmentActivity, routerParam: RouteParam, clickBy: String) {
        // effect_id is optional here and is used directly as the template id, so a missing
        // parameter gives a null template id.
        val templateId = routerParam.uri.getQueryParameter("effect_id")
        val traceParam = UgcTraceParams(ugcType = UgcType.VE_TEMPLATE_VIDEO, clickBy = clickBy)
        val statisticParams = EventParamHelper(null, "UgcRouterHandler")
        // With show_tab=1, the publish entrance opens with the template preselected and the
        // background-template tab shown. Otherwise the MV launcher opens directly, with the same
        // id as the default selected effect.
        if (isShowTab(routerParam)) {
            val uiParams = buildRouterParams(routerParam).apply {
                setTemplateId(templateId)
                setShowTabInBgTemplate(true)
            }
            val statisticParams = buildStatisticParams(activity, routerParam)
            openUgcRouter(activity, traceParam, uiParams, statisticParams)
        } else {
            ClassRegistry.require(MvPreviewLauncher::class.java, 23, 2).openMvPreview(
                activity,
                UgcVETemplateParams(defaultSelectMVEffectId = templateId),
                UgcUIParams(),
                Bundle().apply {
                    fillBundle(traceParam, routerParam)
                },
                statisticParams,
                "com.bytedance.i18n.ugc.strategy.mv.TemplateSelectNextStrategy"
            )
        }
    }

    /**
     * 打开背景模版预览，show_tab时进入发布入口
     **/
    suspend fun openTemplatePreview(activity: FragmentActivity, routerParam: RouteParam, clickBy: String) {
        val effectId = routerParam.uri.getQueryParameter("effect_id")
        // challenge is null when effect_id is absent, and it is then passed as null to both
        // branches.
        val challenge = effectId?.let {
            BuzzChallenge(
                id = it,
                type = "bg_template"
            )
        }
        val categoryKey = getCategoryKey(routerParam)
        val traceParam = UgcTraceParams(ugcType = UgcType.VE_TEMPLATE_BG, clickBy = clickBy)
        val statisticParams = EventParamHelper(null, "UgcRouterHandler")
        // With show_tab=1, the flow goes through the publish entrance with the challenge,
        // category_key and the template tab. Otherwise the template preview factory opens with the
        // same values.
        if (isShowTab(routerParam)) {
            val uiParams = buildRouterParams(routerParam).apply {
                setPublishChallenge(challenge)

                setPublishBgTemplateCategoryKey(categoryKey)
                setShowTabInBgTemplate(true)
            }
            val statisticParams = buildStatisticParams(activity, routerParam)
            openUgcRouter(activity, traceParam, uiParams, statisticParams)
        } else {
            ClassRegistry.require(TemplatePreviewFragmentFactory::class.java, 33, 2).openPreview(
                activity, TemplatePreviewParams(traceParam, challenge, categoryKey), UgcUIParams(),
                Bundle().apply {
                    fillBundle(traceParam, routerParam)
                },
                statisticParams,
                "com.bytedance.i18n.ugc.strategy.edit.template.TemplatePreviewToEditStrategy"
            )
        }
    }

    /**
     * 打开背景模版页面
     */
    suspend fun openBgTemplate(activity: FragmentActivity, routerParam: RouteParam, clickBy: String) {
        // The challenge type is style when the feature config enables style, otherwise
        // bg_template. Unlike openTemplatePreview, this method always goes through the publish
        // entrance, whatever show_tab says.
        var showTabDefaultId = "bg_template"
        if (ClassRegistry.require(BuzzFeatureConfig::class.java, 576, 2).bgTemplateConfig().isStyleEnabled()) {
            showTabDefaultId = "style"
        }

        val effectId = routerParam.uri.getQueryParameter("effect_id")
        val challenge = effectId?.let {
            BuzzChallenge(
                id = effectId,
                type = showTabDefaultId
            )
        }
        val categoryKey = getCategoryKey(routerParam)
        val traceParam = UgcTraceParams(ugcType = UgcType.VE_TEMPLATE_BG, clickBy = clickBy)
        val statisticParams = buildStatisticParams(activity, routerParam)
        val uiParams = buildRouterParams(routerParam).apply {
            setPublishChallenge(challenge)
            setPublishBgTemplateCategoryKey(categoryKey)
            setShowTabInBgTemplate(true)
        }
        openUgcRouter(activity, traceParam, uiParams, statisticParams)
    }

    /**
     * Suspends until EffectModelCallback completes the deferred. Only the first completion counts,
     * so later callbacks cannot change the result; if no callback completes it, the await does not
     * return.
     */
    suspend fun String.fetchEffectModel(): EffectModel? {
        val effectManager = ClassRegistry.require(EffectManagerProvider::class.java, 8, 2)
            .effectResourceManager()
        val effectModelDeferred = CompletableDeferred<EffectModel?>()
        effectManager.fetchEffect(this, false, EffectModelCallback(effectModelDeferred))

        return effectModelDeferred.await()
    }

    /**
     * Null inputs become empty strings before the event is built and sent.
     */
    private fun sendRouteEvent(fallbackEvent: String?, pageType: String?, clickBy: String?, original: String, fallbackUrl: String) {
        UgcSchemaFallbackEvent(fallbackEvent.orEmpty(), pageType.orEmpty(), clickBy.orEmpty(), original, fallbackUrl).sendEvent()
    }

    /**
     * Chains to the activity's eventParamHelper when the context is an AbsActivity, and otherwise
     * starts with no parent. r_id, asset_id and guide_popup_style are always put, as empty strings
     * when absent.
     */
    private fun buildStatisticParams(context: Context, routerParam: RouteParam): EventParamHelper {
        val activity = context as? AbsActivity
        val statisticParams = EventParamHelper(activity?.eventParamHelper, "UgcRouterHandler")

        val rId = routerParam.uri.getQueryParameter("r_id").orEmpty()
        val assetId = routerParam.uri.getQueryParameter("asset_id").orEmpty()
        val guidePopupStyle = routerParam.uri.getQueryParameter("guide_popup_style").orEmpty()

        statisticParams.put("r_id", rId)
        statisticParams.put("asset_id", assetId)
        statisticParams.put("guide_popup_style", guidePopupStyle)

        return statisticParams
    }

    /**
     * Each call re-reads the URI. A null showTab leaves the entrance tab unset. The topic id is
     * set only when buildTopic finds both a numeric topic_id and a non-empty topic_name.
     */
    private fun buildRouterParams(routerParam: RouteParam, showTab: Int? = null): RouterParams {
        return RouterParams().apply {
            setTitleBean(buildTitleBean(routerParam))
            setSendChannel(getSendChannel(routerParam))
            showTab?.let { setEntranceTab(it) }
            setPublishRestrict(buildRestrictBean(routerParam))
            setPublishPageGuide(buildPageGuide(routerParam))
            setCreateForumScene(getCreateForumScene(routerParam))
            buildTopic(routerParam)?.id?.let { setTopic(it.toString()) }
        }
    }
    /**
     * Writes the same URI-derived values as buildRouterParams into bundle keys, for launchers that
     * take a Bundle. It adds the trace params and leaves out the entrance tab and the topic id.
     */
    private fun Bundle.fillBundle(traceParams: UgcTraceParams, routerParam: RouteParam) {
        putValue(UgcBundleKeys.traceParamsKey(), traceParams)
        putValue(UgcBundleKeys.titleBeanKey(), buildTitleBean(routerParam))
        putValue(UgcBundleKeys.sendChannelKey(), getSendChannel(routerParam))
        putValue(UgcBundleKeys.restrictBeanKey(), buildRestrictBean(routerParam))
        putValue(UgcBundleKeys.pageGuideKey(), buildPageGuide(routerParam))
        putValue(UgcBundleKeys.createForumAfterPublishScene, getCreateForumScene(routerParam))
    }


    /**
     * Only the first entry of effectList is used. With an empty list, the challenge has a null id
     * and icon, and one EffectInfo whose fields are all null.
     */
    private fun ChallengeAnchorInfo.buildChallenge(displayType: String): BuzzChallenge {
        val firstEffect = effectList.firstOrNull()
        return BuzzChallenge(
            id = firstEffect?.id,
            type = displayType,
            iconUrl = firstEffect?.iconUrl,
            effectInfos = listOf(
                EffectInfo(
                    firstEffect?.id,
                    firstEffect?.name,
                    firstEffect?.practiceDuration,
                    firstEffect?.sdkExtra,
                    firstEffect?.iconUrl,
                    firstEffect?.coverUrl
                )
            )
        )
    }

    /**
     * Only POLL and TEXT have a direct publish model. Every other page type yields null, which
     * makes openPageByType skip opening.
     */
    private fun buildPublishParams(
        pageType: UgcOpenSchemaPageType,
        titleBean: UgcTitleBean,
        restrictBean: PublishRestrictBean,
        pageGuide: PublishPageGuide?
    ): IUgcPublishParams? {
        return when (pageType) {
            UgcOpenSchemaPageType.POLL -> {
                UgcPublishVoteParams(
                    titleBean = titleBean,
                    publishRestrictBean = restrictBean,
                    guide = pageGuide
                )
            }
            UgcOpenSchemaPageType.TEXT -> {
                UgcPublishPoemParams(
                    titleBean = titleBean,
                    publishRestrictBean = restrictBean,
                    guide = pageGuide
                )
            }
            else -> null
        }
    }

    private fun matchPageType(defaultId: String?): UgcOpenSchemaPageType? {
        // VE counts as available when the ugc_vemaker feature is installed. Internal builds also
        // require the VE maker setting not to be disabled.
        val hasVe = if (AppContextHolder.get().isInternalBuild()) !UgcSettings.isVeMakerDisabled() && DynamicInstaller.isFeatureInstalled("ugc_vemaker") else DynamicInstaller.isFeatureInstalled("ugc_vemaker")
        if (defaultId == null) {
            return null
        }
        // An exception anywhere in the lookup returns null.
        return try {
            val tabList = ClassRegistry.require(UgcTabConfig::class.java, 345, 2).getTabTypes()

            // gallery tab时，通过image/video打开page，跳转gallery tab
            val needIntercept = tabList.contains(UgcOpenSchemaPageType.GALLERY_TAB.toTabIndex()) &&
                    (defaultId == UgcOpenSchemaPageType.IMAGE_TAB.value || defaultId == UgcOpenSchemaPageType.VIDEO_TAB.value)

            // image tab时，通过gallery跳转image
            val needGallery = tabList.contains(UgcOpenSchemaPageType.IMAGE_TAB.toTabIndex()) &&
                    defaultId == UgcOpenSchemaPageType.GALLERY_TAB.value

            // Resolution order: first, an exact value match whose tab index is in the tab list,
            // turned into VE_FALLBACK if it needs VE and VE is missing. Next, the gallery tab for
            // an image or video value when the gallery tab is configured; for example, a list with
            // the gallery index but not the image index turns page_type image into GALLERY_TAB.
            // Next, the image tab for a gallery value when the image tab is configured. Anything
            // still unmatched becomes VE_FALLBACK.
            UgcOpenSchemaPageType
                .values()
                .firstOrNull { it.value == defaultId && tabList.contains(it.toTabIndex()) }
                ?.let {
                    if (!it.needVe || hasVe) {
                        return@let it
                    } else {
                        return@let UgcOpenSchemaPageType.VE_FALLBACK
                    }
                }
                ?: UgcOpenSchemaPageType.GALLERY_TAB.takeIf { needIntercept }
                ?: UgcOpenSchemaPageType.IMAGE_TAB.takeIf { needGallery }
                ?: UgcOpenSchemaPageType.VE_FALLBACK
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 需要ve模块但未安装时走兜底
     */
    private fun matchSchemaPath(defaultId: String): UgcOpenSchemaPath {
        // Uses the same VE availability rule as matchPageType. Paths get no tab-list check, and an
        // unknown path becomes VE_FALLBACK.
        val hasVe = if (AppContextHolder.get().isInternalBuild()) !UgcSettings.isVeMakerDisabled() && DynamicInstaller.isFeatureInstalled("ugc_vemaker") else DynamicInstaller.isFeatureInstalled("ugc_vemaker")
        return UgcOpenSchemaPath
            .values()
            .firstOrNull { it.value == defaultId }
            ?.let {
                if (!it.needVe || hasVe) {
                    return@let it
                } else {
                    return@let UgcOpenSchemaPath.VE_FALLBACK
                }
            } ?: UgcOpenSchemaPath.VE_FALLBACK
    }

    private fun buildTopic(routerParam: RouteParam): BuzzTopic? {
        // Both parts are needed. For example, topic_id=12&topic_name=abc gives a topic, while a
        // non-numeric id or an empty name gives null.
        val topicId = routerParam.uri.getQueryParameter("topic_id")?.toLongOrNull()
        val topicName = routerParam.uri.getQueryParameter("topic_name")

        return topicId?.takeIf { !topicName.isNullOrEmpty() }?.let { BuzzTopic(id = it, name = topicName) }
    }

    private fun getSendChannel(routerParam: RouteParam): UploadDoneEvent.UploadDoneSendChannel? {
        // UploadChannelMapper maps the raw send_channel value; a missing parameter gives null.
        return routerParam.uri.getQueryParameter("send_channel")?.let { UploadChannelMapper.fromValue(it) }
    }

    private fun isShowTab(routerParam: RouteParam): Boolean {
        // Only the exact string "1" counts; "true", "0" or a missing parameter give false.
        return routerParam.uri.getQueryParameter("show_tab")?.let { it == "1" } ?: false
    }

    /**
     * The title starts with the URI topic when there is one; otherwise the builder is built with
     * nothing appended.
     */
    private fun buildTitleBean(routerParam: RouteParam): UgcTitleBean {
        val topic = buildTopic(routerParam)
        val builder = UgcTitleBean.UgcTitleBeanBuilder()
        if (topic != null) {
            builder.appendTopic(topic)
        }
        return builder.build()
    }

    /**
     * The restrict bean embeds its own freshly built title bean. Numeric limits that are missing
     * or not integers become null, and the two boolean flags default to false when absent.
     */
    private fun buildRestrictBean(routerParam: RouteParam): PublishRestrictBean {
        return routerParam.uri.let {
            PublishRestrictBean(
                buildTitleBean(routerParam),
                it.getBooleanQueryParameter("restrict_title_must_change", false),
                it.getQueryParameter("min_post_title_length")?.toIntOrNull(),
                it.getQueryParameter("min_post_title_length_except_hashtag")?.toIntOrNull(),
                it.getQueryParameter("min_post_title_words_number")?.toIntOrNull(),
                it.getBooleanQueryParameter("restrict_min_post_title_size", false),
                it.getQueryParameter("restrict_scene")
            )
        }
    }

    private fun buildPageGuide(routerParam: RouteParam): PublishPageGuide? {
        // guide_key is read only when the publish page guide setting is on; otherwise every caller
        // gets a null guide.
        return if (UgcSettings.enablePublishPageGuide()) {
            routerParam.uri.getQueryParameter("guide_key")?.let {
                PublishPageGuide(it)
            }
        } else {
            null
        }
    }

    private fun getCategoryKey(routerParam: RouteParam): String? {
        return routerParam.uri.getQueryParameter("category_key")
    }

    private fun getJoinTrendTopic(routerParam: RouteParam): String? {
        // Returns the raw value; openPageByType keeps it only when it parses to 1.
        return routerParam.uri.getQueryParameter("join_trend_topic_in_post_page")
    }

    private fun getCreateForumScene(routerParam: RouteParam): String? {
        // create_forum_scene is read only when the create-forum setting is enabled; otherwise
        // callers always get null.
        return if (UgcSettings.enableCreateForumScene()) routerParam.uri.getQueryParameter("create_forum_scene") else null
    }
}
