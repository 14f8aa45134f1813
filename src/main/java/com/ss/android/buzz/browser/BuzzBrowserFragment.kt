/*
 * Hosts a web page in a fragment and keeps it in step with the native app. JS bridge modules are
 * registered on every resume, and EventBus events about articles, follows, favorites, action
 * counts and downloads are forwarded to the page as named JS events through JsEventSender. Page
 * events for enter, load, exit and close carry enterFrom, the referer and a start time, which are
 * filled in by onUrlReady, loadPage and onActivityCreated. The EventBus and account listeners are
 * added in onViewCreated and removed in onDestroyView, which also stops the loading spinner and
 * empties the view cache.
 */
package com.ss.android.buzz.browser

import android.animation.ValueAnimator
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.bridge.service.BridgeService
import com.bytedance.i18n.business.bridge.service.event.JsEventSender
import com.ss.android.buzz.browser.WebViewCallback
import com.bytedance.i18n.business.bridge.service.module.impl.webview.WebViewCallbackRegistry
import com.bytedance.i18n.business.browser.host.BrowserHostActivity
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.CookieManagerProvider
import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.sdk.bridge.js.JsBridgeManager
import com.bytedance.sdk.bridge.js.spec.JsEventHelper
import com.ss.android.application.app.browser.BrowserFragment
import com.ss.android.application.app.schema.params.UniversalParamsService
import com.ss.android.application.article.share.event.FavoriteEvent
import com.ss.android.application.social.account.business.view.AccountChangeState
import com.ss.android.application.social.account.business.view.AccountStateListener
import com.ss.android.application.social.account.manager.AccountManager
import com.ss.android.application.ugc.UploadDoneEvent
import com.ss.android.bean.download.DownloadExceptionEvent
import com.ss.android.bean.download.DownloadProgressEvent
import com.ss.android.buzz.BuzzItem
import com.ss.android.buzz.BuzzPageHost
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.BuzzUrlChecker
import com.ss.android.buzz.bridge.module.feed.impl.FollowModuleImpl
import com.ss.android.buzz.bridge.module.feed.impl.RepostModuleImpl
import com.ss.android.buzz.bridge.module.feed.impl.SaveMediaModuleImpl
import com.ss.android.buzz.bridge.module.image.impl.ImageModuleImpl
import com.ss.android.buzz.bridge.module.media.impl.MediaModuleImpl
import com.ss.android.buzz.bridge.module.modulea.impl.ModuleAImpl
import com.ss.android.buzz.bridge.module.moduleb.impl.ModuleBImpl
import com.ss.android.buzz.bridge.module.moduled.impl.ModuleDImpl
import com.ss.android.buzz.bridge.module.modulee.impl.ModuleEImpl
import com.ss.android.buzz.bridge.module.moduleg.impl.ModuleGAImpl
import com.ss.android.buzz.bridge.module.moduleg.impl.ModuleGImpl
import com.ss.android.buzz.bridge.module.moduleh.impl.ModuleHImpl
import com.ss.android.buzz.bridge.module.share.impl.ShareModuleImpl
import com.ss.android.buzz.bridge.module.view.impl.ViewModule2Impl
import com.ss.android.buzz.bridge.module.view.impl.ViewModuleImpl
import com.ss.android.buzz.bridge.utils.ArticleActionHelper
import com.ss.android.buzz.bridge.utils.ArticleEventParamFiller
import com.ss.android.buzz.event.ArticleHideEvent
import com.ss.android.buzz.event.ArticleStatusChangeEvent
import com.ss.android.buzz.event.BuzzEventBus
import com.ss.android.buzz.event.BuzzWebViewEvent
import com.ss.android.buzz.event.InviteEvent
import com.ss.android.buzz.event.ReCheckParamsEvent
import com.ss.android.buzz.eventbus.BuzzActionEvent
import com.ss.android.buzz.follow.event.FollowStatusEvent
import com.ss.android.buzz.magic.HeloJsBridge
import com.ss.android.buzz.share.NamedClickEvent
import com.ss.android.buzz.util.DownloadHelper
import com.ss.android.buzz.view.BuzzVideoDownloadView
import com.ss.android.detailaction.ActionItem
import com.ss.android.detailaction.ActionSentListener
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.network.threadpool.ThreadPoolHelper
import com.ss.android.serialize.ArticleJsonConverter
import com.ss.android.uilib.utils.UIUtils
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import world.social.group.video.share.R

open class BuzzBrowserFragment : BrowserFragment(), AccountStateListener {

    companion object {
        /**
         * Returns the base class's viewInflateDuration for the given fragment; onPageFinished
         * passes this value into WebPageCloseEvent.
         */
        fun getGroupId(fragment: BuzzBrowserFragment): Long? {
            return fragment.viewInflateDuration
        }
    }

    /**
     * Wall-clock milliseconds taken just before super.onActivityCreated; reportLoadDuration
     * returns it and onPageExit subtracts it from the current time.
     */
    private var pageStartTime2 = 0L
    /**
     * Set the first time page progress reaches 80, so the load event is sent at most once per
     * fragment instance.
     */
    private var loadFinished = false
    /**
     * Created lazily by clearHistoryDelayed and emptied by reportDomainEvent in onDestroyView.
     */
    private var viewCache: HashMap<Int, View>? = null
    /**
     * Stays "banner" unless the url carries enter_from; it is sent as the position or enter_from
     * in the enter, click and close events.
     */
    private var enterFrom: String = "banner"
    /**
     * Rotates the spinner from 0 to 360 degrees; it is configured and started only in
     * reportPageStats.
     */
    private val rotationAnimator = ValueAnimator.ofFloat(0f, 360f)

    override fun onResume() {
        super.onResume()
        // Bridge modules are registered again on each resume, each tied to this fragment's
        // lifecycle.
        readBundleArguments()
    }

    override fun onPause() {
        super.onPause()
        // Tells the page it is no longer visible by sending view.hidden with no params.
        JsEventSender.sendEvent(
            JsEventHelper,
            "view.hidden",
            null,
            mWebview
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the shared ImageModuleImpl singleton, which readBundleArguments registers in
        // place of a new instance.
        ImageModuleImpl.INSTANCE.release()
    }

    override fun shouldSetTitle(): Boolean {
        // Only a BrowserHostActivity host sets the page title; a null activity yields false.
        return activity != null && activity is BrowserHostActivity
    }

    override fun onUrlReady() {
        super.onUrlReady()
        val uri = Uri.parse(mUrl)
        val heloEnterFrom = uri.getQueryParameter("enter_from")
        // An enter_from query value overrides the default; without one, enterFrom keeps its
        // current value.
        if (heloEnterFrom != null) {
            enterFrom = heloEnterFrom
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the account listener and EventBus subscription added in onViewCreated, so events
        // stop reaching a fragment whose views are gone.
        AccountManager.getInstance().removeAccountStateListener(this)
        EventBus.getDefault().unregister(this)
        rotationAnimator.cancel()
        // Empties the view cache so it holds no views from the destroyed hierarchy.
        reportDomainEvent()
    }

    override fun onLoadProgress(progress: Int, url: String?) {
        // Fires on the first progress report of 80 or more that has a url; reports of 30, 85 and
        // then 100 send one event, at 85.
        if (progress >= 80 && loadFinished == false && url != null) {
            val uri = Uri.parse(url)
            reportMediaClick(uri.host)
            loadFinished = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AccountManager.getInstance().addAccountStateListener(this)
        // Subscribing here lets the @Subscribe handlers below push native events into the page
        // until onDestroyView.
        EventBus.getDefault().register(this)
    }

    override fun onAccountStateChanged(state: AccountChangeState) {
        // Any account change asks the page to refresh by sending the RefreshActivity JS event.
        reportPageDuration()
    }

    override fun onBundleRead() {
        super.onBundleRead()

        val uri = Uri.parse(mUrl)
        // Only pages whose url has activity_name get the bridge activity name, the click event and
        // the user agent tag.
        val activityName: String? = uri.getQueryParameter("activity_name")

        if (activityName != null) {
            // This cast throws ClassCastException if the handler is of any type other than
            // HeloJsBridge.
            val heloJsBridge = mBridgeHandler as HeloJsBridge
            heloJsBridge.setActivityName(activityName)

            // Sends an event named after the activity_name value plus "_click", with enterFrom as
            // its position; the value promo gives promo_click.
            processUrl(activityName)

            // Appends a tag to the user agent string, rather than replacing it, but only for
            // pages whose url carries activity_name.
            val userAgent = mWebview.settings.userAgentString ?: ""
            // The contains check keeps repeated bundle reads from appending the tag more than
            // once.
            if (!userAgent.contains("helo_")) {
                mWebview.settings.userAgentString = "$userAgent helo_"
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.cn
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Each flag is false when the arguments or the key are absent; show_progress alone
        // defaults to true.
        var useUniversalParams = arguments?.getBoolean("use_universal_params", false)
            ?: false
        val showLoading = arguments?.getBoolean("show_loading", false) ?: false
        setProgressVisible(arguments?.getBoolean("show_progress", true) ?: true)
        var backgroundColor = arguments?.get("background_color")
        val progressBarHeight = arguments?.get("progressbar_height")
        // Only an Int background_color is applied; values of other types are ignored.
        if (backgroundColor != null && backgroundColor is Int) {
            mWebview.setBackgroundColor(backgroundColor)
        }
        progressBar?.let {
            val height = progressBarHeight
            // progressbar_height is used only when it is stored as a Float, and it is converted
            // from dp to pixels with UIUtils.dpToPx.
            if (height != null && height is Float) {
                val context = context ?: return@let
                it.layoutParams = it.layoutParams?.apply {
                    this.height = UIUtils.dpToPx(context, height).toInt()
                }
            }
        }

        // show_loading hides the progress bar and shows a spinning image in its place.
        if (showLoading) {
            reportPageStats()
        }

        if (useUniversalParams) {
            // The url is rebuilt with universal params appended, and the flag is then cleared in
            // the arguments, so a later call on the same bundle does not append them twice.
            arguments?.putString("bundle_url", isYoutubeUrl(arguments?.getString("bundle_url") ?: ""))
            arguments?.putBoolean("use_universal_params", false)
        }

        // onBundleRead casts mBridgeHandler to HeloJsBridge. A handler is created here only when
        // none exists, and this happens before super.d().
        if (mBridgeHandler == null) {
            mBridgeHandler = HeloJsBridge(activity ?: mWebview.context, mWebview, createStatsListener())
            mBridgeHandler?.bindEventHelper(eventParamHelper)
        }

        // Stamped before super runs, so the elapsed time covers the base class setup and the page
        // load.
        pageStartTime2 = System.currentTimeMillis()
        super.onActivityCreated(savedInstanceState)
        val url = arguments?.getString("bundle_url") ?: ""
        val referrer = arguments?.getString("referer") ?: ""
        // The enter event uses the url and referer from the arguments, including any rewrite done
        // above.
        reportPageView(url, referrer)
    }

    open fun readBundleArguments() {
        // ImageModuleImpl is a shared singleton, while each of the other modules is a new instance
        // on every call.
        JsBridgeManager.register(ImageModuleImpl.INSTANCE, lifecycle)
        JsBridgeManager.register(ViewModuleImpl(), lifecycle)
        JsBridgeManager.register(ModuleAImpl(), lifecycle)
        JsBridgeManager.register(ModuleBImpl(), lifecycle)
        JsBridgeManager.register(ModuleHImpl(), lifecycle)
        JsBridgeManager.register(ModuleEImpl(), lifecycle)
        // Each module that reports stats gets its own EventParamHelper, built from the fragment's
        // helper and tagged with the module's class name.
        JsBridgeManager.register(SaveMediaModuleImpl(EventParamHelper(eventParamHelper, SaveMediaModuleImpl::class.java.name)), lifecycle)
        // ShareModuleImpl needs an Activity, so it is skipped while the fragment is detached; its
        // trailing lambda does nothing.
        activity?.let {
            JsBridgeManager.register(ShareModuleImpl(EventParamHelper(eventParamHelper, ShareModuleImpl::class.java.name), mWebview, it) {
            }, lifecycle)
        }
        JsBridgeManager.register(FollowModuleImpl(EventParamHelper(eventParamHelper, FollowModuleImpl::class.java.name)), lifecycle)
        JsBridgeManager.register(RepostModuleImpl(EventParamHelper(eventParamHelper, RepostModuleImpl::class.java.name)), lifecycle)
        JsBridgeManager.register(MediaModuleImpl(EventParamHelper(eventParamHelper, MediaModuleImpl::class.java.name)), lifecycle)
        JsBridgeManager.register(ModuleGImpl(), lifecycle)
        JsBridgeManager.register(ModuleGAImpl(), lifecycle)
        JsBridgeManager.register(ViewModule2Impl(), lifecycle)
        JsBridgeManager.register(ModuleDImpl(), lifecycle)
        // The registry module from BridgeService receives webCallback, so calls from the page
        // reach the callbacks below.
        JsBridgeManager.register(ServiceLocator.get(BridgeService::class.java).getModule(WebViewCallbackRegistry::class.java).apply {
            setCallback(webCallback)
        }, lifecycle)
    }

    /**
     * Callbacks run through WebViewCallbackRegistry: they post page exit and close events and pass
     * header, footer and finish state to a BuzzPageHost activity.
     */
    private val webCallback = object : WebViewCallback {
        override fun onPageExit() {
            // The exit event carries host, path, referer and the milliseconds since
            // pageStartTime2; a start of 1000 and a current time of 4500 give 3500.
            val uri = Uri.parse(mUrl)
            BuzzEventBus.post(
                com.ss.android.buzz.event.web.WebPageExitEvent(
                    uri.host,
                    uri.path,
                    resetProgressTimer(),
                    System.currentTimeMillis() - reportLoadDuration()
                )
            )
        }

        // Header and footer calls do nothing when the host activity is not a BuzzPageHost.
        override fun setHeaderVisible(isVisible: Boolean) {
            (activity as? BuzzPageHost)?.setHeaderVisible(isVisible)
        }

        override fun setFooterVisible(isVisible: Boolean) {
            (activity as? BuzzPageHost)?.setFooterVisible(isVisible)
        }

        override fun onPageFinished(url: String?) {
            EventBus.getDefault().post(BuzzWebViewEvent(url))
            // The close event is built from mUrl, not from the finished url passed in, and it
            // carries the referer, getGroupId's value and enterFrom.
            val uri = Uri.parse(mUrl)
            BuzzEventBus.post(
                com.ss.android.buzz.event.web.WebPageCloseEvent(
                    uri.host,
                    uri.path,
                    resetProgressTimer(),
                    getGroupId(this@BuzzBrowserFragment),
                    clearWebHistory()
                )
            )
            (activity as? BuzzPageHost)?.notifyPageFinished()
        }
    }

    /**
     * Returns the current enterFrom; onPageFinished sends it in the close event.
     */
    fun clearWebHistory(): String = enterFrom

    /**
     * Returns the stored start time, not a duration; onPageExit does the subtraction.
     */
    fun reportLoadDuration(): Long = pageStartTime2

    /**
     * Returns the referer stored by loadPage and changes no state.
     */
    fun resetProgressTimer(): String = referer

    private fun reportPageView(path: String, referer: String) {
        // A missing host or path becomes an empty string, so a blank bundle_url still sends an
        // event.
        val uri = Uri.parse(path)
        val host = uri.host ?: ""
        val pathDetail = uri.path ?: ""
        com.ss.android.framework.statistic.asyncevent.AsyncEventReporter.sendEvent(
            com.ss.android.buzz.event.web.WebPageEnterEvent(
                host,
                referer,
                pathDetail,
                enterFrom
            )
        )
    }

    override fun loadPage(
        url: String,
        webView: WebView?,
        referer: String?,
        loadJs: Boolean,
        loadHeaderFooterFully: Boolean,
        loadScriptFully: Boolean
    ) {
        // Stored before super.loadPage, so the load, exit and close events read this referer; a
        // null referer becomes empty.
        this@BuzzBrowserFragment.referer = referer ?: ""

        super.loadPage(url, webView, referer, loadJs, loadHeaderFooterFully, loadScriptFully)
        // BrowserShowEvent is sent only when the host is a BrowserHostActivity.
        if (activity is BrowserHostActivity) {
            com.ss.android.framework.statistic.asyncevent.AsyncEventReporter.sendEvent(
                com.ss.android.buzz.event.web.BrowserShowEvent()
            )
        }
    }

    private fun reportPageDuration() {
        // Sends RefreshActivity with an empty params object; nothing is sent while no bridge
        // handler is set.
        val eventParams = JSONObject()
        mBridgeHandler?.sendJsEvent("RefreshActivity", eventParams)
    }

    private fun reportPageStart() {
        val eventParams = JSONObject()
        // Tells the page the post result is 1; this runs only after an UploadDoneEvent.
        eventParams.put("result", 1)
        mBridgeHandler?.sendJsEvent("PostResult", eventParams)
    }

    /**
     * Set by loadPage and empty until the first load.
     */
    private var referer = ""

    private fun reportPageStats() {
        // Hides the linear progress bar and shows progressParent with the l5 image spinning in its
        // place.
        setProgressVisible(false)
        customImageView.setImageResource(R.drawable.l5)
        progressParent.visibility = View.VISIBLE
        rotationAnimator.apply {
            // One full turn per second, repeated with no end. The animator therefore has to be
            // cancelled in onDestroyView().
            duration = 1000
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                // The animated value is used directly as customImageView's rotation in degrees.
                val rotationProgress = (it.animatedValue as Float)
                customImageView.rotation = rotationProgress
            }
            start()
        }
    }

    fun reportDomainEvent() {
        // Only the entries are cleared; the map is kept for reuse.
        viewCache?.let {
            it.clear()
        }
    }

    /**
     * Caches findViewById results by id. A null lookup is stored as null, so it is retried on the
     * next call. Returns null while the fragment has no view. The cache is cleared in onDestroyView().
     */
    fun clearHistoryDelayed(id: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf<Int, View>()
        }
        viewCache!![id].let { item ->
            if (item == null) {
                view?.let {
                    viewCache!![id] = it.findViewById(id)
                    return viewCache!![id]
                }
                    ?: return null
            } else {
                return item
            }
        }
    }

    private fun isYoutubeUrl(url:String): String {
        // Returns the url with universal params appended by UniversalParamsService, whatever its
        // host.
        val builder = Uri.parse(url).buildUpon()
        ServiceLocator.get(UniversalParamsService::class.java).appendUniversalParams(builder)
        return builder.toString()
    }

    // Copies the shared cookies onto the host of the given page
    override fun syncCookie(url: String) {
        val uri = Uri.parse(url)
        // Only trusted urls receive cookies, and a settings switch can turn syncing off
        // altogether.
        if (!BuzzUrlChecker.isTrustedUrl(uri)) return
        if (BuzzSettings.isCookieSyncDisabled()) return
        val host = uri.host
        try {
            val cookie = ServiceLocator.get(CookieManagerProvider::class.java).getCookieManager()
                ?.getCookie(".webcookies.example") ?: ""
            if (!TextUtils.isEmpty(cookie)) {
                // Splits the string into name=value pieces on ';' and drops trailing empty pieces,
                // so "a=1;b=2;" gives two entries, and each is set on the page host.
                val cookies = cookie.split(Regex(";")).dropLastWhile { it.isEmpty() }.toTypedArray()
                for (item in cookies) {
                    ServiceLocator.get(CookieManagerProvider::class.java).getCookieManager()
                        ?.setCookie(host, item)
                }
            }
        } catch (err: Exception) {
            // ignore
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doInviteAction(invite: InviteEvent) {
        // An invite event makes the page refresh through RefreshActivity.
        reportPageDuration()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doPostAction(doneEvent: UploadDoneEvent) {
        // After an upload, the page is refreshed first and then told that the post succeeded.
        reportPageDuration()
        reportPageStart()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun notifyArticleStatusChange(event: ArticleStatusChangeEvent) {
        // Serialization runs on the background dispatcher and the JS send runs on the UI
        // dispatcher, because a WebView must be used on the UI thread.
        launch(ThreadPoolHelper.backgroundDispatcher()) {
            // An event with no item sends nothing.
            val buzzItem = event.item ?: return@launch
            val article = ArticleJsonConverter.toJson(buzzItem)
            launch(ThreadPoolHelper.uiDispatcher()) {
                val eventParams = JSONObject()
                eventParams.put("article", article)
                JsEventSender.sendEvent(
                    JsEventHelper,
                    "feed.syncArticleStatus",
                    eventParams,
                    mWebview
                )
            }
        }
    }

    /**
     * Passed to toggleFavorite; after a successful action it sends the item's updated status to
     * the page, and a failed action sends nothing.
     */
    private class ShareActionListener(
            private val buzzItem: BuzzItem,
            private val hostActivity: FragmentActivity,
            private val fragment: BuzzBrowserFragment,
            private val articleEvent: FavoriteEvent): ActionSentListener {
        override fun onActionSent(success: Boolean, shareType: ActionItem, i: Int) {
            if (success) {
                fragment.notifyArticleStatusChange(ArticleStatusChangeEvent(buzzItem))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reCheckParams(event: ReCheckParamsEvent) {
        // Cookies are synced again first, so the reloaded page carries them.
        syncCookie(mUrl)
        mWebview.reload()
    }

    private fun processUrl(url: String) {
        val event = NamedClickEvent(url + "_click").apply {
            addParams(
                mapOf(
                    "position" to enterFrom
                )
            )
        }
        com.ss.android.framework.statistic.asyncevent.AsyncEventReporter.sendEvent(event)
    }

    private fun reportMediaClick(hostName: String?) {
        // A null or empty host sends no load event; root_media_id defaults to an empty string.
        if (hostName.isNullOrEmpty()) return

        com.ss.android.framework.statistic.asyncevent.AsyncEventReporter.sendEvent(
            com.ss.android.buzz.event.web.WebPageLoadEvent(
                hostName,
                referer,
                arguments?.getString("root_media_id", "") ?: ""
            )
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun notifyArticleHideChange(event: ArticleHideEvent) {
        val params = JSONObject()
        // The group id is sent as a string.
        params.put("group_id", event.groupId.toString())
        JsEventSender.sendEvent(
            JsEventHelper,
            "feed.articleHide",
            params,
            mWebview
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun notifyFollowStatusChange(event: FollowStatusEvent) {
        val params = JSONObject()
        params.put("user_id", event.userId)
        // Follow state is encoded as "1" for following and "0" for not following.
        params.put("status", if (event.isFollowing) "1" else "0")
        params.put("source", event.source.toString())
        JsEventSender.sendEvent(
            JsEventHelper,
            "feed.syncFollowUserStatus",
            params,
            mWebview
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun notifyFavorite(event: FavoriteEvent) {
        // An attached activity and an item are both required; otherwise nothing is filled in or
        // toggled.
        val caller = activity ?: return
        val item = event.item ?: return
        ArticleEventParamFiller.fill(eventParamHelper, item, caller)
        eventParamHelper.put("viewer_from", "channel")
        eventParamHelper.put("favor_position", "buzz_card_more")
        eventParamHelper.put("download_position", "buzz_card_more")
        // The local favorite state flips before the request: userRepin 1 with repinNum 5 becomes
        // userRepin 0 and repinNum 4, while userRepin 0 with repinNum 5 becomes 1 and 6.
        val isFavorite = if (item.userRepin == 1) 0 else 1
        item.repinNum = if (item.userRepin == 1) item.repinNum - 1 else item.repinNum + 1
        item.userRepin = isFavorite
        ArticleActionHelper.toggleFavorite(caller as Activity, item, eventParamHelper, false, ShareActionListener(item, caller, this, event))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActionEvent(event: BuzzActionEvent) {
        // Failed actions are not forwarded to the page.
        if (!event.isSuccess) return
        if (event is BuzzActionEvent.DoneEvent) {
            val params = JSONObject()
            params.put("group_id", event.groupId.toString())
            params.put("count", event.count)
            // DoneEvent sends action "0" with the new count, UndoneEvent below sends "1", and
            // other subtypes send nothing.
            params.put("action", "0")
            JsEventSender.sendEvent(
                JsEventHelper,
                "feed.syncCount",
                params,
                mWebview
            )
        } else if (event is BuzzActionEvent.UndoneEvent) {
            val params = JSONObject()
            params.put("group_id", event.groupId.toString())
            params.put("count", event.count)
            params.put("action", "1")
            JsEventSender.sendEvent(
                JsEventHelper,
                "feed.syncCount",
                params,
                mWebview
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadProgressEvent(event: DownloadProgressEvent) {
        // Only downloads with the DOWNLOADING status are reported.
        if (event.status != BuzzVideoDownloadView.DOWNLOADSTAUTS.DOWNLOADING) return

        try {
            // Gives a percentage of bytes done over the total, so 250 of 1000 gives 25. A zero
            // total does not throw: the float result converts to Int.MAX_VALUE, or to 0 when
            // progress is also zero.
            val progress = (event.progress * 1f / event.totalSize * 100).toInt()
            val name = event.taskId ?: ""
            // The item id is the part of the task id before its first '.', so 123.mp4 gives 123;
            // with no '.', substring throws and the catch drops the event.
            val splitIndex = name.indexOf('.')
            val id = name.substring(0, splitIndex)
            val params = JSONObject()
            params.put("progress", progress)
            params.put("item_id", id)
            JsEventSender.sendEvent(
                JsEventHelper,
                "feed.downloadProgress",
                params,
                mWebview
            )
        } catch (err: Exception) {
            // ignore
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadExceptionEvent(event: DownloadExceptionEvent) {
        val url = event.filePath
        if (url != null) {
            // Derives the item id from the file path, reports error "1" to the page, and then
            // cancels that download.
            val id = ArticleActionHelper.getItemIdFromPath(url)
            val params = JSONObject()
            params.put("item_id", id)
            params.put("error", "1")
            JsEventSender.sendEvent(
                JsEventHelper,
                "feed.downloadProgress",
                params,
                mWebview
            )
            DownloadHelper.cancelDownload(url)
        }
    }
}
