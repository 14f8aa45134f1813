/*
 * Presents a feed video card. It binds a VideoCoverModel to the cover view, routes taps to a
 * gallery, the media viewer or a section route, and runs a video download whose progress and
 * result show in the view's download widget. The bound model is kept in data, and every download
 * callback and bus event is matched to this card by the article's video key from
 * VideoUtils.getVideoKey. onResume registers the presenter on EventBus and registers
 * cardActionListener for ImmersiveAction. onPause and onDetach remove both, so a paused card gets
 * neither FeedVideoPlayEvent nor ImmersiveAction.
 */
package com.ss.android.buzz.section.mediacover.presenter

import android.view.View
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.bytedance.i18n.android.feed.settings.profilePostVideoEnabled
import com.bytedance.i18n.android.feed.settings.IFeedLocalSettings
import com.bytedance.i18n.android.feed.settings.IFeedSettings
import com.bytedance.i18n.business.framework.base.api.reader.ReaderStayFeature
import com.bytedance.i18n.business.video.facade.service.provider.VideoApiProvider
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.openUrlWithCallback
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.actiondispatcher.CardActionDispatcher
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.LogUtils
import com.bytedance.i18n.videopreload.strategy.IVideoPreloadSettings
import com.ss.android.application.article.share.action.ShareAction
import com.ss.android.application.article.video.api.ErrorMsg
import com.ss.android.application.article.video.api.VideoDownloadCallback
import com.ss.android.application.download.service.LoginService
import com.ss.android.bean.event.DownloadErrorEvent
import com.ss.android.bean.event.DownloadPermissionEvent
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.detailrefactor.DetailRefactorHelper
import com.ss.android.buzz.feed.FeedFragmentListener
import com.ss.android.buzz.immersive.BuzzImmersiveActivity
import com.ss.android.buzz.immersive.event.ImmersiveAction
import com.ss.android.buzz.immersive.view.BuzzDarkVideoMediaViewNewCard
import com.ss.android.buzz.media_viewer.MediaViewerUtils
import com.ss.android.buzz.mediaviewer.MediaViewerCacheHelper
import com.ss.android.buzz.section.action.BuzzCardClickEvent
import com.ss.android.buzz.section.mediacover.BaseMediaCoverPresenter
import com.ss.android.buzz.section.mediacover.IBuzzVideoMediaContract
import com.ss.android.buzz.section.mediacover.config.FeedStateConfig
import com.ss.android.buzz.section.mediacover.model.FeedVideoPlayEvent
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel
import com.ss.android.buzz.section.share.ShareGuideManager
import com.ss.android.buzz.section.share.ShareGuideParams
import com.ss.android.buzz.uggather.ug.downloadvideodialog.VideoDownloadDialogHandler
import com.ss.android.buzz.util.BuzzFeedUtils
import com.ss.android.buzz.util.VideoKeyCache
import com.ss.android.buzz.util.extensions.openSectionRoute
import com.ss.android.buzz.video.VideoCoreModel
import com.ss.android.buzz.video.VideoUtils
import com.ss.android.buzz.view.BuzzVideoDownloadView
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.helper.PageHelper
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.utils.ViewUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class BuzzVideoMediaPresenter(val view: IBuzzVideoMediaContract.VideoCoverView, helper: EventParamHelper, mConfig: FeedStateConfig, val cardView: View? = null, actionDispatcher: ActionDispatcher, val actionRegisterAndUnregister: (Class<ImmersiveAction>, HeloActionConsumer<ImmersiveAction>, Boolean) -> Unit = { _, _, _ -> }) : BaseMediaCoverPresenter<VideoCoverModel, IBuzzVideoMediaContract.VideoPresenter, IBuzzVideoMediaContract.VideoCoverView, FeedStateConfig>(view, mConfig, helper, actionDispatcher), IBuzzVideoMediaContract.VideoPresenter {
    // Overridable hook that returns false here; openSection calls it when a card with another
    // immersiveEnable value gets an "icon" tap, instead of opening the section.
    open fun isCoverDownloadAllowed() = false
    // The feed state config is the media data that isDetailRefactor and dispatchPlayAction read.
    override fun getMediaData() = mConfig
    // Exposes the base class's mEventParamHelper, which is passed to downloads, share actions and
    // section routes.
    val statisticHelper: EventParamHelper get() = mEventParamHelper
    init {
        view.presenter = this
        // A BuzzDarkVideoMediaViewNewCard gets a child EventParamHelper tagged with its class
        // name, then its player is set up; both happen at construction, before any model is bound.
        if (view is BuzzDarkVideoMediaViewNewCard) {
            view.eventParamHelper = EventParamHelper(helper, "BuzzDarkVideoMediaViewNewCard")
        }
        if (view is BuzzDarkVideoMediaViewNewCard) {
            view.initPlayer()
        }
    }

    override fun bindModelWithExtra(model: VideoCoverModel, extra: Any?) {
        super.bindModelWithExtra(model, extra)
        // Keeping the model in data lets later taps, downloads and bus events act on it.
        data = model
    }

    override fun bindModel(model: VideoCoverModel) {
        super.bindModel(model)
        // The if has no braces, so it guards only the cover bind on the next line; the download
        // view refresh and the auto-download check run in either case.
        if (!((obtainSettings(IVideoPreloadSettings::class)).enableFeedVideoPreloadOpt()))
        BuzzFeedUtils.bindCoverView(model.article, context, isVideoPreloadAllowed(), view)
        view.updateView(IBuzzVideoMediaContract.ViewType.DOWN_LOAD_VIEW, VideoUtils.getDownloadViewData(model.article))
        // getOrNull yields null when no ReaderStayFeature is registered, and then no automatic
        // download starts.
        val readerStayFeature = ClassRegistry.getOrNull(ReaderStayFeature::class.java, 724, 1)
        if (readerStayFeature != null && readerStayFeature.shouldAutoDownload()) {
            startDownload(VideoCoreModel.Position.BuzzCoverDownload)
        }
    }

    override fun openSection(section: String?) {
        // The article is cached under its groupId before any navigation, so the next screen can
        // read it from ArticleCache.
        data?.article?.apply {
            ArticleCache.BuzzLogHelper.cacheArticle(groupId, this, true)
        }
        // An immersiveEnable of 0 or 1 takes the play path and posts a card click keyed by itemId;
        // any other value, null included, falls to the icon or base section handling.
        if (data?.article?.video?.immersiveEnable == 1 || data?.article?.video?.immersiveEnable == 0) {
            dispatchPlayAction(section)
            data?.itemId?.let { it1 -> actionDispatcher.dispatchAction(BuzzCardClickEvent(id = it1)) }
        } else {
            if (section == "icon") {
                isCoverDownloadAllowed()
            } else {
                super.openSection(section)
            }
        }
    }

    // Unless detail refactor is on, a per-scene config with directPlay short-circuits: "icon" and
    // "image" taps run playJob in place, other sections open normally, and the early return skips
    // the play dispatch and the click event.
    override fun runAfter(section: String?, playJob: () -> Unit) {
        // cache articles when click a section
        data?.article?.apply {
            ArticleCache.BuzzLogHelper.cacheArticle(groupId, this, true)
        }
        if (!isDetailRefactor()) {
            (obtainLocalSettings(IFeedLocalSettings::class)).feedVideoPlayConfig?.get(mConfig.scene)?.let {
                if (it.directPlay) {
                    if (section == "icon" || section == "image") {
                        playJob()
                    } else {
                        super.openSection(section)
                    }
                    return
                }
            }
        }
        dispatchPlayAction(section)
        data?.article?.apply {
            // Unlike openSection, the click event here is keyed by the article's groupId rather
            // than itemId.
            actionDispatcher.dispatchAction(BuzzCardClickEvent(id = groupId))
        }
    }

    // A null article logs an error and stops; a missing top activity or video API returns without
    // any message or view change.
    override fun startDownload(downloadPosition: VideoCoreModel.Position) {
        val articleModel = data?.article
        val mediaItem = articleModel?.let { VideoUtils.createMediaItem(it, downloadPosition) }
        if (mediaItem == null) {
            LogUtils.logError(CoreUtils.ERROR, Exception("article model is null when download."))

            return
        }

        val activity = ActivityStack.getTopActivity() ?: return
        val videoApi = ClassRegistry.require(VideoApiProvider::class.java, 545, 2).videoApi ?: return
        videoApi.download(mediaItem, object : VideoDownloadCallback {
            override fun onStart(mediaKey: String, msg: String) {
            }

            override fun onProgress(mediaKey: String, progress: Int, msg: String) {
                // Progress is passed with a total of 100, so updateDownloadProgress turns it into
                // a percent.
                updateDownloadProgress(mediaKey, progress, 100, mediaItem.position)
            }

            override fun onCancel(mediaKey: String, msg: String) {
            }

            override fun onError(mediaKey: String, isSuccess: Boolean, msg: String, errorCode: Short) {
                // An already-downloaded error goes through the same completion path as a finished
                // download, with 100 of 100.
                if (errorCode == ErrorMsg.VIDEO_HAS_BEEN_DOWNLOAD.value) {
                    updateDownloadProgress(mediaKey, 100, 100, mediaItem.position)
                }
            }

            override fun onFailed(mediaKey: String, isSuccess: Boolean, msg: String, errorCode: Short) {
            }

            override fun onComplete(mediaKey: String, isSuccess: Boolean, msg: String, errorCode: Short) {
                // A failed download clears the pending share guide and shows ERROR in the widget.
                if (!isSuccess) {
                    ShareGuideManager.setPendingShow(false)
                    view.updateDownloadStatus(BuzzVideoDownloadView.DOWNLOADSTAUTS.ERROR, 0)
                } else {
                    // For a logged-in user a ShareAction is sent through the activity that was on
                    // top when the download started, not the current top activity.
                    if (ClassRegistry.require(LoginService::class.java, 266, 2).checkLogin(activity)){
                        data?.article?.let { article->
                            PageHelper.getActionDispatcher(activity)?.dispatchAction(ShareAction(article, statisticHelper, true, false))
                        }
                    }
                    updateDownloadProgress(mediaKey, 100, 100, mediaItem.position)
                }
            }
        }
            , activity, statisticHelper)
    }

    override fun updateDownloadProgress(key: String, progress: Int, total: Int,position: VideoCoreModel.Position) {
        data?.article?.apply {
             // Only a key that equals this card's video key changes anything; progress for other
             // videos is ignored.
             if (VideoUtils.getVideoKey(this).equals(key))  {
                // The fraction becomes a percent: 37 of 100 gives 37 and 50 of 200 gives 25.
                // Values 0 to 99 show DOWNLOADING, 100 or more run completion, and a negative
                // result does nothing.
                val downloadPer = (1.0f * progress / total * 100).toInt()
                if (downloadPer in 0..99) {
                    view.updateDownloadStatus(BuzzVideoDownloadView.DOWNLOADSTAUTS.DOWNLOADING, downloadPer)
                } else if (downloadPer >= 100) {
                    val activity = ActivityStack.getTopActivity()
                    if (activity is FragmentActivity) {
                        // The confirm dialog comes first; only when it is not shown does a user
                        // who is not logged in get the toast.
                        val isShowConfirmDialog = showDownloadConfirmDialog(activity,this,position)
                        if (!isShowConfirmDialog){
                            if (!ClassRegistry.require(LoginService::class.java, 266, 2).checkLogin(activity)){
                                ToastUtils.showResource(world.social.group.video.share.R.string.nj, Toast.LENGTH_SHORT)
                            }
                        }
                    }
                    // Completion is shown whether or not the top activity is a FragmentActivity,
                    // the key is dropped from VideoKeyCache, and the share guide posts only if
                    // ShareGuideManager.tryShow allows it.
                    view.updateDownloadStatus(BuzzVideoDownloadView.DOWNLOADSTAUTS.COMPLETE, 0)
                    VideoKeyCache.removeVideoKey(VideoUtils.getVideoKey(this))
                    if (ShareGuideManager.tryShow()) {
                        postShareEvent(this)
                    }
                }
            }
        }
    }

    override fun refreshDownloadView(highPriority: Boolean) {
        // The widget is rebuilt from the current article, and null is passed when no model is
        // bound.
        view.updateView(
                IBuzzVideoMediaContract.ViewType.DOWN_LOAD_VIEW,
                VideoUtils.getDownloadViewData(this.data?.article)
        )
    }

    private fun isDetailRefactor(): Boolean {
        return DetailRefactorHelper.isRefactorEnabled(getMediaData())
    }

    // Teardown mirrors onResume: the view releases its resources and both the EventBus
    // subscription and the ImmersiveAction consumer are removed.
    override fun onPause() {
        super.onPause()
        view.release()
        EventBus.getDefault().unregister(this)
        actionDispatcher.unregisterConsumer(ImmersiveAction::class.java, cardActionListener)
    }

    override fun onDetach() {
        // The registration check is needed because onPause may already have unregistered this
        // presenter.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        actionDispatcher.unregisterConsumer(ImmersiveAction::class.java, cardActionListener)
    }

    override fun onResume() {
        super.onResume()
        refreshDownloadView(true)
        if (isImmersiveSyncAllowed()) {
            BuzzFeedUtils.syncImmersiveArticle(data?.article)
        }
        // Guarded because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        actionDispatcher.registerConsumer(ImmersiveAction::class.java, cardActionListener)
    }

    private fun dispatchPlayAction(section: String?) {
        // Branch order matters: the gallery check wins over showRepost, and all other cases open
        // the section route.
        when {
            isRepostEnable() -> {
                // The gallery opens only when both the page fragment and the itemId are present;
                // if either is missing nothing happens.
                getMediaData()?.page?.let { baseFragment ->
                    data?.itemId?.let { groupId ->
                        ClassRegistry.require(FeedFragmentListener::class.java, 228, 2).showGallery(baseFragment, groupId)
                    }
                }
            }
            mConfig.showRepost -> {
                data?.article?.let { article ->
                    article.apply {
                        ArticleCache.BuzzLogHelper.cacheArticle(article.groupId, article, true)
                        val helper = EventParamHelper(statisticHelper, BuzzVideoMediaPresenter::class.java.name)
                        // The article goes into the media viewer cache as well, and the returned
                        // cacheId is put into the viewer's bundle so the viewer can find it.
                        val cacheId = MediaViewerCacheHelper.cacheArticle(article)
                        MediaViewerCacheHelper.addViewerFromParam(isDetailRefactor(), helper)
                        openUrlWithCallback("//buzz/mediaviewer", context) {
                            EventLogger.attachEventParams(this, helper)
                            MediaViewerUtils.putVideoViewerModel(this, article, cacheId, "dynamic_sticker_card", false)
                            this.putBoolean("extra_action", false)
                        }
                    }
                }
            }
            else -> data?.openSectionRoute(context, isRepostBlocked(), statisticHelper, mConfig.scene ?: "-1") {
                withParam("category_name", mConfig.scene)
                withParam("section", section)
                withParam("extra_from", isDetailRefactor())
                withParam("extra_action", data?.isInline)
            }
        }
    }

    private fun showDownloadConfirmDialog(activity: FragmentActivity, article: ArticleModel,position: VideoCoreModel.Position): Boolean {
        // A WhatsAppShare download never shows the dialog. Neither does a view that is not a View
        // or not yet laid out, or one where isInVisibleArea is false.
        if (position == VideoCoreModel.Position.WhatsAppShare) {
            return false
        }

        (view as? View)?.let {
            if (!it.isLaidOut) {
                return false
            }

            // location[1] receives the view's top y on screen, which isInVisibleArea checks
            // against the screen height.
            val location = IntArray(2)
            it.getLocationOnScreen(location)
            if (isInVisibleArea(location, it)) {
                val dialogHandle = ClassRegistry.require(VideoDownloadDialogHandler::class.java, 623, 2)
                val fm = activity.supportFragmentManager
                // Returns whatever the handler reports, so true means the dialog was shown; the
                // flag tells it whether the host is the immersive activity.
                return dialogHandle.showDownloadDialog(fm, article, activity is BuzzImmersiveActivity)
            }
        }
        return false
    }

    private fun isRepostBlocked(): Boolean {
        val blockRepostCategory = listOf("495")
        val enableRepostVideoIntoImmersive = (obtainSettings(IFeedSettings::class)).enableRepostVideoIntoImmersive()
        val isInline = data?.isInline ?: false

        // Blocked when the scene is "495", when detail refactor is on, or for an inline card while
        // the immersive repost setting is off.
        return mConfig.scene in blockRepostCategory
                || isDetailRefactor()
                || (isInline && !enableRepostVideoIntoImmersive)
    }

    // true when the view lies mostly above the top quarter or below the bottom quarter of the screen
    private fun isInVisibleArea(location: IntArray, view: View): Boolean {
        // With a 2000px screen the thresholds are 500 and 1500. A view with top -300 and height
        // 700 ends at 400, so it is true; a top of 1600 is true; a top of 800 with height 300 is
        // false.
        val screenHeight: Int = ViewUtils.getScreenHeight(context)
        val currentHeight = location[1]
        return ((view.height + currentHeight) < 0.25 * screenHeight || currentHeight > 0.75 * screenHeight )
    }

    override fun setCoverIndex(width: Int) {
        // Forwards the given width as the view's cover width.
        view.setCoverWidth(width)
    }

    private fun postShareEvent(article: ArticleModel) {
        // The share guide parameters go out on EventBus for a subscriber elsewhere to show the
        // guide.
        EventBus.getDefault().post(ShareGuideParams(article, statisticHelper))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedVideoPlay(event: FeedVideoPlayEvent) {
        val groupId = event.groupId
        // Each card except the one whose groupId matches the playing video refreshes its download
        // widget, and so does a card with no model bound.
        if ((data == null) || (groupId != data?.groupId)) {
            refreshDownloadView(true)
        }
    }

    override fun onPermissionEvent(event: DownloadPermissionEvent) {
        // The pending share guide is cleared for every permission event, even one about another
        // video.
        ShareGuideManager.setPendingShow(false)
        data?.article?.let {
            val videoKey = VideoUtils.getVideoKey(it)
            when {
                // A key matching this video means the download was cancelled. The
                // "permission_deny" and "4g_deny" keys are checked only after that and reset the
                // widget to DOWNLOAD. Any other key returns before the key is removed from
                // VideoKeyCache.
                event.key.equals(videoKey) -> {
                    view.updateDownloadStatus(BuzzVideoDownloadView.DOWNLOADSTAUTS.CANCEL, 0)
                    VideoKeyCache.removeVideoKey(videoKey)
                }
                event.key.equals("permission_deny") -> {
                    view.updateDownloadStatus(BuzzVideoDownloadView.DOWNLOADSTAUTS.DOWNLOAD, 0)
                    VideoKeyCache.removeVideoKey(videoKey)
                }
                event.key.equals("4g_deny") -> {
                    view.updateDownloadStatus(BuzzVideoDownloadView.DOWNLOADSTAUTS.DOWNLOAD, 0)
                }
                else -> return
            }
            VideoKeyCache.removeVideoKey(videoKey)
        }
    }

    override fun onDownloadErrorEvent(event: DownloadErrorEvent) {
        ShareGuideManager.setPendingShow(false)
        data?.article?.let {
            val videoKey = VideoUtils.getVideoKey(it)
            // Only an error for this card's video is handled, shown as ERROR and cleared from
            // VideoKeyCache.
            if (event.key == videoKey) {
                event.handleError()
                view.updateDownloadStatus(BuzzVideoDownloadView.DOWNLOADSTAUTS.ERROR, 0)
                VideoKeyCache.removeVideoKey(videoKey)
            }
        }
    }

    val cardActionListener = object : HeloActionConsumer<ImmersiveAction>() {
        override fun onAction(action: ImmersiveAction) {
            // Actions are ignored while a CardActionDispatcher is in any state other than ATTACH;
            // other dispatcher types always let them through.
            if (actionDispatcher is CardActionDispatcher && (actionDispatcher as? CardActionDispatcher)?.state != CardActionDispatcher.CardState.ATTACH) {
                return
            }

            // Only BuzzDarkVideoMediaViewNewCard views react: a visible action resumes playback
            // and any other pauses it.
            if (action.isVisible()) {
                (view as? BuzzDarkVideoMediaViewNewCard)?.resumePlayback()
            } else {
                (view as? BuzzDarkVideoMediaViewNewCard)?.pausePlayback()
            }
        }
    }

    private fun isRepostEnable(): Boolean {
        // True only for scene "486" without detail refactor, with a bound model that is not inline
        // and profilePostVideoEnabled on.
        if (mConfig.scene == "486" && !isDetailRefactor()) {
            val model = data
            if (model != null && !model.isInline && profilePostVideoEnabled) {
                return true
            }
        }
        return false
    }

    // Passed to the cover bind in bindModel; subclasses can turn off preloading.
    open fun isVideoPreloadAllowed() = true

    // Checked in onResume before the immersive article sync; subclasses can turn it off.
    open fun isImmersiveSyncAllowed() = true
}
