/*
 * Shows a full-screen pager of album images and videos, loads the article behind the current page
 * and binds its author header and action bar on top of it. Pages come from MediaViewerViewModel
 * through loadFromFetcher. Each result removes the trailing loading placeholder, appends the new
 * items to mediaItemList, and adds a fresh placeholder while the server reports more. When a page
 * is selected, onPageSelectJob updates the index label and refreashArticle resolves that page's
 * BuzzItem from the batch cache, BuzzItemCache or the network; it then binds the presenters,
 * reports show events and fetches article info. The shared state is the companion currentPosition,
 * buzzItem and lastRefreshedId, and the activity lifecycle callbacks are mirrored onto
 * mediaViewerLifecycle, which drives the music player.
 */
package com.ss.android.buzz.photoviewer

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.collection.LongSparseArray
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bytedance.common.utility.NetworkClient
import com.bytedance.i18n.android.impression.report.IImpressionReportService
import com.bytedance.i18n.business.guide.service.IGuideConfigService
import com.bytedance.i18n.business.guide.service.IPhotoViewerGuideService
import com.bytedance.i18n.business.video.facade.service.download.IVideoDownloadService
import com.bytedance.i18n.service.ServiceManager
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.alvabex.touchtileimageview.CatchExceptionViewPager
import com.ss.android.application.article.music.service.IMusicService
import com.ss.android.application.article.music.service.params.IMusicPlayParamsFactory
import com.ss.android.application.article.video.api.IVideoDownloadUtils
import com.ss.android.article.ugc.event.UgcArticleEditedEvent
import com.ss.android.bean.download.DownloadExceptionEvent
import com.ss.android.bean.download.DownloadProgressEvent
import com.ss.android.buzz.ArticleInfo
import com.ss.android.buzz.BuzzItem
import com.ss.android.buzz.BuzzItemCache
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.BuzzTopicUtils
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.component.music.MusicPlayViewModel
import com.ss.android.buzz.event.BuzzEventHelper
import com.ss.android.buzz.event.photoviewer.PhotoViewerShowEvent
import com.ss.android.buzz.event.photoviewer.PhotoViewerStayEvent
import com.ss.android.buzz.event.track.PhotoViewerShowTrackEvent
import com.ss.android.buzz.event.track.PhotoViewerStayTrackEvent
import com.ss.android.buzz.eventbus.ArticleUpdatedEvent
import com.ss.android.buzz.eventbus.BuzzActionEvent
import com.ss.android.buzz.feed.component.action.IActionObserver
import com.ss.android.buzz.feed.component.follow.FollowStateCache
import com.ss.android.buzz.impression.ImpressionManager
import com.ss.android.buzz.profile.album.AlbumDataFetcherName
import com.ss.android.buzz.profile.album.AlbumMediaItem
import com.ss.android.buzz.profile.album.AlbumMediaType
import com.ss.android.buzz.section.action.BuzzAction
import com.ss.android.buzz.section.action.CommentAction
import com.ss.android.buzz.section.action.DownloadAction
import com.ss.android.buzz.section.head.BuzzUserHeadConfig
import com.ss.android.buzz.section.head.contract.IUserHeadView
import com.ss.android.buzz.section.head.userhead.BuzzUserHeadPresenter
import com.ss.android.buzz.section.head.userhead.BuzzUserHeadView
import com.ss.android.buzz.section.interactionbar.BuzzActionBarConfig
import com.ss.android.buzz.section.interactionbar.BuzzActionBarModel
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPresenter
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract
import com.ss.android.buzz.section.interactionbar.helper.ActionBarShareStyleHelper
import com.ss.android.buzz.section.mediacover.presenter.model.MediaItemList
import com.ss.android.buzz.section.music.MusicPlayStateHolder
import com.ss.android.buzz.section.other.BuzzArticleChallengeTagView
import com.ss.android.buzz.util.extensions.mergeArticleInfo
import com.ss.android.buzz.util.extensions.showCommentPanel
import com.ss.android.buzz.util.extensions.toActionBarModel
import com.ss.android.buzz.util.extensions.toUserHeadModel
import com.ss.android.buzz.view.AudioPlayView
import com.ss.android.framework.statistic.EventDefine
import com.bytedance.i18n.sdk.core.utils.log.ExceptionReporter
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter
import com.ss.android.framework.statistic.asyncevent.CommonParamsEvent
import com.ss.android.framework.statistic.asyncevent.ExtraParamsEvent
import com.ss.android.iconfont.IconFontImageView
import com.ss.android.network.threadpool.DispatcherProvider
import com.ss.android.uilib.base.lifecycleCoroutineContext
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.utils.ErrorLogger
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.IRequestContextService
import com.ss.android.utils.RequestContext
import com.ss.android.utils.app.AppLocaleManager
import com.ss.android.utils.app.UrlBuilder
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import com.ss.ttvideoframework.ctr.TTMediaView
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import world.social.group.video.share.R
import kotlin.coroutines.CoroutineContext
import android.app.Activity
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.android.impression.service.IImpressionManagerService
import com.bytedance.i18n.business.ugc.challenge.entity.UgcChallengeDetailParams
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.router.IUgcChallengeDetailRouter
import com.bytedance.i18n.service.ServiceLocator
import com.google.gson.Gson
import com.ss.android.buzz.BuzzMusic
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.audio.PlaybackState
import com.ss.android.buzz.event.BuzzEventBus
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.section.interactionbar.BuzzActionBarData
import com.ss.android.buzz.video.VideoCoreModel
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * Acts as the contract's view and as its own coroutine scope on MainScope. onDestroy cancels that
 * scope, which stops coroutines started with launch here, but not those started on GlobalScope.
 */
class BuzzMediaViewerActivity : MediaViewerAdapterFragmentActivity(), IBuzzMediaViewerContract,
    CoroutineScope by MainScope() {
    /**
     * Read from the "extra_data" extra; onDestroy removes this id from BuzzItemCache unless state
     * was saved.
     */
    private var itemId = 0L
    /**
     * Article bound to the current page. It is null while a load is running or after a load
     * failed, and every presenter binding and statistic keyed on the article skips when it is
     * null.
     */
    private var buzzItem: BuzzItem? = null
    override var viewerAdapter: MediaViewerFragmentAdapter? = null
    private lateinit var viewModel: MediaViewerViewModel
    /**
     * Set by startMusicLoading, so the one-time view setup runs for the first non-empty result
     * only.
     */
    private var isDataLoaded = false
    private var resumeTime: Long = 0
    /**
     * Chooses putArticleActionParams over putArticleParams for statistics, and lets article info
     * overwrite the comment count.
     */
    private var isFromAction = false
    /**
     * Decides whether a comment action posts an OpenComment event and backs out, or opens the
     * comment panel here; it is also logged as "viewer_from".
     */
    private var isFromDetail = false
    /**
     * Batch fetched with batchCacheId in onCreate; loadItemAt checks it before the global cache.
     */
    private var cacheMap: LongSparseArray<BuzzItem>? = null
    /**
     * True from onSaveInstanceState until the next onResume. onDestroy leaves the cache entries in
     * place while it is set, so a recreated activity can still find them.
     */
    private var isSaved = false
    /**
     * Passed to loadVideoList when the fetcher is the video list card.
     */
    private var dataFetcherKey = 0L
    private var guideService: IPhotoViewerGuideService? = null
    private lateinit var musicPlayViewModel: MusicPlayViewModel
    private var batchCacheId = ""
    private var categoryName = ""
    /**
     * Paused and collected in onPause and resumed in onResume.
     */
    private val mImpressionManager by lazy { ImpressionManager() }
    val networkClient: NetworkClient = NetworkClient.getDefault()
    val requestContext: RequestContext =
        ServiceManager.getService(IRequestContextService::class.java).requestContext()
    /**
     * Gives the file status used by doVideoDownloadAction and is handed to the fragment adapter.
     */
    private var videoDownloadService: IVideoDownloadUtils? =
        ServiceManager.getService(IVideoDownloadService::class.java).primaryDownloadUtils()
    /**
     * Lifecycle owner driven by hand from the activity callbacks. The music player is bound to it
     * in onCreate, so the player follows these states, not the activity's own.
     */
    private val mediaViewerLifecycle = MediaViewerLifecycleOwner().apply { setState(Lifecycle.State.INITIALIZED) }
    /**
     * Starts with a single loading placeholder, so the pager has one page to show before the first
     * result arrives.
     */
    private val mediaItemList = MediaItemList(ArrayList<AlbumMediaItem>().apply { addFakeItem(this) })
    private val sharePosition = EventDefine.SharePositionV1.BUZZ_PHOTO_VIEWER
    /**
     * Lazy lookup, so it must not be read before setContentView in onCreate.
     */
    private val viewPager by lazy { findViewById<CatchExceptionViewPager>(R.id.view_pager) }
    private var sharePositionMore = EventDefine.SharePositionV1.BUZZ_PHOTO_VIEWER_MORE
    /**
     * Built on first access, which looks up R.id.action_bar and registers actionObserver. That
     * first access must come after setContentView.
     */
    private val mActionBarPresenter: IBuzzActionBarContract.IPresenter by lazy { createActionBarPresenter() }
    private val mUserPresenter: BuzzUserHeadPresenter by lazy { createUserPresenter() }
    /**
     * Only DownloadAction is handled; every other action is ignored here.
     */
    private val actionObserver: IActionObserver<BuzzAction> = object : IActionObserver<BuzzAction> {
        override fun onAction(action: BuzzAction) {
            if (action is DownloadAction) {
                doVideoDownloadAction()
            }
        }
    }

    /**
     * The video download model service
     */
    var videoDownloadUtils: IVideoDownloadUtils? =
        ServiceManager.getService(IVideoDownloadService::class.java).secondaryDownloadUtils()
        private set
    private var userId: String = ""
    private var fetcherName: String = ""
    /**
     * -1 unless the intent supplies "is_self_homepage"; logged as is.
     */
    private var selfHomepage: Int = -1
    /**
     * Taken from the latest result and checked before requesting the next page.
     */
    var hasMore: Boolean = true
    /**
     * Group id of the last article requested by refreashArticle, with -1 meaning none yet. A load
     * whose id no longer matches it is dropped.
     */
    private var lastRefreshedId: Long = -1

    override val isSwipeEnabled: Boolean = true

    private var isBackgroundOpaque = true
    /**
     * Positions shown since the last resume, duplicates included. reportPageDuration derives both
     * slide and distinct counts from it, then clears it.
     */
    val viewedPositions = arrayListOf<Int>()
    /**
     * One animator shared by both fades; each fade replaces its listeners and restarts it.
     */
    private val alphaAnimator = ValueAnimator()

    override fun onViewerStateChanged(state: Int) {
    }

    /**
     * Null until initViewPager has set the adapter.
     */
    override fun getCurrentPageFragment(): Fragment? {
        return viewerAdapter?.run {
            viewPager.run {
                getFragment(currentItem)
            }
        }
    }

    /**
     * The header's visibility stands for all of the chrome. Returning early keeps an already
     * visible bar from fading in again.
     */
    override fun showAllViews() {
        // Show the header view and the action bar only when they are hidden
        if (findViewById<BuzzUserHeadView>(R.id.header_view).visibility == View.VISIBLE) {
            return
        }
        setChromeVisibility(View.VISIBLE)
        setBottomVisibility(View.VISIBLE)
        fadeInAnimation()
    }

    override fun onStart() {
        super.onStart()
        mediaViewerLifecycle.setState(Lifecycle.State.STARTED)
    }

    override fun showBackgroundOnly() {
        fadeOutAnimation()
        setChromeVisibility(View.GONE)
        setBottomVisibility(View.GONE)
    }

    /**
     * Writes fixed page parameters, plus the article-specific ones when buzzItem is set. It is
     * called once in onCreate, where buzzItem is still null, and again after every successful
     * article load.
     */
    private fun logScreenStatistics() {
        pageParamHelper().putString("viewer_from", if (isFromDetail) "detail" else "channel")
        pageParamHelper().putInt("is_self_homepage", selfHomepage)
        pageParamHelper().putString("enter_profile_click_by", "detail_page_source")
        pageParamHelper().putString("detail_type", "img_viewer")
        pageParamHelper().putInt("is_fullscreen", 0)
        pageParamHelper().putString("share_type", "group")
        pageParamHelper().putString("Follow Position", "detail")
        pageParamHelper().putString("follow_source", "detail")
        pageParamHelper().putString("enter_profile_position", "detail")
        pageParamHelper().putString("video_position", "detail")
        pageParamHelper().putString("action_position", "detail")
        pageParamHelper().putString("topic_follow_position", "detail")
        pageParamHelper().putString("favor_position", "detail")
        pageParamHelper().putString("download_position", "detail")
        pageParamHelper().putString("repost_position", "detail")
        pageParamHelper().putString("comment_view_position", "img_viewer")
        pageParamHelper().putString("category_name", categoryName)
        buzzItem?.run {
            // Prefers the id from BuzzTopicUtils and falls back to the item's own topic. When
            // neither exists, the literal string "null" is stored.
            val topicId = BuzzTopicUtils.topicIdOf(this)
            if (topicId != null) {
                pageParamHelper().putString("topic_id", topicId)
            } else {
                pageParamHelper().putString("topic_id", topic()?.getId()?.toString() ?: "null")
            }
            pageParamHelper().putString("log_extra", logExtra())
            if (isFromAction) {
                BuzzEventHelper.putArticleActionParams(pageParamHelper(), this)
            } else {
                BuzzEventHelper.putArticleParams(pageParamHelper(), this)
            }
            pageParamHelper().putString("log_pb", logPb())
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        isSaved = true
    }

    /**
     * Resolves the BuzzItem for currentPosition and runs onSuccess only once the chrome can be
     * shown. A placeholder page (negative groupId) just hides the chrome and never calls
     * onSuccess. A page from the same article as the last request skips the load. Otherwise the
     * item is cleared and loaded off the main thread.
     */
    private fun refreashArticle(s: String, onSuccess: () -> Unit) {
        if (getItem(currentPosition).groupId() < 0) {
            showBackgroundOnly()
            return
        }
        // Consecutive pages of one article share a groupId, so paging inside an album binds
        // nothing new and only reruns the page job.
        if (lastRefreshedId == getItem(currentPosition).groupId()) {
            showAllViews()
            onSuccess()
            return
        }
        // Recorded before the async load starts, so a later selection can overwrite it and make
        // this load stale.
        lastRefreshedId = getItem(currentPosition).groupId()
        clearBuzzItem()
        val loadGroupId = lastRefreshedId
        val loadPosition = currentPosition
        // Runs on GlobalScope with the main dispatcher; the activity's cancel() in onDestroy does
        // not stop it.
        GlobalScope.launch(DispatcherProvider.main()) {
            val loaded = withContext(DispatcherProvider.io()) {
                loadItemAt(loadPosition)
            }
            // Drops a stale load. For example, the user selects a page of group 7 and then quickly
            // one of group 9; lastRefreshedId becomes 9, so the result for 7 is discarded and its
            // onSuccess never runs.
            if (loadGroupId != lastRefreshedId) {
                return@launch
            }
            buzzItem = loaded
            // A failed load leaves buzzItem null. Nothing is bound or reported, but the chrome is
            // still shown and onSuccess still runs.
            if (buzzItem != null) {
                logScreenStatistics()
                bindPresenters()
                reportViewerEvent()
                getActionBarInfo()
            }
            showAllViews()
            onSuccess()
        }
    }

    /**
     * Stops with a toast when the model forbids commenting. Otherwise the path depends on
     * isFromDetail: from detail it posts OpenComment and backs out through the current fragment,
     * so the caller opens comments; else it opens the panel here and caches the item.
     */
    private fun handleCommentAction(model: BuzzActionBarModel) {
        if (!model.commentPermission().canComment()) {
            ToastUtils.show(R.string.ks, 0)
            return
        }
        if (isFromDetail) {
            buzzItem?.let {
                EventBus.getDefault().post(BuzzActionEvent.OpenComment(it.groupId(), it.itemId(), false))
                (viewPager.adapter as MediaViewerFragmentAdapter).getCurrentFragment()?.onBackClick()
            }
        } else {
            model.showCommentPanel(this, mEventParamHelper, null) { }
            buzzItem?.let {
                BuzzItemCache.put(it.groupId(), it, true)
            }
        }
    }

    /**
     * Runs in the activity's scope. A null result, which is what any failure apart from a 403
     * yields, is ignored, and so is info that is not available.
     */
    private fun getActionBarInfo() {
        launch {
            val info = getArticleInfoAsync(lifecycleCoroutineContext(this@BuzzMediaViewerActivity)).await()
            if (info != null && info.isAvailable()) {
                updateArticleInfo(info)
            }
        }
    }

    /**
     * onPause leaves the lifecycle at CREATED, so it is moved through STARTED before RESUMED to
     * keep the state order valid.
     */
    override fun onResume() {
        overridePendingTransition(R.anim.m, R.anim.n)
        super.onResume()
        if (mediaViewerLifecycle.lifecycle.currentState == Lifecycle.State.CREATED) {
            mediaViewerLifecycle.setState(Lifecycle.State.STARTED)
        }
        mediaViewerLifecycle.setState(Lifecycle.State.RESUMED)
        mImpressionManager.resume()
        // Starts the stay timer and counts the current page as viewed again after each resume.
        recordPosition()
        isSaved = false
    }

    /**
     * Returns the media view only when the current page is a video fragment inside the adapter's
     * range; image pages and out-of-range positions give null.
     */
    private fun currentTTMediaView(): TTMediaView? {
        if (viewPager.adapter is MediaViewerFragmentAdapter
            && currentPosition < (viewPager.adapter as MediaViewerFragmentAdapter).count) {
            val fragment = (viewPager.adapter as? MediaViewerFragmentAdapter)?.getFragment(currentPosition)
            return (fragment as? MediaViewerVideoFragment)?.mediaView()
        }
        return null
    }

    /**
     * Toggles the video download of the current item
     */
    fun doVideoDownloadAction() {
        val data = buzzItem ?: return
        if (!data.downloadPermission().isGranted()) {
            return
        }

        // The file is looked up by video id plus ".mp4". A full download only shows a toast and
        // leaves the status unchanged.
        val status = videoDownloadService?.getFileStatus(buildVideoPath(data.video()?.videoId()))
        if (status == IVideoDownloadUtils.FILEDOWNLOADSTATUS.FULL_DOWNLOAD) {
            ToastUtils.show(R.string.mt, 0)
            return
        }

        // Toggles the local flag: 0 becomes 1, and any other value becomes 0.
        if (data.downloadStatus() == 0) {
            data.updateDownloadStatus(1)
        } else {
            data.updateDownloadStatus(0)
        }
        // Rebinds the action bar so the toggled state shows.
        GlobalScope.launch(DispatcherProvider.main()) {
            mActionBarPresenter.bindActionBarModel(data.toActionBarModel())
        }
    }

    /**
     * Appends ".mp4" to the given id, for example "abc" becomes "abc.mp4".
     */
    fun buildVideoPath(it: String?): String {
        return "$it.mp4"
    }

    /**
     * Shows a toast when a download's byte counts match. The event is not checked against the
     * current item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadProgressEvent(event: DownloadProgressEvent) {
        if (event.downloadedBytes() == event.totalBytes()) {
            ToastUtils.show(R.string.k7, 0)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActionEvent(event: BuzzActionEvent) {
        // Only events for the currently bound item are applied.
        if (event.groupId() != buzzItem?.groupId()) {
            return
        }

        // Each case copies the event's new values into the bound item. The action bar is only
        // rebound below when the event asks for it.
        buzzItem?.run {
            when (event) {
                is BuzzActionEvent.DownloadChanged -> updateDownloadStatus(if (event.isDownloaded()) 1 else 0)
                is BuzzActionEvent.DiggChanged -> {
                    updateDiggCount(event.diggCount())
                    updateBuryCount(event.buryCount())
                    updateDiggState(if (event.isDigg()) 1 else 0)
                    updateBuryState(if (event.isBury()) 1 else 0)
                }
                is BuzzActionEvent.CommentChanged -> {
                    updateCommentCount(event.newCommentCount())
                }
                is BuzzActionEvent.RepostChanged -> {
                    // Repost counts are only taken for items that allow reposting.
                    if (canRepost()) {
                        updateRepostCount(event.newRepostCount())
                    }
                }
                is BuzzActionEvent.FavorChanged -> {
                    updateFavorState(event.isFavored())
                }
                else -> {
                }
            }
            if (event.needRefreshActionBar()) {
                mActionBarPresenter.bindActionBarModel(toActionBarModel())
            }
        }
    }

    /**
     * Runs on the posting thread, not the main thread. It finishes the viewer when the edited
     * article is the one on screen, matched by both group id and item id.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onArticleEdited(event: UgcArticleEditedEvent) {
        if (!isFinishing && buzzItem?.groupId() == event.groupId() && buzzItem?.itemId() == event.itemId()) {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadExceptionEvent(event: DownloadExceptionEvent) {
    }

    /**
     * Builds a 1-based label over the whole list, placeholder included. For example, page index 0
     * of 5 items gives "1/5".
     */
    private fun getPageLabel(currentPage: Int): String {
        return "" + (currentPage + 1) + "/" + mediaItemList.allMediaItem.size
    }

    /**
     * Creates the fragment adapter over mediaItemList starting at currentPosition, primes the
     * presenters and event parameters with the gallery index, and installs the listener that
     * prefetches, tracks swipe direction and hides or shows the chrome.
     */
    fun initViewPager() {
        val adapter = MediaViewerFragmentAdapter(
            this, supportFragmentManager,
            findViewById<VideoControlView>(R.id.video_play_broad), viewPager.id, mediaItemList.allMediaItem,
            currentPosition,
            this, videoDownloadService,
            mEventParamHelper
        ).apply { setFragmentCallback { } }
        viewerAdapter = adapter
        viewPager.adapter = viewerAdapter
        mActionBarPresenter.setGalleryIndex(getPositionFor(currentPosition))
        mUserPresenter.setGalleryPosition(getPositionFor(currentPosition))
        mEventParamHelper.putInt("pic_ind", currentPosition)
        mEventParamHelper.putString("category_name", categoryName)
        viewPager.addOnPageChangeListener(object : MediaViewerPageChangeListener(adapter) {
            private var reachedEnd = false
            private var muteOnIdle = false
            // Last pixel offset seen; -1 means no sample yet.
            private var lastOffset = -1
            // 0 when not scrolling, 1 towards the previous page, -1 towards the next. The first
            // non-zero value holds until it is reset to 0 at idle.
            private var direction: Int = 0
            // Posted at idle and removed when dragging starts, so the chrome only returns once
            // swiping has paused for a second.
            private val showViewsTask = Runnable {
                showAllViews()
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                onPageSelectJob(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                // 1: dragging, 0: idle
                if (1 == state) {
                    removeDelayedTask(showViewsTask)
                } else if (state == 0) {
                    // Requests the next page when the user settles on the item just before the
                    // trailing placeholder. For example, with 10 entries whose last is the
                    // placeholder, idling at index 8 gives 10 == 8 + 2, and the placeholder's
                    // buzzOrder, copied from the real item before it, is used as the cursor.
                    if (currentPosition != 0 && mediaItemList.allMediaItem.size == currentPosition + 2 && hasMore) {
                        loadFromFetcher(mediaItemList.allMediaItem[mediaItemList.allMediaItem.size - 1].buzzOrder().toString())
                    }
                    // Resets both offset and direction so the next drag starts a fresh direction
                    // decision.
                    trackOffset(-1)
                    onScrollDirection(0)
                    if (muteOnIdle) {
                        pauseMusic()
                    } else {
                        resumeMusic()
                    }
                    postDelayedTask(showViewsTask, 1000L)
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (reachedEnd && (position == 0 || mediaItemList.allMediaItem.size != position + 1)) {
                    reachedEnd = false
                }
                trackOffset(positionOffsetPixels)
            }

            // Compares successive pixel offsets within one drag. A drop means moving back (1) and
            // a rise means moving forward (-1); for example, 100 then 140 gives -1. The first
            // sample after a reset only seeds lastOffset.
            private fun trackOffset(positionOffsetPixels: Int) {
                if (lastOffset > 0 && positionOffsetPixels >= 0) {
                    if (lastOffset > positionOffsetPixels) {
                        onScrollDirection(1)
                    }
                    if (lastOffset < positionOffsetPixels) {
                        onScrollDirection(-1)
                    }
                }
                lastOffset = positionOffsetPixels
            }

            // Only the first direction of a drag acts. It picks the neighbour in that direction
            // and hides the chrome if that page belongs to a different article. For example, at
            // index 3 moving forward with items 3 and 4 in different groups, the chrome hides
            // before the page changes.
            private fun onScrollDirection(newDirection: Int) {
                if (newDirection == 0) {
                    direction = newDirection
                } else if (direction == 0) {
                    direction = newDirection
                    var toPosition = -1
                    if (direction < 0) {
                        toPosition = currentPosition + 1
                    } else if (direction > 0) {
                        toPosition = currentPosition - 1
                    }

                    // Hide the bars when scrolling towards an item of another article
                    if (toPosition in 0..(mediaItemList.allMediaItem.size - 1) && currentPosition < mediaItemList.allMediaItem.size && mediaItemList.allMediaItem[toPosition].groupId() != mediaItemList.allMediaItem[currentPosition].groupId()) {
                        showBackgroundOnly()
                    }
                }
            }
        })
    }

    /**
     * One-time setup run on the first non-empty result. It disables the guide, ties the mute state
     * of the music and of the current video to MusicPlayStateHolder (state 0 mutes), styles the
     * bars, then builds the pager and starts the presenters.
     */
    private fun startMusicLoading() {
        isDataLoaded = true
        ServiceManager.getService(IGuideConfigService::class.java).setGuideEnabled(false)
        (lifecycleContext() as? LifecycleOwner)?.let {
            MusicPlayStateHolder.playState().observe(it, object : Observer<Int> {
                override fun onChanged(t: Int?) {
                    val mute = t != null && t == 0
                    musicPlayViewModel.updateMute(mute)
                    currentTTMediaView()?.setMute(mute)
                }
            })
        }

        // Theme setting
        findViewById<BuzzPhotoActionBarView>(R.id.action_bar).setTheme(1)
        findViewById<BuzzUserHeadView>(R.id.header_view).setTheme(1)

        findViewById<BuzzPhotoActionBarView>(R.id.action_bar).setBarBackground(R.drawable.ee)
        findViewById<BuzzPhotoActionBarView>(R.id.action_bar).setAnimEnable(false)

        findViewById<BuzzPhotoActionBarView>(R.id.action_bar)
            .setTextShadow(5.0f, 0f, 5.0f, resources.getColor(R.color.bc))
        findViewById<BuzzUserHeadView>(R.id.header_view)
            .setTextShadow(5.0f, 0f, 5.0f, resources.getColor(R.color.bc))
        findViewById<TextView>(R.id.indexTips)
            .setShadowLayer(5.0f, 0f, 5.0f, resources.getColor(R.color.bc))

        // The pager must exist before the presenters start and before currentItem is set below.
        initViewPager()
        findViewById<IconFontImageView>(R.id.back).setOnClickListener {
            (viewPager.adapter as MediaViewerFragmentAdapter).getCurrentFragment()?.onBackClick()
        }

        // Init and update the user header view and action bar view
        mActionBarPresenter.start()
        // Comment actions are routed through handleCommentAction using the current buzzItem's
        // model; nothing happens while no item is bound.
        mActionBarPresenter.registerObserver(object : IActionObserver<BuzzAction> {
            override fun onAction(action: BuzzAction) {
                if (action is CommentAction) {
                    buzzItem?.let {
                        handleCommentAction(it.toActionBarModel())
                    }
                }
            }
        })
        mUserPresenter.setUp()
        viewPager.currentItem = currentPosition

        // Setting page 0 on a pager already at 0 fires no page-selected callback, so the page job
        // is run directly in that case.
        if (currentPosition == 0) {
            onPageSelectJob(0)
        }
    }

    /**
     * Does nothing until an article is loaded; the gallery index is refreshed together with the
     * models.
     */
    private fun bindPresenters() {
        buzzItem?.let {
            mActionBarPresenter.bindActionBarModel(it.toActionBarModel())
            mUserPresenter.bindUserModel(it.toUserHeadModel(), false)
            mActionBarPresenter.setGalleryIndex(getPositionFor(currentPosition))
            mUserPresenter.setGalleryPosition(getPositionFor(currentPosition))
        }
    }

    /**
     * Sends a show event with the photo extras merged in, then a track event that carries the
     * first as its combinedEvent.
     */
    private fun reportViewerEvent() {
        val pictureDetailEvent = PhotoViewerShowEvent(mEventParamHelper)
        pictureDetailEvent.mergeExtra(buildAsyncEvent())

        AsyncEventReporter.send(
            this,
            pictureDetailEvent
        )

        val pictureEvent = PhotoViewerShowTrackEvent(mEventParamHelper)
        pictureEvent.combinedEvent = pictureDetailEvent
        AsyncEventReporter.send(
            this,
            pictureEvent
        )
    }

    /**
     * Drives the alpha of the top and bottom bars from 0 to 1 over 100 ms. Clearing old listeners
     * first keeps an unfinished fade-out from also writing alpha.
     */
    private fun fadeInAnimation() {
        alphaAnimator.setFloatValues(0f, 1f)
        alphaAnimator.removeAllUpdateListeners()
        alphaAnimator.addUpdateListener { valueAnimator ->
            val alpha = valueAnimator.animatedValue as Float
            setActionBarAlpha(alpha)
            setActionBarBottomAlpha(alpha)
        }
        alphaAnimator.duration = 100
        alphaAnimator.start()
    }

    private fun fadeOutAnimation() {
        alphaAnimator.setFloatValues(1f, 0f)
        alphaAnimator.removeAllUpdateListeners()
        alphaAnimator.addUpdateListener { valueAnimator ->
            val alpha = valueAnimator.animatedValue as Float
            setActionBarAlpha(alpha)
            setActionBarBottomAlpha(alpha)
        }
        alphaAnimator.duration = 100
        alphaAnimator.start()
    }

    private fun setActionBarAlpha(alpha: Float) {
        findViewById<IconFontImageView>(R.id.back).alpha = alpha
        findViewById<BuzzUserHeadView>(R.id.header_view).alpha = alpha
        findViewById<View>(R.id.top_bg).alpha = alpha
    }

    private fun setActionBarBottomAlpha(alpha: Float) {
        findViewById<BuzzPhotoActionBarView>(R.id.action_bar).alpha = alpha
        findViewById<View>(R.id.bottom_bg).alpha = alpha
        findViewById<AudioPlayView>(R.id.audio_play_view).alpha = alpha
        findViewById<BuzzArticleChallengeTagView>(R.id.tag_challenge).alpha = alpha
    }

    private fun setChromeVisibility(state: Int) {
        findViewById<IconFontImageView>(R.id.back).visibility = state
        findViewById<BuzzUserHeadView>(R.id.header_view).visibility = state
        findViewById<View>(R.id.top_bg).visibility = state
    }

    /**
     * The audio view changes only when the item's music is playable, and the challenge tag only
     * when the item has an "effect" challenge and the setting is on. The video control is only
     * ever hidden here, never shown.
     */
    private fun setBottomVisibility(state: Int) {
        findViewById<BuzzPhotoActionBarView>(R.id.action_bar).visibility = state
        findViewById<View>(R.id.bottom_bg).visibility = state
        if (buzzItem?.music()?.isPlayable() == true) {
            findViewById<AudioPlayView>(R.id.audio_play_view).visibility = state
        }
        if (buzzItem?.challenges()?.find {
                it.type() == "effect"
                    && BuzzSPModel.enableUgcChallenge.value
            } != null
        ) {
            findViewById<BuzzArticleChallengeTagView>(R.id.tag_challenge).visibility = state
        }
        if (mediaItemList.allMediaItem.size - 1 >= currentPosition && mediaItemList.allMediaItem[currentPosition].cellType() == AlbumMediaType.VIDEO && state != View.VISIBLE) {
            findViewById<VideoControlView>(R.id.video_play_broad).visibility = state
        }
    }

    /**
     * Clamps a stale currentPosition into range before using it; for example, with 3 pages and
     * currentPosition 5 it becomes 0. It then tells the previous fragment it was unselected,
     * switches currentPosition, updates the label and runs the rest of the job once the article is
     * resolved.
     */
    fun onPageSelectJob(position: Int) {
        val count = viewPager.adapter?.count ?: 0
        if (currentPosition >= count || currentPosition < 0) {
            currentPosition = 0
        }
        (viewPager.adapter as? MediaViewerFragmentAdapter)?.run {
            (getFragment(currentPosition) as? BaseMediaViewerFragment)?.onPageUnselected()
        }
        currentPosition = position

        findViewById<TextView>(R.id.indexTips).apply {
            text = getPageLabel(position)
        }
        refreashArticle("onPageSelected") {
            runPageSelectJob(position)
        }
    }

    /**
     * Runs only after refreashArticle succeeds. It selects the fragment, refreshes the gallery
     * index and "pic_ind", records the view and lets the guide service show its guide.
     */
    private fun runPageSelectJob(position: Int) {
        (viewPager.adapter as MediaViewerFragmentAdapter).run {
            (getFragment(position) as? BaseMediaViewerFragment)?.onSelected("onPageSelected")
        }

        buzzItem?.let {
            mActionBarPresenter.setGalleryIndex(getPositionFor(currentPosition))
            mUserPresenter.setGalleryPosition(getPositionFor(currentPosition))
        }

        mEventParamHelper.putInt("pic_ind", getPositionFor(currentPosition))
        viewedPositions.add(position)
        guideService?.tryShowGuide(this)
        mActionBarPresenter.updateView()
    }

    private fun recordPosition() {
        viewedPositions.add(currentPosition)
        resumeTime = System.currentTimeMillis()
    }

    /**
     * Sends the stay time in seconds to the first event and in milliseconds to the track event;
     * for example, 2500 ms gives 2.5. With viewed positions [2, 3, 2], slide_cnt is 2 and
     * pic_viewed is 2.
     */
    private fun reportPageDuration() {
        val resumeDuration = System.currentTimeMillis() - resumeTime
        resumeTime = 0
        val event = PhotoViewerStayEvent(mEventParamHelper)
        event.putStayTime(resumeDuration / 1000.0f)
        AsyncEventReporter.send(this, event)

        pageParamHelper().putInt("slide_cnt", viewedPositions.size - 1)
        pageParamHelper().putInt("pic_viewed", viewedPositions.toSet().size)
        buzzItem?.author()?.let {
            pageParamHelper().putInt("is_followed",
                if (FollowStateCache.isFollowed(it.userId()) == true) 1 else 0)
        }

        val viewerEvent = PhotoViewerStayTrackEvent(mEventParamHelper)
        viewerEvent.putStayTime(resumeDuration)
        viewerEvent.combinedEvent = event
        AsyncEventReporter.send(this, viewerEvent)

        viewedPositions.clear()
    }

    /**
     * Collects the photo extras from the page parameters into a common params event that is merged
     * into the show event.
     */
    private fun buildAsyncEvent(): ExtraParamsEvent {
        val asyncEvent = CommonParamsEvent()
        val photoExtra = mutableMapOf<String, Any>()
        BuzzEventHelper.fillPhotoExtra(mEventParamHelper, photoExtra)
        asyncEvent.putParams(photoExtra)
        return asyncEvent
    }

    /**
     * Unmutes the view model and any current video, then resumes playback. pauseMusic below only
     * mutes.
     */
    private fun resumeMusic() {
        musicPlayViewModel.updateMute(false)
        currentTTMediaView()?.setMute(false)
        musicPlayViewModel.resume()
    }

    private fun pauseMusic() {
        musicPlayViewModel.updateMute(true)
        currentTTMediaView()?.setMute(true)
    }

    /**
     * Reports stay time, steps the lifecycle down to CREATED through STARTED, and reports the
     * impressions collected since the last resume.
     */
    override fun onPause() {
        overridePendingTransition(R.anim.m, R.anim.n)
        super.onPause()

        overridePendingTransition(R.anim.m, R.anim.n)
        reportPageDuration()
        mediaViewerLifecycle.let {
            it.setState(Lifecycle.State.STARTED)
            it.setState(Lifecycle.State.CREATED)
        }
        mImpressionManager.pause()
        ServiceManager.getService(IImpressionReportService::class.java).reporter()
            .report(this, mImpressionManager.collectImpressions(), pageParamHelper())
    }

    /**
     * Cancels the MainScope coroutines and destroys the player's lifecycle. Teardown failures are
     * only printed so that the EventBus unregister and the cache cleanup still run.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancel()
        mediaViewerLifecycle.setState(Lifecycle.State.DESTROYED)
        try {
            musicPlayViewModel.reset()
            MediaViewerImageFragment.setTileImageCallback(null)
            mActionBarPresenter.release()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        EventBus.getDefault().unregister(this)
        if (!isSaved) {
            BuzzItemCache.removeBatch(batchCacheId)
            BuzzItemCache.remove(itemId)
        }
    }

    /**
     * Removes the last entry only when it is a placeholder (negative groupId); an empty list is
     * left alone.
     */
    private fun trimFakeItem(list: ArrayList<AlbumMediaItem>) {
        if (list.size < 1) {
            return
        }

        if (list.get(list.size - 1).groupId() < 0) {
            list.removeAt(list.size - 1)
        }
    }

    /**
     * Looks up the batch cache, then BuzzItemCache, then the network. It is called on the IO
     * dispatcher because fetchItem blocks.
     */
    private fun loadItemAt(position: Int): BuzzItem? {
        val item = getItem(position)
        return cacheMap?.get(item.groupId()) ?: BuzzItemCache.get(item.groupId()) ?: fetchItem(item)
    }

    private fun clearBuzzItem() {
        buzzItem = null
        musicPlayViewModel.reset()
    }

    // Appends a placeholder item shown while the next page is loading
    private fun addFakeItem(list: ArrayList<AlbumMediaItem>) {
        list.add(
            AlbumMediaItem(
                id = "fake:${list.size}",
                groupId = -1,
                ugcVideoId = 0L,
                cellType = AlbumMediaType.LOADING,
                bzImage = BzImage(),
                netJsonData = null,
                buzzOrder = if (list.size > 0) list[list.size - 1].buzzOrder() else 0,
                trimMiddleInfo = null
            )
        )
    }

    /**
     * Indexes past the end fall back to the last entry, usually the placeholder.
     */
    private fun getItem(index: Int): AlbumMediaItem {
        if (index >= mediaItemList.allMediaItem.size) {
            return mediaItemList.allMediaItem.get(mediaItemList.allMediaItem.size - 1)
        }
        return mediaItemList.allMediaItem.get(index)
    }

    override fun slideBackMode(): Int {
        return 1
    }

    /**
     * Registers for EventBus, reads the intent extras, sets the layout before any view lookup,
     * builds the music player on mediaViewerLifecycle, then observes results and requests the
     * first page with cursor "0".
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.m, R.anim.n)
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)

        // Init datas
        itemId = intent.getLongExtra("extra_data", 0L)
        currentPosition = intent.getIntExtra("extra_positon", 0)
        isFromAction = intent.getBooleanExtra("extra_action", false)
        isFromDetail = intent.getBooleanExtra("extra_from", false)
        fetcherName = intent.getStringExtra("album_fetcher_name") ?: ""
        userId = intent.getStringExtra("user_id") ?: ""
        selfHomepage = intent.getIntExtra("is_self_homepage", -1)
        batchCacheId = intent.getStringExtra("extra_batch_cache_id") ?: ""
        cacheMap = BuzzItemCache.getBatch(batchCacheId)
        categoryName = intent.getStringExtra("category_name") ?: ""
        dataFetcherKey = intent.getLongExtra("data_fetcher_key", 0L)
        // Init UI
        setContentView(R.layout.bu)
        slideBackHelper()?.setBackgroundColorRes(R.color.vb)
        logScreenStatistics()
        mediaViewerLifecycle.let {
            it.setState(Lifecycle.State.CREATED)
        }
        val musicService = ServiceManager.getService(IMusicService::class.java)
        // Both lookups use the same service type; one creates the player and the other wraps it in
        // a view model.
        val playerService = ServiceManager.getService(IMusicService::class.java)
        val paramsFactory = ServiceManager.getService(IMusicPlayParamsFactory::class.java)
        val player = playerService.createPlayer(paramsFactory.create(
            1, this,
            pageParamHelper(),
            pageParamHelper().getString("viewer_from", "")
        ))
        player.bindLifecycle(mediaViewerLifecycle)
        musicPlayViewModel = musicService.createViewModel(player)

        val shareText = getString(R.string.au2)
        val shareColor = resources.getColor(R.color.ex)
        val shareDrawable = resources.getDrawable(R.drawable.aif)
        val shareNewColor = resources.getColor(R.color.ex)
        val shareNewDrawable = resources.getDrawable(R.drawable.lt)
        ActionBarShareStyleHelper.setShareStyle(1, shareText, shareDrawable, shareNewDrawable, shareColor, shareNewColor)

        if (userId.isEmpty()) {
            ToastUtils.show(R.string.fd, 0)
            finish()
        }

        guideService = ServiceManager.getService(IPhotoViewerGuideService::class.java)
        viewModel = ViewModelProviders.of(this).get(MediaViewerViewModel::class.java)

        // Each result extends the list in place. An empty result closes the viewer. The first
        // non-empty result runs the one-time setup, and every result reselects the current
        // fragment.
        viewModel.resultLiveData().observe(this, object : Observer<MediaViewerResult> {
            override fun onChanged(t: MediaViewerResult) {
                hasMore = t.hasMore()
                val messages = t.items()
                if (messages == null || messages.isEmpty()) {
                    ToastUtils.show(R.string.w4, 0)
                    finish()
                    return
                }

                // Removing the old placeholder first keeps new items in order, so only one
                // placeholder ever sits at the end.
                trimFakeItem(mediaItemList.allMediaItem)
                mediaItemList.allMediaItem.addAll(messages)
                if (t.hasMore()) {
                    addFakeItem(mediaItemList.allMediaItem)
                }
                viewerAdapter?.notifyDataSetChanged()
                if (!isDataLoaded) {
                    startMusicLoading()
                }
                (viewPager.adapter as MediaViewerFragmentAdapter).run { (getFragment(currentPosition) as? BaseMediaViewerFragment)?.onSelected("onResult") }
                mActionBarPresenter.updateView()
            }
        })
        // Fetch the data
        loadFromFetcher("0")
    }

    /**
     * The profile gallery pages with the given cursor, while the video list card uses
     * dataFetcherKey and ignores it. Any other fetcher name is reported and closes the viewer.
     */
    private fun loadFromFetcher(key: String) {
        if (fetcherName.equals(AlbumDataFetcherName.FETCHER_PROFILE_GALLERY.name)) {
            viewModel.loadUserAlbum(userId, key)
        } else if (fetcherName.equals(AlbumDataFetcherName.FETCHER_VIDEO_LIST_CARD.name)) {
            viewModel.loadVideoList(dataFetcherKey)
        } else {
            ExceptionReporter.report(IllegalArgumentException("Wrong fetcherMode arguments"))
            finish()
        }
    }

    /**
     * Uses the photo viewer position and locale, and registers actionObserver so download actions
     * reach doVideoDownloadAction.
     */
    private fun createActionBarPresenter(): IBuzzActionBarContract.IPresenter {
        val actionBarPosition = BuzzActionBarPosition.PHOTO_VIEWER
        val config = BuzzActionBarConfig(
            actionBarPosition,
            true,
            sharePosition,
            AppLocaleManager.getInstance().appLocale
        )
        return BuzzActionBarPresenter(
            findViewById<BuzzPhotoActionBarView>(R.id.action_bar) as IBuzzActionBarContract.IView,
            config,
            mEventParamHelper
        ).apply { registerObserver(actionObserver) }
    }

    private fun createUserPresenter(): BuzzUserHeadPresenter {
        return BuzzUserHeadPresenter(
            findViewById<BuzzUserHeadView>(R.id.header_view) as IUserHeadView,
            mEventParamHelper,
            BuzzUserHeadConfig(
                sharePositionMore,
                AppLocaleManager.getInstance().appLocale,
                true,
                true,
                1,
                lifeCycleOwner = (this as LifecycleOwner)
            ))
    }

    /**
     * Merges server info into the bound item, takes the server comment count only when opened from
     * an action, rebinds the action bar and broadcasts the updated item.
     */
    private fun updateArticleInfo(info: ArticleInfo) {
        buzzItem?.let {
            it.mergeArticleInfo(info)
            if (isFromAction) {
                it.updateCommentCount(info.commentCount())
            }

            mActionBarPresenter.bindActionBarModel(it.toActionBarModel())
            EventBus.getDefault().post(ArticleUpdatedEvent(it.groupId(), it))
        }
    }

    /**
     * Fetches article info for the item bound at the moment the coroutine starts. The passed
     * context's dispatcher is replaced by IO. A 403 yields an ArticleInfo marked inaccessible, any
     * other failure yields null, and no bound item also yields null.
     */
    private fun getArticleInfoAsync(context: CoroutineContext): Deferred<ArticleInfo?> {
        return GlobalScope.async(context + DispatcherProvider.io()) {
            val buzzItem = buzzItem
            var ret: ArticleInfo? = null
            if (buzzItem != null) {
                try {
                    val urlBuilder = UrlBuilder(requestContext.baseUrl() + "/api/${requestContext.apiVersion()}/article/info")
                    urlBuilder.addParam("group_id", buzzItem.groupId())
                    urlBuilder.addParam("item_id", buzzItem.itemId())
                    urlBuilder.addParam("aggr_type", buzzItem.aggrType())
                    urlBuilder.addParam("context", 1)
                    urlBuilder.addParam("come_from", pageParamHelper().getString("article_come_from", ""))

                    val resp = networkClient.get(urlBuilder.build())
                    val deserializedInfo: BaseResp<ArticleInfo> =
                        GsonProvider.getDefaultGson().fromJson(resp, object : TypeToken<BaseResp<ArticleInfo>>() {}.type)
                    if (deserializedInfo.getPermissionStatus() == 403) {
                        throw ForbiddenException(deserializedInfo.getPermissionStatus())
                    }
                    if (!deserializedInfo.isSuccess()) {
                        throw ServerRespException(deserializedInfo.getErrorCode(), request = JsonParser().parse(resp))
                    }
                    // A null payload throws here and is caught below, so the result becomes null.
                    ret = deserializedInfo.getData()!!
                } catch (ex: Exception) {
                    ret = null
                    if (ex is ForbiddenException) {
                        ret = ArticleInfo()
                        ret.markAccessible(false)
                    }
                }
            }
            ret
        }
    }

    /**
     * Tries each host in order and returns the first successful item, after storing it with
     * BuzzItem.putCache. Any failure on a host, 403 included, moves on to the next. A null host
     * list or all hosts failing gives null.
     */
    private fun fetchItem(e: AlbumMediaItem): BuzzItem? {
        val hosts = requestContext.hostList()
        if (hosts != null) {
            for (host in hosts) {
                try {
                    val urlBuilder = UrlBuilder("https://" + host + requestContext.articlePath() + e.groupId() + "/" + e.itemId() + "/0")
                    urlBuilder.addParam("logo", "helo")
                    val jsonString = networkClient.get(urlBuilder.build())
                    val deserializedItem: BaseResp<BuzzItem> =
                        GsonProvider.getDefaultGson().fromJson(jsonString, object : TypeToken<BaseResp<BuzzItem>>() {}.type)
                    if (deserializedItem.getPermissionStatus() == 403) {
                        throw ForbiddenException(deserializedItem.getPermissionStatus())
                    }
                    if (!deserializedItem.isSuccess()) {
                        throw ServerRespException(deserializedItem.getErrorCode(), request = JsonParser().parse(jsonString))
                    }
                    // Cache model
                    val ret = deserializedItem.getData()!!
                    BuzzItem.putCache(ret)
                    return ret
                } catch (ex: Exception) {
                    // Try the next host
                }
            }
        }
        return null
    }

    /**
     * Finds the index of this page's image among the images of the bound article, matching by URL
     * containment. For example, with items [A:a, B:b1, B:b2] and B bound, position 2 yields 1.
     * Video pages, positions past the end (which also finish the viewer), no match and exceptions
     * all give 0.
     */
    private fun getPositionFor(position: Int): Int {
        try {
            if (mediaItemList.allMediaItem.size <= position) {
                finish()
            }
            if (!(mediaItemList.allMediaItem.size <= position || mediaItemList.allMediaItem[position].cellType() == AlbumMediaType.VIDEO)) {
                val imageUrl = mediaItemList.allMediaItem[position].bzImage().url()
                val targetList = mediaItemList.allMediaItem
                    .filter { item -> item.groupId() == buzzItem?.groupId() }
                for (i in targetList.indices) {
                    if (targetList[i].cellType() != AlbumMediaType.VIDEO && targetList[i].bzImage().url().contains(imageUrl)) {
                        return i
                    }
                }
            }
        } catch (ex: Exception) {
            ErrorLogger.log("findActualArcticleGalleryPositionByPosition:position-" + position + "->size-"
                + mediaItemList.allMediaItem.size)
        }
        return 0
    }

    /**
     * Applies the alpha to the root background and flips isBackgroundOpaque at 150: 150 or lower
     * is treated as see-through, anything above as opaque.
     */
    override fun setBackgroundAlpha(alpha: Int) {
        val background = findViewById<ConstraintLayout>(R.id.root_view).background
        background?.alpha = alpha
        if (alpha <= 150) {
            if (isBackgroundOpaque) {
                isBackgroundOpaque = false
            }
        } else if (!isBackgroundOpaque) {
            isBackgroundOpaque = true
        }
    }

    companion object {
        /**
         * Indexing of currently-viewed items in this viewer
         */
        var currentPosition: Int = 0
            private set
    }

    private fun parseItemResponse(json: String?): BaseResp<BuzzItem>? {
        return Gson().fromJson(json, object : TypeToken<BaseResp<BuzzItem>>() {}.type)
    }

    private fun getArticleInfoAsync(json: String?) = async(ThreadPools.backgroundDispatcher()) {
        Gson().fromJson<BaseResp<ArticleInfo>>(json, object : TypeToken<BaseResp<ArticleInfo>>() {}.type)
    }

    private fun handleCommentAction(buzzActionModel: BuzzActionBarData) {
        openArticleDetail {
            // With no comments yet, open the input box directly; otherwise jump to the comment section.
            if (buzzActionModel.commentCount <= 0) {
                withParam("open_input", true)
            } else {
                withParam("section", "comment")
            }
        }
    }

    /**
     * Binds pendingData in a child coroutine, keeps the audio view's status in step with
     * musicPlayState, and marks the music entry as clicked on play.
     */
    private fun refreashArticle(item: BuzzItem) {
        launch {
            launch {
                bindData(pendingData())
            }
            val scope = this
            musicPlayState.observe(this@BuzzMediaViewerActivity, Observer<Pair<BuzzMusic, PlaybackState>> { pair ->
                findViewById<AudioPlayView>(R.id.audio_play_view).setNewStatus(pair.second.status)
            })
            findViewById<AudioPlayView>(R.id.audio_play_view).setOnPlayClickListener {
                BuzzSettings.musicEntryClicked().set(true)
            }
            findViewById<AudioPlayView>(R.id.audio_play_view).setOnClickListener(View.OnClickListener {
                // Returns early when both the music setting and the music service are disabled.
                // Otherwise it logs a music detail click and opens the challenge detail as a
                // "song" with the music id, or 0 when the id is null.
                if (!BuzzSettings.musicSettings().isEnabled()
                    && !ServiceLocator.get(IMusicService::class.java).isMusicEnabled()
                ) {
                    return@OnClickListener
                }
                val music = item.music
                if (music != null) {
                    val params = LinkedHashMap<String, String>()
                    params["music_id"] = music.id?.toString() ?: "0"
                    params["impr_id"] = mBuzzItem?.imprId?.toString() ?: ""
                    params["group_id"] = mBuzzItem?.groupId?.toString() ?: ""
                    params["article_class"] = mBuzzItem?.articleClass ?: ""
                    params["category_name"] = mEventParamHelper.getParam("category_name") ?: ""
                    BuzzEventBus.post(
                        BuzzEvents.DetailClickEvent("music", "detail", "img_viewer", params),
                        this@BuzzMediaViewerActivity
                    )
                    BuzzSettings.musicEntryClicked().set(true)
                    ServiceLocator.getOrNull(IUgcChallengeDetailRouter::class.java)?.openDetail(
                        this@BuzzMediaViewerActivity,
                        eventParams(),
                        UgcChallengeDetailParams("song", music.id ?: 0L)
                    )
                }
            })
        }
    }
}
