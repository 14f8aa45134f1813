/*
 * Hosts the detail page for one article. It reads the group, item and aggregation ids from its
 * arguments and loads the article from ArticleCache or, failing that, from the network. It then
 * wires the header, content, action bar, toolbar, comment bar, hat or rank banner and a two-page
 * comment/like pager around that article. Loading runs in a coroutine started from onViewCreated,
 * and setArticle has to run before the other binders because they read the lateinit articleModel,
 * personInfo and contentModel. A second request fetches detail data, which is merged into the
 * model or switches the page to its deleted state. EventBus handlers, registered in onCreate and
 * removed in onDestroy, keep the model's counts in step and close the page when the article is
 * deleted, pinned or refreshed.
 */
package com.ss.android.buzz.detail

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.bytedance.article.common.impression.ImpressionManager
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.i18n.android.impression.service.AndroidServiceKey as IImpressionService
import com.bytedance.i18n.business.framework.legacy.service.ui.IUiConfigService
import com.bytedance.i18n.calloflayer.core.callback.ILayerCallback
import com.bytedance.i18n.service.ServiceManager
import com.google.android.material.appbar.AppBarLayout
import com.ss.android.application.app.core.AppData
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.useraction.UserActionListener
import com.ss.android.application.app.image.ImageLoaderHelper as ImageLoadHelper
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.detail.DetailEventContext
import com.ss.android.application.article.share.UserActionsHelper
import com.ss.android.application.article.video.event.VideoCommentCountRefreshEvent
import com.ss.android.application.social.SocialHelper
import com.ss.android.application.social.SocialHelperService
import com.ss.android.buzz.InteractionSwitches as BuzzActionPermission
import com.ss.android.buzz.ArticleModel as BuzzArticle
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.BuzzArticleDetail
import com.ss.android.buzz.BuzzArticleLoader
import com.ss.android.buzz.BuzzArticleUtils
import com.ss.android.buzz.BuzzFollowGuideSpModel
import com.ss.android.buzz.BuzzMusic
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.account.AccountUtils as AccountHelper
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.base.ISwipeBackActivity
import com.ss.android.buzz.comment.CommentPresenter
import com.ss.android.buzz.comment.ICommentService
import com.ss.android.buzz.comment.event.CommentDetailShowEvent as CommentDetailEnterEvent
import com.ss.android.buzz.comment.event.CommentDetailDismissEvent as CommentDetailExitEvent
import com.ss.android.buzz.event.EventParamUtils
import com.ss.android.buzz.event.detail.DetailEnterEvent
import com.ss.android.buzz.event.detail.DetailStayEvent
import com.ss.android.buzz.event.v3.CommentImageClickEvent
import com.ss.android.buzz.event.v3.DetailTabSwitchEvent
import com.ss.android.buzz.event.v3.EnterDetailV3Event
import com.ss.android.buzz.event.v3.MoreClickEvent
import com.ss.android.buzz.event.v3.StayPageV3Event
import com.ss.android.buzz.eventbus.ArticleActionEvent
import com.ss.android.buzz.eventbus.ArticleDeleteEvent
import com.ss.android.buzz.eventbus.ArticleUpdatedEvent
import com.ss.android.buzz.eventbus.PinEvent
import com.ss.android.buzz.eventbus.PollSuccessEvent
import com.ss.android.buzz.eventbus.RefreshEvent
import com.ss.android.buzz.eventbus.share.ShareActionEvent
import com.ss.android.buzz.feed.component.follow.FollowStateCache
import com.ss.android.buzz.feed.component.follow.FollowView
import com.ss.android.follow.view.base.FollowContract
import com.ss.android.buzz.feed.component.observer.IComponentObserver
import com.ss.android.buzz.feed.lifecycle.NormalLifecycleOwner
import com.ss.android.buzz.follow.FollowManager as IFollowService
import com.ss.android.buzz.live.ui.widget.HeloLiveAvatarView
import com.ss.android.buzz.polaris.service.PolarisService as IPolarisService
import com.ss.android.buzz.profile.more.RemarkNameCache
import com.ss.android.buzz.search.SearchFeatureSettings as ISearchEntranceService
import com.ss.android.buzz.section.action.CommentAction
import com.ss.android.buzz.section.action.FavorAction
import com.ss.android.buzz.section.action.ForwardAction
import com.ss.android.buzz.section.action.LikeAction
import com.ss.android.buzz.section.action.RepostAction
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.actiondispatcher.HeloAction
import com.ss.android.buzz.section.content.BuzzContentConfig
import com.ss.android.buzz.section.content.BuzzContentModel
import com.ss.android.buzz.section.content.BuzzContentPresenter
import com.ss.android.buzz.section.content.IBuzzFeedContentContract
import com.ss.android.buzz.section.doublelike.BuzzDoubleClickLikeView
import com.ss.android.buzz.section.head.BuzzHeadConfig
import com.ss.android.buzz.section.head.BuzzHeadInfoModel
import com.ss.android.buzz.section.head.BuzzHeaderContract as IBuzzHeadContract
import com.ss.android.buzz.section.head.userhead.BuzzCardStatusView
import com.ss.android.buzz.section.head.userhead.BuzzUserHeadPresenter
import com.ss.android.buzz.section.interactionbar.BuzzActionBarConfig
import com.ss.android.buzz.section.interactionbar.BuzzActionModel as BuzzActionBarModel
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPresenter
import com.ss.android.buzz.section.interactionbar.BuzzActionBarViewV2
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract
import com.ss.android.buzz.section.music.MusicVolumeManager
import com.ss.android.buzz.section.other.BuzzArticleChallengeTagView
import com.ss.android.buzz.section.other.BuzzArticleMetaInfoViewGroup
import com.ss.android.buzz.section.other.BuzzArticleTagCellView
import com.ss.android.buzz.service.mute.IDefaultMuteTag
import com.ss.android.buzz.service.mute.IVideoMuteService
import com.ss.android.buzz.util.extensions.mergeDetail
import com.ss.android.buzz.util.extensions.openProfile
import com.ss.android.buzz.util.extensions.buildFeedActionModel as toActionBarModel
import com.ss.android.buzz.util.extensions.buildContentModel as toContentModel
import com.ss.android.buzz.util.extensions.buildHeadInfoModel as toHeadInfoModel
import com.ss.android.buzz.video.autoplay.VideoMuteReporter
import com.ss.android.buzz.view.AudioVolumeToggleView
import com.ss.android.buzz.view.BuzzDetailSubContentView
import com.ss.android.comment.CommentDialogParams
import com.ss.android.detailaction.IDetailActionService
import com.ss.android.framework.locale.ILocaleMessageProvideService
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter
import com.ss.android.framework.statistic.asyncevent.EventParams
import com.ss.android.framework.statistic.asyncevent.EventV3
import com.ss.android.framework.statistic.asyncevent.JsonArgsEvent
import com.ss.android.framework.statistic.asyncevent.MapEventParams
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.guide.BubbleGuide
import com.ss.android.guide.CommonBubbleTouchable
import com.ss.android.guide.GuideConfig
import com.ss.android.guide.TipGuide
import com.ss.android.iconfont.IconFontImageView
import com.ss.android.network.AbsNetworkClient
import com.ss.android.share.ShareImageInfo
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.FragmentHelper
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.uilib.base.page.IPageVisibilityListener
import com.ss.android.uilib.tablayout.SlidingTabLayoutFitNPLViewPager as SlidingTabLayout
import com.ss.android.uilib.utils.DimensionUtils as DimenUtils
import com.ss.android.utils.IRequestContextProvider
import com.ss.android.utils.RequestContext
import kotlinx.android.extensions.LayoutContainer
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import world.social.group.video.share.R
import java.util.Locale
import com.bytedance.article.common.impression.ImpressionItem
import com.bytedance.i18n.android.impression.service.AndroidServiceKey as ImpressionService
import com.bytedance.i18n.business.framework.legacy.service.config.AppGlobals
import com.bytedance.i18n.calloflayer.core.config.LayerConfig
import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.router.SmartRouter
import com.ss.android.application.app.image.ImageLoaderHelper
import com.ss.android.application.app.schema.SchemaRouter
import com.ss.android.buzz.BuzzItem
import com.ss.android.buzz.Hat
import com.ss.android.buzz.opener.BuzzOpener
import com.ss.android.buzz.service.flags.ServiceFlags
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.uilib.base.page.SSLabelImageView
import com.ss.android.uilib.toast.Toaster
import android.widget.Toast

/**
 * It is passed to UserActionsHelper in onViewCreated as both its action listener and its detail
 * context; the event parameter overrides below build their maps from mEventParamHelper.
 */
class BuzzDetailContentFragment : BuzzAbsFragment(), UserActionListener, DetailEventContext {

    companion object {
        /**
         * Mutable and shared by every instance; bindHat prefixes it to the name of the hat event
         * helper, giving for example "BuzzDetailContentFragment_hat".
         */
        var logTag = "BuzzDetailContentFragment"
    }

    private lateinit var rootView: View
    /**
     * Found in bindViews; commentTopHeader later casts it to the feed content view contract, so
     * the layout view must implement that contract or the first bindContentSection call for a type
     * other than 15 throws ClassCastException.
     */
    private lateinit var personContentView: View
    private lateinit var preLinkStub: ViewStub
    private lateinit var bottomBarLayout: View
    private lateinit var publishEmojiIcon: View
    private lateinit var publishGalleryIcon: View
    private lateinit var publishGifIcon: View
    /**
     * Hidden as soon as loadData gets a non-null article; a failed load leaves it as laid out.
     */
    private lateinit var emptyView: View
    /**
     * Shown for the deleted state (delete flag 1, a failed load while the network is up, an
     * unavailable detail or detail status 1) and hidden for the retry state and for a bindable
     * article.
     */
    private lateinit var deleteView: DeleteView
    /**
     * Gif comment guide that checkGifGuide fades in; tapping it, its close area or the gif icon
     * hides it again.
     */
    private lateinit var emojiGuideView: View
    private lateinit var tabs: SlidingTabLayout
    private lateinit var viewPager: ViewPager
    private lateinit var detailContentUser: View
    private lateinit var toolbarBack: View
    private lateinit var toolbarMoreBtn: View
    private lateinit var toolbarSearch: View
    private lateinit var toolbarFollowBtn: FollowView
    private lateinit var toolbarName: TextView
    private lateinit var toolbarAvatarContainer: HeloLiveAvatarView
    private lateinit var appBarLayout: AppBarLayout
    private lateinit var cardStatusView: BuzzCardStatusView
    private lateinit var coordinatorLayout: CoordinatorLayout
    private lateinit var detailLikeShareLayout: BuzzActionBarViewV2
    /**
     * Handed to the sub-content presenter in initSubContentView as its custom view container.
     */
    private lateinit var customViewLayout: ViewGroup
    /**
     * Hidden once loadData's coroutine passes its view check, whatever the load result; nothing
     * here shows it again, including a retry.
     */
    private lateinit var loadingView: View
    private lateinit var userProvider: SocialHelper
    private lateinit var userActionsHelper: UserActionsHelper
    private lateinit var actionBarPresenter: IBuzzActionBarContract.IPresenter
    private lateinit var followPresenter: FollowContract.FollowPresenter
    /**
     * Set to an empty string in onViewCreated, given to UserActionsHelper and attached by
     * sendStatisticEvent when withLogExtra is true; the article's own log_extra goes into the
     * event helper in fillEventParams instead.
     */
    private lateinit var logExtra: String
    private lateinit var logPb: String
    /**
     * groupId, itemId and aggrType come from readArguments, where Bundle.getLong and getInt return
     * 0 for a missing key. groupId also keys ArticleCache and filters ArticleActionEvent.
     */
    private var groupId: Long = 0
    private var itemId: Long = 0
    private var aggrType: Int = 0
    /**
     * The value "comment" collapses the app bar shortly after the view is created and tags the
     * enter position as hot_comment.
     */
    private var section: String? = null
    /**
     * Copied into the pager adapter for the comment list page.
     */
    private var topicId: Long = 0
    /**
     * One-shot request to open the comment input. setupCommentBar clears it before showing the
     * dialog, so later rebinds of the comment bar do not open it again.
     */
    private var openInput: Boolean = false
    private lateinit var retryLayout: ConstraintLayout
    private lateinit var detailContent: LinearLayout
    /**
     * Set in onSaveInstanceState and cleared in onResume. When it is still true at onDestroy, the
     * article stays in ArticleCache instead of being released.
     */
    private var stateSaved = false
    /**
     * True only when articleClass is exactly "Video". It routes volume changes and toolbar toggle
     * taps to the detail_fragment mute tag; for other articles they go to the sub-content
     * presenter.
     */
    private var isVideoArticle = false
    /**
     * True only when cellType is 67. Together with live room info, it makes setupToolbar show the
     * avatar in living mode.
     */
    private var isLiveArticle = false
    /**
     * Nullable, so the deleted state hides it only if the layout has it.
     */
    private var toolbarInnerDelete: View? = null
    /**
     * Created in onCreate only when an activity is attached. It receives the article in setArticle
     * and again on every setupCommentBar call.
     */
    private var commentPresenter: CommentPresenter? = null
    /**
     * Created on the first showFollowGuide call that reaches the anchor step, then reused with the
     * anchor fixed at creation.
     */
    private var guideBubble: TipGuide? = null
    /**
     * Latest toolbar fade factor from AppBarOffsetListener, 0 while the user header is fully in
     * view. showFollowGuide anchors to the header follow button below 0.5 and to the toolbar
     * button from 0.5 up.
     */
    private var scrollRatio = 0f
    /**
     * Created in bindViews only when an activity is attached. Every use goes through ?., so with
     * no presenter all sub-content calls are skipped.
     */
    private var subContentPresenter: DetailSubContentPresenter? = null
    private var currentTab = 0
    /**
     * Start of the current visible stretch; reportStayDuration measures from it and then resets it
     * to 0.
     */
    private var startTimeMillis = 0L
    /**
     * Optional come_from argument, forwarded to the detail request in loadData.
     */
    private var comeFrom: String? = null
    /**
     * Set by setArticle once any article, deleted or not, is in hand. Until then back presses fall
     * through to the host, and onPause and most of onDestroy do nothing.
     */
    private var dataLoaded = false
    /**
     * These three are assigned together in setArticle. Event handlers check
     * articleModel.isInitialized first because events can arrive before the load finishes.
     */
    private lateinit var articleModel: BuzzArticle
    private lateinit var contentModel: BuzzContentModel
    private lateinit var personInfo: BuzzHeadInfoModel

    /**
     * Fetched once at construction; the detail request in loadData reaches it through
     * getNetworkClient.
     */
    private val networkClient: AbsNetworkClient = AbsNetworkClient.getDefault()
    /**
     * Passed to the detail request in loadData through getUtils.
     */
    private val utils: RequestContext =
        ServiceManager.loadFirst(IRequestContextProvider::class.java).requestContext
    /**
     * Application locale captured once at construction and given to the user header config; being
     * a val, it does not follow later locale changes.
     */
    private val locale: Locale = ServiceManager.loadFirst(ILocaleMessageProvideService::class.java).appLocale

    // The first resume comes right after creation and is skipped.
    private var skipNextResume = true
    /**
     * Both stay -1 until the host calls setSourceFeedId or setSourceDetailId. setupViewPager
     * copies them into the adapter, so calls made after it do not reach the comment list.
     */
    private var sourceFeedId: Long = -1
    private var sourceDetailId: Long = -1

    /**
     * Lazy, so the cast happens at first use, after bindViews has assigned personContentView.
     */
    private val commentTopHeader by lazy {
        personContentView as IBuzzFeedContentContract.IView
    }

    /**
     * Built on first access, which is bindContentSection for any article type other than 15; it
     * renders contentModel into the header content view.
     */
    private val contentTopHeaderPresenter: IBuzzFeedContentContract.IPresenter by lazy {
        BuzzContentPresenter(commentTopHeader, eventParamHelper, BuzzContentConfig(false, Int.MAX_VALUE, 1))
    }

    /**
     * Paused in onPause and resumed in onResume. Its packed impressions are saved through the
     * impression service on each pause after data loads.
     */
    private val impressionManager by lazy { ImpressionManager<ImpressionItem>() }

    /**
     * Drives stay tracking and sub-content visibility. Becoming visible stamps the start time and
     * hiding reports the stay; for example, visible at 10,000 ms and hidden at 25,500 ms gives a
     * 15.5 s stay.
     */
    private val visibilityListener = object : IPageVisibilityListener {
        override fun onPageVisibilityChanged(visible: Boolean) {
            subContentPresenter?.onVisibilityChanged(visible)
            if (visible) {
                markStartTime()
            } else {
                reportStayDuration()
            }
        }
    }

    /**
     * Wrapper around this fragment's lifecycle, given to the sub-content presenter; the user
     * header config receives the fragment itself instead.
     */
    private val lifecycleOwner = NormalLifecycleOwner(lifecycle)

    /**
     * Runs at the end of loadData, after the follow-guide delay.
     */
    private fun tryShowGifGuide() {
        checkGifGuide()
    }

    /**
     * Exposes the request context to the detail request in loadData.
     */
    fun getUtils() = utils

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * bindViews also creates subContentPresenter, so the presenter's onCreate runs here rather
     * than in onCreate, and it is skipped when no activity was attached.
     */
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        rootView = inflater.inflate(R.layout.buzz_detail_content_fragment, group, false)
        bindViews(rootView)
        subContentPresenter?.onCreate()
        return rootView
    }

    /**
     * Puts the detail position parameters into mEventParamHelper before any view or event uses it.
     * It also registers for EventBus; the matching unregister in onDestroy runs even when no
     * article was loaded.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        EventBus.getDefault().register(this)
        mEventParamHelper.putString("Follow Position", "detail")
        mEventParamHelper.putString("follow_source", "detail")
        mEventParamHelper.putString("enter_profile_position", "detail")
        mEventParamHelper.putString("video_position", "detail")
        mEventParamHelper.putString("action_position", "detail")
        mEventParamHelper.putString("topic_follow_position", "detail")
        mEventParamHelper.putString("favor_position", "detail")
        mEventParamHelper.putString("download_position", "detail")
        mEventParamHelper.putString("repost_position", "detail")
        mEventParamHelper.putString("vote_position", "detail")
        mEventParamHelper.putString("gif_position", "detail")
        mEventParamHelper.putString("detail_type", "detail_page")
        eventParamHelper.putString("fans_card_show_position", "detail_page")

        // The comment presenter is made only when an activity is attached; later calls use ?., so
        // without it comment binding is skipped.
        activity?.let {
            commentPresenter = ServiceManager.loadFirst(ICommentService::class.java).createCommentPresenter(it)
        }
        // Page visibility changes drive the stay-duration events through visibilityListener.
        addVisibilityListener(visibilityListener)
        ServiceManager.loadFirst(IPolarisService::class.java).bindFragment(this)
        // Registered before the article type is known. The callback reads isVideoArticle at each
        // volume change, so it only acts once a video article has loaded.
        registerVolumeReceiver()
    }

    /**
     * Order matters here: the ids must be read before loadData, and UserActionsHelper must exist
     * before the article binds its actions. With no arguments bundle the method returns early, so
     * no load starts and the loading view stays up.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        if (!readArguments()) {
            return
        }
        readDetailArguments()

        if (section == "comment") {
            // Collapses the app bar with animation 500 ms after the view is created.
            appBarLayout.postDelayed({ appBarLayout.setExpanded(false, true) }, 500L)
        }

        mEventParamHelper.putString("enter_profile_position", "detail")
        mEventParamHelper.putString("share_type", "group")

        // Both are reset to empty strings on every view creation; the UserActionsHelper below
        // receives the empty logExtra.
        logExtra = ""
        logPb = ""
        userProvider = ServiceManager.loadFirst(SocialHelperService::class.java).create(view.context)

        // The host activity must be an AbsActivity, since this cast throws ClassCastException
        // otherwise.
        userActionsHelper = UserActionsHelper(activity as AbsActivity, mEventParamHelper, 200)
        userActionsHelper.setActionListener(this)
        userActionsHelper.setDetailContext(this)
        userActionsHelper.setLogExtra(logExtra)
        loadData()
    }

    /**
     * Binds the author header only when detailContentUser implements the topic head view contract;
     * otherwise the header is left unbound. The head helper, built on eventParamHelper, records
     * that profile entries come from the detail page source.
     */
    private fun setupUserHead(model: BuzzHeadInfoModel) {
        val headEventParamsHelper = EventParamHelper(eventParamHelper, BuzzUserHeadPresenter::class.java.name)
        headEventParamsHelper.putString("enter_profile_click_by", "detail_page_source")
        val headView = detailContentUser as? IBuzzHeadContract.TopicHeadView
        val presenter = if (headView != null) {
            BuzzUserHeadPresenter(
                headView,
                headEventParamsHelper,
                BuzzHeadConfig(null, locale, true, true, 20, true, lifecycleOwner = this),
                ActionDispatcher()
            )
        } else {
            null
        }
        // The presenter is attached to the view first, then given the model and started.
        if (presenter != null) {
            (detailContentUser as IBuzzHeadContract.TopicHeadView).presenter = presenter
            presenter.bindModel(model)
            presenter.bind()
        }
    }

    /**
     * Creates a fresh presenter on each call and replaces actionBarPresenter; setupActionBarFrom
     * only rebinds data, so it needs this call to have run first.
     */
    private fun setupActionBar(model: BuzzActionBarModel) {
        val config = BuzzActionBarConfig(
            BuzzActionBarPosition.ARTICAL_DETAIL,
            true,
            EventV3.SharePositionV1.DETAIL_PAGE_NATANT_BUTTON,
            AppData.getLocale()
        )
        actionBarPresenter = BuzzActionBarPresenter(detailLikeShareLayout, config, mEventParamHelper)
        actionBarPresenter.bindData(model)
        // Likes go to DetailActionHelper, comment taps rebind the comment bar, repost and forward
        // notify the sub-content presenter, and favor actions are ignored.
        actionBarPresenter.setActionObserver(object : IComponentObserver<HeloAction> {
            override fun onAction(action: HeloAction) {
                when (action) {
                    is LikeAction -> {
                        // The first argument is true when articleModel currently records
                        // likeStatus 1.
                        DetailActionHelper.onLikeAction(articleModel.likeStatus == 1, articleModel.groupId)
                    }
                    is CommentAction -> {
                        setupCommentBar(articleModel)
                    }
                    is RepostAction, is ForwardAction -> {
                        // The sub-content presenter is not notified when forwardStatus is 1.
                        if (articleModel.forwardStatus != 1) {
                            subContentPresenter?.onInteraction()
                        }
                    }
                    is FavorAction -> {
                    }
                }
            }
        })
        // start and setVisible run only after the data and the action observer are in place.
        actionBarPresenter.start()
        actionBarPresenter.setVisible(true)
    }

    /**
     * Merges the common, V1-style enter and position parameter sets, then the extra map and the
     * JSON. logExtra is attached only when asked, and the event is reported with this fragment's
     * context.
     */
    private fun sendStatisticEvent(
        event: AsyncEvent,
        params: Map<String, Any>?,
        json: JSONObject?,
        withLogExtra: Boolean
    ) {
        event.combineParams(commonEventData(), sendEventData(true), positionEventData(false))
        event.putExtras(params)
        event.putJson(json)
        if (withLogExtra) {
            event.setLogExtra(logExtra)
        }
        AsyncEventReporter.report(context, event)
    }

    /**
     * Builds a fresh map on each call: isEnter true fills V1-style parameters and false fills
     * V3-style ones, both taken from mEventParamHelper.
     */
    override fun sendEventData(isEnter: Boolean): EventParams {
        return MapEventParams().apply {
            putAll(LinkedHashMap<String, Any?>()
                .apply {
                    if (isEnter) {
                        EventParamUtils.fillV1Params(mEventParamHelper, this)
                    } else {
                        EventParamUtils.fillV3Params(mEventParamHelper, this)
                    }
                })
        }
    }

    /**
     * Null events are ignored. All others go through sendStatisticEvent with logExtra attached and
     * no JSON.
     */
    override fun sendEvent(event: AsyncEvent?, article: Article?, params: Map<String, Any>?) {
        if (event == null) {
            return
        }
        sendStatisticEvent(event, params, null, true)
    }

    override fun addEventParams(helper: EventParamHelper) {
        eventParamHelper.putString("View", "Detail")
    }

    /**
     * Must be called before setupViewPager for the value to reach the comment list page, because
     * the adapter copies it.
     */
    fun setSourceFeedId(id: Long) {
        sourceFeedId = id
    }

    fun setSourceDetailId(id: Long) {
        sourceDetailId = id
    }

    private fun markStartTime() {
        startTimeMillis = System.currentTimeMillis()
    }

    fun getNetworkClient() = networkClient

    /**
     * Returns null when the cache holds nothing for groupId; loadData then falls back to the
     * network loader.
     */
    private fun loadCachedArticle(): BuzzArticle? = ArticleCache.getArticle(groupId)

    /**
     * For video articles, volume 0 mutes the detail_fragment tag and any other volume unmutes it;
     * for example, volume 3 unmutes. Other articles ignore this callback.
     */
    private fun registerVolumeReceiver() {
        ServiceManager.loadFirst(IVideoMuteService::class.java).observeVolume(this) { volume: Int ->
            if (isVideoArticle) {
                setDetailMute(volume == 0)
            }
        }
    }

    private fun loadData() {
        // Runs in this fragment's coroutine scope, so the loaders can be awaited here.
        launch {
            // The cache is tried first, so an article placed in ArticleCache before this page
            // opened shows without a network request.
            var article = loadCachedArticle()
            if (article == null) {
                article = BuzzArticleLoader.loadArticleAsync(groupId, itemId, aggrType, false).await()
            }
            // After the await, the fragment may have lost its view or context; in that case
            // nothing is touched.
            val ctx = context
            if (!isViewValid() || ctx == null) {
                return@launch
            }
            loadingView.visibility = View.GONE
            // A null article means the load failed. With no network the retry layout is offered;
            // with network the page is treated as deleted.
            if (article == null) {
                if (!NetworkUtils.isNetworkAvailable(ctx)) {
                    retryLayout.visibility = View.VISIBLE
                    deleteView.hide()
                    setupRetryLayout()
                    return@launch
                }
                retryLayout.visibility = View.GONE
                deleteView.show()
                setupToolbarButtons()
                return@launch
            }
            // The type flags are set before setArticle and the binders, because initMusic, the
            // volume callbacks and setupToolbar read them.
            isVideoArticle = article.articleClass == "Video"
            isLiveArticle = article.cellType == 67L
            initMusic(article.songItem)
            fillBanParams(article.actionControl)
            emptyView.visibility = View.GONE
            // Must run before the binders below, since they read articleModel, personInfo and
            // contentModel.
            setArticle(article)
            // A delete flag of 1 skips all binding and shows the deleted state. dataLoaded is
            // already true, so onDestroy still reaches the presenter releases inside their try
            // blocks.
            if (article.delete == 1) {
                retryLayout.visibility = View.GONE
                deleteView.show()
                setupToolbarButtons()
            } else {
                retryLayout.visibility = View.GONE
                deleteView.hide()
                // Binding order here: enter events, pager, content, action bar, toolbar, comment
                // bar, header, hat, tabs, sub-content and like view. setupTabs needs the adapter
                // that setupViewPager installs.
                sendEnterEvent()
                setupViewPager(articleModel)
                bindContentSection(article.articleType)
                setupActionBar(articleModel.toActionBarModel())
                setupToolbar(personInfo)
                setupCommentBar(articleModel)
                setupUserHead(personInfo)
                bindHat(articleModel)
                setupTabs()
                initSubContentView(ctx)
                adjustDoubleClickLikeView()
                // A second request fetches detail data; it can still switch the page to the
                // deleted state after everything above was bound.
                val detail = BuzzArticleDetail.loadAsync(
                    getUtils(),
                    getNetworkClient(),
                    FragmentHelper.wrap(this@BuzzDetailContentFragment),
                    groupId,
                    itemId,
                    aggrType,
                    comeFrom
                ).await()
                // isAvailable false or status 1 shows the deleted state; any other detail is
                // merged into the article. A null detail leaves the page as bound above.
                if (detail != null && !detail.isAvailable) {
                    retryLayout.visibility = View.GONE
                    deleteView.show()
                    setupToolbarButtons()
                } else if (detail != null) {
                    if (detail.status == 1) {
                        retryLayout.visibility = View.GONE
                        deleteView.show()
                        setupToolbarButtons()
                    } else {
                        deleteView.hide()
                        bindArticleWithContext(article, detail)
                    }
                }
            }
            // Posted for every non-null article, deleted or not.
            EventBus.getDefault().post(ArticleUpdatedEvent(article.groupId, article))
            val guideConfig = BuzzFollowGuideSpModel.followGuideConfig.value
            // Waits delaySeconds from the follow-guide config (3 becomes 3000 ms) before trying
            // the follow guide and the gif guide. showFollowGuide then returns early if the
            // fragment is no longer resumed.
            delay(guideConfig.delaySeconds.toLong() * 1000)
            showFollowGuide()
            tryShowGifGuide()
        }
    }

    /**
     * Must run after setupViewPager, because the tab titles come from the adapter's getPageTitle.
     */
    private fun setupTabs() {
        tabs.setViewPager(viewPager)
        tabs.notifyDataSetChanged()
    }

    /**
     * Hides the follow bubble only when it exists and is showing.
     */
    fun hideGuideBubble() {
        guideBubble?.takeIf { it.isShowing() }?.tryHide()
    }

    /**
     * Before an article is bound, back handling is left to the host. Afterwards the sub-content
     * presenter decides, and a missing presenter counts as not handled.
     */
    override fun handleBackPressed(): Boolean {
        if (!dataLoaded) {
            return false
        }
        return subContentPresenter?.onBackPressed() == true
    }

    /**
     * Fresh map on each call, holding the common parameters taken from mEventParamHelper.
     */
    override fun commonEventData(): EventParams {
        return MapEventParams().apply {
            putAll(LinkedHashMap<String, Any?>()
                .apply {
                    EventParamUtils.fillCommonParams(mEventParamHelper, this)
                })
        }
    }

    /**
     * Registers a default mute tag for detail_fragment only if none exists. It then copies that
     * tag's mute state onto the toolbar volume toggle for the life of the view, writing only when
     * the two differ.
     */
    private fun registerMuteObserver() {
        val muteService = ServiceManager.loadFirst(IVideoMuteService::class.java)
        if (!muteService.hasDefaultTag("detail_fragment", "default_video_mute_tag")) {
            muteService.setDefaultTag("detail_fragment", "default_video_mute_tag", object : IDefaultMuteTag {})
        }
        muteService.observeMute(viewLifecycleOwner, "detail_fragment") { mute: Boolean ->
            val volumeToggle = view!!.findViewById<AudioVolumeToggleView>(R.id.toolbar_btn_volumn_icon)
            if (mute != volumeToggle.mute) {
                volumeToggle.mute = mute
            }
        }
    }

    /**
     * Reports the V1 enter event with position parameters merged in, then a V3 enter event linked
     * to it through relatedEvent.
     */
    private fun sendEnterEvent() {
        val enterEvent = DetailEnterEvent(mEventParamHelper)
        enterEvent.merge(positionEventData(true))
        AsyncEventReporter.report(context, enterEvent)

        val enterV3Event = EnterDetailV3Event(mEventParamHelper)
        enterV3Event.relatedEvent = enterEvent
        AsyncEventReporter.report(context, enterV3Event)
    }

    /**
     * Returns false only when there is no arguments bundle; missing keys still give ids of 0.
     */
    private fun readArguments(): Boolean {
        val bundle = arguments ?: return false
        groupId = bundle.getLong("group_id")
        itemId = bundle.getLong("item_id")
        aggrType = bundle.getInt("aggr_type")
        return true
    }

    /**
     * Shows the gif comment guide when the stored show count is 0 or less and gif comments are not
     * turned off. After a 1 s delay it fades in over 150 ms. The count is incremented when the
     * animation starts, so a later page reading the stored count skips the guide.
     */
    private fun checkGifGuide() {
        if (BuzzSPModel.gifCommentGuideShowCount.value <= 0 && BuzzSPModel.isEnableGifComment.value != false) {
            launch {
                delay(1000L)
                val animation = AlphaAnimation(0f, 1f)
                animation.duration = 150L
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                        emojiGuideView.visibility = View.VISIBLE
                        val showTimes = BuzzSPModel.gifCommentGuideShowCount
                        showTimes.value = showTimes.value + 1
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                    }
                })
                emojiGuideView.startAnimation(animation)
                emojiGuideView.findViewById<View>(R.id.emoji_guide_close_layout).setOnClickListener {
                    emojiGuideView.visibility = View.GONE
                }
                // Tapping the guide itself hides it and forwards to the gif icon, which opens the
                // gif comment dialog when setupCommentBar has bound it.
                emojiGuideView.setOnClickListener {
                    emojiGuideView.visibility = View.GONE
                    publishGifIcon.performClick()
                }
            }
        }
    }

    /**
     * Sets the repost option in the comment dialogs. It is false only when the original article is
     * missing or unavailable and actionControl.isLimited is set; for example, no origin on a
     * limited article gives false, while an available origin gives true regardless of the limit.
     */
    private fun hasUnreadFlag(): Boolean {
        val origin = articleModel.originArticle
        if (if (origin != null) !BuzzArticleUtils.isAvailable(origin) else true) {
            if (articleModel.actionControl.isLimited) {
                return false
            }
        }
        return true
    }

    /**
     * Each resume after the first tells the sub-content presenter the page was re-entered. An
     * uninitialized lateinit hit on that path before the article is bound is swallowed.
     */
    override fun onResume() {
        super.onResume()
        subContentPresenter?.onResume()
        impressionManager.resumeImpressions()
        if (skipNextResume) {
            skipNextResume = false
        } else {
            try {
                if (activity != null) {
                    subContentPresenter?.onReenter()
                }
            } catch (e: UninitializedPropertyAccessException) {
            }
        }
        // Clearing this means an onDestroy with no further save releases the cached article.
        stateSaved = false
    }

    override fun onPause() {
        super.onPause()
        // Skips all pausing and saving until an article is bound.
        if (!dataLoaded) return
        subContentPresenter?.onPause()
        impressionManager.pauseImpressions()
        // Impressions are saved only while an activity is attached.
        activity?.let {
            ServiceManager.loadFirst(IImpressionService::class.java).getImpressionHelper()
                .saveImpressions(it, impressionManager.packImpressions(), eventParamHelper)
        }
    }

    /**
     * EventBus is unregistered before the dataLoaded check, so a page that never loaded still
     * unsubscribes. The try blocks cover presenters that were never set: a deleted article sets
     * dataLoaded but never runs setupToolbar or setupActionBar, so reading followPresenter throws
     * and is caught.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        if (!dataLoaded) return
        try {
            followPresenter.release()
        } catch (e: Exception) {
        }
        try {
            actionBarPresenter.release()
        } catch (e: Exception) {
        }
        subContentPresenter?.onDestroy()
        if (!stateSaved) {
            ArticleCache.release(groupId)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The double-tap like view is released before the sub-content presenter tears down its
        // views.
        view?.findViewById<BuzzDoubleClickLikeView>(R.id.double_click_like)?.release()
        subContentPresenter?.onDestroyView()
    }

    /**
     * Hides the double-tap like view and sets its bottom margin: 80 dp for article type 5 and 30
     * dp otherwise, plus 50 dp when the meta info view is visible. For example, type 5 with meta
     * info gives 130 dp, and any other type without it gives 30 dp.
     */
    private fun adjustDoubleClickLikeView() {
        val doubleClickLike = view!!.findViewById<BuzzDoubleClickLikeView>(R.id.double_click_like)
        doubleClickLike.visibility = View.GONE
        val marginDp = if (articleModel.articleType == 5) 80 else 30
        val metaInfoView = view!!.findViewById<BuzzArticleMetaInfoViewGroup>(R.id.meta_info_view)
        setDoubleLikeBottomMargin(if (metaInfoView.visibility == View.VISIBLE) marginDp + 50 else marginDp)
    }

    /**
     * subContentPresenter already exists here if an activity was attached, because bindViews ran
     * in onCreateView.
     */
    private fun readDetailArguments() {
        val bundle = arguments ?: return
        section = bundle.getString("section")
        subContentPresenter?.setSection(section)
        openInput = bundle.getBoolean("open_input", false)
        comeFrom = bundle.getString("come_from")
        topicId = bundle.getLong("topic_id")
        if (section == "comment") {
            eventParamHelper.putString("detail_content_enter_position", "hot_comment")
        }
    }

    /**
     * Puts the toolbar into the deleted state: back still works, the other toolbar controls are
     * hidden, and the sub-content presenter is told the article is gone.
     */
    private fun setupToolbarButtons() {
        toolbarBack.setOnClickListener {
            activity?.onBackPressed()
        }
        toolbarMoreBtn.visibility = View.GONE
        toolbarSearch.visibility = View.GONE
        toolbarFollowBtn.visibility = View.GONE
        view!!.findViewById<AudioVolumeToggleView>(R.id.toolbar_btn_volumn_icon).visibility = View.GONE
        toolbarInnerDelete?.visibility = View.GONE
        subContentPresenter?.onArticleDeleted()
    }

    /**
     * Tapping retry runs loadData again from the start, with taps debounced over 5000 ms. Back is
     * wired here because setupToolbar never ran on this path.
     */
    private fun setupRetryLayout() {
        retryLayout.findViewById<SSTextView>(R.id.ss_retry_tip).setText(R.string.detail_load_failed)
        retryLayout.findViewById<SSTextView>(R.id.ss_retry_btn).setOnClickListener(object : DebouncedClickListener(5000L) {
            override fun onDebouncedClick(view: View?) {
                loadData()
            }
        })
        toolbarBack.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    /**
     * Reports the stay twice: the V1 event gets seconds, and the V3 event gets milliseconds and
     * links to the V1 event, so 15,500 ms becomes 15.5 and 15500. is_followed is written only when
     * the cached article has an author, and is 1 only when FollowStateCache reports true.
     */
    private fun reportStayDuration() {
        val duration = System.currentTimeMillis() - startTimeMillis
        startTimeMillis = 0L

        val stayEvent = DetailStayEvent(mEventParamHelper)
        stayEvent.setStaySeconds(duration / 1000f)
        AsyncEventReporter.report(context, stayEvent)

        loadCachedArticle()?.author?.let {
            mEventParamHelper.putInt("is_followed", if (FollowStateCache.isFollowed(it.userId) == true) 1 else 0)
        }

        val stayV3Event = StayPageV3Event(mEventParamHelper)
        stayV3Event.setDuration(duration)
        stayV3Event.relatedEvent = stayEvent
        AsyncEventReporter.report(context, stayV3Event)
    }

    /**
     * Share image info is built only when the original article has exactly one image; no original,
     * no image list, or any other count gives null.
     */
    fun buildShareInfo(): ShareImageInfo? {
        var shareInfo: ShareImageInfo? = null
        articleModel.originArticle?.imageList?.let { list ->
            shareInfo = if (list.isNotEmpty() && list.size == 1) {
                ShareImageInfo(list[0].url, list[0].width, list[0].height)
            } else {
                null
            }
        }
        return shareInfo
    }

    /**
     * The prompt is skipped when isResumed() returns false, when the author is already followed or the
     * guide is disabled. It is also skipped for a logged-in user when the follow-action variant is
     * on.
     */
    private fun showFollowGuide() {
        if (!isResumed()) return
        val followModel = personInfo.followModel
        if ((followModel == null || !followModel.isFollowing) && BuzzFollowGuideSpModel.isGuideEnabled()) {
            if (BuzzFollowGuideSpModel.isUseDoFollowAction.value) {
                if (SpipeData.instance().isLogin) {
                    return
                }
            }
            // The bubble points at the head follow button until the head scrolls mostly out of sight.
            val anchorView: View = if (scrollRatio < 0.5f) {
                (detailContentUser as? IBuzzHeadContract.TopicHeadView)?.getFollowView() as View
            } else {
                toolbarFollowBtn
            }
            // The bubble is created only once and keeps the anchor chosen then, so later calls
            // show it at that anchor even if scrollRatio has since changed.
            if (guideBubble == null) {
                activity?.let {
                    val config = GuideConfig(
                        yOffset = DimenUtils.dp2px(4).toInt(),
                        touchable = CommonBubbleTouchable.ENABLE,
                        textRes = R.string.follow_icon_tip
                    )
                    guideBubble = BubbleGuide(
                        it,
                        anchorView,
                        "FollowIconTipGuide",
                        config,
                        listOf("DetailContentFragment"),
                        126,
                        object : ILayerCallback {}
                    )
                }
            }
            guideBubble?.show()
            // The show time is stored on every show, including repeat shows of the existing
            // bubble.
            BuzzFollowGuideSpModel.lastGuideTime.value = System.currentTimeMillis()
        }
    }

    fun setCurrentTab(tabIndex: Int) {
        currentTab = tabIndex
    }

    /**
     * Marks that state was saved, which keeps the cached article at onDestroy.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        stateSaved = true
    }

    /**
     * Every share action event is passed to the sub-content presenter, with no group id check
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveShareActionEvent(event: ShareActionEvent) {
        subContentPresenter?.onShareAction(event)
    }

    /**
     * Binds tags with the shared helper and this fragment; nothing happens without a view.
     */
    private fun bindTagView(article: BuzzArticle) {
        view?.findViewById<BuzzArticleTagCellView>(R.id.tag_view)?.bindTags(article.tags, mEventParamHelper, this)
    }

    private fun positionEventData(isEnter: Boolean): EventParams {
        return MapEventParams().apply {
            putAll(LinkedHashMap<String, Any?>()
                .apply {
                    EventParamUtils.fillPositionParams(mEventParamHelper, this)
                })
        }
    }

    /**
     * Asks the UI config service to refresh with the current context on each configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ServiceManager.loadFirst(IUiConfigService::class.java).update(context)
    }

    /**
     * Ignores the event's payload and shows articleModel.commentNum, which onActionEvent keeps
     * current. Events that arrive before the article loads are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoCommentCountRefreshEvent(event: VideoCommentCountRefreshEvent) {
        if (!::articleModel.isInitialized) return
        detailLikeShareLayout.setCommentNum(articleModel.commentNum)
    }

    /**
     * The callback given to the sub-content presenter acts only on detail type 5. It applies the
     * current detail_fragment mute state and binds the first entry of articleModel.sames as a
     * challenge tag, first overwriting that entry's item type, group id, article class and
     * category name in place. With no sames, the tag view is bound with null.
     */
    private fun initSubContentView(context: Context) {
        val detailTypeCallBack: (Int, EventParamHelper) -> Unit = { type, subContentEventParamsHelper ->
            if (type == 5) {
                setDetailMute(ServiceManager.loadFirst(IVideoMuteService::class.java).isMute("detail_fragment"))
                view?.findViewById<BuzzArticleChallengeTagView>(R.id.challenge_template_tag)?.let { tagView ->
                    val challenge = articleModel.sames?.firstOrNull()?.apply {
                        itemType = articleModel.itemType.toString()
                        groupId = articleModel.groupId
                        articleClass = articleModel.articleClass
                        categoryName = mEventParamHelper.getString("category_name") ?: ""
                    }
                    tagView.bindChallengeInfo(challenge, mEventParamHelper)
                }
            }
        }
        subContentPresenter?.setCustomViewLayout(customViewLayout)
        subContentPresenter?.bind(context, articleModel, detailTypeCallBack)
    }

    /**
     * Article type 15 hides the content header; any other type starts the header presenter and
     * binds contentModel.
     */
    private fun bindContentSection(type: Int) {
        when (type) {
            15 -> {
                personContentView.visibility = View.GONE
            }
            else -> {
                contentTopHeaderPresenter.start()
                contentTopHeaderPresenter.bindData(contentModel)
            }
        }
    }

    /**
     * Converts marginDp to pixels and assigns the params back so the view is laid out again. It
     * has no effect when the view's params are not ConstraintLayout params.
     */
    fun setDoubleLikeBottomMargin(marginDp: Int) {
        val doubleClickLike = view!!.findViewById<BuzzDoubleClickLikeView>(R.id.double_click_like)
        val layoutParams = doubleClickLike.layoutParams as? ConstraintLayout.LayoutParams
        if (layoutParams != null) {
            layoutParams.bottomMargin = DimenUtils.dp2px(marginDp).toInt()
            view!!.findViewById<BuzzDoubleClickLikeView>(R.id.double_click_like).layoutParams = layoutParams
        }
    }

    /**
     * Finishes the host activity when the deleted item id matches the bound article; events before
     * the article loads are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onArticleDelete(event: ArticleDeleteEvent) {
        if (!::articleModel.isInitialized || event.itemId.toLong() != articleModel.itemId) {
            return
        }
        activity?.finish()
    }

    /**
     * Swipe-back is turned off while the comment detail for this article's group is open and
     * turned back on by the dismiss handler below; only a host implementing ISwipeBackActivity is
     * affected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentDetailEnter(event: CommentDetailEnterEvent) {
        if (!::articleModel.isInitialized || articleModel.groupId != event.comment.groupId) {
            return
        }
        (activity as? ISwipeBackActivity)?.setSwipeBackEnabled(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentDetailExit(event: CommentDetailExitEvent) {
        if (!::articleModel.isInitialized || articleModel.groupId != event.comment.groupId) {
            return
        }
        (activity as? ISwipeBackActivity)?.setSwipeBackEnabled(true)
    }

    /**
     * A pin or unpin of this article's group finishes the host activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPinOrUnPinEvent(event: PinEvent) {
        if (::articleModel.isInitialized && event.groupId == articleModel.groupId) {
            activity?.finish()
        }
    }

    /**
     * A refresh for the bound group also finishes the host activity; null events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: RefreshEvent?) {
        if (event != null) {
            if (::articleModel.isInitialized && event.groupId == articleModel.groupId) {
                activity?.finish()
            }
        }
    }

    /**
     * Runs only with an activity attached, and the volume toggle starts hidden. For non-video
     * articles, the shared music volume drives the toggle icon and the sub-content mute, with a
     * null volume counting as not muted. Toggle taps mute the detail_fragment tag and report for
     * video articles, and mute the sub-content otherwise.
     */
    private fun initMusic(music: BuzzMusic?) {
        if (activity != null) {
            view!!.findViewById<AudioVolumeToggleView>(R.id.toolbar_btn_volumn_icon).visibility = View.GONE
            MusicVolumeManager.volumeLiveData.observe(viewLifecycleOwner, Observer<Int> { volume ->
                val mute = volume != null && volume == 0
                if (!isVideoArticle) {
                    view?.findViewById<AudioVolumeToggleView>(R.id.toolbar_btn_volumn_icon)?.mute = mute
                    subContentPresenter?.setMute(mute)
                }
            })
            view?.findViewById<AudioVolumeToggleView>(R.id.toolbar_btn_volumn_icon)?.setToggleListener { mute: Boolean ->
                if (isVideoArticle) {
                    setDetailMute(mute)
                    VideoMuteReporter.report(mute, mEventParamHelper)
                } else {
                    subContentPresenter?.setMute(mute)
                }
            }
            registerMuteObserver()
        }
    }

    /**
     * dataLoaded is set first, so the lifecycle callbacks treat the page as loaded from here on,
     * even for a deleted article. The comment presenter and the event parameters are filled from
     * the same article.
     */
    private fun setArticle(article: BuzzArticle) {
        dataLoaded = true
        articleModel = article
        personInfo = article.toHeadInfoModel()
        contentModel = article.toContentModel(true)
        commentPresenter?.bindArticle(articleModel)
        fillEventParams(article, mEventParamHelper)
    }

    /**
     * Installs the two-page adapter and reports a tab switch on each page selection, naming
     * position 0 comment and any other position like. One comment tab event is reported up front
     * for the initial page. Nothing happens when the context is gone.
     */
    private fun setupViewPager(article: BuzzArticle) {
        if (context != null) {
            viewPager.adapter = DetailPagerAdapter(
                context!!,
                childFragmentManager,
                article,
                sourceFeedId,
                sourceDetailId,
                topicId
            )
            viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    val tabEvent = DetailTabSwitchEvent(mEventParamHelper)
                    tabEvent.setTabName(if (position == 0) "comment" else "like")
                    tabEvent.setSwitchType("click")
                    AsyncEventReporter.report(context, tabEvent)
                    setCurrentTab(position)
                }
            })
            val tabEvent = DetailTabSwitchEvent(mEventParamHelper)
            tabEvent.setTabName("comment")
            tabEvent.setSwitchType("click")
            AsyncEventReporter.report(context, tabEvent)
        }
    }

    /**
     * For the bound group, updates the tag view's vote total (0 when the event has no vote) and
     * refreshes the favorite view on the action bar if the bar was set up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPollSuccess(event: PollSuccessEvent) {
        if (::articleModel.isInitialized && event.groupId == articleModel.groupId) {
            val tagView = view!!.findViewById<BuzzArticleTagCellView>(R.id.tag_view)
            tagView.updateVoteCount(event.vote?.totalCount ?: 0)
            if (::actionBarPresenter.isInitialized) {
                actionBarPresenter.updateActionView(IBuzzActionBarContract.ActionType.FAV_VIEW, true)
            }
        }
    }

    /**
     * Each ban flag is 1 when the permission is missing; for example, canShare false gives
     * is_share_banned 1. The three routing arguments are copied only when present, so otherwise
     * earlier helper values stay.
     */
    private fun fillBanParams(permission: BuzzActionPermission) {
        mEventParamHelper.putInt("is_favorite_banned", if (!permission.canFavor) 1 else 0)
        mEventParamHelper.putInt("is_share_banned", if (!permission.canShare) 1 else 0)
        mEventParamHelper.putInt("is_comment_banned", if (!permission.canComment) 1 else 0)
        arguments?.getString("category_name")?.let {
            mEventParamHelper.putString("category_name", it)
        }
        arguments?.getString("view_tab")?.let {
            mEventParamHelper.putString("view_tab", it)
        }
        arguments?.getString("enter_from")?.let {
            mEventParamHelper.putString("enter_from", it)
        }
    }

    /**
     * Requires setupActionBar to have run, because actionBarPresenter is lateinit. The callers
     * either follow setupActionBar in loadData or check isInitialized first.
     */
    private fun setupActionBarFrom(model: BuzzActionBarModel) {
        ServiceManager.loadFirst(IUiConfigService::class.java).update(context)
        actionBarPresenter.bindData(model)
    }

    /**
     * Runs on first bind, on each comment action and after detail merges, and each call replaces
     * the click listeners. For a commentable article, the bar and the emoji, gallery and gif icons
     * open the comment dialog with the same hint, group id and repost option; each icon passes its
     * own extra argument (2, 3 or 4) and reports an image click. Otherwise the bar gets an empty
     * listener and the disabled text.
     */
    private fun setupCommentBar(article: BuzzArticle) {
        commentPresenter?.bindArticle(article)
        val commentBarText = bottomBarLayout.findViewById<View>(R.id.comment_bar_text) as? TextView
        if (article.actionControl.canComment) {
            val hint = resources.getString(R.string.spicy_feed_comment)
            commentBarText?.text = hint
            bottomBarLayout.setOnClickListener {
                activity?.let {
                    val commentService = ServiceManager.loadFirst(ICommentService::class.java)
                    val params = CommentDialogParams()
                    params.setRepostEnabled(hasUnreadFlag())
                    params.setHint(hint)
                    params.setGroupId(article.groupId.toString())
                    params.setEventParamHelper(mEventParamHelper)
                    commentService.showCommentDialog(it, childFragmentManager, params)
                }
            }
            publishEmojiIcon.setOnClickListener {
                activity?.let {
                    val commentService = ServiceManager.loadFirst(ICommentService::class.java)
                    val params = CommentDialogParams()
                    params.setRepostEnabled(hasUnreadFlag())
                    params.setHint(hint)
                    params.setGroupId(article.groupId.toString())
                    params.setEventParamHelper(mEventParamHelper)
                    commentService.showCommentDialog(it, childFragmentManager, params, 2)
                    // comment_position takes the current comment_view_position, defaulting to
                    // comment_area, before the image click event is reported.
                    mEventParamHelper.putString(
                        "comment_position",
                        mEventParamHelper.getString("comment_view_position", "comment_area")
                    )
                    mEventParamHelper.putString("image_type", "emoji")
                    AsyncEventReporter.report(CommentImageClickEvent(mEventParamHelper))
                }
            }
            publishGalleryIcon.setOnClickListener {
                activity?.let {
                    val commentService = ServiceManager.loadFirst(ICommentService::class.java)
                    val params = CommentDialogParams()
                    params.setRepostEnabled(hasUnreadFlag())
                    params.setHint(hint)
                    params.setGroupId(article.groupId.toString())
                    params.setEventParamHelper(mEventParamHelper)
                    commentService.showCommentDialog(it, childFragmentManager, params, 3)
                    mEventParamHelper.putString(
                        "comment_position",
                        mEventParamHelper.getString("comment_view_position", "comment_area")
                    )
                    mEventParamHelper.putString("image_type", "local_img")
                    AsyncEventReporter.report(CommentImageClickEvent(mEventParamHelper))
                }
            }
            publishGifIcon.setOnClickListener {
                emojiGuideView.visibility = View.GONE
                activity?.let {
                    val commentService = ServiceManager.loadFirst(ICommentService::class.java)
                    val params = CommentDialogParams()
                    params.setRepostEnabled(hasUnreadFlag())
                    params.setHint(hint)
                    params.setGroupId(article.groupId.toString())
                    params.setEventParamHelper(mEventParamHelper)
                    commentService.showCommentDialog(it, childFragmentManager, params, 4)
                    mEventParamHelper.putString(
                        "comment_position",
                        mEventParamHelper.getString("comment_view_position", "comment_area")
                    )
                    mEventParamHelper.putString("image_type", "gif")
                    AsyncEventReporter.report(CommentImageClickEvent(mEventParamHelper))
                }
            }
            // The pending input request opens the plain dialog once; unlike a bar click, it sets
            // no group id.
            if (openInput) {
                openInput = false
                activity?.let {
                    val commentService = ServiceManager.loadFirst(ICommentService::class.java)
                    val params = CommentDialogParams()
                    params.setRepostEnabled(hasUnreadFlag())
                    params.setHint(hint)
                    params.setEventParamHelper(mEventParamHelper)
                    commentService.showCommentDialog(it, childFragmentManager, params)
                }
            }
        } else {
            // The empty listener replaces any dialog listener set by an earlier bind.
            bottomBarLayout.setOnClickListener { }
            commentBarText?.text = resources.getString(R.string.comment_disabled)
        }
    }

    /**
     * All detail mute changes go through the shared detail_fragment tag, which
     * registerMuteObserver copies onto the toolbar toggle.
     */
    private fun setDetailMute(mute: Boolean) {
        ServiceManager.loadFirst(IVideoMuteService::class.java).setMute("detail_fragment", mute)
    }

    /**
     * A hat takes precedence over rank info. Hat types 3 and 0 are bound to the card status view;
     * any other hat type returns without showing anything, so rank info is never reached. Without
     * a hat, rank status 1 shows the rank status view, reports a show event and stretches the view
     * to match its parent.
     */
    private fun bindHat(article: BuzzArticle) {
        val hat = article.hat
        if (hat != null) {
            if (hat.hatType != 3 && hat.hatType != 0) {
                return
            }
            val hatHelper = EventParamHelper(mEventParamHelper, "${logTag}_hat")
            hatHelper.putLong("group_id", article.groupId)
            // Missing media or author ids are logged as 0.
            hatHelper.putLong("media_id", article.mediaId ?: 0L)
            hatHelper.putString("article_class", article.articleClass)
            hatHelper.putLong("author_id", article.author?.userId ?: 0L)
            hatHelper.putString("header_super_topic_position", "detail")
            view?.findViewById<BuzzCardStatusView>(R.id.card_status_view)?.bindHat(
                hat,
                article.groupId,
                hatHelper,
                this,
                "groupId_" + article.groupId,
                userId = SpipeData.instance().userId.toString(),
                linkAction = { }
            )
            return
        }
        val rankInfo = article.rankInfo
        if (rankInfo != null) {
            val status = rankInfo.status
            if (status != null && status == 1) {
                cardStatusView.showStatusView(
                    4,
                    rankInfo.rankData,
                    rankInfo.rankName,
                    currentPosId = articleModel.groupId,
                    categoryName = "",
                    position = "detail_page",
                    linkAction = { }
                )
                val rankShowEvent = object : JsonArgsEvent() {}
                val json = JSONObject()
                json.put("group_id", articleModel.groupId)
                json.put("position", "detail_page")
                json.put("category_name", "")
                rankShowEvent.setJsonArgs(json)
                AsyncEventReporter.report(rankShowEvent)
                val layoutParams = cardStatusView.layoutParams
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                cardStatusView.layoutParams = layoutParams
            }
        }
    }

    /**
     * Handles only events for this fragment's groupId, and only once the article is bound. Each
     * variant writes its counts or flags into articleModel, and likes and diggs also try the
     * follow guide. A refresh flag then rebinds the action bar from the updated model, if the bar
     * has been set up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActionEvent(event: ArticleActionEvent) {
        if (event.groupId != groupId || !::articleModel.isInitialized) {
            return
        }

        when (event) {
            is ArticleActionEvent.Like -> {
                articleModel.likeStatus = if (event.isLiked) 1 else 0
                if (event.isLiked) {
                    showFollowGuide()
                }
            }
            is ArticleActionEvent.Digg -> {
                articleModel.digNum = event.diggCount
                articleModel.buryNum = event.buryCount
                articleModel.userDig = if (event.isDigg) 1 else 0
                articleModel.userBury = if (event.isBury) 1 else 0
                if (event.isDigg) {
                    showFollowGuide()
                }
            }
            is ArticleActionEvent.Comment -> {
                articleModel.commentNum = event.commentCount
            }
            is ArticleActionEvent.Share -> {
                // The share count is taken only when the article allows share counts to be shown.
                if (articleModel.actionControl.isShareCountVisible()) {
                    articleModel.shareNum = event.shareCount
                }
            }
            is ArticleActionEvent.Repost -> {
                articleModel.repostCount = event.repostCount
            }
            is ArticleActionEvent.CommentClick -> {
                // A comment tap collapses the app bar and, when the article has no comments yet,
                // opens the input dialog directly.
                if (articleModel.actionControl.canComment) {
                    appBarLayout.setExpanded(false, true)
                    if (articleModel.commentNum <= 0) {
                        launch {
                            activity?.let {
                                val hint = resources.getString(R.string.spicy_feed_comment)
                                val commentService = ServiceManager.loadFirst(ICommentService::class.java)
                                val params = CommentDialogParams()
                                params.setRepostEnabled(hasUnreadFlag())
                                params.setHint(hint)
                                params.setEventParamHelper(mEventParamHelper)
                                commentService.showCommentDialog(it, childFragmentManager, params)
                            }
                        }
                    }
                }
            }
        }

        if (event.shouldRefresh && ::actionBarPresenter.isInitialized) {
            setupActionBarFrom(articleModel.toActionBarModel())
        }
    }

    /**
     * bottomBarLayout must be found before its three icons, which are looked up inside it. The gif
     * icon is shown only when gif comments are enabled, and subContentPresenter is created only
     * when an activity is attached.
     */
    private fun bindViews(rootView: View) {
        personContentView = rootView.findViewById(R.id.person_content_view)
        emptyView = rootView.findViewById(R.id.empty_view)
        deleteView = rootView.findViewById(R.id.delete_view)
        emojiGuideView = rootView.findViewById(R.id.emoji_guide_view)
        tabs = rootView.findViewById(R.id.tabs)
        viewPager = rootView.findViewById(R.id.viewPager)
        detailContent = rootView.findViewById(R.id.detail_content)
        detailContentUser = rootView.findViewById(R.id.detail_content_user)
        toolbarBack = rootView.findViewById(R.id.toolbar_back)
        toolbarMoreBtn = rootView.findViewById(R.id.toolbar_moreBtn)
        toolbarSearch = rootView.findViewById(R.id.toolbar_search)
        toolbarFollowBtn = rootView.findViewById(R.id.toolbar_followBtn)
        toolbarName = rootView.findViewById(R.id.toolbar_name)
        toolbarAvatarContainer = rootView.findViewById(R.id.toolbar_live_avatar_container)
        appBarLayout = rootView.findViewById(R.id.appBarLayout)
        cardStatusView = rootView.findViewById(R.id.card_status_view)
        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout)
        bottomBarLayout = rootView.findViewById(R.id.edit_comment_view)

        publishEmojiIcon = bottomBarLayout.findViewById(R.id.comment_bar_emoji_btn)
        publishGalleryIcon = bottomBarLayout.findViewById(R.id.comment_bar_pic_btn)
        publishGifIcon = bottomBarLayout.findViewById(R.id.comment_bar_gif_btn)

        detailLikeShareLayout = rootView.findViewById(R.id.detail_like_share_layout)
        customViewLayout = rootView.findViewById(R.id.customview_layout)
        retryLayout = rootView.findViewById(R.id.retry_error_layout)
        loadingView = rootView.findViewById(R.id.ss_loading)
        preLinkStub = rootView.findViewById(R.id.pre_link_stub)

        toolbarInnerDelete = rootView.findViewById(R.id.toolbar_innerDelete)

        if (BuzzSPModel.isEnableGifComment.value) {
            publishGifIcon.visibility = View.VISIBLE
        } else {
            publishGifIcon.visibility = View.GONE
        }

        activity?.let {
            subContentPresenter = DetailSubContentPresenter(
                it,
                mEventParamHelper,
                lifecycleOwner,
                this,
                rootView.findViewById<BuzzDetailSubContentView>(R.id.buzz_detail_subcontent),
                DetailSubContentConfig(true, true, true)
            )
        }
    }

    /**
     * The follow button is bound only for an author other than the current user, and is made
     * visible only when FollowStateCache reports not following; an unknown state leaves its
     * visibility unchanged. The search icon is shown and then set again from the search entrance
     * flag. Each call adds another offset listener to the app bar.
     */
    private fun setupToolbar(headInfo: BuzzHeadInfoModel) {
        toolbarBack.setOnClickListener {
            activity?.onBackPressed()
        }
        val followService = ServiceManager.loadFirst(IFollowService::class.java)
        followPresenter = followService.createFollowPresenter(toolbarFollowBtn, this, mEventParamHelper, true)
        followPresenter.start()
        val followModel = headInfo.followModel
        if (followModel != null && !AccountHelper.isSelf(headInfo.userId)) {
            followPresenter.bindModel(followModel)
            if (FollowStateCache.isFollowed(followModel.userId) == false) {
                followPresenter.setVisibility(View.VISIBLE)
            }
        } else {
            followPresenter.setVisibility(View.GONE)
        }
        view!!.findViewById<SSImageView>(R.id.toolbar_search).visibility = View.VISIBLE
        // The more menu uses the self share position when the author is the current user, and
        // marks the report position as navigation_bar.
        toolbarMoreBtn.setOnClickListener {
            val sharePosition = if (AccountHelper.isSelf(personInfo.userId)) {
                EventV3.SharePositionV1.DETAIL_PAGE_MORE_SELF
            } else {
                EventV3.SharePositionV1.DETAIL_PAGE_MORE
            }
            val reportHelper = EventParamHelper(mEventParamHelper, BuzzDetailContentFragment::class.java.name)
            reportHelper.putString("report_position", "navigation_bar")
            val actionService = ServiceManager.loadFirst(IDetailActionService::class.java)
            val hostActivity = activity as AbsActivity
            actionService.showMoreActions(
                hostActivity,
                articleModel,
                buildShareInfo(),
                sharePosition,
                reportHelper,
                headInfo.extraInfo
            )
            AsyncEventReporter.report(MoreClickEvent(mEventParamHelper))
        }
        // A remark name stored for the author wins over the author's own name.
        toolbarName.text = RemarkNameCache.remarkNames[headInfo.user?.userId] ?: headInfo.user?.name
        toolbarAvatarContainer.setLiveInfoProvider { headInfo.liveRoomInfo }
        // A live article with room info shows the living avatar without a pendant. Otherwise the
        // avatar URL is loaded, and the pendant is loaded or hidden.
        if (isLiveArticle && headInfo.liveRoomInfo != null) {
            toolbarAvatarContainer.findViewById<SSImageView>(R.id.avatar_pendant_bg).visibility = View.GONE
            toolbarAvatarContainer.setLiving(true)
            toolbarAvatarContainer.loadAvatar(null)
        } else {
            toolbarAvatarContainer.loadAvatar(headInfo.user?.avatarUrl)
            toolbarAvatarContainer.setLiving(false)
            val pendant = headInfo.user?.pendant
            if (pendant != null) {
                ImageLoadHelper.loadImage(
                    toolbarAvatarContainer.findViewById<SSImageView>(R.id.avatar_pendant_bg),
                    pendant
                )
            } else {
                toolbarAvatarContainer.findViewById<SSImageView>(R.id.avatar_pendant_bg).visibility = View.GONE
            }
        }
        appBarLayout.addOnOffsetChangedListener(AppBarOffsetListener(coordinatorLayout))
        val profileClickListener = View.OnClickListener {
            val profileHelper = EventParamHelper(mEventParamHelper, BuzzDetailContentFragment::class.java.name)
            profileHelper.putString("enter_profile_click_by", "detail_page_top_bar")
            headInfo.user?.openProfile(requireContext(), profileHelper, headInfo.groupId)
        }
        toolbarAvatarContainer.setOnClickListener(profileClickListener)
        toolbarName.setOnClickListener(profileClickListener)
        toolbarSearch.visibility =
            if (ServiceManager.loadFirst(ISearchEntranceService::class.java).isSearchEnabled()) View.VISIBLE else View.GONE
        toolbarSearch.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(view: View?) {
            }
        })
    }

    /**
     * Merges the detail into the article, then rebinds the action bar, comment bar and tags from
     * the merged data.
     */
    private fun bindArticleWithContext(article: BuzzArticle, detail: BuzzArticleDetail) {
        article.mergeDetail(detail)
        setupActionBarFrom(article.toActionBarModel())
        setupCommentBar(article)
        bindTagView(article)
    }

    /**
     * topic_id prefers the super topic id. Otherwise it is article.topic?.id.toString(), which is
     * the string "null" when there is no topic. follow_group_type is written only for joined
     * topics.
     */
    private fun fillEventParams(article: BuzzArticle, helper: EventParamHelper) {
        helper.putInt("is_fullscreen", 0)
        val superTopicId = BuzzArticleUtils.getTopicId(article)
        if (superTopicId != null) {
            helper.putString("topic_id", superTopicId)
        } else {
            helper.putString("topic_id", article.topic?.id.toString())
        }
        helper.putString("log_extra", article.logExtra)
        helper.putString("log_pb", article.logPb)
        if (article.joinedTopic != null) {
            helper.putString("follow_group_type", "joined_topic")
        }
        EventParamUtils.fillArticleParams(helper, article)
    }

    /**
     * Fades the toolbar author views in, and the volume and delete icons out, as the app bar
     * scrolls past the user header. offset is 0 or negative. With a 200 px header and offset -250,
     * the scroll beyond the header is 50 px, giving 0.25 and a fade factor of 0.5; at offset -300
     * the factor reaches 1, and above -200 it is 0.
     */
    inner class AppBarOffsetListener(override val containerView: View) :
        AppBarLayout.OnOffsetChangedListener, LayoutContainer {

        private var lastOffset = 0

        /**
         * A value of 1 makes the view transparent and not clickable; any other value keeps it
         * clickable. The author views receive 1 minus the factor, so their alpha equals the
         * factor.
         */
        private fun fadeView(view: View, alphaPercentage: Float) {
            view.alpha = 1 - alphaPercentage
            view.isClickable = alphaPercentage != 1f
        }

        override fun onOffsetChanged(layout: AppBarLayout, offset: Int) {
            val userView = containerView.findViewById<BuzzDetailContentUserView>(R.id.detail_content_user)
            val offsetBeyondUser = -offset.toFloat() - userView.height
            val percentage = offsetBeyondUser /
                containerView.findViewById<BuzzDetailContentUserView>(R.id.detail_content_user).height
            val alphaPercentage = if (percentage >= 0) 2 * percentage else 0f
            val fadeOut = 1 - alphaPercentage
            fadeView(toolbarAvatarContainer, fadeOut)
            fadeView(containerView.findViewById<TextView>(R.id.toolbar_name), fadeOut)
            fadeView(containerView.findViewById<FollowView>(R.id.toolbar_followBtn), fadeOut)
            fadeView(containerView.findViewById<AudioVolumeToggleView>(R.id.toolbar_btn_volumn_icon), alphaPercentage)
            fadeView(containerView.findViewById<IconFontImageView>(R.id.toolbar_innerDelete), alphaPercentage)
            containerView.findViewById<BuzzActionBarViewV2>(R.id.detail_like_share_layout).onParentScrolled()
            // Stored for showFollowGuide's anchor choice.
            scrollRatio = alphaPercentage
            // The sub-content presenter hears only about scrolls that change the offset.
            if (lastOffset != offset) {
                subContentPresenter?.onScrolled(null)
            }
            lastOffset = offset
        }
    }

    /**
     * Fixed two-page adapter: page 0 is the comment list and page 1 the like list, both created
     * through the comment service. A blank Fragment is used when the service returns null, and any
     * other index throws.
     */
    class DetailPagerAdapter(
        private val context: Context,
        fm: FragmentManager,
        private val articleModel: BuzzArticle,
        private val sourceFeedId: Long,
        private val sourceDetailId: Long,
        private val topicId: Long
    ) : FragmentPagerAdapter(fm) {

        override fun getPageTitle(position: Int): CharSequence {
            return when (position) {
                0 -> context.getString(R.string.detail_tab_comment)
                1 -> context.getString(R.string.detail_tab_like)
                else -> throw Exception("Index out of bound")
            }
        }

        override fun getItem(position: Int): Fragment {
            return when (position) {
                // A missing author is passed as user id 0.
                0 -> ServiceManager.loadFirst(ICommentService::class.java).createCommentListFragment(
                    articleModel.author?.userId ?: 0L,
                    sourceFeedId,
                    sourceDetailId,
                    topicId
                ) ?: Fragment()
                1 -> ServiceManager.loadFirst(ICommentService::class.java).createLikeListFragment(
                    articleModel.itemId,
                    articleModel.author?.userId ?: 0L,
                    articleModel.actionControl.isLimited
                ) ?: Fragment()
                else -> throw Exception("Index out of bound")
            }
        }

        override fun getCount(): Int = 2
    }

    /**
     * Async event reported under the name trending_now_show.
     */
    class TrendingNowShowEvent : AsyncEvent() {
        override fun getEventName(): String {
            return "trending_now_show"
        }
    }

    /**
     * Flags that always report disabled and whose resolve returns its input unchanged.
     */
    class DefaultServiceFlags : ServiceFlags {
        override fun isEnabled(): Boolean {
            return false
        }

        override fun resolve(value: Boolean): Boolean {
            return value
        }
    }

    /**
     * Layer config that allows both dialogs and banners.
     */
    class CallOfLayerConfig : LayerConfig {
        override val enableDialog: Boolean = true

        override val enableBanner: Boolean = true
    }

    /**
     * Each invocation asks the impression service for a new manager.
     */
    class ImpressionManagerProvider : Function0<ImpressionManager<ImpressionItem>> {
        override fun invoke(): ImpressionManager<ImpressionItem> {
            return ServiceLocator.getService(ImpressionService::class.java).createImpressionManager()
        }
    }

    /**
     * Shows a short toast with a fixed string resource; LISTENER is one shared instance.
     */
    class ToastOnClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            Toaster.show(R.string.j4, Toast.LENGTH_SHORT)
        }

        companion object {
            val LISTENER = ToastOnClickListener()
        }
    }

    /**
     * Opens the search page on a debounced click. The route carries the fragment's groupId as
     * page_id and the trace_id from its event helper, and the helper passed along marks the entry
     * as the group detail page. A null view does nothing.
     */
    class SearchClickListener(private val sourceId: Long, clickInterval: Long, private val fragment: BuzzDetailContentFragment) : DebouncedClickListener(clickInterval) {
        override fun doClick(view: View?) {
            view?.let {
                val route = SmartRouter.buildRoute(fragment.getHostContext(), "//buzz/search")
                        .withParam("style", 0)
                        .withParam("from", "news_article")
                        .withParam("search_from", "news_article")
                        .withParam("page_type", 1)
                        .withParam("page_id", fragment.groupId)
                        .withExtras(Bundle().also { it.putString("trace_id", fragment.getEventParamHelper().getString("trace_id")) })
                EventLogger.withEventParams(route, EventParamHelper(fragment.getEventParamHelper(), "javaClass").also { it.put("search_enter_from", "group_detail_page") })
                        .open()
            }
        }
    }

    /**
     * Impression settings: page name detail_page, at most 20 impressions, and comment_position
     * detail_page in the extra JSON.
     */
    class ImpressionConfig : ImpressionItem {
        override fun getPageName(): String {
            return "detail_page"
        }

        override fun getMaxImpressionCount(): Int {
            return 20
        }

        override fun getExtraJson(): JSONObject {
            val extra = JSONObject()
            extra.put("comment_position", "detail_page")
            return extra
        }
    }

    /**
     * Opens the URL through SchemaRouter with the application context and a helper that marks the
     * trending_now entry position; OPEN_ACTION is one shared instance.
     */
    class HatLinkOpener : Function1<String, Unit> {
        override fun invoke(url: String) {
            SchemaRouter.getInstance().open(AppGlobals.appContext as Context, url, EventParamHelper(null, "feed_trends").also { it.put("enter_trends_list_position", "trending_now") })
        }

        companion object {
            val OPEN_ACTION = HatLinkOpener()
        }
    }

    /**
     * Opens the link with the fragment's event helper when a host context exists, and does nothing
     * otherwise.
     */
    class HatLinkHandler(private val hat: Hat, private val hatHelper: EventParamHelper, private val fragment: BuzzDetailContentFragment, private val articleModel: BuzzItem) : Function1<String, Unit> {
        override fun invoke(url: String) {
            fragment.getHostContext()?.let {
                // The two parameters between the link and the helper keep their defaults
                BuzzOpener.getInstance().openLink(it, url, eventParamHelper = fragment.getEventParamHelper())
            }
        }
    }

    /**
     * Sets the placeholder and animation on the image view, then loads the author's avatar URL
     * into it.
     */
    class ToolbarAvatarInit(private val personInfo: BuzzHeadInfoModel) : Function1<SSLabelImageView, Unit> {
        override fun invoke(holder: SSLabelImageView) {
            holder.setPlaceholderRes(R.drawable.nk).enableAnimation().also { i ->
                ImageLoaderHelper.loadImage(i, personInfo.user?.avatarUrl)
            }
        }
    }
}
