/*
 * Shows one article's media in a full-screen viewer. onCreate builds a MediaViewerCardModel from
 * the intent, fills the event parameters and binds a MediaViewerArticleCard. The card's sections
 * are fed by the SectionBinders registered in init, and the article comes from ArticleCache, keyed
 * by batchCacheId and the group ID of the item at the model's position. The lifecycle methods
 * drive the card, impression tracking, the share-action consumer and a stay-page event whose slide
 * counts come from SlideTraceAction. As the photo viewer's drag and background host, the activity
 * fades its background in on entry and hides bars when a drag starts, while EventBus subscriptions
 * close the page when its article is deleted.
 */
package com.ss.android.buzz.mediaviewer

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.BadParcelableException
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.bytedance.apm.b_2
import com.bytedance.i18n.android.feed.settings.FeedSettings
import com.bytedance.i18n.android.impression.service.AndroidServiceKey as IImpressionService
import com.bytedance.i18n.android.jigsaw.card.SectionBinder
import com.bytedance.i18n.android.jigsaw.card.binder.SectionBinderRegistry
import com.bytedance.i18n.calloflayer.core.page.LayerPage
import com.bytedance.i18n.common_component.performance.fps.FpsTracker
import com.bytedance.i18n.common_component.performance.fps.trackWindowFocus
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer as ActionConsumer
import com.bytedance.i18n.sdk.actiondispatcher.query.QueryHandler
import com.bytedance.i18n.sdk.core.thread.AppDispatchers
import com.bytedance.i18n.sdk.core.utils.CoreUtils as Loggers
import com.bytedance.i18n.sdk.core.utils.log.logThrowable
import com.bytedance.i18n.sdk.immersionbar.ImmersionBar as ImmersionHelper
import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.application.article.share.action.ShareAction
import com.ss.android.application.share.panel.ISharePanelService
import com.ss.android.application.share.panel.SharePanelListener
import com.ss.android.bean.download.DownloadProgressEvent
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.analyse.IBuzzAnalyseParams
import com.ss.android.buzz.analyse.AnalyseCollector as PerformanceRecord
import com.ss.android.buzz.base.BuzzAbsActivity
import com.ss.android.buzz.event.ArticleStayTracker
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.eventbus.ArticleDeleteEvent
import com.ss.android.buzz.media_viewer.MediaViewerItem
import com.ss.android.buzz.mediaviewer.action.DragCancelAction
import com.ss.android.buzz.mediaviewer.action.DragStartAction
import com.ss.android.buzz.mediaviewer.action.HideBarsAction
import com.ss.android.buzz.mediaviewer.action.SlideTraceAction
import com.ss.android.buzz.mediaviewer.event.ImageTrackerQuery
import com.ss.android.buzz.mediaviewer.event.MediaViewerImageTracker
import com.ss.android.buzz.photoviewer.PhotoViewerBackgroundHost
import com.ss.android.buzz.photoviewer.PhotoViewerDragHost
import com.ss.android.buzz.photoviewer.PhotoViewerAnchorHelper
import com.ss.android.buzz.section.interactionbar.helper.InteractionBarHelper
import com.ss.android.buzz.util.extensions.findChallenge
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.dispatcher.PageDispatcherProvider
import com.ss.android.uilib.toast.ToastUtils as ToastHelper
import com.ss.android.utils.JsonUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import world.social.group.video.share.R
import java.util.Locale

class MediaViewerArticleActivity : BuzzAbsActivity(), LayerPage, PhotoViewerDragHost, PhotoViewerBackgroundHost {
    /**
     * The start timestamp is taken when the activity object is constructed, before onCreate. The
     * same instance answers every ImageTrackerQuery through the handler registered in init, and
     * reportExit in onDestroy closes it.
     */
    private val imageTracker = MediaViewerImageTracker().apply {
        viewStartTimestamp = System.currentTimeMillis()
    }
    /**
     * Filled in init and handed to the card in bindInfo through both initJigsawDataParser and
     * bindData, so every section type the card adds needs a binder registered here.
     */
    private val sectionBinders = SectionBinderRegistry<MediaViewerCardModel>()
    /**
     * Constructed with this activity at field initialisation, so it exists before onCreate calls
     * bindCard on it.
     */
    private val mediaViewerArticleCard = MediaViewerArticleCard(this)

    // Cleared once the enter fade-in animation has finished.
    private var isEnterAnimationRunning = true
    /**
     * Lazy, so the impression service is first resolved in onResume. The same manager is started
     * there, then stopped and its data reported in onPause.
     */
    private val impressionManager by lazy {
        ServiceLocator.get(IImpressionService::class.java, 636, 2).createImpressionManager()
    }
    /**
     * Fed only by window focus changes through trackWindowFocus in onWindowFocusChanged.
     */
    private val fpsMonitor = FpsTracker("MediaViewerArticleActivity")
    /**
     * Obtained at construction so init can register the ImageTrackerQuery handler on it; it is
     * also passed to bindCard.
     */
    private val actionDispatcher = PageDispatcherProvider.get(this)

    // Records the last slide index and how many different items were viewed.
    private val slideTraceConsumer = object : ActionConsumer<SlideTraceAction>() {
        override fun onAction(action: SlideTraceAction) {
            // Example: positions [0, 1, 2, 1] give maxSlidePosition 3 and viewedMediaCount 3; an
            // empty list gives -1 and 0.
            maxSlidePosition = action.positions.size - 1
            viewedMediaCount = action.positions.distinct().size
        }
    }
    /**
     * Registered in onResume and unregistered in onPause, so share actions are handled only while
     * the page is resumed. Actions arriving while isSharePanelShowing is true are dropped.
     */
    private var shareActionConsumer = object : ActionConsumer<ShareAction>() {
        override fun onAction(action: ShareAction) {
            if (isSharePanelShowing) {
                return
            }
            // Launched in lifecycleScope on the UI dispatcher, so the panel is not shown if the
            // activity is destroyed before the coroutine runs.
            lifecycleScope.launch(AppDispatchers.ui()) {
                ServiceLocator.get(ISharePanelService::class.java, 266, 2)
                    .showSharePanel(this@MediaViewerArticleActivity, action, object : SharePanelListener {
                        override fun onDismiss() {
                            // Cleared on dismiss so the next ShareAction can open the panel again.
                            isSharePanelShowing = false
                        }

                        override fun onShow() {
                            isSharePanelShowing = true
                            ServiceLocator.get(ISharePanelService::class.java, 266, 2).onSharePanelShown()
                        }
                    })
            }
        }
    }
    /**
     * Passed to bindCard as analyseItem; it only supplies a fixed tag.
     */
    private val analyseParams = object : IBuzzAnalyseParams {
        override fun getAnalyseTag(): String = "MediaViewerArticleActivity"
    }

    /**
     * Written by PhotosSectionBinder when it binds an article and read by
     * ArticleStayTracker.onExit in onDestroy; it stays null if no article was ever bound.
     */
    private var viewedItemId: Long? = null
    /**
     * Assigned right after super.onCreate; onResume, onPause, the drag callbacks and onDestroy all
     * read it, so none of them may run before onCreate.
     */
    private lateinit var mediaViewerCardModel: MediaViewerCardModel
    private var isStateSaved = false
    /**
     * Set in onResume and consumed and zeroed by reportStayPage in onPause, so each stay time
     * covers one resumed span.
     */
    private var resumeTimeMillis = 0L
    private lateinit var performanceRecord: PerformanceRecord
    /**
     * Both counts are written only by slideTraceConsumer and stay 0 in the stay-page event if no
     * SlideTraceAction arrives.
     */
    private var maxSlidePosition = 0
    private var viewedMediaCount = 0
    private var isSharePanelShowing = false

    /**
     * Runs at construction and picks the actionbar binder from FeedSettings.useActionBarV2.
     * onCreate's addSection checks the same setting, which keeps the section type and its binder
     * in step as long as the setting does not change in between.
     */
    init {
        if (FeedSettings.useActionBarV2()) {
            sectionBinders.register(ActionbarV2SectionBinder())
        } else {
            sectionBinders.register(ActionbarSectionBinder())
        }
        sectionBinders.register(UserInfoSectionBinder())
        sectionBinders.register(TagChallengeSectionBinder())
        sectionBinders.register(TagMusicSectionBinder())
        sectionBinders.register(TagTemplateChallengeSectionBinder())
        sectionBinders.register(PhotosSectionBinder())
        sectionBinders.register(ArticleCardBinder())
        // Lets other parts of the page reach imageTracker by querying the dispatcher with
        // ImageTrackerQuery.
        actionDispatcher.registerQueryHandler(
            ImageTrackerQuery::class.java,
            object : QueryHandler<ImageTrackerQuery, MediaViewerImageTracker>() {
                override fun handle(service: ImageTrackerQuery): MediaViewerImageTracker = imageTracker
            }
        )
    }

    override fun applyStatusBar() {
        // The safe calls mean nothing is applied if with returns null.
        ImmersionHelper.with(this)?.statusBarColor(R.color.e6)?.init()
    }

    override fun onDragCancel() {
        // Forwards the cancel to the card with the viewer params, so the card's sections can
        // react.
        mediaViewerArticleCard.dispatch(DragCancelAction(mediaViewerCardModel.viewerParams))
    }

    override fun isDragDisabled(): Boolean {
        // Without an enter animation, dragging is always disabled. With one, it is disabled until
        // the fade-in ends and clears isEnterAnimationRunning.
        return if (mediaViewerCardModel.needEnterAnimation) isEnterAnimationRunning else true
    }

    private fun fadeInBackground() {
        // Animates the background alpha from 0 to 255 over 200 ms. With the default
        // accelerate-decelerate curve, the 100 ms midpoint yields 127.
        val animator = ValueAnimator.ofInt(0, 255)
        animator.duration = 200L
        animator.addUpdateListener {
            onBackgroundAlphaChanged(it.animatedValue as Int)
        }
        animator.addListener(object : Animator.AnimatorListener {
            // Android also calls onAnimationEnd after a cancel, so the flag is cleared, and
            // dragging enabled, either way.
            override fun onAnimationEnd(animation: Animator) {
                isEnterAnimationRunning = false
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        animator.start()
    }

    override fun onResume() {
        // The custom transition is set only when the model asks for no enter animation; the fade
        // in onCreate covers the other case.
        if (!mediaViewerCardModel.needEnterAnimation) {
            overridePendingTransition(R.anim.m, R.anim.n)
        }
        super.onResume()
        mediaViewerArticleCard.onHostResume()
        // Start of the span measured by reportStayPage.
        resumeTimeMillis = System.currentTimeMillis()
        impressionManager.startImpression()
        // Reset on every resume, so a state save counts for onDestroy only if no resume follows
        // it.
        isStateSaved = false
        // Pairs with the unregister in onPause.
        PageDispatcherProvider.get(this).registerConsumer(ShareAction::class.java, shareActionConsumer)
    }

    private fun setupShareIcon() {
        // Registers the share entry's text, two drawable variants and their colors with
        // InteractionBarHelper under key 1. Both colors come from the same color resource.
        val shareText = getString(R.string.b_o)
        val shareColor = resources.getColor(R.color.aw)
        val shareDrawable = resources.getDrawable(R.drawable.a18)
        val newShareColor = resources.getColor(R.color.aw)
        val newShareDrawable = resources.getDrawable(R.drawable.uq)
        InteractionBarHelper.registerActionIcon(1, shareText, shareDrawable, newShareDrawable, shareColor, newShareColor)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses the item ID last bound by PhotosSectionBinder, which may be null.
        ArticleStayTracker.onExit(viewedItemId, System.currentTimeMillis())
        mediaViewerArticleCard.onHostDestroy()
        // The cache entry is kept when state was saved, because a recreated activity reads
        // ArticleCache with the same batchCacheId in bindData. isStateSaved is reset in every
        // onResume, so only a save that is not followed by a resume keeps the entry.
        if (!isStateSaved) {
            ArticleCache.remove(mediaViewerCardModel.batchCacheId)
        }
        // Scheduled one second after destruction; see reportThreadCount.
        reportThreadCount("EXIT_PHOTO_VIEWER", 1000L)
        // Matches the register call at the end of onCreate.
        mediaViewerArticleCard.unregisterActionConsumer(SlideTraceAction::class.java, slideTraceConsumer)
        try {
            // Exceptions are only printed, so the EventBus unregister and the tracker exit report
            // below still run.
            PhotoViewerAnchorHelper.setViewProvider(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // A missing category_name is reported as an empty string.
        imageTracker.reportExit(eventParamHelper.getString("category_name") ?: "")
    }

    override fun onPause() {
        // The transition override is applied both before and after super.onPause when there is no
        // enter animation.
        if (!mediaViewerCardModel.needEnterAnimation) {
            overridePendingTransition(R.anim.m, R.anim.n)
        }
        super.onPause()
        if (!mediaViewerCardModel.needEnterAnimation) {
            overridePendingTransition(R.anim.m, R.anim.n)
        }
        mediaViewerArticleCard.onHostPause()
        // Runs before stopImpression, using resumeTimeMillis from the matching onResume.
        reportStayPage()
        impressionManager.stopImpression()
        ServiceLocator.get(IImpressionService::class.java, 636, 2).getImpressionReporter()
            .report(this, impressionManager.getImpressionData(), eventParamHelper)
        PageDispatcherProvider.get(this).unregisterConsumer(ShareAction::class.java, shareActionConsumer)
    }

    override fun onDragStart() {
        // Both backgrounds get a toggle with a fresh ValueAnimator and are then set to GONE at
        // once. After that, the card gets the drag start and a request to hide its bars.
        MediaViewerAnimator.applyToggle(findViewById<View>(R.id.top_bg), mediaViewerCardModel.viewerParams, ValueAnimator())
        MediaViewerAnimator.applyToggle(findViewById<View>(R.id.bottom_bg), mediaViewerCardModel.viewerParams, ValueAnimator())
        findViewById<View>(R.id.top_bg).visibility = View.GONE
        findViewById<View>(R.id.bottom_bg).visibility = View.GONE
        mediaViewerArticleCard.dispatch(DragStartAction(mediaViewerCardModel.viewerParams))
        mediaViewerArticleCard.dispatch(HideBarsAction())
    }

    private fun addStatisticParams() {
        // Runs in onCreate before the card's child EventParamHelper is built, so the values
        // written here are present when that child helper is created.
        val helper = eventParamHelper
        helper.putString("enter_profile_click_by", "detail_page_source")
        helper.putString("detail_type", "img_viewer")
        helper.putInt("is_fullscreen", 0)
        helper.putString("share_type", "group")
        helper.putString("Follow Position", "detail")
        helper.putString("follow_source", "detail")
        helper.putString("enter_profile_position", "detail")
        // Keeps an existing video_vote_play value and falls back to detail only when it is absent.
        helper.putString("video_position", helper.getString("video_vote_play") ?: "detail")
        helper.putString("action_position", "detail")
        helper.putString("topic_follow_position", "detail")
        helper.putString("favor_position", "detail")
        helper.putString("download_position", "detail")
        helper.putString("repost_position", "detail")
        helper.putString("comment_view_position", "img_viewer")
        // Records the index the viewer was opened at, not the one shown later.
        helper.putInt("pic_ind", mediaViewerCardModel.position)
    }

    private fun reportStayPage() {
        // Example: resumed at 10000 ms and paused at 25000 ms gives a stay time of 15000 ms.
        val stayTime = System.currentTimeMillis() - resumeTimeMillis
        resumeTimeMillis = 0L
        // The log extra's mediaInfo is parsed into a map. A key missing from a parsed map becomes
        // the string "null" through toString, while a missing mediaInfo gives empty strings.
        val mediaInfo = mediaViewerCardModel.article?.logExtra?.mediaInfo?.let { JsonUtils.toMap(it) }
        val mediaType: String
        val mediaCategory1: String
        val mediaCategory2: String
        if (mediaInfo != null) {
            mediaType = mediaInfo["media_type"].toString()
            mediaCategory1 = mediaInfo["media_category_1"].toString()
            mediaCategory2 = mediaInfo["media_category_2"].toString()
        } else {
            mediaType = ""
            mediaCategory1 = ""
            mediaCategory2 = ""
        }
        // All numeric IDs fall back to 0 when no article is bound.
        val authorId = mediaViewerCardModel.article?.authorId ?: 0L
        val itemId = mediaViewerCardModel.article?.itemId ?: 0L
        val rootId = mediaViewerCardModel.article?.rootId ?: 0L
        val groupId = mediaViewerCardModel.article?.groupId ?: 0L
        val topic = mediaViewerCardModel.article?.topic
        // A missing topic is reported as "0".
        val topicId = if (topic != null) topic.id.toString() else "0"
        // Locale.ROOT keeps the lowercasing independent of the device language.
        val articleClass = mediaViewerCardModel.article?.articleClass?.toLowerCase(Locale.ROOT) ?: ""
        val categoryName = eventParamHelper.getString("category_name") ?: ""
        val enterFrom = eventParamHelper.getString("enter_from") ?: ""
        val imageCount = mediaViewerCardModel.article?.imageList?.size ?: 0
        val requestId = mediaViewerCardModel.article?.logExtra?.requestId ?: ""
        val viewTab = eventParamHelper.getString("view_tab") ?: ""
        val viewerFrom = eventParamHelper.getString("viewer_from") ?: ""
        val originItemId = mediaViewerCardModel.article?.originArticle?.itemId
        val originArticleClass = mediaViewerCardModel.article?.originArticle?.articleClass
        val displayType = mediaViewerCardModel.article?.displayType
        val fromArticleClass = eventParamHelper.getString("from_article_class") ?: ""
        // A missing or non-numeric from_gid, such as "abc", becomes 0.
        val fromGid = eventParamHelper.getString("from_gid")?.toLongOrNull() ?: 0L
        val originLogPb = mediaViewerCardModel.article?.originArticle?.logPb
        val logPb = mediaViewerCardModel.article?.logPb
        // Arguments are positional, so their order must match the MediaViewerStayPageEvent
        // constructor; the detail position is fixed to img_viewer.
        sendEvent(
            MediaViewerStayPageEvent(
                authorId, itemId, rootId, groupId, topicId, articleClass, categoryName, "img_viewer", enterFrom,
                imageCount, requestId, mediaType, mediaCategory1, mediaCategory2, viewTab, viewerFrom,
                maxSlidePosition, viewedMediaCount, stayTime, originItemId, originArticleClass, displayType,
                fromArticleClass, fromGid, originLogPb, logPb
            )
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read in onDestroy to decide whether the ArticleCache entry is kept.
        isStateSaved = true
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        trackWindowFocus(fpsMonitor, hasFocus)
    }

    override fun onBackgroundAlphaChanged(alpha: Int) {
        val rootView = findViewById<ConstraintLayout>(R.id.root_view)
        // Does nothing when the root view has no background.
        rootView.background?.alpha = alpha
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadProgressEvent(event: DownloadProgressEvent) {
        // Shows the toast only when progress equals total, that is, on the finishing progress
        // event.
        if (event.progress == event.total) {
            ToastHelper.show(R.string.nj, 0)
        }
    }

    override fun onRestoreInstanceState(bundle: Bundle) {
        try {
            // Sets the activity's class loader before restoring, so app classes in the bundle can
            // be unparcelled. A BadParcelableException is logged and swallowed instead of
            // crashing.
            bundle.classLoader = classLoader
            super.onRestoreInstanceState(bundle)
        } catch (e: BadParcelableException) {
            Loggers.errorLogger.logThrowable(e)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onArticleDelete(event: ArticleDeleteEvent) {
        // The event's ID is converted to Long and compared with the bound article's groupId. The
        // page finishes only when the model's deleteDestroy flag is set.
        val deletedId = event.articleId.toLong()
        val article = mediaViewerCardModel.article
        if (article != null && deletedId == article.groupId) {
            if (mediaViewerCardModel.deleteDestroy) {
                finish()
            }
        }
    }

    /**
     * Clamps the position into the list. For 5 items, -2 gives index 0, 7 gives index 4 and 3
     * gives index 3. An empty list throws, which bindInfo catches and answers by finishing.
     */
    private fun getMediaViewerItem(mediaListPosition: Int): MediaViewerItem {
        if (mediaViewerCardModel.mediaItemList.allMediaItem.size <= 0) {
            throw RuntimeException("mediaViewerItemList cannot null")
        }
        return if (mediaListPosition < 0) {
            mediaViewerCardModel.mediaItemList.allMediaItem[0]
        } else {
            if (mediaListPosition >= mediaViewerCardModel.mediaItemList.allMediaItem.size) {
                mediaViewerCardModel.mediaItemList.allMediaItem[mediaViewerCardModel.mediaItemList.allMediaItem.size - 1]
            } else {
                mediaViewerCardModel.mediaItemList.allMediaItem[mediaListPosition]
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Everything below, and every later lifecycle method, depends on this model.
        mediaViewerCardModel = intent.buildMediaViewerCardModel()
        addStatisticParams()
        // Child helper, named after the card class, that is shared by all sections added below.
        val mediaCardEventParamHelper = EventParamHelper(eventParamHelper, MediaViewerArticleCard::class.java.name)
        val jsonObject = JSONObject()
        // Only category_name is passed to the performance record, and it is empty when absent.
        jsonObject.put("category_name", eventParamHelper.getString("category_name") ?: "")
        performanceRecord = PerformanceRecord(jsonObject, this)
        val card = mediaViewerArticleCard
        // addSection adds the section instances and bindInfo fills them. The actionbar variant
        // chosen here must agree with the binder registered in init.
        MediaViewerCardBinder.bindCard(
            card,
            this,
            mediaViewerCardModel.needShowPageIndex,
            eventParamHelper = mediaCardEventParamHelper,
            performanceRecorder = performanceRecord,
            analyseItem = analyseParams,
            addSection = {
                card.addSection(MediaViewerUserInfoSection(mediaCardEventParamHelper, this@MediaViewerArticleActivity))
                if (FeedSettings.useActionBarV2()) {
                    card.addSection(MediaViewerActionbarV2Section(mediaCardEventParamHelper, this@MediaViewerArticleActivity))
                } else {
                    card.addSection(MediaViewerActionbarSection(mediaCardEventParamHelper, this@MediaViewerArticleActivity))
                }
                card.addSection(MediaViewerTagMusicSection(mediaCardEventParamHelper))
                card.addSection(MediaViewerTagTemplateChallengeSection(mediaCardEventParamHelper))
                card.addSection(MediaViewerTagChallengeSection(mediaCardEventParamHelper))
            },
            bindInfo = {
                card.initJigsawDataParser(sectionBinders)
                card.initEventParamHelper(eventParamHelper)
                try {
                    // A missing cache entry leaves article null. A RuntimeException, including the
                    // one from getMediaViewerItem on an empty list, finishes the page and reports
                    // the position, size and scene.
                    val cardModel = mediaViewerCardModel
                    val cachedArticles = ArticleCache.get(mediaViewerCardModel.batchCacheId)
                    cardModel.article = cachedArticles?.get(getMediaViewerItem(mediaViewerCardModel.position).group_ID)
                } catch (e: RuntimeException) {
                    finish()
                    Loggers.errorLogger.report(
                        "refreshArticle:position-" + mediaViewerCardModel.position +
                            "->size-" + mediaViewerCardModel.mediaItemList.allMediaItem.size +
                            "->scene-" + mediaViewerCardModel.scene
                    )
                }
                val article = mediaViewerCardModel.article
                if (article != null) {
                    // The viewer and article events are logged only when an article was found.
                    card.logMediaViewerEvent(article)
                    card.logArticleEvents(article)
                }
                card.bindData(mediaViewerCardModel, sectionBinders)
                card.notifyDataChanged()
            },
            actionDispatcher = actionDispatcher
        )
        setupShareIcon()
        // This fade is also the only path by which isDragDisabled can later return false.
        if (mediaViewerCardModel.needEnterAnimation) {
            fadeInBackground()
        }
        // Scheduled two seconds after creation on a background dispatcher.
        reportThreadCount("ENTER_PHOTO_VIEWER", 2000L)
        mediaViewerArticleCard.registerActionConsumer(SlideTraceAction::class.java, slideTraceConsumer)
        // The guard avoids registering twice; onDestroy unregisters with the same check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun reportThreadCount(scene: String, delayMillis: Long) {
        // GlobalScope is not tied to the activity, so the delayed b_2.b call still runs after
        // destruction; for example, the exit scene fires one second after onDestroy.
        GlobalScope.launch(AppDispatchers.background()) {
            delay(delayMillis)
            b_2.b(scene)
        }
    }

    override fun onDragOffsetChanged(offset: Int) {
    }

    override fun getPageName(): String = "BuzzPhotoViewerActivity"

    override fun onStop() {
        // super.onStop is reached through the public wrapper callSuperOnStop.
        callSuperOnStop()
        // Runs only when EnterTransitionCrashOptimizer holds a context and the API level is at
        // least Lollipop; any Throwable from the dispatch is ignored.
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Flush pre-draw listeners left by a pending enter transition.
                try {
                    window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                }
            }
        }
    }

    override fun getChannelName(): String = "video_channel"

    fun callSuperOnStop() {
        super.onStop()
    }

    override fun getLayerPriority(): Int = 1

    /**
     * The binders are inner classes so they can reach activity state; PhotosSectionBinder writes
     * viewedItemId. Each binder skips article updates when the model has no article.
     */
    inner class UserInfoSectionBinder : SectionBinder<MediaViewerCardModel, MediaViewerUserInfoSection> {
        override fun getSectionClass(): Class<MediaViewerUserInfoSection> = MediaViewerUserInfoSection::class.java

        override fun bindSection(dataModel: MediaViewerCardModel, section: MediaViewerUserInfoSection) {
            val article = dataModel.article
            if (article != null) {
                section.articleData.update(article)
            }
        }
    }

    inner class ActionbarSectionBinder : SectionBinder<MediaViewerCardModel, MediaViewerActionbarSection> {
        override fun getSectionClass(): Class<MediaViewerActionbarSection> = MediaViewerActionbarSection::class.java

        override fun bindSection(dataModel: MediaViewerCardModel, section: MediaViewerActionbarSection) {
            // Both flags are always updated; the repost flag is false when no article is bound.
            section.fromDetailProperty.update(dataModel.isFromDetail)
            section.repostArticleProperty.update(dataModel.article?.repostArticle != null)
            val article = dataModel.article
            if (article != null) {
                section.articleModelProperty.update(article)
            }
        }
    }

    inner class ActionbarV2SectionBinder : SectionBinder<MediaViewerCardModel, MediaViewerActionbarV2Section> {
        override fun getSectionClass(): Class<MediaViewerActionbarV2Section> = MediaViewerActionbarV2Section::class.java

        override fun bindSection(dataModel: MediaViewerCardModel, section: MediaViewerActionbarV2Section) {
            section.isFromDetailProperty.update(dataModel.isFromDetail)
            section.isRepostArticleProperty.update(dataModel.article?.repostArticle != null)
            val article = dataModel.article
            if (article != null) {
                section.articleModelProperty.update(article)
            }
        }
    }

    inner class TagChallengeSectionBinder : SectionBinder<MediaViewerCardModel, MediaViewerTagChallengeSection> {
        override fun getSectionClass(): Class<MediaViewerTagChallengeSection> = MediaViewerTagChallengeSection::class.java

        override fun bindSection(dataModel: MediaViewerCardModel, section: MediaViewerTagChallengeSection) {
            val article = dataModel.article
            if (article != null) {
                // When a challenge is found, it gets the article's class and forum info and then
                // replaces the article's challenge list as its only entry. This changes the shared
                // article before the section receives it, and the three tag binders each repeat
                // the same change.
                val challenge = article.findChallenge(1)
                if (challenge != null) {
                    challenge.bindArticleClass(article.articleClass)
                    challenge.bindForumInfo(article.forumInfo)
                    article.updateChallenges(listOf(challenge))
                }
                section.articleModelProvider.update(article)
            }
        }
    }

    inner class TagMusicSectionBinder : SectionBinder<MediaViewerCardModel, MediaViewerTagMusicSection> {
        override fun getSectionClass(): Class<MediaViewerTagMusicSection> = MediaViewerTagMusicSection::class.java

        override fun bindSection(dataModel: MediaViewerCardModel, section: MediaViewerTagMusicSection) {
            val article = dataModel.article
            if (article != null) {
                val challenge = article.findChallenge(1)
                if (challenge != null) {
                    challenge.bindArticleClass(article.articleClass)
                    challenge.bindForumInfo(article.forumInfo)
                    article.updateChallenges(listOf(challenge))
                }
                section.articleModelProvider.update(article)
            }
        }
    }

    inner class TagTemplateChallengeSectionBinder :
        SectionBinder<MediaViewerCardModel, MediaViewerTagTemplateChallengeSection> {
        override fun getSectionClass(): Class<MediaViewerTagTemplateChallengeSection> =
            MediaViewerTagTemplateChallengeSection::class.java

        override fun bindSection(dataModel: MediaViewerCardModel, section: MediaViewerTagTemplateChallengeSection) {
            val article = dataModel.article
            if (article != null) {
                val challenge = article.findChallenge(1)
                if (challenge != null) {
                    challenge.bindArticleClass(article.articleClass)
                    challenge.bindForumInfo(article.forumInfo)
                    article.updateChallenges(listOf(challenge))
                }
                section.articleData.update(article)
            }
        }
    }

    inner class PhotosSectionBinder : SectionBinder<MediaViewerCardModel, MediaViewerPhotosSection> {
        override fun getSectionClass(): Class<MediaViewerPhotosSection> = MediaViewerPhotosSection::class.java

        override fun bindSection(dataModel: MediaViewerCardModel, section: MediaViewerPhotosSection) {
            section.cardSlot.update(dataModel)
            section.mediaItemListSlot.update(dataModel.mediaItemList)
            val article = dataModel.article
            if (article != null) {
                // This is the only place viewedItemId is set, so the exit report depends on the
                // photos section having been bound with an article.
                viewedItemId = article.itemId
                section.articleSlot.update(article)
            }
        }
    }

    /**
     * Not an inner class, since it needs no activity state; it gives the whole model to the card's
     * own section slot.
     */
    class ArticleCardBinder : SectionBinder<MediaViewerCardModel, MediaViewerArticleCard> {
        override fun getSectionClass(): Class<MediaViewerArticleCard> = MediaViewerArticleCard::class.java

        override fun bindSection(dataModel: MediaViewerCardModel, section: MediaViewerArticleCard) {
            section.cardModelSection.update(dataModel)
        }
    }

    companion object
}
