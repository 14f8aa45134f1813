/*
 * Draws the cover over a feed video (cover image, waiting icon, play icon, secondary progress bar,
 * download button) and a share/replay panel shown when playback ends. createView looks up the
 * views, wires the click handlers and subscribes to the player's loading, play-end, progress and
 * buffering events. bindLayerModel, onPause and triggerReloadPlayUrl each put the views back into
 * a cover state. The isCoverShown flag is shared across these paths: the play icon clears it,
 * pause, reload and a non-looping play end set it again, and it decides whether a tap on the cover
 * image starts playback. Subclasses supply onMediaReady, which runs just before
 * presenter.startPlay on both click paths.
 */
package com.ss.android.buzz.section.mediacover.view

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.fresco.monitor.FrescoTrace
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.facebook.drawee.drawable.ScalingUtils
import com.ss.android.application.share.ShareActionHelperFactory
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.share.base.ShareProvider
import com.ss.android.application.article.video.view.VideoTipLayout
import com.ss.android.buzz.article.event.ArticleEventTracker
import com.ss.android.buzz.immersive.Layer.WaitingLayer
import com.ss.android.buzz.section.mediacover.IBuzzVideoMediaContract
import com.ss.android.buzz.util.setDebounceClickListener
import com.ss.android.buzz.video.VideoCoreModel
import com.ss.android.buzz.video.VideoLayerParams
import com.ss.android.buzz.view.BuzzVideoDownloadView
import com.ss.android.detailaction.ShareChannel
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.uilib.base.setViewVisible
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.utils.ViewUtils
import com.ss.ttvideoframework.constants.VideoPlayerConstants
import com.ss.ttvideoframework.events.FragmentWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import world.social.group.video.share.R

/**
 * main feed layer
 * 包括封面、风火轮、底部进度条加载、重试
 */
abstract class BuzzMediaCoverLayer(
    private val immersive: Boolean,
    val presenter: IBuzzVideoMediaContract.VideoPresenter,
    val playJob: () -> Unit,
    val eventParamHelper: EventParamHelper,
    private val allowFullScreen: Boolean
) :
    WaitingLayer(immersive, allowFullScreen) {
    override fun isCoverEnabled() = immersive
    override fun isBlurEnabled() = allowFullScreen

    var waitingIconLayout: LinearLayout? = null
        private set
    var shareLayout: View? = null
        private set
    /**
     * Lets initShareLayout build the panel only once; it is private and nothing here resets it, so
     * the channels come from whatever model is bound at the first non-looping play end.
     */
    private var shareLayoutInitialized: Boolean = false
    private var replayLayout: VideoTipLayout? = null
    private var secondProgressBar: ProgressBar? = null
    private var downloadView: BuzzVideoDownloadView? = null
    var playIcon: ImageView? = null
        private set
    /**
     * True while the cover is up; the cover image's click handler starts playback only while this
     * is true.
     */
    var isCoverShown: Boolean = true

    /**
     * The layout follows isCoverEnabled, which returns the immersive constructor flag unless a
     * subclass overrides it.
     */
    override fun getLayoutId(): Int = if (isCoverEnabled()) {
        R.layout.feed_main_feed_waiting_layout_not_immersive
    } else {
        R.layout.feed_main_feed_waiting_layout
    }

    override fun resetState() {
        secondProgressBar?.visibility = View.GONE
        super.resetState()
    }

    fun isShareLayoutVisible() = shareLayout != null &&
            shareLayout!!.visibility == View.VISIBLE

    fun hideWaitingViews() {
        waitingIconLayout?.visibility = View.GONE
        // triggerReloadPlayUrl tags the progress bar with "ON_INVISIBLE", and nothing in this
        // class clears that tag, so after a reload this method leaves the bar hidden.
        if (progressBar?.tag != "ON_INVISIBLE") {
            progressBar?.visibility = View.VISIBLE
        }
        shareLayout?.visibility = View.GONE
    }

    /**
     * Returns every view to the cover state and sets isCoverShown, so a later tap on the cover
     * image starts playback again.
     */
    override fun onPause() {
        isCoverShown = true
        waitingIconLayout?.visibility = View.VISIBLE
        shareLayout?.visibility = View.GONE
        progressBar?.visibility = View.GONE
        resetBgImage()
        secondProgressBar?.visibility = View.GONE
        updateRetryBgVisibility(false)
    }

    /**
     * The cover height is taken from the second value of coverSize() and applied before
     * super.bindLayerModel runs; the views are then reset for the new item.
     */
    override fun bindLayerModel(normalLayerModel: VideoLayerParams) {
        (bgImage as? ImageView)?.let { imageView ->
            // 如果有依据图片的尺寸动态更新底图，这里可以根据图片大小动态修改封面尺寸
            imageView.layoutParams?.height = normalLayerModel.coverSize().second
        }
        bgImage?.requestLayout()
        super.bindLayerModel(normalLayerModel)
        waitingIconLayout?.visibility = View.VISIBLE
        leftBlurView?.visibility = View.GONE
        rightBlurView?.visibility = View.GONE
        secondProgressBar?.visibility = View.GONE
        // isDownloadEnabled is false here, so the download button stays hidden unless a subclass
        // overrides it.
        if (isDownloadEnabled) {
            downloadView?.visibility = View.VISIBLE
        } else {
            downloadView?.visibility = View.GONE
        }
    }

    open val isDownloadEnabled: Boolean
        get() = false

    /**
     * shareLayoutInitialized is set before the channel checks, so a model with null or empty share
     * actions also counts as built and is not retried.
     */
    private fun initShareLayout(context: Context) {
        if (shareLayout == null || shareLayoutInitialized) {
            return
        }
        shareLayoutInitialized = true
        replayLayout =
            shareLayout?.findViewById<View>(R.id.share_layout_replay) as? VideoTipLayout
        replayLayout?.setup()
        replayLayout?.setOnClickListener { playJob() }

        val shareContainer =
            shareLayout?.findViewById<View>(R.id.share_layout_container) as? LinearLayout
        val channels = layerModel?.videoModel()?.shareActions()
        // With no share actions, the container and title are hidden while the replay button stays
        // usable.
        if (channels == null) {
            shareContainer?.visibility = View.GONE
            shareLayout?.findViewById<View>(R.id.share_layout_title)?.visibility = View.GONE
            return
        }

        // Copying keeps the truncation and the appended entry out of the model's list; subList(0,
        // 4) is a view backed by this copy, so the later add goes into it as well.
        var channelList: MutableList<ShareChannel> = ArrayList(channels)
        // The container and title are shown only when presenter.mediaData?.showComments is true; a
        // null mediaData counts as false.
        shareContainer?.let { setViewVisible(it, this.presenter.mediaData?.showComments ?: false) }
        shareLayout?.findViewById<View>(R.id.share_layout_title)
            ?.let { setViewVisible(it, this.presenter.mediaData?.showComments ?: false) }
        shareContainer?.removeAllViews()

        // Example: 6 channels are cut to the first 4, and the appended entry makes 5 icons; 0
        // channels hides the panel.
        if (channelList.size > 4) {
            channelList = channelList.subList(0, 4)
        }
        if (channelList.size == 0) {
            shareContainer?.visibility = View.GONE
            shareLayout?.findViewById<View>(R.id.share_layout_title)?.visibility = View.GONE
            return
        }
        // the "more" entry is always appended after the shown channels
        val normalization =
            ClassRegistry.require(ShareProvider::class.java, 265, 2)
                .getActionItem(7)
        channelList.add(normalization)

        // Sizes are in dp: each icon is a 48dp square with 8dp on each side, so it takes 64dp of
        // width, and 5 icons take 320dp.
        val iconResSize = 24
        val iconBgSize = 48
        val margin = 8
        channelList.forEach {
            val itemView = createShareItemView(context, it, iconResSize, iconBgSize)
            shareContainer?.addView(
                itemView,
                LinearLayout.LayoutParams(
                    ViewUtils.dpToPx(context, iconBgSize).toInt(),
                    ViewUtils.dpToPx(context, iconBgSize).toInt()
                ).apply {
                    leftMargin = ViewUtils.dpToPx(context, margin).toInt()
                    rightMargin = ViewUtils.dpToPx(context, margin).toInt()
                }
            )
        }
    }

    private fun createShareItemView(
        context: Context,
        item: ShareChannel,
        iconResSize: Int,
        iconBgSize: Int
    ): View {
        val iconView = FrescoImageView(context)
        // Only items whose id is not 8 and whose flags are positive get padding, an image and a
        // background. The padding is (48 - 24) / 2 = 12dp on every side, and flags is used as the
        // vector drawable resource for the placeholder.
        if (item.id != 8 && item.flags > 0) {
            (ViewUtils.dpToPx(
                iconView.context,
                (iconBgSize - iconResSize) / 2
            ).toInt()).let { padding ->
                iconView.setPadding(padding, padding, padding, padding)
            }
            // A non-empty label is parsed as an image URI and loaded with the vector placeholder;
            // if parsing yields null, nothing is loaded.
            if (item.label.isNullOrEmpty().not()) {
                item.label?.let {
                    FrescoUriHelper.parseUri(it)
                }?.let {
                    iconView.loadImage(
                        it, config = {
                            setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            setPlaceholderImage(
                                androidx.vectordrawable.graphics.drawable.VectorDrawableCompat.create(
                                    context.resources, item.flags, null
                                ), ScalingUtils.ScaleType.CENTER_CROP
                            )
                        }, trace = FrescoTrace.create("feed", scene = "feed_video_cover_layer_in_share")
                    )
                }
            } else {
                // With no label, only the placeholder from flags is set.
                iconView.hierarchy.setPlaceholderImage(
                    androidx.vectordrawable.graphics.drawable.VectorDrawableCompat.create(
                        context.resources, item.flags, null
                    ), ScalingUtils.ScaleType.CENTER_CROP
                )
            }
            iconView.setBackgroundResource(item.backgroundRes)
        }
        iconView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        // The tag carries the channel that itemClickListener reads back on click.
        iconView.tag = item
        iconView.setOnClickListener(itemClickListener)
        return iconView
    }

    /**
     * Does nothing unless the clicked view's tag is a ShareChannel, the bound article is an
     * Article and the layer's context is an AbsActivity. It builds event params from
     * eventParamHelper and this class's name, adds the article's params, and shares through the
     * created helper; a null helper means no share.
     */
    private val itemClickListener: View.OnClickListener = View.OnClickListener { view ->
        val article = layerModel?.videoModel()?.article()
        val tag = view.tag
        val ctx = context
        if (tag !is ShareChannel || article !is Article || ctx !is AbsActivity) {
            return@OnClickListener
        }
        val param = EventParamHelper(eventParamHelper, this::class.java.name)
        ArticleEventTracker.BuzzEventLogger.putArticleParams(param, article)
        ClassRegistry
            .require(ShareActionHelperFactory::class.java, 537, 2)
            .create(
                ctx,
                param, 201
            )?.let {
                it.bindArticle(article)
                it.setExtJson(article.mExtJson)
                it.share(article, tag.id, EventDefine.SharePosition.VIDEO_END_BUTTON_VIEW)
            }
    }

    override fun createView(context: Context): View? {
        // super.createView must run first because it provides rootLayout, which every lookup below
        // reads; this method itself returns null.
        super.createView(context)
        setLayerName("MainFeedWaitingLayer")
        waitingIconLayout = rootLayout?.findViewById(R.id.waiting_icon_ll)
        waitingIconLayout?.visibility = View.VISIBLE
        shareLayout = rootLayout?.findViewById(R.id.share_layout)
        shareLayout?.visibility = View.GONE
        // The listener marks every touch on the panel as handled, so it does not fall through to
        // the views behind it.
        shareLayout?.setOnTouchListener(ConsumeTouchListener())

        downloadView = rootLayout?.findViewById(R.id.download)
        downloadView?.setOnClickListener {
            // With a network, this starts the download and shows progress 0 right away; without
            // one, it only shows a toast.
            if (CoreUtils.network.isNetworkAvailable()) {
                presenter.downloadVideo(VideoCoreModel.Position.BuzzCoverDownload)
                onDownloadStatus(BuzzVideoDownloadView.DOWNLOADSTAUTS.DOWNLOADING, 0)
            } else {
                ToastUtils.showMessage(context.getString(R.string.nw), 0)
            }
        }

        playIcon = rootLayout?.findViewById(R.id.play_icon)
        playIcon?.let {
            // isCoverShown is cleared even when no layer model is bound, but playback starts only
            // when one is.
            it.setDebounceClickListener {
                isCoverShown = false
                layerModel?.let {
                    onMediaReady()
                    presenter.startPlay("icon", playJob)
                }
            }
        }

        bgImage?.let {
            // Unlike the play icon, this path does not check layerModel or clear isCoverShown.
            it.setDebounceClickListener {
                if (isCoverShown) {
                    onMediaReady()
                    presenter.startPlay("image", playJob)
                }
            }
        }

        // When loading starts, the cover and share panel are hidden, rotation to full screen is
        // enabled and the thin progress bar is shown.
        this.on(VideoPlayerConstants.startLoadingEvent()) {
            waitingIconLayout?.visibility = View.GONE
            shareLayout?.visibility = View.GONE
            actionModel.setRotateToFullScreenEnable(true)
            secondProgressBar?.visibility = View.VISIBLE
        }

        // when playback ends without looping, show the share/replay panel
        this.on(VideoPlayerConstants.playEndEvent()) {
            // A looping player never reaches the share panel; otherwise the panel is built on
            // first use, shown, and the cover state is restored.
            if (!this.player.getLooping()) {
                initShareLayout(context)
                shareLayout?.visibility = View.VISIBLE
                actionModel.setRotateToFullScreenEnable(false)
                isCoverShown = true
                secondProgressBar?.visibility = View.GONE
            }
        }

        // The listeners read this field when an event arrives, so assigning it after they are
        // registered still reaches them.
        secondProgressBar = rootLayout?.findViewById(R.id.second_progessbar)
        // The payload is a Pair of numbers and the bar gets first / second × 100, truncated: (30,
        // 120) gives 25. If second is 0, the float division gives Infinity, or NaN for 0/0, which
        // toInt turns into Int.MAX_VALUE or 0.
        this.on(VideoPlayerConstants.progressEvent()) { progress ->
            (progress as? Pair<*, *>)?.also { pair ->
                secondProgressBar?.let { secondProgressbar ->
                    secondProgressbar.progress =
                        (((pair.first as Number).toInt().toFloat() / (pair.second as Number).toInt()) * 100).toInt()
                }
            }
        }

        // Only an Int payload updates secondaryProgress; any other payload returns without a
        // change.
        this.on(VideoPlayerConstants.bufferingEvent()) { progress ->
            secondProgressBar?.let { secondProgressbar ->
                secondProgressbar.secondaryProgress = progress as? Int ?: return@on
            }
        }

        return null
    }

    /**
     * Called right before presenter.startPlay on both the play-icon and cover-image paths.
     */
    abstract fun onMediaReady()

    /**
     * Restores the cover and tags the progress bar so that hideWaitingViews keeps it hidden from
     * now on.
     */
    override fun triggerReloadPlayUrl(fragment: FragmentWrapper) {
        waitingIconLayout?.visibility = View.VISIBLE
        progressBar?.tag = "ON_INVISIBLE"
        progressBar?.visibility = View.GONE
        resetBgImage()
        secondProgressBar?.visibility = View.GONE
        isCoverShown = true
        updateRetryBgVisibility(false)
    }

    override fun onDownloadStatus(status: BuzzVideoDownloadView.DOWNLOADSTAUTS, progress: Int) {
        // Each status update is posted to the main dispatcher, so callers on any thread can report
        // it; any status not listed is ignored.
        CoroutineScope(ThreadPools.mainDispatcher()).launch {
            when (status) {
                BuzzVideoDownloadView.DOWNLOADSTAUTS.DOWNLOAD -> downloadView?.showDownload()
                BuzzVideoDownloadView.DOWNLOADSTAUTS.DOWNLOADING -> downloadView?.showDownloading(
                    progress
                )
                BuzzVideoDownloadView.DOWNLOADSTAUTS.COMPLETE -> downloadView?.showComplete()
                BuzzVideoDownloadView.DOWNLOADSTAUTS.ERROR -> downloadView?.showError()
                BuzzVideoDownloadView.DOWNLOADSTAUTS.CANCEL -> downloadView?.showCancel()
                else -> {}
            }
        }
    }

    class ConsumeTouchListener : View.OnTouchListener {
        /**
         * Returns true for every event, so the view it is set on handles all of its touches.
         */
        override fun onTouch(view: View?, event: MotionEvent?): Boolean = true
    }
}
