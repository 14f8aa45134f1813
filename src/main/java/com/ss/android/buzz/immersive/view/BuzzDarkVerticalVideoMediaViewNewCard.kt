/*
 * Shows a full-screen vertical immersive video card and sizes the video so that near-screen-shaped
 * videos fill the display. useVideoSizeCallback picks the sizing path: setVideoSizeJob sizes up
 * front when it is false, and layoutMediaView sizes from reported dimensions when it is true. Tool
 * bar show and hide events force looping on and then restore the saved loop state. The cover
 * layer, tool bar layer and screen height are created lazily on first use. The cover layer's
 * playJob replays the video by rebinding the media, reporting a replay event and posting a
 * MediaCoverEvent.
 */
package com.ss.android.buzz.immersive.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.bytedance.common.utility.NetworkClient
import com.bytedance.i18n.business.follow.impl.subscription.SubscriptionManager
import com.bytedance.i18n.business.guide.service.ImmersiveGuideService
import com.bytedance.i18n.business.guide.service.ImmersiveGuideType
import com.bytedance.i18n.business.video.facade.service.feature.VideoFacadeService
import com.bytedance.i18n.calloflayer.core.CallOfLayerManager
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.application.follow.FollowStateListener
import com.ss.android.buzz.detail.BuzzDetailContentFragment
import com.ss.android.buzz.event.video.VideoReplayEvent
import com.ss.android.buzz.eventbus.model.DoubleTapEvent
import com.ss.android.buzz.immersive.BuzzImmersiveFragment
import com.ss.android.buzz.immersive.Layer.CoverLayer
import com.ss.android.buzz.immersive.Layer.ImmersiveToolBarLayer
import com.ss.android.buzz.immersive.Layer.ToolBarLayer
import com.ss.android.buzz.immersive.Layer.VideoCardRecorder
import com.ss.android.buzz.immersive.Layer.VideoCoverLayer
import com.ss.android.buzz.section.mediacover.model.VideoMediaCoverData
import com.ss.android.buzz.section.mediacover.view.MediaCoverEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter
import com.ss.android.uilib.utils.DimensionUtils
import com.ss.android.utils.RequestContext
import com.ss.android.utils.RequestContextProvider

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

public class BuzzDarkVerticalVideoMediaViewNewCard @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : BuzzDarkVideoMediaViewNewCard(context, attributeSet, defStyleAttr), FollowStateListener {
    /**
     * Autoplay follows the VideoFacadeService setting.
     */
    override fun shouldAutoPlay(): Boolean {
        return ServiceLocator.getService(VideoFacadeService::class.java).isAutoPlayEnabled()
    }

    override fun registerImmersiveListener() {
        super.registerImmersiveListener()
        // Removes this card from the SubscriptionManager that init registered it with, after the
        // base registers its immersive listeners.
        SubscriptionManager.getInstance().unregister(this)
    }

    override fun onDoubleTapClick() {
        val eventBus = EventBus.getDefault()
        val eventParamHelper = getMEventParamHelper()
        // Missing author fields fall back to 0L and empty strings, so the event is always posted.
        eventBus.post(DoubleTapEvent(eventParamHelper, getData()?.getItem()?.getAuthor()?.getUserId() ?: 0L, getData()?.getItem()?.getAuthor()?.getName() ?: "", getData()?.getItem()?.getAuthor()?.getAvatar()?.getUrl() ?: "", false))
        CallOfLayerManager.refresh()
        val guideService = ServiceLocator.getServiceOrNull(ImmersiveGuideService::class.java)
        // The guide is marked finished only when the guide service is available.
        guideService?.markGuideFinished(ImmersiveGuideType.DOUBLE_TAP_TO_CLICK)
    }

    override fun bindMediaData(data: VideoMediaCoverData) {
        super.bindMediaData(data)
        // Called after the base bind, so this is the last rotate setting applied here.
        getMediaView().setRotateToFullScreenEnable(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onToolBarHiding(event: ToolBarHidingEvent) {
        // Restores the loop state saved by the last accepted show event; if this show was skipped
        // for shouldLoop being false, an earlier saved value is used.
        if (!isLoopStateLocked()) {
            setLooping(getLoopStateBeforeBarShow())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onToolBarShowing(event: ToolBarShowingEvent) {
        if (event.shouldLoop() && !isLoopStateLocked()) {
            // The current looping is saved before it is forced on, so onToolBarHiding can put it
            // back; both handlers do nothing while the loop state is locked.
            setLoopStateBeforeBarShow(getMediaView().getLooping())
            setLooping(true)
        }
    }

    override fun bindVideoData(data: VideoMediaCoverData) {
        val immersiveHelper = (getPresenter().getMediaCoverContext()?.getFragment() as? BuzzImmersiveFragment)?.getImmersiveHelper()
        // Binding is skipped only when a BuzzImmersiveFragment helper exists with current index
        // -1; any other fragment, or no helper, binds normally.
        if (immersiveHelper == null || immersiveHelper.getCurrentIndex() != -1) {
            super.bindVideoData(data)
        }
    }

    override fun setVideoSizeJob(data: VideoMediaCoverData) {
        // This path only runs when the size callback is off; layoutMediaView handles the other
        // case.
        if (useVideoSizeCallback()) {
            return
        }
        getMediaView().setScaleMode(4, 2)
        // A missing width or height counts as 1. Screen 1080x2340 has scale ≈0.462. A 720x1280
        // video has ratio 0.5625, a gap of ≈0.10 under 0.2, so it is sized to fill the screen. A
        // 1920x1080 video has ratio ≈1.78, so it falls through to the base sizing.
        val videoWidth = getVideoWidth(data) ?: 1
        val videoHeight = getVideoHeight(data)
        if (Math.abs(aspectRatio(videoWidth, videoHeight ?: 1) - getScreenScale()) < 0.2) {
            getMediaView().setVideoSize(getScreenWidth(), getScreenHeight())
        } else {
            super.setVideoSizeJob(data)
        }
    }

    override fun initCardRecorder(data: VideoMediaCoverData) {
        val item = data.getItem()
        val video = item?.getVideo()
        // Each call builds a fresh recorder tagged "video" and "portrait" for the current item's
        // video.
        setCardRecorder(VideoCardRecorder(getInnerContext(), video?.getVideoId(), video?.getUrl(), "video", "portrait"))
        (getCardRecorder() as? VideoCardRecorder)?.bindItem(data.getItem(), getMEventParamHelper())
        getCardRecorder()?.setPageType(2)
        // The init cost is recorded only when both timestamps are positive. For example, begin
        // 1000 and end 1350 records 350. Both are then reset to 0, so the same cost is not
        // recorded twice.
        if (!(getInitEndTime() <= 0 || getInitBeginTime() <= 0)) {
            getCardRecorder()?.let {
                it.recordInitCost(true, getInitEndTime() - getInitBeginTime())
                setInitEndTime(0)
                setInitBeginTime(0)
            }
        }
        getCardRecorder()?.updateEventParams(getMEventParamHelper())
    }

    override fun onSwipeToProfile(userId: Long, state: Boolean) {
        val author = getData()?.getItem()?.getAuthor()
        // The swipe guide is finished only for a swipe to this card's own author; the layer
        // manager is refreshed either way.
        if (author != null && userId == author.getUserId()) {
            val guideService = ServiceLocator.getServiceOrNull(ImmersiveGuideService::class.java)
            guideService?.markGuideFinished(ImmersiveGuideType.SWIPE_TO_PROFILE)
        }
        CallOfLayerManager.refresh()
    }

    public override fun layoutMediaView(videoWidth: Int, videoHeight: Int) {
        if (!useVideoSizeCallback()) {
            return
        }
        super.layoutMediaView(videoWidth, videoHeight)
        // Non-positive sizes fall back to the screen size, which also keeps aspectRatio from
        // dividing by zero.
        var width = if (videoWidth <= 0) getScreenWidth() else videoWidth
        var height = if (videoHeight <= 0) getScreenHeight() else videoHeight
        val ratioDiff = aspectRatio(width, height) - getScreenScale()
        // A ratio close to the screen's is scaled to fill the screen height or width.
        if (ratioDiff > 0 && ratioDiff < 0.2) {
            val screenHeight = getScreenHeight()
            width = (width.toFloat() * screenHeight / height).toInt()
            height = screenHeight
        } else if (ratioDiff < 0 && ratioDiff >= -0.2) {
            val screenWidth = getScreenWidth()
            height = (screenWidth.toFloat() * height / width).toInt()
            width = screenWidth
        }
        // An oversized video gets a larger layout centered by the toolbar margins. For 1316x2340,
        // offsetX is (1316-1080)/2 = 118 on each side and the bottom margin is 0, which keeps the
        // toolbar inside the visible screen.
        if (width > getScreenWidth() || height > getScreenHeight()) {
            getMediaView().setLayoutSize(width, height)
            val offsetX = (width - getScreenWidth()) / 2
            getImmersiveToolBarLayer().updateMargin(offsetX, 0, offsetX, (height - getScreenHeight()) / 2)
        } else {
            getMediaView().setLayoutSize(getScreenWidth(), getScreenHeight())
        }
        getMediaView().setVideoSize(width, height)
    }

    override fun computeMediaHeight(width: Int, height: Int, defaultHeight: Int): Int {
        // The arguments are ignored; the media always takes the screen height.
        return getScreenHeight()
    }

    private final fun aspectRatio(width: Int, height: Int): Float {
        // Float division, so integer sizes are not truncated to 0 or 1.
        return width.toFloat() / height
    }

    override fun getImmersiveToolBarLayer(): ToolBarLayer {
        return this.immersiveToolBarLayer.value
    }

    override fun getMediaViewTag(): String {
        return "vertical_immersive"
    }

    override fun getNormalVideoCoverLayer(): CoverLayer {
        return this.normalVideoCoverLayer.value
    }

    public fun getScreenHeight(): Int {
        // Computed once on first call and then cached, so later changes to the content view's
        // height are not picked up.
        return this.screenHeightProvider.value
    }

    private final fun getScreenScale(): Float {
        // Width over height, for example 1080/2340 ≈ 0.462; both sizing paths compare video ratios
        // against this value.
        return getScreenWidth().toFloat() / getScreenHeight()
    }

    val networkClient: NetworkClient
    val playJob: () -> Unit
    val requestCtx: RequestContext
    private final val normalVideoCoverLayer: Lazy<CoverLayer>
    private final val immersiveToolBarLayer: Lazy<ToolBarLayer>
    private final val screenHeightProvider: Lazy<Int>


    init {
        // The lazy body reads playJob, which is assigned below, so the layer must not be requested
        // before init finishes.
        this.normalVideoCoverLayer = lazy {
            val coverLayer = VideoCoverLayer(true, false)
            coverLayer.bindItem(getMediaData()?.getItem())
            coverLayer.setPlayJob(this.playJob)
            coverLayer
        }
        // Replay forces looping off first, then rebinds the current media. The replay event is
        // reported only outside BuzzDetailContentFragment. When there is no media data, only the
        // looping changes take effect.
        this.playJob = {
            setForceRejectLooping(true)
            setLooping(false)
            getMediaData()?.let {
                bindMediaData(it)
                if (getPresenter().getMediaCoverContext()?.getFragment() !is BuzzDetailContentFragment) {
                    getMEventParamHelper().put("log_pb", it.getItem()?.getLogPb())
                    AsyncEventReporter.report(context, VideoReplayEvent(getMEventParamHelper()))
                }
                EventBus.getDefault().post(MediaCoverEvent(it.getMediaId()))
            }
        }
        // The event params and double-click-like flag are read once on first access; later changes
        // are not passed to the layer.
        this.immersiveToolBarLayer = lazy {
            val toolBarLayer = ImmersiveToolBarLayer()
            toolBarLayer.setEventParamHelper(getMEventParamHelper())
            toolBarLayer.setCanDoubleClickLike(getCanDoubleClickLike())
            toolBarLayer
        }
        // Registers this card as a follow state listener; registerImmersiveListener removes it
        // again.
        SubscriptionManager.getInstance().register(this)
        this.networkClient = NetworkClient.getDefault()
        this.requestCtx = ServiceLocator.getService(RequestContextProvider::class.java).newRequestContext()
        this.screenHeightProvider = lazy {
            // Prefer the height of the activity's content view over the display height.
            val innerContext = getInnerContext()
            val activity = innerContext as? Activity
            // The content view has height 0 before layout, so a first call made that early falls
            // back to the display height and caches it.
            activity?.findViewById<View>(android.R.id.content)?.getHeight()?.takeIf { it > 0 } ?: DimensionUtils.getScreenHeight(getInnerContext())
        }
    }
}
