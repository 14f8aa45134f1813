/*
 * Drives the text-only PK publish panel. It reads title, permission and media state from view
 * models inherited from BaseActionController. Posting is gated by an account-status check and a
 * network check. It then builds a UgcPoemPublishInfo and hands it to a FragmentPublisher created
 * from this controller. onResult, its PublishCallback method, turns a publish outcome into one
 * UgcPostResultEvent. Other analytics go out on page show, action click, option selection and
 * post-icon click, mostly from strings in the dialog's eventParamHelper, with "" used for missing
 * keys.
 */
package com.bytedance.i18n.ugc.publish.simple.pkpublish.controller

import android.os.Bundle
import android.os.SystemClock
import android.view.View

import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.service.ServiceManager
import com.bytedance.i18n.ugc.bean.IUgcPublishParams
import com.bytedance.i18n.ugc.event.tech.CommonEventParams
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.ugc.publish.PublishParamsService
import com.bytedance.i18n.ugc.publish.container.helper.PublishContainerHelper
import com.bytedance.i18n.ugc.publish.container.helper.PublishPageType
import com.bytedance.i18n.ugc.publish.params.UgcPublishPoemParams
import com.bytedance.i18n.ugc.publish.publish.PublishCallback
import com.bytedance.i18n.ugc.publish.publish.publisher.Publisher
import com.bytedance.i18n.ugc.publish.publish.publisher.FragmentPublisher
import com.bytedance.i18n.ugc.publish.simple.base.controller.BaseActionController
import com.bytedance.i18n.ugc.publish.simple.pkpublish.section.ActionSectionView
import com.bytedance.i18n.ugc.publish.simple.pkpublish.viewmodel.PkPublishViewModel
import com.bytedance.i18n.ugc.publish.util.PublishUtils
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.ss.android.article.ugc.bean.UgcVEEffect
import com.ss.android.article.ugc.bean.PublishBeanUtils
import com.ss.android.article.ugc.bean.bundle.BundleKeyUtils
import com.ss.android.article.ugc.bean.passthrough.PassThroughParams
import com.ss.android.article.ugc.event.HalfPkPublishClickEvent
import com.ss.android.article.ugc.event.PublishPostIconClickEvent
import com.ss.android.article.ugc.event.EventParamFiller
import com.ss.android.article.ugc.event.send
import com.ss.android.article.ugc.event.UgcPostResultEvent
import com.ss.android.article.ugc.event.UgcEventParams
import com.ss.android.article.ugc.event.PkBoxExitWindowSelectEvent
import com.ss.android.article.ugc.event.PkBoxExitWindowShowEvent
import com.ss.android.article.ugc.quicksend.bean.QuickSendItem
import com.ss.android.article.ugc.report.PostParamReporter
import com.ss.android.article.ugc.upload.UgcPublishResp
import com.ss.android.article.ugc.upload.privilege.PrivilegeFormatter
import com.ss.android.article.ugc.upload.publishinfo.UgcPoemPublishInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcPublishInfo
import com.ss.android.buzz.communitystatus.AccountStatusChecker
import com.ss.android.buzz.communitystatus.Stage
import com.ss.android.buzz.communitystatus.SpecificFunction
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.uilib.base.page.DialogFragmentBase
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.utils.JsonUtils2

import org.json.JSONArray
import org.json.JSONObject

import world.social.group.video.share.R

/**
 * 文字版面功能区控制器
 * */
class ActionController(
    activity: AbsActivity,
    dialogFragment: DialogFragmentBase,
    viewModel: PkPublishViewModel,
    actionSectionView: ActionSectionView,
    moreView: View
) : BaseActionController(activity, dialogFragment, viewModel, actionSectionView, moreView), PublishCallback {
    /**
     * Fixed to TEXT; it picks the ugc type for the publisher and the publish_type field. Because
     * TEXT is not in the PHOTO/VIDEO/MV set in queryPublishStatus, fromAlbum is reported as 0.
     */
    val pageType = PublishPageType.TEXT

    /**
     * Returns false when the account check blocks or the network is unavailable.
     */
    override suspend fun checkPostable(): Boolean {
        return checkPublishIntercept()
    }

    /**
     * Copies the current title bean into the bundle, puts null under the extra publish key and
     * tags the helper with this page as the entry source. It then lets PublishParamsService write
     * the rest. The dialog is dismissed only after the bundle and helper are filled.
     */
    override fun onSetup(bundle: Bundle, helper: EventParamHelper) {
        BundleKeyUtils.put(bundle, UgcBundleKeys.titleKey, titleViewModel.titleLiveData.value?.titleBean)
        BundleKeyUtils.put(bundle, UgcBundleKeys.extraPublishKey, null)
        helper.putString("ugc_publish_page_enter_from", "half_pk_publish_page")

        // Carries only rich content and style, unlike buildPublishParams, which also adds group
        // permission and music.
        val params = UgcPublishPoemParams(
            richContent = titleViewModel.titleLiveData.value?.titleBean,
            style = titleViewModel.styleHolder.currentValue
        )

        ServiceManager.getService(PublishParamsService::class.java, 420, 2).dispatchParams2Bundle(
            activity,
            viewModel.publishConfig,
            params,
            bundle,
            helper
        )

        dialogFragment.dismissAllowingStateLoss()
    }

    /**
     * A text post: the media list is empty, musicStartTime is -1 and no background or template is
     * set. richContent is null when the title live data has no value.
     */
    override suspend fun buildPublishParams(): IUgcPublishParams {
        val titleInfo = titleViewModel.titleLiveData.value
        val funcSettingModel = functionViewModel.permissionItem
        val music = mediaViewModel.musicLiveData.value
        return UgcPublishPoemParams(
            wordBackgroundImg = null,
            richContent = titleInfo?.titleBean,
            style = titleViewModel.styleHolder.currentValue,
            groupPermission = funcSettingModel.groupPermission,
            templateId = null,
            templateExtra = null,
            mediaList = emptyList(),
            music = music,
            musicStartTime = -1L
        )
    }

    /**
     * Returns null when the title live data has no value; checkPostState then reports false
     * without publishing.
     */
    suspend fun buildPublishInfo(): UgcPublishInfo? {
        val titleInfo = titleViewModel.titleLiveData.value ?: return null
        val forumEditInfo = titleViewModel.forumInfo

        // 获取所有论坛的ID
        val categoryIds = forumEditInfo?.second?.map { it.forumId }
        // categoryIds above is null when forumInfo is null.
        val funcSettingModel = functionViewModel.permissionItem
        // Mentions keep only selected rich contents that carry a user id. For example, A selected
        // with userId 7, B selected with no id and C unselected with id 9 give [7].
        val mentions = titleInfo.richContents.filter { it.isSelected }.mapNotNull { it.userId }
        val effectId = viewModel.publishConfig.effectId
        val enterFrom = dialogFragment.eventParamHelper.getString("enter_from", "")
        val publishSource = PassThroughParams.getParam(dialogFragment, UgcBundleKeys.publishSourceKey)
        val pkParams = PassThroughParams.getParam(dialogFragment, UgcBundleKeys.pkParamsKey)
        // The multi-title pass-through value is read only when the UGC title setting is on;
        // otherwise null is sent.
        val multiTitle = if (UgcSettings.enableUgcTitle()) {
            PassThroughParams.getParam(dialogFragment, UgcBundleKeys.multiTitleKey)
        } else null
        return UgcPoemPublishInfo(
            viewModel.publishConfig.title,
            titleInfo.titleText,
            titleInfo.richContents,
            mentions,
            funcSettingModel.groupPermission,
            effectId,
            enterFrom,
            publishSource,
            pkParams,
            categoryIds,
            multiTitle,
            null,
            null,
            titleInfo.scene,
            titleInfo.trackId
        )
    }

    /**
     * A draft counts as having content only when the title holds text.
     */
    override fun hasDraftContent(): Boolean {
        // 必须要有文本内容
        return !titleViewModel.isEmpty()
    }

    /**
     * Reuses bindMoreClick, so a draft is ready under the same button-state, text and panel-mode
     * conditions.
     */
    override fun isDraftReady(): Boolean {
        return bindMoreClick()
    }

    override fun saveDraft() {
        persistDraft(activity)
    }

    /**
     * Each missing param becomes "". Box type and position come from two separate getPkBoxInfo
     * calls.
     */
    private fun reportPageShowEvent() {
        val groupId = dialogFragment.eventParamHelper.getStringOrNull("group_id") ?: ""
        val imprId = dialogFragment.eventParamHelper.getStringOrNull("impr_id") ?: ""
        val categoryName = dialogFragment.eventParamHelper.getStringOrNull("category_name") ?: ""
        val enterFrom = dialogFragment.eventParamHelper.getStringOrNull("enter_from") ?: ""
        PkBoxExitWindowShowEvent(
            groupId,
            imprId,
            categoryName,
            enterFrom,
            PublishUtils.getPkBoxInfo(dialogFragment).boxType,
            PublishUtils.getPkBoxInfo(dialogFragment).boxPosition
        ).send()
    }

    /**
     * The pk id is read from the pass-through params; it is sent as "" when those params or the id
     * are absent.
     */
    private fun reportTopicEvent() {
        val enterFrom = dialogFragment.eventParamHelper.getStringOrNull("enter_from") ?: ""
        val categoryName = dialogFragment.eventParamHelper.getStringOrNull("category_name") ?: ""
        val id = PassThroughParams.getParam(dialogFragment, UgcBundleKeys.pkParamsKey)
        val topicId = dialogFragment.eventParamHelper.getStringOrNull("topic_id") ?: ""
        val mediaId = dialogFragment.eventParamHelper.getStringOrNull("media_id") ?: ""
        HalfPkPublishClickEvent(
            enterFrom,
            categoryName,
            id?.pkId?.toString() ?: "",
            topicId,
            mediaId
        ).send()
    }

    /**
     * status is the option string forwarded by reportOptionEvent; the other fields match the
     * page-show event.
     */
    private fun sendPostEvent(status: String) {
        val groupId = dialogFragment.eventParamHelper.getStringOrNull("group_id") ?: ""
        val imprId = dialogFragment.eventParamHelper.getStringOrNull("impr_id") ?: ""
        val categoryName = dialogFragment.eventParamHelper.getStringOrNull("category_name") ?: ""
        val enterFrom = dialogFragment.eventParamHelper.getStringOrNull("enter_from") ?: ""
        PkBoxExitWindowSelectEvent(
            groupId,
            imprId,
            categoryName,
            enterFrom,
            PublishUtils.getPkBoxInfo(dialogFragment).boxType,
            status,
            PublishUtils.getPkBoxInfo(dialogFragment).boxPosition
        ).send()
    }

    override fun reportOptionEvent(option: String) {
        sendPostEvent(option)
    }

    /**
     * Always allows posting; the real gating happens in checkPostable.
     */
    override suspend fun checkCanPost(): Boolean {
        return true
    }

    /**
     * Order matters: with no publish info it stops before a publisher is created. Quick-send items
     * and extra params are null here, so publish receives nulls for them.
     */
    override suspend fun checkPostState(): Boolean {
        // 构建publishInfo
        val publishInfo = buildPublishInfo() ?: return false
        val publisher = updatePostButton()
        val quickSendItems = loadQuickSendItems()
        val extraParams = buildExtraParams()
        return publisher.publish(dialogFragment, publishInfo, quickSendItems, extraParams)
    }

    /**
     * Creates a new FragmentPublisher on every call, passing this controller as both of its first
     * two arguments.
     */
    fun updatePostButton(): Publisher {
        val helper = dialogFragment.eventParamHelper
        return FragmentPublisher(this, this, helper, PublishContainerHelper.toUgcType(pageType))
    }

    /**
     * onVisibilityChanged returns immediately, so visibility changes cause no work in this class.
     */
    override suspend fun handleVisibilityChanged(visible: Boolean) {
        onVisibilityChanged(visible)
    }

    /**
     * clickType is ignored; every action click sends one HalfPkPublishClickEvent.
     */
    override suspend fun onActionClick(clickType: Int) {
        reportTopicEvent()
    }

    override fun onResult(
        resp: UgcPublishResp?,
        errorCode: String,
        errorMsg: String,
        errorStage: String,
        duration: Long
    ) {
        // The success timestamp is stored only when a response exists and reports success.
        val helper = dialogFragment.eventParamHelper
        if (resp != null) {
            if (resp.isSuccess) {
                helper.putLong("post_success_ts", System.currentTimeMillis())
            }
        }
        // Throws if the title live data is empty, so no result event is sent in that case.
        val titleInfo = titleViewModel.titleLiveData.value ?: throw RuntimeException()
        val funcSettingModel = functionViewModel.permissionItem
        val emeItem = mediaViewModel.mediaItemsLiveData.value
        // Effects are the media items behind the media live data, or an empty list; media_cnt
        // below is their count.
        val effects = emeItem?.map { it.mediaItem } ?: emptyList()
        // 当前音乐ID
        var musicId: Long? = null
        val music = mediaViewModel.musicLiveData.value
        if (music != null) {
            musicId = music.id
        }


        val event = JSONObject().apply {
            // 发帖结果
            put("result", if (resp?.isSuccess == true) "success" else "fail")
            put("error_code", errorCode)
            put("error_msg", errorMsg)
            put("error_stage", errorStage)
            put("duration", duration)

            // edit_duration is added only when a positive enter_publish_time is stored. For
            // example, stored 10000 with elapsedRealtime 25000 gives 15000.
            helper.getLong("enter_publish_time", -1L).takeIf { it > 0 }?.let {
                put("edit_duration", SystemClock.elapsedRealtime() - it)
            }
            PostParamReporter.appendParams(this, helper)

            // Log id, post group id and the topic-method fields are added only when a response
            // exists.
            resp?.let { it ->
                put("x-tt-logid", it.logId)
                put("post_gid", it.groupId)
                // hot_topic_id is added only when the response has rich contents and hot topic ids
                // are found.
                it.richContents.takeIf { !it.isNullOrEmpty() }?.let { richContents ->
                    val topicId = PublishBeanUtils.getHotTopicIds(richContents)
                    if (topicId != null) put("hot_topic_id", topicId)
                }
                // 话题参数
                val createTopicMethod = "copy_choose"
                titleViewModel.titleLiveData.value?.let { titleInfo ->
                    val selectContent = titleInfo.richContents.filter { it.isSelected }
                    // An isFromCopy value of null or false counts as chosen. For example, one
                    // selected topic with isFromCopy true plus one with null gives "copy_choose";
                    // none selected gives "".
                    val hasChooseTopic = selectContent.any { it.isFromCopy != true }
                    val hasCopyTopic = selectContent.any { it.isFromCopy == true }
                    put(
                        "carry_topic_method",
                        if (hasChooseTopic && hasCopyTopic) "copy_choose"
                        else if (hasChooseTopic) "choose"
                        else if (hasCopyTopic) "copy"
                        else ""
                    )

                    // Self topics are selected contents marked self-created, plus selected
                    // contents whose topicKey matches a topic the response marks as newly created.
                    val selfTopics = selectContent.filter { it.isSelfCreated == true }.toMutableSet()
                    resp.richContents?.filter { it.isNewCreated == true }?.forEach { richContent ->
                        val matchedContent = selectContent.find { it.topicKey == richContent.topicKey }
                        matchedContent?.let { selfTopics.add(it) }
                    }
                    val hasChooseSelfTopic = selfTopics.any { it.isFromCopy != true }
                    val hasCopySelfTopic = selfTopics.any { it.isFromCopy == true }
                    // "copy_choose" is used only when self topics include both a chosen and a
                    // copied one; otherwise the single kind or "" is written.
                    put(
                        "create_topic_method",
                        if (!hasChooseSelfTopic || !hasCopySelfTopic) {
                            if (hasChooseSelfTopic) "choose" else if (hasCopySelfTopic) "copy" else ""
                        } else createTopicMethod
                    )
                }
            }

            // Params filled after this point can replace same-named keys, since JSONObject.put
            // overwrites existing values.
            UgcEventParams.fillPublishResultParams(helper, this)
            put("publish_entrance_tab", viewModel.publishConfig.entranceType.toEntranceTab())
            put("publish_type", PublishContainerHelper.toUgcType(pageType).publishType)
            // Topic, mention, link and self-topic figures come from the title info read at the
            // start of this method.
            put("topic_id", PublishBeanUtils.getTopicIds(titleInfo.richContents))
            put("mention_count", PublishBeanUtils.getMentionCount(titleInfo.richContents))
            put("mention_uid", PublishBeanUtils.getMentionUids(titleInfo.richContents))
            put("link_cnt", PublishBeanUtils.getLinkCount(titleInfo.richContents))
            put("self_topic_cnt", PublishBeanUtils.getSelfTopicCount(titleInfo.richContents))

            // If the helper holds carry_topic_method or create_topic_method, that value replaces
            // the one computed from the response above.
            helper.getStringOrNull("carry_topic_method")?.let {
                put("carry_topic_method", it)
            }
            helper.getStringOrNull("create_topic_method")?.let {
                put("create_topic_method", it)
            }

            helper.getStringOrNull("default_tab")?.let {
                put("default_tab", it)
            }
            helper.getStringOrNull("current_page")?.let {
                put("current_page", it)
            }
            helper.getStringOrNull("r_id")?.let {
                put("r_id", it)
            }
            helper.getStringOrNull("asset_id")?.let {
                put("asset_id", it)
            }
            helper.getStringOrNull("guide_popup_style")?.let {
                put("guide_popup_style", it)
            }
            put("media_cnt", effects.size)
            // gif_cnt is written only when at least one GIF exists, while online_gif_cnt is always
            // written, even as 0.
            effects.count { it.isGif }.takeIf { it > 0 }?.let {
                put("gif_cnt", it)
            }
            effects.count { it.isOnlineGif }.apply {
                put("online_gif_cnt", this)
            }
            PostParamReporter.appendParams(this, helper)
            // Privilege fields and the share/save flags (1 or 0) come from the function view
            // model's current permission item.
            put("view_privilege", PrivilegeFormatter.formatViewPrivilege(funcSettingModel.viewPrivilege))
            put("comment_privilege", PrivilegeFormatter.formatCommentPrivilege(funcSettingModel.commentPrivilege))
            put("allow_share", if (funcSettingModel.allowShare) 1 else 0)
            put("allow_save", if (funcSettingModel.allowSave) 1 else 0)
            musicId?.let { put("music_id", it) }
            // True only when the title is topic-only and its topic count is above 0; a missing
            // title gives false.
            put(
                "if_only_topic",
                titleViewModel.titleLiveData.value?.isOnlyTopic == true &&
                        (titleViewModel.titleLiveData.value?.topicCount ?: 0) > 0
            )
            put("title", titleViewModel.titleLiveData.value?.titleText ?: "")
        }
        // All fields travel as the extra JSON of one UgcPostResultEvent.
        val postResultEvent = UgcPostResultEvent()
        postResultEvent.setExtraJson(event)
        postResultEvent.send()
    }

    /**
     * The account check runs first, so the network toast is shown only once the account check
     * passes. Both failures return false.
     */
    suspend fun checkPublishIntercept(): Boolean {
        val accountStatusChecker = ServiceManager.getService(AccountStatusChecker::class.java, 218, 2)

        // For any status other than 5, the check is given a SpecificFunction that can call
        // saveDraft; for 5 it gets null.
        val source = if (accountStatusChecker.getAccountStatus() != 5) {
            SpecificFunction(R.string.bea, ::saveDraft)
        } else null

        val ret = accountStatusChecker.checkAccountStatus(
            activity,
            Stage.STAGE_MINI_PUBLISH_PAGE,
            source
        )

        //账号拦截
        if (!ret) {
            return false
        }

        //网络检测
        if (!CoreUtils.networkHelper.isNetworkAvailable()) {
            ToastUtils.show(R.string.bc6, 0)
            return false
        }

        return true
    }

    /**
     * A page-show event is sent on each UI update.
     */
    override fun onUpdateUi() {
        // 上报页面展示事件
        reportPageShowEvent()
    }

    // show more setting if true
    fun bindMoreClick(): Boolean {
        // True only when a button state exists, is not disabled, the title has text and panelMode
        // is not 1, 2 or 3. For example, panelMode 2 gives false even with text.
        val mode = panelMode
        val buttonState = titleViewModel.buttonStateLiveData.value
        return buttonState != null &&
                !buttonState.isDisabled &&
                hasTitleContent() &&
                mode !in listOf(1, 2, 3)
    }

    fun onVisibilityChanged(visibility: Boolean) {
        return
    }

    /**
     * Uses the same emptiness check as hasDraftContent.
     */
    private fun hasTitleContent(): Boolean {
        return !titleViewModel.isEmpty()
    }

    /**
     * publishId is reported as clickType. The music id is -1 without music, 0 when the music has
     * no id, and the id otherwise.
     */
    override suspend fun queryPublishStatus(publishId: Int) {
        val titleInfo = titleViewModel.titleLiveData.value
        val funcSettingModel = functionViewModel.permissionItem
        val music = mediaViewModel.musicLiveData.value
        val effects = mediaViewModel.mediaItemsLiveData.value?.map { it.mediaItem } ?: emptyList()

        val publishType = PublishContainerHelper.toUgcType(pageType).publishType
        // Counts media items flagged isGif.
        val selectedVideoCount = effects.count { it.isGif }
        val fromAlbum = setOf(PublishPageType.PHOTO, PublishPageType.VIDEO, PublishPageType.MV).contains(pageType)

        // Collects every media item's effects into one set, then adds a "music" entry built from
        // the current music when present. The set is serialized to a JSON array string as
        // beautifyOp.
        val beautifyOpSet = mutableSetOf<UgcVEEffect>()
        (mediaViewModel.mediaItemsLiveData.value ?: emptyList()).forEach { mediaItem ->
            beautifyOpSet.addAll(mediaItem.effects)
        }
        if (music != null) {
            beautifyOpSet.add(
                UgcVEEffect(
                    "music",
                    music.name,
                    music.id.toString(),
                    null,
                    null,
                    music.bzId,
                    null
                )
            )
        }

        val ugcVeEffectArray = JSONArray()
        beautifyOpSet.toList().forEach {
            ugcVeEffectArray.put(JsonUtils2.toJsonObject(it))
        }
        val beautifyOp = ugcVeEffectArray.toString()
        val musicId = if (music != null) music.id ?: 0L else -1L
        val event = PublishPostIconClickEvent(
            publishType = publishType,
            entranceTab = viewModel.publishConfig.entranceType.toEntranceTab(),
            topicId = titleInfo?.richContents?.let { PublishBeanUtils.getTopicIds(it) } ?: "",
            viewPrivilege = PrivilegeFormatter.formatViewPrivilege(funcSettingModel.viewPrivilege),
            commentPrivilege = PrivilegeFormatter.formatCommentPrivilege(funcSettingModel.commentPrivilege),
            allowShare = if (funcSettingModel.allowShare) 1 else 0,
            allowSave = if (funcSettingModel.allowSave) 1 else 0,
            mediaCount = effects.size,
            musicId = musicId,
            fromAlbum = if (fromAlbum) 1 else 0,
            clickType = publishId,
            selectedVideoCount = selectedVideoCount,
            enterMethod = null,
            currentPage = dialogFragment.eventParamHelper.getString("current_page", ""),
            capcutShareSource = dialogFragment.eventParamHelper.getStringOrNull("capcut_share_source"),
            beautifyOp = beautifyOp,
            defaultTab = dialogFragment.eventParamHelper.getString("default_tab", ""),
        ).withTechParams(CommonEventParams.buildCommonParams(dialogFragment.eventParamHelper))

        // Common params go in a separate extra JSON, while tech params are attached through
        // withTechParams.
        val gLogEventJSON = JSONObject()
        EventParamFiller.fillCommonParams(dialogFragment.eventParamHelper, gLogEventJSON)
        event.setExtraJson(gLogEventJSON)

        event.send()
    }

    /**
     * Returns null, so checkPostState publishes with no quick-send items.
     */
    suspend fun loadQuickSendItems(): List<QuickSendItem>? {
        return null
    }

    /**
     * Returns null, so publish receives no extra params.
     */
    suspend fun buildExtraParams(): JSONObject? {
        return null
    }
}
