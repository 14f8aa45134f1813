/*
 * Turns a repost tap on the interaction bar into one of three flows, chosen by the bound
 * RepostActionParams mode: open the repost editor, show a repost options sheet, or log in and
 * publish right away. Every flow ends in startRepostWithoutComment, which builds a UgcRepostBundle
 * from the cached article and its root article, then hands it to PublishRouter inside a coroutine.
 * The sheet flow either shows RepostNewbeeDialog or delegates to RepostShareHelper, and it passes
 * listener objects that call back into this handler. The InteractionBarCounter found through the
 * ActionDispatcher is set to 1 while the guide dialog is open and to 0 afterwards, and
 * ImmersiveStateHolder mirrors that value.
 */
package com.ss.android.buzz.section.interactionbar.handler.repost

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.android.feed.immersive.state.ImmersiveStateHolder
import com.bytedance.i18n.android.feed.settings.repostNewBeeGuide
import com.bytedance.i18n.android.feed.settings.IFeedLocalSettings
import com.bytedance.i18n.android.feed.settings.IFeedSettings
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.actiondispatcher.query.queryOpt
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.ugc.router.publish.PublishRouter
import com.bytedance.i18n.ugc.router.publish.RouterParams
import com.ss.android.application.repost.RepostNotifier
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.article.ugc.bean.UgcRepostBundle
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.repost.RepostOnSiteInfo
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.buzz.RichSpan
import com.ss.android.buzz.RichSpanUtils
import com.ss.android.buzz.account.AccountLoginHelper2
import com.ss.android.buzz.comment.event.CommentEventReporter
import com.ss.android.buzz.experiment.ExperimentFlag
import com.ss.android.buzz.home.category.happening.HappeningImpressionCache
import com.ss.android.buzz.section.interactionbar.handler.ActionCallback
import com.ss.android.buzz.section.interactionbar.handler.ActionHandler
import com.ss.android.buzz.section.interactionbar.handler.params.RepostActionParams
import com.ss.android.buzz.section.interactionbar.helper.RepostShareHelper
import com.ss.android.buzz.section.interactionbar.service.InteractionBarCounter
import com.ss.android.buzz.section.interactionbar.service.RepostActionHandler
import com.ss.android.buzz.section.repost.RepostActionListener
import com.ss.android.buzz.section.repost.RepostNewbeeDialog
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.toast.ToastUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import world.social.group.video.share.R
import java.util.Locale

/**
 * repostModel and eventParamHelper are per-call state that each doInteractiveAction overwrites, so
 * the inner listener classes read whatever params were bound last.
 */
class RepostHandler : ActionHandler<RepostActionParams, Any?>() {

    /**
     * Serves only as the lookup key passed to queryOpt to find the InteractionBarCounter
     * registered on a dispatcher.
     */
    private val interactionService = RepostActionHandler()

    /**
     * Assigned only in bindRepostModel, so any private method that runs before doInteractiveAction
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var repostModel: RepostActionParams

    /**
     * Listener handed to RepostShareHelper.share in the non-guide branch of showRepostDialog.
     */
    inner class RepostDialogCallback(private val activity: AppCompatActivity, private val article: ArticleModel?) : RepostActionListener {
        override fun onRepostWithComment() {
            // Uses the default withComment = true, so a "with_text" repost_type event is reported
            // before the editor page opens.
            startRepostWithCommentOption(activity)
        }

        override fun onRepost() {
            // Checks posting again and requires login, then takes the direct publish path, which
            // reports repost_type "without_text".
            if (ActionHandler.checkPostingAllowed(activity, true, article)) {
                AccountLoginHelper2.login(activity, "repost button") {
                    startRepostWithComment(activity)
                }
            }
        }
    }

    /**
     * Returns false only when the first posting check fails. The result stays true when later
     * checks, such as checkRepostAllowed or login, stop the flow.
     */
    override fun doInteractiveAction(
        eventHelper: EventParamHelper,
        model: RepostActionParams,
        context: Context,
        callback: ActionCallback<Any?>?,
        fallbackCallback: ActionCallback<Any?>?,
        dispatcher: ActionDispatcher?
    ): Boolean {
        val article = model.actionModel.cacheArticle
        // Must run before anything else here, because every later step reads repostModel and
        // eventParamHelper.
        bindRepostModel(eventHelper, model)
        if (!ActionHandler.checkPostingAllowed(context, true, article)) {
            return false
        }

        when (repostModel.mode) {
            RepostMode.REPOST_WITH_COMMENT -> {
                // withComment = false skips reportRepostType. startRepostWithoutComment is then
                // called with isFastRepost = false, which opens the repost editor page.
                startRepostWithCommentOption(context, false)
            }
            // show the repost options dialog
            RepostMode.REPOST_WITH_OPTIONS_DIALOG -> {
                // On failure, checkRepostAllowed has already shown a toast, and nothing further
                // happens.
                if (checkRepostAllowed()) {
                    reportRepostClick()
                    showRepostDialog(context, article, eventParamHelper, dispatcher)
                }
            }
            RepostMode.FAST_REPOST -> {
                // If context is not a FragmentActivity, the safe cast yields null and the tap does
                // nothing.
                if (ActionHandler.checkPostingAllowed(context, true, article)) {
                    (context as? FragmentActivity)?.let {
                        AccountLoginHelper2.login(it, "repost button") {
                            // withComment = false skips reportRepostType before the direct
                            // publish.
                            startRepostWithComment(context, false)
                        }
                    }
                }
            }
            else -> {}
        }
        return true
    }

    private fun isImmersiveVertical(): Boolean {
        // Chooses guide type 1 instead of 0 in showRepostDialog.
        return repostModel.source == "immersive_vertical"
    }

    private fun reportRepostClick() {
        // Copies action_position into repost_click_by, if present, so the click report carries it.
        eventParamHelper.get("action_position")?.let {
            eventParamHelper.put("repost_click_by", it)
        }
        ClassRegistry.require(CommentEventReporter::class.java, 466, 2).report(eventParamHelper)
    }

    /**
     * All three must hold: the remote repostNewBeeGuide flag is true, the repost is allowed, and
     * the local settings say the guide has not been shown. Because checkRepostAllowed is evaluated
     * here, this check can also show its toast.
     */
    private fun shouldShowRepostGuide(): Boolean {
        return repostNewBeeGuide.value?.equals(
            true
        ) == true && checkRepostAllowed() && !obtainLocalSettings(
            IFeedLocalSettings::class
        ).repostNewBeeDialogGuideShow
    }

    private fun checkRepostAllowed(): Boolean {
        // A repost is refused when the user action disables reposting or when the cached article's
        // repostArticle has delete == 1. Either case shows a short toast and returns false.
        if (!repostModel.actionModel.userAction.isRepostEnabled() || (
                repostModel.actionModel.cacheArticle?.repostArticle?.delete == 1
                )
        ) {
            ToastUtils.showResource(R.string.o5, Toast.LENGTH_SHORT)
            return false
        }
        return true
    }

    private fun markReposted(dispatcher: ActionDispatcher?) {
        // Without a dispatcher, neither the counter nor ImmersiveStateHolder is touched.
        dispatcher ?: return
        val counter =
            interactionService.queryOpt(dispatcher) as? InteractionBarCounter
        counter?.count = 0
        ImmersiveStateHolder.setRepostState(0)
    }

    private fun markNotReposted(dispatcher: ActionDispatcher?) {
        if (dispatcher != null) {
            val counter =
                interactionService.queryOpt(dispatcher) as? InteractionBarCounter
            // The value 1 is set while the guide dialog is open; markReposted sets it back to 0.
            counter?.count = 1
            ImmersiveStateHolder.setRepostState(1)
        }
    }

    /**
     * 构建 OnSiteInfo
     */
    private fun buildRepostOnSiteInfo(dispatcher: ActionDispatcher?): RepostOnSiteInfo? {
        // Returns null without a dispatcher. If no counter is found, it returns an info object
        // with both fields null.
        dispatcher ?: return null
        val counter =
            interactionService.queryOpt(dispatcher) as? InteractionBarCounter

        return RepostOnSiteInfo(counter?.count, counter?.maxCount)
    }

    private fun createRepostCallback(
        activity: AppCompatActivity,
        article: ArticleModel?
    ): RepostActionListener {
        return RepostDialogCallback(activity, article)
    }

    /**
     * Listener for RepostNewbeeDialog. Both the with-comment click and dismissal reset the counter
     * through markReposted.
     */
    inner class RepostSheetCallback(
        private val activity: AppCompatActivity,
        private val repostHandler: RepostHandler,
        private val dispatcher: ActionDispatcher?,
        private val article: ArticleModel?,
        private val helper: EventParamHelper
    ) : RepostActionListener {
        override fun onRepostWithCommentClick() {
            // Shares using on-site info read before markReposted sets the counter to 0.
            RepostShareHelper.share(
                activity,
                article,
                helper,
                repostHandler.buildRepostOnSiteInfo(dispatcher)
            )
            repostHandler.markReposted(dispatcher)
        }

        override fun onRepostClick() {
        }

        override fun onDismiss() {
            repostHandler.markReposted(dispatcher)
        }
    }

    private fun showRepostDialog(
        ctx: Context,
        article: ArticleModel?,
        actionEvent: EventParamHelper,
        dispatcher: ActionDispatcher?
    ) {
        (ctx as? Activity ?: ActivityStack.getTopActivity())?.let { activity ->
            if (activity is AppCompatActivity) {
                if (shouldShowRepostGuide()) {
                    // Sets the counter to 1 before the dialog shows, so the sheet callbacks can
                    // later reset it to 0.
                    markNotReposted(dispatcher)

                    RepostNewbeeDialog(activity, article, actionEvent).apply {
                        setListener(RepostSheetCallback(activity, this@RepostHandler, dispatcher, article, actionEvent))
                        setGuideType(if (isImmersiveVertical()) 1 else 0)
                        show()
                    }
                } else {
                    // When repostData is null, the non-guide branch shows nothing.
                    repostModel.repostData?.let {
                        RepostShareHelper.share(
                            activity,
                            article,
                            it,
                            createRepostCallback(activity, article),
                            actionEvent,
                            buildRepostOnSiteInfo(dispatcher)
                        )
                    }
                }
            }
        }
    }

    /**
     * Puts the with_comment config value (0 if unset) and the follow status into eventParamHelper.
     * It then opens the editor path, isFastRepost = false, and returns that path's result, which
     * is false.
     */
    private fun startRepostWithCommentOption(ctx: Context, withComment: Boolean = true): Boolean {
        eventParamHelper.put(
            "with_comment",
            obtainSettings(IFeedSettings::class).commentAndRepostConfig.value ?: 0
        )
        ActionHandler.reportFollowStatus(repostModel.actionModel, eventParamHelper)
        if (withComment) {
            reportRepostType(false)
        }
        return startRepostWithoutComment(ctx, false)
    }

    /**
     * Re-checks posting permission for the cached article. If allowed, it records the same event
     * params as startRepostWithCommentOption but takes the direct publish path, isFastRepost =
     * true.
     */
    private fun startRepostWithComment(ctx: Context, withComment: Boolean = true) {
        val article = repostModel.actionModel.cacheArticle
        if (ActionHandler.checkPostingAllowed(ctx, true, article)) {
            eventParamHelper.put(
                "with_comment",
                obtainSettings(IFeedSettings::class).commentAndRepostConfig.value ?: 0
            )
            ActionHandler.reportFollowStatus(repostModel.actionModel, eventParamHelper)
            if (withComment) {
                // reportRepostType(true) reports repost_type "without_text".
                reportRepostType(true)
            }
            startRepostWithoutComment(ctx, true)
        }
    }

    private fun buildRepostContent(
        isFastRepost: Boolean,
        hasNickName: Boolean,
        isPrefixEnabled: Boolean,
        repostNickName: String,
        title: String
    ): String {
        val richbuilder = StringBuilder()
        if (isFastRepost && isPrefixEnabled) {
            richbuilder.append(getRepostPrefix())
        }
        if (hasNickName) {
            richbuilder.append(repostNickName)
        }
        richbuilder.append(title)
        return richbuilder.toString()
    }

    /**
     * Returns the bundle paired with the current article's enableComment flag, which becomes the
     * comment permission. Spans from the current post are shifted to match the text that
     * buildRepostContent prepends.
     */
    private fun buildRepostBundle(
        ctx: Context,
        curArticle: ArticleModel,
        rootArticle: ArticleModel,
        isFastRepost: Boolean
    ): Pair<Boolean, UgcRepostBundle> {
        val rootArticleId = rootArticle.groupId
        val curArticleId = curArticle.groupId

        // A nickname exists only when the current article is itself a repost. Otherwise its title
        // and spans are left out, and only the root content is carried.
        val hasNickName = curArticle.repostArticle != null
        val curPostRichTitle =
            if (hasNickName) curArticle.displayRichTitle else ""
        val richSpanItems =
            if (hasNickName) curArticle.richSpan?.items?.toMutableList()
                ?: mutableListOf() else mutableListOf<RichSpan.RichSpanItem>()
        val repostNickName =
            if (hasNickName) curArticle.user?.name ?: "" else ""
        // The cover falls back from the large cover to the middle cover, then to the root author's
        // avatar.
        val rootCoverImage =
            rootArticle.largeCoverUrl ?: rootArticle.middleCoverUrl
            ?: rootArticle.user?.avatar

        val actionPosition = eventParamHelper.get("action_position", "channel")
        // A blank root title is replaced by "@name" (or "@unknown") followed by the R.string.tl
        // text.
        val richContent =
            if (rootArticle.richTitle.isNotBlank()) rootArticle.richTitle else "@${rootArticle.user?.name
                ?: "unknown"} ${ctx.getString(R.string.tl)}"
        val richSpans = rootArticle.richSpan?.items ?: emptyList()
        // The span list and the title are passed together to RichSpanUtils.removeForumSpans.
        val currentText = RichSpanUtils.removeForumSpans(
            curPostRichTitle,
            richSpanItems
        )
        // Decides whether the "//@name:" marker is prepended and whether span offsets include its
        // length.
        val withRecommendedContent = currentText.isNotBlank() || hasNickName
        val isPrefixEnabled = RepostShareHelper.isPrefixEnabled()
        val repostNickNameWithAt = "//@$repostNickName:"

        // Passed to the bundle as repostAndComment; 0 when the flag value is null.
        val title = ClassRegistry.require(ExperimentFlag::class.java, 177, 2).flag.value ?: 0
        val newTitle = buildRepostContent(isFastRepost, withRecommendedContent, isPrefixEnabled, repostNickNameWithAt, currentText)
        // Equals the length of the prefix, including its trailing space, and only when the prefix
        // is actually prepended.
        val paddingCnt = if (isFastRepost && isPrefixEnabled) getMaxCommentLength() else 0
        val richSpanList: MutableList<TitleRichContent> = ArrayList()
        for (item in richSpanItems) {
            var userId = 0L
            // Example: no prefix, marker "//@amy:" of length 7, and a span at start 0 becomes
            // start 7, the first character after the marker.
            val paddingStart = item.start + (if (withRecommendedContent) repostNickNameWithAt.length 
                else 0) + paddingCnt
            // Span types other than topic, forum, link and user give null and are dropped.
            val richContent: TitleRichContent? = when {
                item.isTopic || item.isForum -> {
                    // A null item id leaves userId at 0.
                    userId = item.id ?: userId
                    TitleRichContent.createTopic(null, paddingStart, item.length, userId)
                }
                item.isLink -> {
                    val original = item.urlPreview
                    TitleRichContent.createLink(
                        title = " Link",
                        start = paddingStart,
                        length = item.length,
                        url = original?.url ?: "",
                        text = original?.title ?: "",
                        image = original?.image
                    )
                }
                item.isUser -> {
                    userId = item.userId ?: userId
                    TitleRichContent.createMention(
                        title = null,
                        start = paddingStart,
                        length = item.length,
                        userId = userId
                    )
                }
                else -> {
                    null
                }
            }
            richContent?.let { richSpanList.add(it) }
        }
        richSpanList.apply {
            // Start paddingCnt + 2 skips the leading "//", and length name + 1 covers "@name".
            // With "//@amy:" and no prefix, the mention is start 2, length 4.
            if (withRecommendedContent) {
                add(
                    TitleRichContent.createMention(
                        null,
                        paddingCnt + 2,
                        repostNickName.length + 1,
                        curArticle.user?.userId ?: 0L
                    )
                )
            }
        }
        // Event context serialized into eventExtra. repost_gid repeats the current group id, and
        // article classes are lowercased with the default locale.
        val trace = JSONObject()
        trace.put("root_gid", rootArticleId)
        trace.put("root_article_class", rootArticle.articleClass.lowercase(Locale.getDefault()))
        trace.put("repost_level", curArticle.repostLevel)
        trace.put("group_id", curArticle.groupId)
        trace.put("impr_id", curArticle.imprId)
        trace.put("item_id", curArticle.itemId)
        trace.put("media_id", curArticle.mediaId)
        trace.put("media_name", curArticle.user?.name)
        trace.put("media_type", curArticle.user?.type)
        trace.put("enter_from", eventParamHelper.get("enter_from"))
        trace.put("category_name", eventParamHelper.get("category_name"))
        trace.put("view_tab", eventParamHelper.get("view_tab"))
        trace.put("article_class", curArticle.articleClass.lowercase(Locale.getDefault()))

        trace.put("repost_gid", curArticle.groupId)

        val data = UgcRepostBundle(
            rootGid = rootArticleId,
            parentGid = curArticleId,
            content = newTitle,
            richContent = richSpanList,
            originContent = richContent,
            originRichSpan = richSpans,
            originUri = rootCoverImage,
            buzzTopics = emptyList(),
            clickBy = actionPosition,
            eventExtra = trace.toString(),
            metaExtra = "",
            repostAndComment = title,
            repostType = rootArticle.listStyle,
            userName = curArticle.user?.name ?: "",
            rootEnableShare = rootArticle.actionControl.enableShare,
            rootEnableSave = rootArticle.actionControl.enableSave,
            itemId = rootArticle.itemId,
            rootArticleContent = rootArticle.richTitle,
            aggType = rootArticle.aggrType,
        )
        // pair.first is used later as commentPermission, 1 if true and 3 if false.
        return Pair(curArticle.actionControl.enableComment, data)
    }

    private fun reportRepostType(isWithoutText: Boolean) {
        val actionModel = repostModel.actionModel
        // Reports only when the action is repostable and the repost target is not marked delete ==
        // 1, and only if a cached article exists.
        val isRepostAllowed =
            actionModel.userAction.isRepostable && actionModel.cacheArticle?.repostArticle?.delete != 1
        if (isRepostAllowed) {
            actionModel.cacheArticle?.also {
                eventParamHelper.put(
                    "repost_type",
                    if (isWithoutText) "without_text" else "with_text"
                )
                ClassRegistry.require(RepostNotifier::class.java, 539, 2).report(eventParamHelper)
            }
        }
    }

    /**
     * isFastRepost = false records the article (or its repost target) and opens the repost editor.
     * true publishes the bundle directly. The method returns false on every path.
     */
    private fun startRepostWithoutComment(ctx: Context, isFastRepost: Boolean): Boolean {
        val actionModel = repostModel.actionModel

        if (!isFastRepost) {
            actionModel.cacheArticle?.apply {
                // Records the inner repostArticle when present, otherwise the article itself.
                val real = if (repostArticle != null) repostArticle!! else this
                ArticleCache.BuzzLogHelper.record(real.groupId, real, true)
            }
        }
        // The same elapsed-realtime value serves as both the publish-page enter time and the trace
        // start time.
        val startTime = SystemClock.elapsedRealtime()
        val actionPosition = eventParamHelper.get("action_position", "channel")
        // A new EventParamHelper built from the bound one and the action position; the
        // publish-specific keys go only into this copy.
        val createParams = EventParamHelper(eventParamHelper, actionPosition)
        createParams.put("ugc_publish_page_enter_from", actionPosition)
        createParams.put("ugc_publish_page_enter_start_time", startTime)
        createParams.put("ugc_publish_type", UgcType.REPOST.publishType)
        createParams.put("ugc_click_by", actionPosition)
        createParams.put("ugc_trace_start_time", startTime)

        (ActivityStack.getTopValidActivity() as? AppCompatActivity ?: ctx as? AppCompatActivity)?.let { activity ->
            actionModel.cacheArticle?.let { curArticle ->
                val rootArticle = curArticle.repostArticle ?: curArticle
                // The root is one level down, the article's repostArticle, or the article itself
                // when it is not a repost.
                val pair = buildRepostBundle(activity, curArticle, rootArticle, isFastRepost)
                // The trace id is produced inside this coroutine, so createParams receives
                // trace_id asynchronously, before either router call.
                GlobalScope.launch {
                    val traceParams = UgcTraceParams(
                        ugcType = UgcType.REPOST_WITHOUT_TEXT,
                        clickBy = actionPosition
                    )
                    // 使用子线程来生成TraceId
                    createParams.put("trace_id", traceParams.traceId)

                    // For this exact category name, the current count of impressed items from
                    // HappeningImpressionCache is added.
                    if (createParams.get("category_name") == "652") {
                        createParams.put(
                            "impr_cnt",
                            HappeningImpressionCache.getImpressedItems().size
                        )
                    }
                    if (!isFastRepost) {
                        // Note that the editor is opened with a new REPOST_WITH_TEXT trace object,
                        // while the trace_id put above came from the REPOST_WITHOUT_TEXT one.
                        ClassRegistry.require(PublishRouter::class.java, 412, 2).openRepostPage(
                            activity, UgcTraceParams(
                                ugcType = UgcType.REPOST_WITH_TEXT,
                                clickBy = actionPosition
                            ), pair.second, createParams, RouterParams().apply {
                            this.groupPermission = BuzzGroupPermission().apply {
                                // Each permission maps true to 1 and false to 3.
                                commentPermission = if (pair.first) 1 else 3
                                sharePermission = if (pair.second.rootEnableShare) 1 else 3
                                savePermission = if (pair.second.rootEnableSave) 1 else 3
                            }
                        })
                    } else {
                        // await suspends the coroutine until the publish call's deferred result
                        // completes.
                        ClassRegistry.require(PublishRouter::class.java, 412, 2).publish(
                            activity,
                            pair.second,
                            createParams,
                            traceParams
                        ).await()
                    }
                }
            }
        } ?: run {
            // When no AppCompatActivity is found, debug builds throw. Other builds silently do
            // nothing.
            if (AppContextHolder.instance().isDebug) {
                throw RuntimeException("mView.ctx: $ctx")
            }
        }
        return false
    }

    private fun bindRepostModel(
        eventParamHelper: EventParamHelper,
        repostActionParams: RepostActionParams
    ) {
        // Both fields are shared by all later steps and by the listener objects created
        // afterwards.
        this.eventParamHelper = eventParamHelper
        this.repostModel = repostActionParams
        // Records the cached article itself, unlike the editor path, which prefers its
        // repostArticle.
        repostModel.actionModel.cacheArticle?.apply {
            ArticleCache.BuzzLogHelper.record(groupId, this, true)
        }
    }

    companion object RepostTextHelper {
        /**
         * The R.string.bf text plus one space, read from the application context.
         */
        fun getRepostPrefix(): String {
            return (AppContextHolder.instance().appContext.getString(R.string.bf) + " ")
        }

        /**
         * Used as the shift applied to span offsets when the prefix is prepended.
         */
        fun getMaxCommentLength(): Int {
            return getRepostPrefix().length
        }
    }
}
