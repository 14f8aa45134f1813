/*
 * Shows the seckill countdown banner. A coroutine on the background dispatcher checks config,
 * fetches and validates entrance info, and loads three drawables, preferring files that
 * preloadImages cached in seckillCacheDir. It then switches to the main thread to inflate the stub
 * and either binds the view at once or posts a delayed bind through mainHandler. bannerViewRef,
 * seckillInfo and mainHandler are shared process-wide, and reset clears all three. Any exception
 * thrown along the way, including the deliberate ones, reaches a handler that marks the banner as
 * failed.
 */
package com.ss.android.buzz.home.banner.countdownbanner

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewStub
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.android.ss.fresco.FrescoImageLoader
import com.bytedance.i18n.business.framework.services.api.time.TimeIntervalChecker
import com.bytedance.i18n.business.home.service.EntranceInfoService
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.activity.ActivityStateUtils
import com.bytedance.i18n.sdk.fresco.prefetch.ImagePrefetcher
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.ss.android.buzz.ContextUtils
import com.ss.android.buzz.home.banner.tabbanner.TabBannerHelper
import com.ss.android.buzz.settings.IHomeLaunchSettings
import com.ss.android.buzz.ug.entrance.TabBannerInfo
import com.ss.android.buzz.growth.feedentrance.FloatingBallViewModel
import com.ss.android.uilib.base.ContextScopes
import com.ss.android.utils.JsonUtils2
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

object SeckillBannerManager {

    /**
     * Weak so that this process-wide object does not keep the inflated view alive; it is set only
     * when the inflated view is a CountDownBannerView.
     */
    private var bannerViewRef: WeakReference<CountDownBannerView>? = null

    /**
     * Delayed show runnables are posted here; reset removes every one of them.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    fun showSeckillBanner(stub: ViewStub?, context: Context?) {
        // activity检验
        if (stub == null || context == null || ActivityStateUtils.isFinishingOrDestroyed(context)) {
            return
        }
        // The activity scopes both the ViewModel and the coroutine context, and it is later passed
        // to bindInfo.
        val activity = ContextUtils.getActivity(context) ?: return
        var extraInfo: String = ""
        val floatingBallViewModel =
            ViewModelProviders.of(activity).get(FloatingBallViewModel::class.java)
        // Every exception from the outer coroutine or from its main-thread child lands here and
        // calls seckillBannerFailure().update(true), so each throw below stands for a reason not
        // to show.
        val handler = CoroutineExceptionHandler { _, _ ->
            floatingBallViewModel.seckillBannerFailure().update(true)
        }
        // 协程启动
        val scope = ContextScopes.coroutineContextOf(activity)
            .plus(ThreadPools.backgroundDispatcher())
            .plus(handler)
        // Combines the activity's coroutine context with the background dispatcher and the failure
        // handler.
        kotlinx.coroutines.CoroutineScope(scope).launch {
            // 配置校验
            val config = obtainSettings(IHomeLaunchSettings::class).countDownBannerConfig
            if (!config.isBannerEnabled()) {
                throw Exception("seckill banner is close")
            }
            // 获取Info数据
            val info = ClassRegistry.require(EntranceInfoService::class.java, 490, 1)
                .fetchEntranceInfoAsync("seckilling").await() ?: throw Exception("fail get entrance info from server")
            extraInfo = "info is ${JsonUtils2.toJson(info)},current time is :$serverTime"
            // 验证数据有效区间
            if (!isInfoValid(info)) {
                throw Exception("info not valid")
            }

            // 预加载图片
            info.setPrimaryDrawable(
                config.primaryImageUrl().resolveLocalPath()?.takeIf { it.isNotEmpty() }?.let {
                    ImagePrefetcher.loadDrawableAsync(FrescoUriHelper.toUri(config.primaryImageUrl().resolveLocalPath())).await()
                }
            )
            info.setSecondaryDrawable(
                config.secondaryImageUrl().resolveLocalPath()?.takeIf { it.isNotEmpty() }?.let {
                    ImagePrefetcher.loadDrawableAsync(FrescoUriHelper.toUri(config.secondaryImageUrl().resolveLocalPath())).await()
                }
            )
            info.setTertiaryDrawable(
                config.tertiaryImageUrl().resolveLocalPath()?.takeIf { it.isNotEmpty() }?.let {
                    ImagePrefetcher.loadDrawableAsync(FrescoUriHelper.toUri(config.tertiaryImageUrl().resolveLocalPath())).await()
                }
            )

            // 回主线程给inflate banner
            launch(ThreadPools.mainDispatcher()) {
                seckillInfo = info // cache info
                val v = stub.inflate()
                if (v is CountDownBannerView) {
                    // Kept invisible until bindInfo runs, whether now or after the scheduled
                    // delay.
                    v.visibility = View.INVISIBLE
                    bannerViewRef = WeakReference(v)
                }
                // 时间没到进行schedule
                if (!isInSeckillTime(info)) {
                    scheduleShow(activity)
                    throw Exception("not in seckill time")
                }
                // 绑定数据
                bindBannerView(activity, info)
            }
        }
    }

    private fun bindBannerView(activity: AppCompatActivity, info: TabBannerInfo) {
        bannerViewRef?.get()?.bindInfo(activity, info)
    }

    /**
     * Posts a bind after startTime minus serverTime, passed to postDelayed as milliseconds. For
     * example, start 5000 and server 2000 wait 3000. If start has already passed, nothing is
     * scheduled.
     */
    private fun scheduleShow(activity: AppCompatActivity) {
        seckillInfo?.let { info ->
            if (!isInfoValid(info)) {
                return@let
            }
            val time = info.startTime() - serverTime
            if (time > 0) {
                val runnable = Runnable {
                    val liveIndicatorView = TabBannerHelper.activityEntranceView
                    // When the activity entrance view is absent, not visible or not showing, the
                    // banner binds directly. Otherwise the entrance view is hidden first and the
                    // bind happens in doOnEnd, so the two are not shown together.
                    if (liveIndicatorView == null || !liveIndicatorView.visibility.equals(View.VISIBLE) || !liveIndicatorView.show) {
                        bindBannerView(activity, info)
                    } else {
                        // 先隐藏入口再绑定
                        liveIndicatorView.hideWithAnimation(
                            "seckill banner is show",
                            false,
                            doOnEnd = {
                                bindBannerView(activity, info)
                            }
                        )
                    }
                }
                mainHandler.postDelayed(runnable, time)
            }
        }
    }

    /**
     * Dropping the pending callbacks stops an already scheduled bind from firing after reset.
     */
    fun reset() {
        bannerViewRef = null
        seckillInfo = null
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Both ends are inclusive: with start 100 and end 200, server times 100 and 200 both count as
     * in time.
     */
    private fun isInSeckillTime(info: TabBannerInfo): Boolean {
        val time = serverTime
        return time in info.startTime()..info.endTime()
    }

    /**
     * Downloads the three configured images into seckillCacheDir so that resolveLocalPath can
     * later find them as local files. The activity is only checked for presence.
     */
    fun preloadImages(context: Context?) {
        val activity = context?.let { ContextUtils.getActivity(it) }
        if (context == null || activity == null) {
            return
        }
        kotlinx.coroutines.CoroutineScope(
            ContextScopes.coroutineContextOf(context).plus(ThreadPools.backgroundDispatcher())
        ).launch {
            val config = obtainSettings(IHomeLaunchSettings::class).countDownBannerConfig
            if (!config.isPreloadEnabled()) {
                return@launch
            }
            listOf(config.primaryImageUrl(), config.secondaryImageUrl(), config.tertiaryImageUrl()).forEach {
                FrescoImageLoader.prefetch(null, it, null, seckillCacheDir, null, true, false, false)
            }
        }
    }

    /**
     * Recomputed on each access from the application cache directory.
     */
    private val seckillCacheDir: String
        get() = AppContextHolder.instance().applicationContext().cacheDir.absolutePath + "/seckill"


    /**
     * Returns the cached file path when FrescoImageLoader has one for this URL, otherwise the URL
     * itself, or "" when the receiver is null.
     */
    private fun String?.resolveLocalPath(): String {
        val localFile = this?.let {
            FrescoImageLoader.getCachedFile(this, seckillCacheDir)
        }
        val localPath = localFile?.absolutePath
        return if (localPath.isNullOrEmpty()) {
            this ?: ""
        } else {
            localPath
        }
    }

    private fun isInfoValid(info: TabBannerInfo): Boolean {
        // All three times must be positive and the schema non-empty.
        return info.startTime() > 0 && info.endTime() > 0 && info.duration() > 0 && info.schema().isNotEmpty()
    }

    /**
     * Written on the main thread before scheduleShow reads it.
     */
    private var seckillInfo: TabBannerInfo? = null

    val serverTime: Long
        get() {
            val config = obtainSettings(IHomeLaunchSettings::class).countDownBannerConfig
            val appContextHolder = AppContextHolder.instance()
            return if ((appContextHolder.isDebugMode() || appContextHolder.isTestMode()) && config.debugCurrentTime() > 0) {
                config.debugCurrentTime()
            } else {
                ClassRegistry.require(TimeIntervalChecker::class.java, 76, 1).getServerTime()
            }
        }

}
