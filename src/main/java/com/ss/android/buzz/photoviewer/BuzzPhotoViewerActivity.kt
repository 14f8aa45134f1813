/*
 * Shows one article's images in a full-screen pager, with an author header, an action bar, an
 * optional music player and a challenge tag layered over it. onCreate reads the item id and start
 * index from the intent and loads the article from ArticleRepository by that id. It then builds
 * the music player and calls initViews, which wires the pager, the presenters and the listeners.
 * Page changes, EventBus article events and a background article-info request all update the
 * shared article model and rebind the action bar. Enter, stay and impression events are reported
 * across resume, pause and destroy, and a private lifecycle mirrors these callbacks for the music
 * player.
 */
package com.ss.android.buzz.photoviewer

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bytedance.common.utility.NetworkClient
import com.bytedance.i18n.android.impression.service.AndroidServiceKey as ImpressionService
import com.bytedance.i18n.business.framework.legacy.service.ugc.IUgcService
import com.bytedance.i18n.business.guide.service.IGuideService
import com.bytedance.i18n.business.ugc.challenge.entity.UgcChallengeDetailParams
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.service.IUgcChallengeDetailService
import com.bytedance.i18n.service.ServiceManager
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.alvabex.touchtileimageview.CatchExceptionViewPager
import com.ss.android.application.article.music.service.IMusicService
import com.ss.android.application.article.music.service.config.IMusicConfigService
import com.ss.android.article.ugc.event.ArticleEditedEvent
import com.ss.android.buzz.ArticleInfo
import com.ss.android.buzz.ArticleRepository
import com.ss.android.buzz.BuzzItem
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.account.AccountUtils as AccountHelper
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.component.music.MusicPlayViewModel
import com.ss.android.buzz.event.BuzzEventSender
import com.ss.android.buzz.event.fillEventParams
import com.ss.android.buzz.event.legacy.EnterPhotoViewerEvent
import com.ss.android.buzz.event.legacy.StayPhotoViewerEvent
import com.ss.android.buzz.event.putArticleParams
import com.ss.android.buzz.event.putArticleParamsForAction
import com.ss.android.buzz.event.v3.EnterPhotoViewerEventV3
import com.ss.android.buzz.event.v3.ItemClickEventV3
import com.ss.android.buzz.event.v3.StayPhotoViewerEventV3
import com.ss.android.buzz.eventbus.ArticleActionEvent
import com.ss.android.buzz.eventbus.ArticleUpdateEvent
import com.ss.android.buzz.feed.component.action.IActionListener
import com.ss.android.buzz.feed.component.follow.FollowStatusCache
import com.ss.android.buzz.getTopicId
import com.ss.android.buzz.section.action.BuzzAction
import com.ss.android.buzz.section.action.CommentAction
import com.ss.android.buzz.section.head.BuzzUserHeadConfig
import com.ss.android.buzz.section.head.userhead.BuzzUserHeadPresenter
import com.ss.android.buzz.section.head.userhead.BuzzUserHeadView
import com.ss.android.buzz.section.interactionbar.BuzzActionBarConfig
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPresenter
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract
import com.ss.android.buzz.section.interactionbar.helper.BuzzActionBarHelper
import com.ss.android.buzz.section.music.MusicPlayManager
import com.ss.android.buzz.section.other.BuzzArticleChallengeTagView
import com.ss.android.buzz.util.extensions.openCommentDetail
import com.ss.android.buzz.util.extensions.toActionBarModel
import com.ss.android.buzz.util.extensions.toUserHeadModel
import com.ss.android.buzz.util.extensions.updateFromArticleInfo
import com.ss.android.buzz.view.AudioPlayView
import com.ss.android.detailaction.SharePosition
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter
import com.ss.android.framework.statistic.asyncevent.EventParams
import com.ss.android.framework.statistic.asyncevent.MapEventParams
import com.ss.android.iconfont.IconFontImageView
import com.ss.android.network.threadpool.ThreadPoolHelper
import com.ss.android.uilib.base.pageCoroutineContext
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.ServiceUrlConfig
import com.ss.android.utils.ServiceUrlConfigProvider
import com.ss.android.utils.app.AppLocaleManager
import com.ss.android.utils.app.UrlBuilder
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import com.ss.android.utils.scheduler.PageScheduler
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import world.social.group.video.share.R
import java.net.HttpURLConnection
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlin.coroutines.CoroutineContext

class BuzzPhotoViewerActivity : AbsAdapterFragmentActivity(), BackgroundAlphaListener {
    /**
     * Taken once when the activity is constructed and used for the article-info GET in
     * getArticleInfoAsync.
     */
    val networkClient: NetworkClient = NetworkClient.getDefault()

    /**
     * Supplies the host and API version that getArticleInfoAsync puts into the article-info URL.
     */
    val serviceUrlConfig: ServiceUrlConfig =
        ServiceManager.getService(ServiceUrlConfigProvider::class.java).getConfig()

    /**
     * Returns null until initViews has created the adapter; after that it returns the fragment at
     * the pager's current item.
     */
    override fun getCurrentFragment(): Fragment? {
        val pagerAdapter = pagerAdapter ?: return null
        return pagerAdapter.getFragment(viewPager.currentItem)
    }

    /**
     * Handles taps on the audio view: it logs a music click and opens the song's challenge detail
     * page.
     */
    private class MusicClickListener(
        private val article: BuzzItem,
        private val activity: BuzzPhotoViewerActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Nothing happens unless the challenge flag or the UGC service is enabled. Either one
            // is enough.
            if (BuzzSPModel.enableUgcChallenge.value
                || ServiceManager.getService(IUgcService::class.java).isUgcEnabled()
            ) {
                val music = article.getMusic()
                if (music != null) {
                    val map = LinkedHashMap<String, String>()
                    val musicId: Long? = music.getId()
                    // A missing music id is logged as "0". Missing impr, group, class or category
                    // values are logged as empty strings, so every key is always present.
                    map.put("music_id", if (musicId == null) "0" else musicId.toString())
                    map.put("impr_id", activity.mArticleModel?.let { it.getImprId().toString() } ?: "")
                    map.put("group_id", activity.mArticleModel?.let { it.getGroupId().toString() } ?: "")
                    map.put("article_class", activity.mArticleModel?.getArticleClass() ?: "")
                    map.put("category_name", activity.mEventParamHelper.getParam("category_name") ?: "")
                    BuzzEventSender.send(ItemClickEventV3("music", "detail", "img_viewer", map), activity)
                    BuzzSPModel.hasClickedUgcEntrance.value = true
                    // The detail service is looked up with the nullable getter, so if none is
                    // registered the click is logged but nothing opens.
                    val ugcChallengeService =
                        ServiceManager.getServiceOrNull(IUgcChallengeDetailService::class.java)
                    ugcChallengeService?.openDetail(
                        activity, activity.getEventParamHelper(), UgcChallengeDetailParams(
                            "song", music.getId() ?: 0L
                        )
                    )
                }
            }
        }
    }

    /**
     * Tracks an overscroll past the last image and keeps the activity's index, index text,
     * presenters and viewed-page list in step with the selected page.
     */
    private class PhotoPageChangeListener(
        val adapter: TouchTileImageFragmentAdapter,
        provider: FragmentProvider,
        private val activity: BuzzPhotoViewerActivity
    ) : PageChangeListener(provider) {

        // Set when the user starts dragging while on the last page
        private var reachedLastPage = false

        /**
         * State 1 and state 0 are the ViewPager drag and idle states. Starting a drag on the last
         * page arms the flag, and settling back on that page shows the toast. For example, with 3
         * images at index 2, a drag sets the flag because 2 + 1 == 3, and returning to idle shows
         * the toast.
         */
        override fun onPageScrollStateChanged(state: Int) {
            if (state == 1) {
                val newPosition = activity.currentIndex + 1

                activity.mArticleModel?.getMediaItems()?.let {
                    if (newPosition == it.size) {
                        reachedLastPage = true
                    }
                }
            } else if (state == 0) {
                // The currentIndex != 0 check means a single-image article never shows the toast,
                // even though its only page is also its last.
                if (reachedLastPage && activity.currentIndex != 0 &&
                    activity.mArticleModel?.getMediaItems()?.size == activity.currentIndex + 1
                ) {
                    ToastUtils.showToast(R.string.apc, 0)
                }
            }
        }

        /**
         * Clears the flag as soon as a scroll is reported for position 0 or for any page other
         * than the last. For example, swiping from index 2 back toward 1 of 3 reports position 1,
         * and the flag is cleared. Scrolls that stay at the last position leave the flag set.
         */
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            if (reachedLastPage) {
                var resetVar = false
                if (position == 0) {
                    resetVar = true
                } else if (activity.mArticleModel?.getMediaItems()?.size != position + 1) {
                    resetVar = true
                }
                if (resetVar) {
                    reachedLastPage = false
                }
            }
        }

        /**
         * Every selected position is added to viewedIndices, even repeats. reportExitEvents later
         * counts both the total and the distinct entries.
         */
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            activity.currentIndex = position
            activity.indexTips.text = activity.formatIndexText(position)
            activity.mActionBarPresenter.onPageSelected(position)
            activity.mUserPresenter.onPageSelected(position)
            activity.mEventParamHelper.putInt("pic_ind", position)
            activity.viewedIndices.add(position)
            activity.mActionBarPresenter.refreshPageState()
        }

    }

    /**
     * Forwards action-bar actions to the activity. Only CommentAction is handled; any other action
     * is ignored.
     */
    private class ArticleActionListener(
        private val article: BuzzItem,
        private val activity: BuzzPhotoViewerActivity
    ) : IActionListener<BuzzAction> {
        override fun onAction(action: BuzzAction) {
            when (action) {
                is CommentAction -> {
                    activity.handleCommentAction(
                        article.toActionBarModel()
                    )
                }
            }
        }
    }

    /**
     * Fixed share position given to the action bar config.
     */
    private val actionBarSharePosition: SharePosition = EventDefine.SharePositionV1.BUZZ_PHOTO_VIEWER_MORE

    /**
     * Reassigned to the self variant in initViews when the author is the current user. It must be
     * set before mUserPresenter is first created, because the config captures its value at that
     * point.
     */
    private var moreSharePosition: SharePosition = EventDefine.SharePositionV1.BUZZ_PHOTO_VIEWER_MORE

    /**
     * Looked up on first access and cached after that. itemId is set from the intent in onCreate
     * before logViewerParams first reads this property; a read before then would cache the lookup
     * for id 0.
     */
    private val mArticleModel: BuzzItem? by lazy {
        ArticleRepository.getArticle(itemId)
    }

    var pagerAdapter: TouchTileImageFragmentAdapter? = null

    private lateinit var musicPlayViewModel: MusicPlayViewModel

    /**
     * The lazy views and presenters below call findViewById, so they must not be touched before
     * setContentView in onCreate.
     */
    private val viewPager by lazy {
        findViewById<CatchExceptionViewPager>(R.id.view_pager)
    }

    /**
     * The action bar presenter is shared by page selection, article events and the article-info
     * refresh. Each of them rebinds it with a fresh model built from mArticleModel.
     */
    private val mActionBarPresenter: IBuzzActionBarContract.IPresenter by lazy {
        BuzzActionBarPresenter(
            findViewById<BuzzPhotoActionBarView>(R.id.action_bar),
            BuzzActionBarConfig(
                BuzzActionBarPosition.PHOTO_VIEWER,
                true,
                actionBarSharePosition,
                AppLocaleManager.getInstance().appLocale
            ),
            mEventParamHelper
        )
    }

    private val mUserPresenter by lazy {
        BuzzUserHeadPresenter(
            findViewById<BuzzUserHeadView>(R.id.header_view), mEventParamHelper,
            BuzzUserHeadConfig(
                sharePosition = moreSharePosition,
                curLocale = AppLocaleManager.getInstance().appLocale,
                showShareView = true,
                allowFollowInPeopleRec = true,
                feedListType = 1,
                lifecycleOwner = this
            )
        )
    }

    private val mImpressionManager by lazy {
        ServiceManager.getService(ImpressionService::class.java).createImpressionManager()
    }

    /**
     * Set in recordPageView on resume and read in reportExitEvents on pause to measure the stay
     * duration.
     */
    private var viewStartTime = 0L

    private var isControlsVisible = true
    /**
     * Written only by setBackgroundAlpha.
     */
    private var isBackgroundOpaque = true

    private var isActionMode = false
    var itemId: Long = 0
        private set
    private var isFromDetail: Boolean = false
    var currentIndex = 0
    /**
     * Set in onSaveInstanceState and cleared again in onResume. onDestroy keeps the article in the
     * repository while this flag is set.
     */
    private var isStateSaved = false
    /**
     * Holds one entry per page visit, including revisits. It is cleared after every exit report.
     */
    val viewedIndices = ArrayList<Int>()
    /**
     * Separate lifecycle that the music player is bound to. The activity callbacks below move it
     * through its states by hand.
     */
    private val lifecycleRegistry = MediaViewerLifecycle().apply {
        moveToState(Lifecycle.State.INITIALIZED)
    }

    override fun areControlsVisible(): Boolean {
        return isControlsVisible
    }

    override fun showControls() {
        isControlsVisible = true
        setTopBarVisibility(View.VISIBLE)
        setBottomBarVisibility(View.VISIBLE)
    }

    override fun onDragOffsetChanged(offset: Int) {
    }

    /**
     * Applies the fetched info only when it is non-null and available. A forbidden response, which
     * comes back as an unavailable ArticleInfo, therefore changes nothing, just like a failed
     * request.
     */
    private fun getActionBarInfo() {
        launch {
            val articleInfo = getArticleInfoAsync(pageCoroutineContext(this@BuzzPhotoViewerActivity)).await()

            if (articleInfo != null && articleInfo.isAvailable()) {
                applyArticleInfo(articleInfo)
            }
        }
    }

    /**
     * Runs on the IO dispatcher, added to the given page context. It returns null when there is no
     * article or when any exception other than ForbiddenException is thrown, including
     * ServerRespException for a non-success response. A 403 permission status produces an
     * ArticleInfo marked unavailable.
     */
    private fun getArticleInfoAsync(context: CoroutineContext): Deferred<ArticleInfo?> {
        return GlobalScope.async(context + ThreadPoolHelper.ioDispatcher()) {
            mArticleModel?.let { article ->
                try {
                    // Builds "<host>/api/<version>/article/info" with the article's group, item
                    // and aggregation ids, context=1 and the come_from value kept in the event
                    // params.
                    val urlBuilder =
                        UrlBuilder("${serviceUrlConfig.getHost()}/api/${serviceUrlConfig.getApiVersion()}/article/info")
                    urlBuilder.addParam("group_id", article.getGroupId())
                    urlBuilder.addParam("item_id", article.getItemId())
                    urlBuilder.addParam("aggr_type", article.getAggrType())
                    urlBuilder.addParam("context", 1)
                    urlBuilder.addParam("come_from", getEventParamHelper().getString("article_come_from", ""))
                    val resp: String = networkClient.get(urlBuilder.build())
                    val baseResp: BaseResp<ArticleInfo> = GsonProvider.getDefaultGson()
                        .fromJson(resp, object : TypeToken<BaseResp<ArticleInfo>>() {}.type)
                    if (baseResp.getPermissionStatus() == HttpURLConnection.HTTP_FORBIDDEN) {
                        throw ForbiddenException(baseResp.getPermissionStatus())
                    }
                    if (!baseResp.isSuccess()) {
                        throw ServerRespException(
                            baseResp.getErrorCode(), errorJson = JsonParser().parse(resp)
                        )
                    }
                    // getData is asserted non-null. If a successful response has no data, the
                    // NullPointerException is caught below and the result is null.
                    return@async baseResp.getData()!!
                } catch (ex: Exception) {
                    if (ex is ForbiddenException) {
                        return@async ArticleInfo().apply {
                            setAvailable(false)
                        }
                    }
                }
            }
            return@async null
        }
    }

    private val indexTips by lazy { findViewById<TextView>(R.id.indexTips) }

    /**
     * Shows one-based progress. For example, index 2 of 5 media items reads "3/5".
     */
    private fun formatIndexText(currentIndex: Int) = "${currentIndex + 1}/${mArticleModel?.getMediaItems()?.size}"
    private fun setTopBarVisibility(visibility: Int) {
        findViewById<View>(R.id.back).visibility = visibility
        findViewById<View>(R.id.header_view).visibility = visibility
        findViewById<View>(R.id.top_bg).visibility = visibility
    }

    /**
     * The audio view and the challenge tag are toggled only when valid music or an enabled effect
     * challenge exists. Otherwise they keep the GONE state set in initViews, even when the
     * controls are shown.
     */
    private fun setBottomBarVisibility(visibility: Int) {
        findViewById<View>(R.id.action_bar).visibility = visibility
        findViewById<View>(R.id.bottom_bg).visibility = visibility
        mArticleModel?.getMusic()?.takeIf { it.isValid() }?.let {
            findViewById<View>(R.id.audio_play_view).visibility = visibility
        }
        indexTips.visibility = visibility
        val tagChallenge: BuzzArticleChallengeTagView = findViewById(R.id.tag_challenge)
        mArticleModel?.getChallenges()
            ?.firstOrNull { it.getType() == "effect" && BuzzSPModel.enableUgcChallenge.value }
            ?.let {
                tagChallenge.visibility = visibility
            }
    }

    /**
     * Called on every frame of the fade-in with alpha values from 0 to 255. The opacity flag
     * treats 150 or less as transparent and anything above it as opaque.
     */
    override fun setBackgroundAlpha(alpha: Int) {
        val d = findViewById<ConstraintLayout>(R.id.root_view).background
        d?.setAlpha(alpha)

        // Track whether the background has turned transparent or opaque
        if (alpha <= 150) {
            if (isBackgroundOpaque) {
                isBackgroundOpaque = false
            }
        } else {
            if (!isBackgroundOpaque) {
                isBackgroundOpaque = true
            }
        }
    }

    override fun onStart() {
        super.onStart()

        lifecycleRegistry.moveToState(Lifecycle.State.STARTED)
    }

    override fun onResume() {
        super.onResume()

        // onPause leaves the lifecycle at CREATED, so it is moved back through STARTED before
        // RESUMED to keep the steps in order.
        if (lifecycleRegistry.lifecycle.currentState == Lifecycle.State.CREATED) {
            lifecycleRegistry.moveToState(Lifecycle.State.STARTED)
        }
        lifecycleRegistry.moveToState(Lifecycle.State.RESUMED)

        mImpressionManager.resumeImpressions()
        // Starts a new stay period and counts the current page as viewed; reportExitEvents closes
        // the period on pause.
        recordPageView()
        isStateSaved = false
    }

    override fun onPause() {
        super.onPause()
        // The stay events are reported before the lifecycle is moved down and the impressions are
        // saved.
        reportExitEvents()
        // Steps down one state at a time, from RESUMED through STARTED to CREATED.
        lifecycleRegistry.moveToState(Lifecycle.State.STARTED)
        lifecycleRegistry.moveToState(Lifecycle.State.CREATED)

        mImpressionManager.pauseImpressions()
        ServiceManager.getService(ImpressionService::class.java).getImpressionHelper()
            .saveImpressions(this, mImpressionManager.packImpressions(), getEventParamHelper())
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycleRegistry.moveToState(Lifecycle.State.DESTROYED)

        // The whole release block is wrapped in try/catch, so a failure in any one call is only
        // printed. That includes musicPlayViewModel still being uninitialized if onCreate did not
        // reach it. When a call throws, the releases after it in the block are skipped.
        try {
            musicPlayViewModel.release()
            TouchTileImageFragment.setImageLoader(null)
            mActionBarPresenter.release()
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
        EventBus.getDefault().unregister(this)
        // When state was saved, the activity may be recreated and read the article by the same id
        // again, so the article is only removed when no save happened.
        if (!isStateSaved) {
            ArticleRepository.removeArticle(itemId)
        }

        // Matches the PageScheduler.onEnter call made at the end of onCreate.
        PageScheduler.onExit("EXIT_PHOTO_VIEWER")
    }

    /**
     * The legacy enter event carries the full event-param map. The v3 event is linked to it
     * through relatedEvent.
     */
    private fun reportEnterEvents() {
        val enterEvent = EnterPhotoViewerEvent(mEventParamHelper)
        enterEvent.merge(buildEventParams())
        AsyncEventReporter.send(this, enterEvent)

        AsyncEventReporter.send(this, EnterPhotoViewerEventV3(mEventParamHelper).apply {
            relatedEvent = enterEvent
        })
    }

    private fun recordPageView() {
        viewedIndices.add(currentIndex)
        viewStartTime = System.currentTimeMillis()
    }

    /**
     * Reports the stay time twice: in seconds for the legacy event and in milliseconds for v3. For
     * example, 2500 ms becomes 2.5 and 2500. If the pages visited were 0, 1 and 0, slide_cnt is 2
     * and pic_viewed is 2.
     */
    private fun reportExitEvents() {
        val stayDuration = System.currentTimeMillis() - viewStartTime
        viewStartTime = 0L
        val stayEvent = StayPhotoViewerEvent(mEventParamHelper).apply {
            setDuration(stayDuration / 1000f)
        }
        AsyncEventReporter.send(this, stayEvent)
        getEventParamHelper().putInt("slide_cnt", viewedIndices.size - 1)
        getEventParamHelper().putInt("pic_viewed", viewedIndices.toSet().size)
        this.mArticleModel?.getAuthor()?.let {
            // is_followed is 1 only when the follow cache holds true for the author. A false or
            // missing entry gives 0, and without an author the key is not written.
            getEventParamHelper().putInt("is_followed", if (FollowStatusCache.getFollowStatus(
                    it.getUserId()
                ) == true
            )
                1 else 0
            )
        }

        AsyncEventReporter.send(this, StayPhotoViewerEventV3(mEventParamHelper).apply {
            setDuration(stayDuration)
            relatedEvent = stayEvent
        })
        // Cleared so that the next resume starts counting again from the page it records.
        viewedIndices.clear()
    }

    /**
     * Fills the shared event params that every later event and presenter reads. It does nothing
     * when the article is missing.
     */
    private fun logViewerParams() {
        mArticleModel?.let { article ->
            getEventParamHelper().putString("viewer_from", if (isFromDetail) "detail" else "channel")
            getEventParamHelper().apply {
                if (article.getJoinedTopic() != null) {
                    putString("follow_group_type", "joined_topic")
                }
                putString("enter_profile_click_by", "detail_page_source")
                putString("detail_type", "img_viewer")
                putInt("is_fullscreen", 0)
                putString("share_type", "group")
                val topicId = getTopicId(article)
                if (topicId != null) {
                    putString("topic_id", topicId)
                } else {
                    putString("topic_id", "${article.getTopic()?.getId()}")
                }
                putString("log_extra", article.getLogExtra())
                // Action mode selects the action-specific article params; otherwise the regular
                // article params are used.
                if (isActionMode) {
                    putArticleParamsForAction(getEventParamHelper(), article)
                } else {
                    putArticleParams(getEventParamHelper(), article)
                }
                putString("Follow Position", "detail")
                putString("follow_source", "detail")
                putString("enter_profile_position", "detail")
                putString("video_position", "detail")
                putString("action_position", "detail")
                putString("topic_follow_position", "detail")
                putString("favor_position", "detail")
                putString("download_position", "detail")
                putString("repost_position", "detail")
                putString("log_pb", article.getLogPb())
                putString("comment_view_position", "img_viewer")
            }
        }
    }

    /**
     * Called from onCreate after musicPlayViewModel has been assigned, because the observers and
     * bindings below use it. If the article is missing or its image and media lists do not match,
     * the activity finishes before the pager is built.
     */
    private fun initViews() {
        ServiceManager.getService(IGuideService::class.java).setGuideEnabled(false)
        val article = mArticleModel
        if (article == null) {
            finish()
            return
        }
        (getPageContext() as? LifecycleOwner)?.let {
            // Playback is enabled only while the reported play state equals 0. A null state
            // disables it.
            MusicPlayManager.getPlayState().observe(it, Observer<Int> { playId ->
                musicPlayViewModel.setPlayEnabled(playId != null && playId == 0)
            })
        }
        // Shows and binds the audio view only for valid music; in every other case the view is
        // hidden.
        article.getMusic()?.takeIf { it.isValid() }?.let { music ->
            findViewById<AudioPlayView>(R.id.audio_play_view).apply {
                visibility = View.VISIBLE
                bind(music.getCover(), music.getName() ?: "")
                musicPlayViewModel.setMusic(music)

                musicPlayViewModel.getPlayInfo()
                    .observe(this@BuzzPhotoViewerActivity, Observer {
                        this@apply.setStatus(it.second.getStatus())
                    })
            }
        } ?: run {
            findViewById<AudioPlayView>(R.id.audio_play_view).visibility = View.GONE
        }

        if (isImageCountMismatch(article)) {
            finish()
            return
        }

        // Runs before mUserPresenter is first touched, so the header's config picks up the self
        // share position.
        article.getAuthor()?.let { user ->
            if (AccountHelper.isCurrentUser(user.getUserId())) {
                moreSharePosition = EventDefine.SharePositionV1.BUZZ_PHOTO_VIEWER_MORE_SELF
            }
        }
        indexTips.text = formatIndexText(currentIndex)
        findViewById<BuzzPhotoActionBarView>(R.id.action_bar).setTheme(1)
        findViewById<BuzzUserHeadView>(R.id.header_view).setTheme(1)

        findViewById<BuzzPhotoActionBarView>(R.id.action_bar).setIconRes(R.drawable.ee)
        if (BuzzActionBarHelper.getSettings().isAnimEnable()) {
            findViewById<BuzzPhotoActionBarView>(R.id.action_bar).setAnimEnable(true)
        } else {
            findViewById<BuzzPhotoActionBarView>(R.id.action_bar).setAnimEnable(false)
        }
        findViewById<BuzzPhotoActionBarView>(R.id.action_bar).setShadowLayer(5f, 0f, 5f, resources.getColor(R.color.bc))
        findViewById<BuzzUserHeadView>(R.id.header_view).setShadowLayer(5f, 0f, 5f, resources.getColor(R.color.bc))
        indexTips.setShadowLayer(5f, 0f, 5f, resources.getColor(R.color.bc))

        val fragmentManager = supportFragmentManager
        // The pager starts at the intent's index. The page listener is attached only after the
        // first page is set, so the presenters and pic_ind for that first page are set by hand
        // just below.
        val adapter = TouchTileImageFragmentAdapter(fragmentManager, viewPager.id, article, currentIndex)
        pagerAdapter = adapter
        viewPager.setAdapter(pagerAdapter)
        viewPager.setCurrentItem(currentIndex)
        mActionBarPresenter.onPageSelected(currentIndex)
        mUserPresenter.onPageSelected(currentIndex)
        mEventParamHelper.putInt("pic_ind", currentIndex)
        val onPageChangeListener = PhotoPageChangeListener(adapter, adapter, this)
        viewPager.addOnPageChangeListener(onPageChangeListener)
        mActionBarPresenter.init()
        mActionBarPresenter.bindData(article.toActionBarModel())
        mActionBarPresenter.setActionListener(ArticleActionListener(article, this))
        mUserPresenter.init()
        mUserPresenter.bindData(article.toUserHeadModel())
        startBackgroundFadeIn()
        getActionBarInfo()
        reportEnterEvents()
        // Back taps are sent to the current page fragment's back handling instead of finishing the
        // activity here.
        findViewById<IconFontImageView>(R.id.back).setOnClickListener {
            val photoPagerAdapter: TouchTileImageFragmentAdapter =
                findViewById<CatchExceptionViewPager>(R.id.view_pager).adapter as TouchTileImageFragmentAdapter
            val fragment: BuzzAbsFragment? = photoPagerAdapter.getCurrentFragment()
            fragment?.handleBackPressed()
        }
        findViewById<AudioPlayView>(R.id.audio_play_view).setOnClickListener(
            MusicClickListener(article, this)
        )
        val tagChallenge: BuzzArticleChallengeTagView = findViewById(R.id.tag_challenge)
        // Uses the first challenge of type "effect", and only while the challenge flag is on.
        // Without one, the tag is unbound and hidden.
        val challengeData =
            article.getChallenges()?.firstOrNull { it.getType() == "effect" && BuzzSPModel.enableUgcChallenge.value }
        if (challengeData == null) {
            tagChallenge.bind(null)
            tagChallenge.visibility = View.GONE
        } else {
            tagChallenge.bind(challengeData, getEventParamHelper()) {
                BuzzSPModel.hasClickedUgcEntrance.value = true
            }
        }
    }

    /**
     * The order here matters. The lifecycle reaches CREATED and EventBus registration happens
     * before super.onCreate. The intent extras are read before anything touches mArticleModel, and
     * logViewerParams runs before the music config, which reads the viewer_from value it stores.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        lifecycleRegistry.moveToState(Lifecycle.State.CREATED)
        EventBus.getDefault().register(this)
        super.onCreate(savedInstanceState)

        // A missing item id defaults to 0, and a missing start position defaults to the first
        // image.
        itemId = intent.getLongExtra("extra_data", 0)
        currentIndex = intent.getIntExtra("extra_positon", 0)
        isActionMode = intent.getBooleanExtra("extra_action", false)
        isFromDetail = intent.getBooleanExtra("extra_from", false)
        setContentView(R.layout.bu)
        getSlideBackController()?.setMaskColorRes(R.color.vb)
        logViewerParams()
        val musicService = ServiceManager.getService(IMusicService::class.java)
        val musicPlayer = ServiceManager.getService(IMusicService::class.java).createMusicPlayer(
            ServiceManager.getService(IMusicConfigService::class.java).createConfig(
                1, this, getEventParamHelper(), getEventParamHelper().getString("viewer_from", "")
            )
        )
        // Binding the player to lifecycleRegistry means it follows the manual state moves made in
        // onStart, onResume, onPause and onDestroy.
        musicPlayer.bindLifecycle(lifecycleRegistry)
        musicPlayViewModel = musicService.createPlayViewModel(musicPlayer)
        initViews()
        BuzzActionBarHelper.registerShareIcon(
            1,
            getString(R.string.au2),
            resources.getDrawable(R.drawable.aif),
            resources.getDrawable(R.drawable.lt),
            resources.getColor(R.color.ex),
            resources.getColor(R.color.ex)
        )
        PageScheduler.onEnter("ENTER_PHOTO_VIEWER")
    }

    override fun hideControls() {
        isControlsVisible = false
        setTopBarVisibility(View.GONE)
        setBottomBarVisibility(View.GONE)
    }

    override fun getSlideBackMode(): Int {
        return 1
    }

    /**
     * Fades the root background from 0 to 255 alpha over 200 ms. The bars are shown when the
     * animation starts, and the controls are marked visible when it ends.
     */
    private fun startBackgroundFadeIn() {
        val animator = ValueAnimator.ofInt(0, 255)
        animator.duration = 200
        animator.addUpdateListener {
            val value = it.animatedValue
            this@BuzzPhotoViewerActivity.setBackgroundAlpha(value as Int)
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                isControlsVisible = true
            }

            override fun onAnimationRepeat(animation: Animator) {
                // Do nothing
            }

            override fun onAnimationCancel(animation: Animator) {
                // Do nothing
            }

            override fun onAnimationStart(animation: Animator) {
                setTopBarVisibility(View.VISIBLE)
                setBottomBarVisibility(View.VISIBLE)
            }
        })
        animator.start()
    }

    /**
     * Copies the helper's parameters into a fresh map-backed EventParams. reportEnterEvents merges
     * the result into the legacy enter event.
     */
    private fun buildEventParams(): EventParams {
        val params = MapEventParams()
        val map = mutableMapOf<String, Any?>()
        fillEventParams(mEventParamHelper, map)
        params.putAll(map)
        return params
    }

    /**
     * Events for other articles are ignored: the event's group id must equal itemId. The event
     * type decides which counts or states are copied into the cached article.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActionEvent(event: ArticleActionEvent) {
        if (event.getGroupId() != itemId) {
            return
        }
        mArticleModel?.let { article ->
            when (event) {
                is ArticleActionEvent.FavoriteEvent -> article.setFavoriteState(if (event.isFavorite()) 1 else 0)
                is ArticleActionEvent.DiggEvent -> {
                    article.setDiggCount(event.getDiggCount())
                    article.setBuryCount(event.getBuryCount())
                    article.setDiggState(if (event.isDigg()) 1 else 0)
                    article.setBuryState(if (event.isBury()) 1 else 0)
                }
                is ArticleActionEvent.CommentCountEvent -> {
                    article.setCommentCount(event.getCount())
                }
                is ArticleActionEvent.ShareCountEvent -> {
                    // The share count is updated only on articles that already carry one.
                    if (article.hasShareCount()) {
                        article.setShareCount(event.getCount())
                    }
                }
                is ArticleActionEvent.RepostCountEvent -> {
                    article.setRepostCount(event.getCount())
                }
            }
            // The action bar is rebuilt from the updated article only when the event asks for it.
            if (event.needUpdateActionBar()) {
                mActionBarPresenter.bindData(article.toActionBarModel())
            }
        }
    }

    /**
     * Runs on the posting thread. If the shown article is edited, this viewer closes, unless it is
     * already finishing.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onArticleEdited(event: ArticleEditedEvent) {
        if (isFinishing) {
            return
        }
        if (mArticleModel?.getGroupId() == event.getGroupId() && mArticleModel?.getItemId() == event.getItemId()) {
            finish()
        }
    }

    /**
     * Disabled comments only show a toast. When the viewer was opened from the detail page, a
     * comment-click event is posted and the current page handles a back press. Otherwise the
     * article is saved to the repository and the comment detail page is opened.
     */
    private fun handleCommentAction(buzzActionModel: BuzzActionModel) {
        if (!buzzActionModel.getCommentConfig().isEnabled()) {
            ToastUtils.showToast(R.string.ks, 0)
            return
        }

        if (isFromDetail) {
            mArticleModel?.let { article ->
                EventBus.getDefault().post(
                    ArticleActionEvent.CommentClickEvent(article.getGroupId(), article.getItemId(), false)
                )
                val photoPagerAdapter = viewPager.adapter as TouchTileImageFragmentAdapter
                photoPagerAdapter.getCurrentFragment()?.handleBackPressed()
            }
        } else {
            mArticleModel?.let {
                ArticleRepository.saveArticle(it.getGroupId(), it, true)
            }
            // With zero or fewer comments the page opens with the input shown; otherwise it opens
            // at the comment section.
            buzzActionModel.openCommentDetail(this, mEventParamHelper, null) {
                if (buzzActionModel.getCommentCount() <= 0) {
                    withParam("open_input", true)
                } else {
                    withParam("section", "comment")
                }
            }
        }
    }

    /**
     * Merges the server info into the shared article. In action mode the comment count is also
     * taken from the server. The action bar is then rebound, and an update event is posted for
     * other subscribers.
     */
    private fun applyArticleInfo(articleInfo: ArticleInfo) {
        mArticleModel?.let { article ->
            article.updateFromArticleInfo(articleInfo)
            if (isActionMode) {
                article.setCommentCount(articleInfo.getCommentCount())
            }
            mActionBarPresenter.bindData(article.toActionBarModel())

            EventBus.getDefault().post(ArticleUpdateEvent(article.getGroupId(), article))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        isStateSaved = true
    }

    /**
     * Returns true when either list is null or the two sizes differ. For example, 4 images against
     * 3 media items is a mismatch, and initViews finishes on it.
     */
    private fun isImageCountMismatch(article: BuzzItem): Boolean {
        val imageList = article.getImages()
        val itemList = article.getMediaItems()
        if (imageList == null || itemList == null) {
            return true
        }
        if (imageList.size != itemList.size) {
            return true
        }
        return false
    }

    companion object
}
