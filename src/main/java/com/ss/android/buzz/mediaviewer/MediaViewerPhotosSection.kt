/*
 * Drives a swipeable media viewer on a view pager. On the first bind it reads the start position
 * and item list from data slots, then either builds the pager adapter at once or asks the view
 * model for an album page and builds the adapter when the resulting MediaAlbumAction arrives. Each
 * page change goes through setPosition into refreshArticle, which hides the article overlay,
 * refreshes it via RefreshPhotoAction, or just updates it. The flags loadingPending and
 * fetchPending track the overlay's hidden/shown state across scroll callbacks. A trailing
 * placeholder item with group id -1 marks that another page can be fetched. onCreate must run
 * before onBind, because onBind reaches the lateinit pager through moveToPage.
 */
package com.ss.android.buzz.mediaviewer

import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.business.guide.service.GuideService
import com.bytedance.i18n.business.video.facade.service.api.VideoFacadeService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.alvabex.touchtileimageview.CatchExceptionViewPager
import com.alvabex.touchtileimageview.FixScrollJumpViewPager
import com.ss.android.application.article.video.api.IVideoDownloadUtils
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.MediaViewerDataFetcherName
import com.ss.android.buzz.base.BuzzAbsActivity
import com.ss.android.buzz.media_viewer.MediaItemList
import com.ss.android.buzz.media_viewer.MediaViewerItem
import com.ss.android.buzz.media_viewer.MediaViewerOption
import com.ss.android.buzz.media_viewer.MediaViewerType
import com.ss.android.buzz.mediaviewer.action.IndexTipsAction
import com.ss.android.buzz.mediaviewer.action.MediaAlbumAction
import com.ss.android.buzz.mediaviewer.action.MediaViewerActionDispatcher
import com.ss.android.buzz.mediaviewer.action.MediaViewerCloseAction
import com.ss.android.buzz.mediaviewer.action.MediaViewerItemAction
import com.ss.android.buzz.mediaviewer.action.MediaViewerToggleAction
import com.ss.android.buzz.mediaviewer.action.MediaViewerVisibilityAction
import com.ss.android.buzz.mediaviewer.action.RefreshPhotoAction
import com.ss.android.buzz.mediaviewer.action.SlideTraceAction
import com.ss.android.buzz.mediaviewer.event.IMediaViewerEvent
import com.ss.android.buzz.mediaviewer.event.MediaViewerEvent
import com.ss.android.buzz.photoviewer.MediaViewerVideoFragment
import com.ss.android.buzz.photoviewer.MediaViewerViewModel
import com.ss.android.buzz.photoviewer.event.ImageLoadAction
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.toast.ToastUtils
import world.social.group.video.share.R

/**
 * Section bound to the view with id view_pager (set in init); the activity is the view-model owner
 * and fragment-manager source, and it is finished on empty or unusable data.
 */
class MediaViewerPhotosSection(
    private val eventParamHelper: EventParamHelper,
    private val activity: BuzzAbsActivity
) : JigsawSection() {
    /**
     * Empty when the param is absent; attached to every image load and image shown report.
     */
    private val categoryName = eventParamHelper.getParam("category_name").orEmpty()
    private lateinit var viewPager: CatchExceptionViewPager
    private lateinit var viewModel: MediaViewerViewModel
    private lateinit var mediaItemList: MediaItemList
    /**
     * Copied from the latest album page; with needLoadMore it gates fetching the next page and
     * appending the placeholder.
     */
    private var hasMore = false
    private var currentArticle: ArticleModel? = null
    /**
     * Index into mediaItemList.allMediaItem that the section treats as current; set by onBind and
     * setPosition, so it can lag viewPager.currentItem during a swipe.
     */
    private var position = 0
    private var adapter: MediaViewerPagerAdapter? = null
    /**
     * Set by moveToPage so later album pages only notify the existing adapter instead of building
     * another.
     */
    private var adapterCreated = false
    /**
     * True when the article slot was empty at bind, and set at the end of each full refreshArticle
     * pass, so from the second group change on, RefreshPhotoAction is dispatched instead of
     * running the callback directly.
     */
    private var needsArticle = false
    /**
     * Set when setPosition's callback has just re-shown the overlay; while set,
     * updateScrollDirection won't hide it. Cleared when scrolling goes idle or refreshArticle
     * hides the overlay.
     */
    private var fetchPending = false
    private var eventReporter: IMediaViewerEvent? = null
    private var videoDownloadUtils: IVideoDownloadUtils =
        ClassRegistry.require(VideoFacadeService::class.java, 541, 2).getVideoDownloadUtils()
    /**
     * Group id of the last refreshed item; real items reaching the comparison have group_ID >= 0,
     * so -1 never matches the first one.
     */
    private var lastItemId = -1L
    /**
     * onBind reads the slots and starts loading only while this is true; it turns false after the
     * first bind.
     */
    var firstLoad = true
        private set
    /**
     * True while the overlay is hidden and a MediaViewerToggleAction is still owed; starting true
     * makes the first refresh show it.
     */
    private var loadingPending = true
    /**
     * Positions visited since the last pause, sent as SlideTraceAction in onPause and then
     * cleared.
     */
    private var positionHistory = ArrayList<Int>()
    val cardSlot: JigsawSection.DataSlot<MediaViewerCardModel> = MediaViewerCardModelSlot()
    val articleSlot: JigsawSection.DataSlot<ArticleModel> =
        MediaViewerArticleModelSlot()
    val mediaItemListSlot: JigsawSection.DataSlot<MediaItemList> =
        MediaViewerItemModelSlot()
    private val loadingStateHandler =
        object : HeloActionConsumer<ImageLoadAction>() {
            // Every status updates the reporter, but only non-"loading" statuses are reported, and
            // only while position is within the list.
            override fun onAction(action: ImageLoadAction) {
                eventReporter?.updateStatus(action.imageUrl, action.loadStatus)
                if (action.loadStatus != "loading" && isPositionValid()) {
                    eventReporter?.reportImageLoad(
                        action.loadStatus, action.imageUrl, action.imageIndex,
                        System.currentTimeMillis(),
                        categoryName
                    )
                }
            }
        }
    /**
     * Handles each album page. A null or empty item list shows a toast and finishes the activity.
     * Otherwise the placeholder is replaced: list [a, b, fake] plus page [c, d] with hasMore gives
     * [a, b, c, d, fake].
     */
    private val itemsLoadedHandler = object : MediaViewerActionDispatcher<MediaAlbumAction>() {
        override fun onAction(action: MediaAlbumAction) {
            action.mediaAlbumModel.let {
                hasMore = it.hasMore
                it.mediaItems?.let { items ->
                    if (items.isEmpty()) {
                        ToastUtils.showResource(R.string.a13, Toast.LENGTH_SHORT)
                        activity.finish()
                    } else {
                        // Removing first keeps the placeholder only at the very end after the
                        // append.
                        removeFakeItem(mediaItemList.allMediaItem)
                        mediaItemList.allMediaItem.addAll(items)
                        if (it.hasMore) {
                            addLoadingItem(mediaItemList.allMediaItem)
                        }
                        adapter?.notifyDataSetChanged()
                        // On the first page the adapter doesn't exist yet, so it is built here at
                        // the position onBind read.
                        if (!adapterCreated) moveToPage(position)
                    }
                } ?: kotlin.run {
                    ToastUtils.showResource(R.string.a13, Toast.LENGTH_SHORT)
                    activity.finish()
                }
            }
        }
    }

    private fun isPositionValid(): Boolean {
        // Reads the lateinit mediaItemList, so it can only run after onBind has assigned it.
        return position < mediaItemList.allMediaItem.size && position >= 0
    }

    private val adapterRefreshHandler =
        object : HeloActionConsumer<MediaViewerCloseAction>() {
            // Forwards the close to the adapter's current primary item, if the pager holds a
            // MediaViewerPagerAdapter.
            override fun onAction(action: MediaViewerCloseAction) {
                (viewPager.adapter as? MediaViewerPagerAdapter)?.getCurrentPrimaryItem()?.onClose()
            }
        }

    override fun onPause() {
        super.onPause()
        // Tells the visible fragment it is hidden, then flushes the visit trace.
        getCurrentFragment()?.onHiddenChanged(true)
        dispatch(SlideTraceAction(positionHistory))
        positionHistory.clear()
    }

    private fun getCurrentPhotoFragment() =
        (viewPager.adapter as? MediaViewerPagerAdapter)?.createItem(position) as? MediaViewerVideoFragment

    override fun onResume() {
        super.onResume()
        getCurrentFragment()?.onHiddenChanged(false)
        // Records where viewing resumes so the next pause's trace starts with it.
        positionHistory.add(position)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the two handlers added with registerAction in onCreate and drops the article
        // reference.
        unregisterAction(MediaViewerCloseAction::class.java, adapterRefreshHandler)
        unregisterAction(ImageLoadAction::class.java, loadingStateHandler)
        currentArticle = null
    }

    /**
     * Uses the pager's own current item, not the position field.
     */
    private fun getCurrentFragment() = adapter?.createItem(viewPager.currentItem)

    override fun onCreate() {
        super.onCreate()
        // Requires the section view to be a CatchExceptionViewPager; any other view fails this
        // cast.
        viewPager = getView() as CatchExceptionViewPager
        // Activity-scoped, so every user with the same activity shares this view model.
        viewModel =
            ViewModelProvider(activity).get(MediaViewerViewModel::class.java)
        registerAction(MediaViewerCloseAction::class.java, adapterRefreshHandler)
        registerAction(ImageLoadAction::class.java, loadingStateHandler)
        eventReporter = getEventHolder().obtain(
            MediaViewerEvent::class.java, MediaViewerEvent()
        ) as IMediaViewerEvent
        GlobalActions.observe(
            getLifecycleOwner(), MediaAlbumAction::class.java, itemsLoadedHandler
        )
        GlobalActions.observe(
            getLifecycleOwner(), MediaViewerItemAction::class.java, itemUpdateHandler
        )
    }

    /**
     * Called only from moveToPage. It builds the adapter options from the card model, attaches the
     * adapter, sends the initial index tip and installs the page change listener.
     */
    private fun setupAdapter() {
        val comp = activity.supportFragmentManager
        val id = viewPager.id
        val mediaItems = mediaItemList.allMediaItem
        val hostActivity = activity
        val videoDownloadUtils = videoDownloadUtils
        // The card model fields go into MediaViewerOption positionally, together with the start
        // position.
        val muteArg = cardSlot.requireData().needEnterAnimation
        val enableShare = cardSlot.requireData().isCircle
        val setVideoCover = cardSlot.requireData().doBackgroundAlpha
        val enableCollect = cardSlot.requireData().deleteDestroy
        val showNotification = cardSlot.requireData().notificationType
        val optionInt =
            MediaViewerOption(
                muteArg, enableShare, setVideoCover,
                enableCollect, position,
                showNotification
            )
        adapter = MediaViewerPagerAdapter(
            hostActivity, comp, id, mediaItems, activity, videoDownloadUtils,
            eventParamHelper, optionInt
        )
        viewPager.adapter = adapter
        // For position 2 in a 5-entry list this gives "3/5"; the count includes the placeholder,
        // if present.
        val text = formatPositionText(position)
        val actualIndex = findActualPosition(position)

        dispatch(IndexTipsAction(text, actualIndex))

        this.viewPager.addOnPageChangeListener(
            object : FixScrollJumpViewPager.OnPageChangeListener {
                // Posted 300 ms after the scroll settles; it shows the overlay again only if it is
                // still hidden and an article is set.
                private val delayedRunnable = Runnable {
                    if (loadingPending && currentArticle != null) {
                        dispatch(MediaViewerToggleAction(cardSlot.requireData().viewerParams))
                        loadingPending = false
                    }
                }
                var lastPosition = -1
                var scrollDirection = 0
                private var reachedLast = false
                override fun onPageScrollStateChanged(scrollState: Int) {
                    if (1 == scrollState) {
                        // A new state-1 event cancels any pending re-show, so the overlay stays
                        // hidden during the gesture.
                        viewPager.removeCallbacks(delayedRunnable)
                        if (position + 1 == mediaItemList.allMediaItem.size) {
                            // Remembers that the gesture began on the last entry; onPageScrolled
                            // clears this once another page is involved.
                            reachedLast = true
                        }
                    } else if (scrollState == 0) {
                        fetchPending = false
                        val list = mediaItemList.allMediaItem
                        // Fetches when the current entry is second to last, which is the last real
                        // item when the placeholder follows. For example, with 10 entries and
                        // position 8, the cursor is the placeholder's behotTime, copied from the
                        // item before it.
                        if (position > 0 && list.size == position + 2 && hasMore &&
                            cardSlot.requireData().needLoadMore
                        ) {
                            loadMedia(list[list.size - 1].behotTime.toString())
                        }
                        if (reachedLast && cardSlot.requireData().needNoMoreTips) {
                            // The end-of-list toast needs both a gesture that began on the last
                            // entry and still being on that (non-first) entry when it settles.
                            if (position != 0 && position + 1 == list.size) {
                                ToastUtils.showResource(R.string.b3h, Toast.LENGTH_SHORT)
                            }
                        }

                        // Resets tracking for the next swipe: offset -1 makes the next
                        // updatePosition only record, and direction 0 unlatches the direction.
                        updatePosition(-1)
                        updateScrollDirection(0)
                        viewPager.postDelayed(delayedRunnable, 300)
                    }
                }

                // Hides the article info once when the swipe heads to an item of another group.
                fun updateScrollDirection(direction: Int) {
                    if (direction == 0) scrollDirection = direction
                    else if (scrollDirection == 0) {
                        scrollDirection = direction
                        // Direction is latched once per swipe. -1 (offset growing) targets
                        // position + 1, and 1 (offset shrinking) targets position - 1.
                        val index = if (direction < 0) position + 1 else
                            if (direction > 0) position - 1 else -1
                        val list = mediaItemList.allMediaItem
                        // Hides only when the neighbour belongs to a different group and the
                        // overlay wasn't just re-shown by setPosition.
                        if (index in list.indices && position < list.size && position >= 0 &&
                            list[index].group_ID !=
                            list[position].group_ID && !fetchPending
                        ) {
                            dispatch(MediaViewerVisibilityAction(cardSlot.requireData().viewerParams))
                            loadingPending = true
                        }
                    }
                }

                // The parameter position shadows the field; updatePosition and the check below use
                // the offsets and the list.
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    updatePosition(positionOffsetPixels)
                    val list = mediaItemList.allMediaItem

                    // Drops the end-of-list flag once the scrolled page is the first one or no
                    // longer the last.
                    if (reachedLast && (position == 0 || list.size != position + 1)) {
                        reachedLast = false
                    }
                    eventReporter?.setFirstEventTimestamp(System.currentTimeMillis())
                }

                // Derives the swipe direction from how the scroll offset changes.
                fun updatePosition(positionOffsetPixels: Int) {
                    // The lastPosition > 0 guard means the first callback after a reset only
                    // records the offset. For example, offsets 120 then 200 give direction -1.
                    if (lastPosition > 0 && positionOffsetPixels >= 0) {
                        if (lastPosition > positionOffsetPixels) {
                            updateScrollDirection(1)
                        }

                        if (lastPosition < positionOffsetPixels) {
                            updateScrollDirection(-1)
                        }
                    }
                    lastPosition = positionOffsetPixels
                }

                override fun onPageSelected(position: Int) {
                    // A null url becomes an empty string, and the reporter then treats that as the
                    // new image.
                    var url =
                        mediaItemList.allMediaItem[position].imageInfo.url ?: ""
                    val isGif =
                        mediaItemList.allMediaItem[position].imageInfo.mimeType == "image/gif"
                    eventReporter?.let {
                        it.previousUrl = url
                        it.registerImage(url, position)
                        it.recordStartTime(url)
                        it.resetFirstEventTimestamp()
                        it.reportImageShown(url, System.currentTimeMillis(), categoryName)
                    }
                    // Runs the article refresh for the newly selected page after the reporter is
                    // updated.
                    setPosition(position)
                }
            }
        )
    }

    override fun onBind() {
        super.onBind()
        currentArticle = articleSlot.getData()
        if (currentArticle == null) {
            // With no article at bind, every group change needs a RefreshPhotoAction.
            needsArticle = true
        }
        if (firstLoad) {
            position = cardSlot.requireData().position
            mediaItemList = mediaItemListSlot.requireData()

            if (isPositionValid()) {
                val s =
                    mediaItemList.allMediaItem[position].imageInfo.url ?: ""
                eventReporter?.run {
                    currentUrl = s
                    previousUrl = s
                    // Reporting is enabled only when the first entry is an image, whatever the
                    // start entry is.
                    enabled = (mediaItemList.allMediaItem.firstOrNull()?.mediaType == MediaViewerType.IMAGE)
                    recordStartTime(s)
                }
            }

            firstLoad = false
            // Paging viewers fetch the first page with cursor "0" and build the adapter when it
            // arrives; others build it now.
            if (cardSlot.requireData().needLoadMore) {
                loadMedia("0")
            } else {
                moveToPage(position)
            }
        }
    }

    /**
     * Builds the adapter and jumps to the given page. For page 0, setPosition is called directly
     * so the start page still gets its article refresh.
     */
    private fun moveToPage(block: Int) {
        adapterCreated = true
        setupAdapter()
        viewPager.currentItem = block
        if (block == 0) {
            setPosition(0)
        }
    }

    // Drops the trailing loading placeholder, which carries a negative group id.
    private fun removeFakeItem(allMediaItem: ArrayList<MediaViewerItem>) {
        // Guards the last-index read on an empty list.
        if (allMediaItem.size < 1) return
        if (allMediaItem[allMediaItem.size - 1].group_ID < 0) {
            allMediaItem.removeAt(allMediaItem.size - 1)
        }
    }

    private fun formatPositionText(position: Int): String {
        return "" + (position + 1) + "/" + mediaItemList.allMediaItem.size
    }

    private fun loadMedia(behotTime: String) {
        // Picks the fetcher by name. The profile gallery passes the behotTime cursor; the video
        // list ignores the cursor and parses dataFetcherKey as a Long, which throws if it isn't
        // numeric. Any other name is logged and finishes the activity.
        val mode = cardSlot.requireData().albumFetchName
        if (mode == MediaViewerDataFetcherName.FETCHER_PROFILE_GALLERY.name) {
            viewModel.loadUserMedia(
                cardSlot.requireData().dataFetcherKey, behotTime
            )
        } else if (mode ==
            MediaViewerDataFetcherName.FETCHER_VIDEO_LIST_CARD.name
        ) {
            viewModel.loadVideoList(cardSlot.requireData().dataFetcherKey.toLong())
        } else {
            CoreUtils.logger.logException(
                IllegalArgumentException("Wrong fetcherMode arguments"),
                true
            )
            activity.finish()
        }
    }

    // Appends a placeholder item that is shown while the next page loads.
    private fun addLoadingItem(gallerySnaps: ArrayList<MediaViewerItem>) {
        // Media id "fake:<size>" and group -1 let removeFakeItem and refreshArticle recognise the
        // placeholder; behotTime copies the last item's value so loadMedia can use it as the
        // cursor.
        gallerySnaps.add(
            MediaViewerItem(
                media_ID =
                "fake:${gallerySnaps.size}",
                group_ID = -1,
                mediaType = MediaViewerType.LOADING,
                imageInfo = BzImage(),
                behotTime = if (gallerySnaps.size > 0) gallerySnaps[gallerySnaps.size - 1].behotTime else 0
            )
        )
    }

    /**
     * Clamps out-of-range positions: with 3 entries, position 5 gives the last entry and -1 gives
     * the first. An empty list throws, which refreshArticle catches.
     */
    private fun getMediaViewerItem(position: Int): MediaViewerItem {
        return mediaItemList.allMediaItem.let {
            if (it.size > 0) {
                when {
                    position < 0 -> it[0]
                    position >= it.size -> it[it.size - 1]
                    else -> it[position]
                }
            } else {
                throw RuntimeException("mediaViewerItemList cannot null")
            }
        }
    }

    /**
     * Index of the entry within the current article's group: items are filtered by group, then the
     * first non-video item with the same url is taken. For [video, i1, i2] in group g1 and
     * position 2, it yields 2, because videos still count in the index. An out-of-range position
     * finishes the activity; a video start, no match or an exception all yield 0.
     */
    private fun findActualPosition(position: Int): Int = try {
        mediaItemList.allMediaItem.let { items ->
            if (items.size <= position || position < 0) {
                activity.finish()

                0
            } else if (items[position].mediaType == MediaViewerType.VIDEO) {
                0
            } else {
                items[position].imageInfo.url.let { url ->
                    items.filter {
                        currentArticle?.groupId == it.group_ID
                    }.withIndex().find {
                        it.value.mediaType != MediaViewerType.VIDEO &&
                            it.value.imageInfo.url.equals(url)
                    }?.let {
                        it.index
                    } ?: kotlin.run {

                        0
                    }
                }
            }
        }
    } catch (exception: Exception) {
        CoreUtils.logger.log(
            "findActualArcticleGalleryPositionByPosition:" +
                "position-$position->size-${mediaItemList.allMediaItem.size}"
        )
        0
    }

    /**
     * Decides what a page change means for the article overlay, and runs simple immediately, later
     * via RefreshPhotoAction, or not at all.
     */
    private fun refreshArticle(simple: () -> Unit) {
        try {
            // On the placeholder, the overlay is hidden for paging viewers and nothing else runs.
            if (getMediaViewerItem(position).group_ID < 0) {
                if (cardSlot.requireData().needLoadMore) {
                    dispatch(MediaViewerVisibilityAction(cardSlot.requireData().viewerParams))
                    loadingPending = true
                }
                return
            }
            if (needsArticle) positionHistory.add(position)
            // Same group as last time: the article is unchanged, so only the callback runs.
            if (lastItemId == getMediaViewerItem(position).group_ID) {
                simple.invoke()
                return
            }
            // Hides the overlay once; further changes while hidden don't dispatch again.
            if (!loadingPending) {
                dispatch(MediaViewerVisibilityAction(cardSlot.requireData().viewerParams))
                fetchPending = false
                loadingPending = true
            }
            lastItemId = getMediaViewerItem(position).group_ID
            if (position >= mediaItemList.allMediaItem.size) {
                activity.finish()
            }
            if (needsArticle) {
                // Hands the group and item ids plus the callback to whoever loads the article; the
                // callback then runs there.
                dispatch(
                    RefreshPhotoAction(
                        startTime = getMediaViewerItem(position).group_ID,
                        endTime = getMediaViewerItem(position).item_ID,
                        refreshPhotoAction = simple
                    )
                )
            } else {
                simple.invoke()
            }
            needsArticle = true
        } catch (e: RuntimeException) {
            activity.finish()
            CoreUtils.logger.log(
                "refreshArticle:position-$position->size-${mediaItemList.allMediaItem.size}" +
                    "->scene-${cardSlot.requireData().scene}"
            )
        }
    }

    private val itemUpdateHandler =
        object : MediaViewerActionDispatcher<MediaViewerItemAction>() {
            override fun onAction(action: MediaViewerItemAction) {
                // Replaces the whole list with the single item in the action, then redraws.
                mediaItemList.allMediaItem.removeAll(mediaItemList.allMediaItem)
                mediaItemList.allMediaItem.add(action.mediaViewerItem)
                adapter?.notifyDataSetChanged()
            }
        }

    /**
     * Stores the page and refreshes the article; the callback runs only once refreshArticle
     * decides the article is current.
     */
    fun setPosition(position: Int) {
        this.position = position
        refreshArticle {
            currentArticle?.let {
                getCurrentPhotoFragment()?.setWarningText(it.articleTipText)
                // Shows the overlay if it was hidden, and marks it as just shown so the current
                // swipe can't hide it again.
                if (loadingPending) {
                    dispatch(MediaViewerToggleAction(cardSlot.requireData().viewerParams))
                    loadingPending = false
                    fetchPending = true
                }
                // The tip text uses the parameter, while the index lookup reads the field; both
                // hold the same value here.
                dispatch(
                    IndexTipsAction(
                        formatPositionText(position),
                        findActualPosition(this.position)
                    )
                )
            }

            // The swipe-left guide is requested only when a later entry exists.
            if (cardSlot.requireData().needShowLeftGuide && mediaItemList.allMediaItem.size >= 1 &&
                this.position < mediaItemList.allMediaItem.size - 1
            ) {
                ClassRegistry.require(
                    GuideService::class.java,
                    551,
                    1
                ).showSwipeLeftGuide(activity)
            }
        }
    }

    init {
        // Binds the section to the pager view that onCreate casts.
        setViewId(R.id.view_pager)
    }

    /**
     * Each slot exposes its data class and the string key it is looked up by.
     */
    inner class MediaViewerCardModelSlot : DataSlot<MediaViewerCardModel>() {
        override fun dataClass(): Class<MediaViewerCardModel> = MediaViewerCardModel::class.java

        override fun key(): String {
            return "media_view_card_model"
        }
    }

    inner class MediaViewerArticleModelSlot : DataSlot<ArticleModel>() {
        override fun dataClass(): Class<ArticleModel> {
            return ArticleModel::class.java
        }

        override fun key(): String {
            return "media_view_mediaitem_articlemodel"
        }
    }

    inner class MediaViewerItemModelSlot : DataSlot<MediaItemList>() {
        override fun key(): String {
            return "media_viewer_item_model"
        }

        override fun dataClass(): Class<MediaItemList> {
            return MediaItemList::class.java
        }
    }

    companion object
}
