/*
 * Decides when to inflate and show the floating ball entrance, and keeps its display state per
 * scene in local settings. `bindEntranceView` holds the feed's ViewStub weakly and starts a
 * background preload that, when enabled, downloads the configured ball image into a cache folder
 * after 3 s; `getCachedBallImagePath` later returns that file or the remote url.
 * `tryShowFloatingBall` returns early unless a stub has been bound. It then checks polaris, remote
 * settings, trends and today's state before inflating the stub on the main thread.
 * `inflateFloatingBall` does the profile scene synchronously with a stub passed in.
 */
package com.ss.android.buzz.home.banner.floatingball

import android.content.Context
import android.view.ViewStub
import androidx.appcompat.app.AppCompatActivity
import com.android.ss.fresco.FrescoImageLoader
import com.bytedance.i18n.business.trends.service.PKTrendsService
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.ContextProvider
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.context.isContextDestroyed
import com.ss.android.buzz.ContextUtils
import com.ss.android.buzz.polaris.service.PolarisCoreService
import com.ss.android.buzz.polaris.service.PolarisFeedService
import com.ss.android.buzz.settings.IHomeLaunchSettings
import com.ss.android.buzz.settings.IHomeLocalSettings
import com.ss.android.buzz.growth.feedentrance.FeedEntranceState
import com.ss.android.uilib.base.ContextScopes
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import world.social.group.video.share.R

object FloatingBallManager {

    /**
     * Does nothing for a null context or one that ContextUtils cannot resolve to an activity.
     * Otherwise it runs on the background dispatcher in a scope bound to the context's coroutine
     * context.
     */
    private fun launchPreloadTask(context: Context?) {
        context ?: return
        ContextUtils.getActivity(context)?.run {
            CoroutineScope(
                ContextScopes
                    .coroutineContextOf(context)
                    .plus(ThreadPools.backgroundDispatcher())
            ).launch {
                // Settings are read inside the coroutine, off the main thread. When preloading is
                // disabled, both the wait and the download are skipped.
                if (!obtainSettings(IHomeLaunchSettings::class).floatingBallConfig.preloadEnable) {
                    return@launch
                }
                delay(3000)
                preloadBallImage()
            }
        }
    }

    private fun preloadBallImage() {
        FrescoImageLoader.downloadImage(
            null, obtainSettings(IHomeLaunchSettings::class).floatingBallConfig.imageUrl,
            savePath = getDiwaliCachePath(), overwrite = true
        )
    }

    /**
     * The preload and the cache lookup share this folder under the app cache directory, so both
     * must build it the same way.
     */
    private fun getDiwaliCachePath(): String {
        return "${ContextProvider.applicationContext.cacheDir.absolutePath}/diwali"
    }

    fun getCachedBallImagePath(): String {
        val remoteUrl = obtainSettings(IHomeLaunchSettings::class).floatingBallConfig.imageUrl
        // This looks up the url's file in that folder. A null or empty path means the preload has
        // not finished or was skipped.
        val localPath = FrescoImageLoader.getCachedFile(
            remoteUrl, getDiwaliCachePath()
        )?.absolutePath
        // Fall back to the remote url while the image is not cached yet
        return if (localPath.isNullOrEmpty()) remoteUrl else localPath
    }

    /**
     * The reference is weak so this object does not keep the stub and its view hierarchy alive. It
     * is null before binding, after `clearEntranceView`, or once the stub is collected.
     */
    private var diwaliEntranceView: WeakReference<ViewStub>? = null

    fun bindEntranceView(
        diwaliFeedEntranceView: ViewStub,
        context: Context?
    ) {
        // Binding again replaces the earlier stub reference.
        diwaliEntranceView = WeakReference(diwaliFeedEntranceView)
        launchPreloadTask(context)
    }

    fun clearEntranceView() {
        diwaliEntranceView = null
    }

    fun tryShowFloatingBall(context: Context?, showDelay: Boolean, from: String) {
        // The ball yields to polaris only when the task is active and its entrance visibility
        // value is true; a null value counts as not showing.
        val polarisActive = ClassRegistry.require(PolarisCoreService::class.java, 214, 2).isTaskActive()
        val polarisEntranceShowing =
            ClassRegistry.require(PolarisFeedService::class.java, 207, 2).entranceVisibility().value
        if (polarisActive && polarisEntranceShowing == true) {
            return
        }
        // Without a bound stub there is nothing to inflate.
        val diwaliFeedEntranceView = diwaliEntranceView?.get() ?: return
        context ?: return
        if (context.isContextDestroyed()) return
        val activity = ContextUtils.getActivity(context) ?: return
        // The handler is keyed by CoroutineExceptionHandler, so the coroutine machinery finds it
        // as the scope's exception handler.
        val handler = FloatingBallExceptionHandler(CoroutineExceptionHandler)
        CoroutineScope(
            ContextScopes
                .coroutineContextOf(activity)
                .plus(ThreadPools.backgroundDispatcher())
                .plus(handler)
        ).launch {
            // Each check aborts the launch by throwing; the handler swallows the exception
            val launchSettings = obtainSettings(IHomeLaunchSettings::class)
            if (!launchSettings.floatingBallConfig.enable) {
                throw Exception("remote setting is close")
            }
            if (!ClassRegistry.require(PKTrendsService::class.java, 125, 2)
                    .revertConfig().canShowEntrance()
            ) {
                throw Exception("Hit Trends Revert, can not show entrance!")
            }
            // `canShowToday` is checked here before the delay, and `isShownWithAnimationToday` is
            // read later on the main thread.
            if (getBallState(FeedScene).canShowToday()) {
                if (showDelay) {
                    // This delay is in milliseconds, since the setting goes straight to `delay`.
                    delay(launchSettings.floatingBallConfig.showDelay)
                }
                // Inflating and showing must happen on the main thread. The child coroutine
                // inherits the scope's context, including the handler.
                launch(ThreadPools.mainDispatcher()) {
                    val floatingBallView: FloatingBallView? =
                        diwaliFeedEntranceView.inflate() as? FloatingBallView
                    floatingBallView?.run {
                        attachToActivity(activity, from)
                        val ballState = getBallState(FeedScene)
                        // The ball animates only if the state says it has not yet been shown with
                        // animation today. The same state object is then written back for the
                        // scene.
                        show(!ballState.isShownWithAnimationToday(), reportExpose = true)
                        setBallState(FeedScene, ballState)
                    }
                }
            } else {
                throw Exception("today has close")
            }
        }
    }

    /**
     * Profile path: it runs synchronously on the caller's thread, only for an AppCompatActivity
     * context, and sets the stub's layout itself before inflating.
     */
    fun inflateFloatingBall(view: ViewStub, context: Context?, from: String) {
        context ?: return
        (context as? AppCompatActivity)?.let { activity ->
            if (getBallState(ProfileScene).canShowToday()) {
                view.layoutResource = R.layout.home_floating_ball_entrance
                val feedEntranceView = view.inflate() as? FloatingBallView
                feedEntranceView?.run {
                    attachToActivity(activity, from)
                    val ballState = getBallState(ProfileScene)
                    // The second argument is `reportExpose`, passed as true just as on the feed
                    // path.
                    show(!ballState.isShownWithAnimationToday(), true)
                    setBallState(ProfileScene, ballState)
                }
            }
        }
    }

    /**
     * Each scene reads its own local setting, and a null stored value yields a fresh default
     * state. The `when` is returned as an expression, so it must cover every FloatingBallScene
     * subtype.
     */
    fun getBallState(scene: FloatingBallScene): FeedEntranceState {
        return when (scene) {
            ProfileScene -> obtainLocalSettings(IHomeLocalSettings::class).profileFloatingBallState
            FeedScene -> obtainLocalSettings(IHomeLocalSettings::class).diwaliState
        }
            ?: FeedEntranceState()
    }

    /**
     * Writes to the same setting that `getBallState` reads for that scene.
     */
    fun setBallState(scene: FloatingBallScene, state: FeedEntranceState) {
        when (scene) {
            ProfileScene -> obtainLocalSettings(IHomeLocalSettings::class).profileFloatingBallState =
                state
            FeedScene -> obtainLocalSettings(IHomeLocalSettings::class).diwaliState = state
        }
    }
}
