/*
 * Switches a video view between fullscreen and normal display, from explicit calls and from device
 * rotation. Sensor readings from OrientationManager reach onOrientationChanged and are handed to a
 * pluggable ScreenOrientationChangeListener. Orientation messages posted by sendOrientationDelayed
 * are handled in handleMsg, which starts or exits fullscreen. A four-value state guards the
 * transitions: startFullscreen runs only from none and requestExitFullscreen only from full. When
 * no rotation is needed and playback is playing, the state waits in entering or exiting until
 * finishEnter or completeExit is called. System UI is saved on entry and restored on exit, and
 * OrientationCallback hears each change.
 */
package com.ss.ttvideoframework.orientation

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Message
import android.view.View
import android.view.WindowManager
import com.bytedance.common.utility.collection.WeakHandler
import com.ss.ttvideoframework.events.OrientationCallback
import com.ss.ttvideoframework.events.listener.DefaultScreenOrientationChangeListener
import com.ss.ttvideoframework.events.listener.ScreenOrientationChangeListener
import com.ss.ttvideoframework.playback.PlaybackStatus
import com.ss.ttvideoframework.utils.DeviceUtils
import com.ss.ttvideoframework.utils.WindowUtils

class OrientationController(private val context: Context) : WeakHandler.IHandler, OrientationListener {

    companion object {
        /**
         * The what code of orientation messages; handleMsg ignores every other code.
         */
        internal const val SCREEN_ORIENTATION_MSG = 1

        // 请求屏幕方向后清除标志位的延迟
        private const val LISTENER_DELAY_TIME: Long = 300

        /**
         * Fullscreen states, cycling none → entering → full → exiting → none.
         */
        private const val FULL_SCREEN_STATE_NONE = 0
        private const val FULL_SCREEN_STATE_ENTERING = 1
        private const val FULL_SCREEN_STATE_FULL = 2
        private const val FULL_SCREEN_STATE_EXITING = 3
    }


    private val manager = OrientationManager(context) // 方向传感器管理


    /**
     * SCREEN_ORIENTATION_LANDSCAPE 0： 横屏
     * SCREEN_ORIENTATION_PORTRAIT 1：竖屏
     * SCREEN_ORIENTATION_REVERSE_LANDSCAPE -> 8
     * SCREEN_ORIENTATION_REVERSE_PORTRAIT -> 9
     */

    private var currentOrientation: Int = -1 // 当前屏幕的状态
    /**
     * The orientation chosen by the last start or exit request, which is the value reported to
     * OrientationCallback.
     */
    private var requestedOrientation: Int = -1 // 请求的屏幕状态
    /**
     * Visibility saved by startFullscreen on API 16 and up, and written back by restoreSystemUi.
     */
    private var systemUiVisibility = -1

    /**
     * Below API 16, records whether FLAG_FULLSCREEN was set before entering, so that
     * restoreSystemUi clears it only when it was absent before.
     */
    private var hadFullscreenFlag: Boolean = false

    var listener: OrientationCallback? = null// 屏幕方向改变的 全屏\半屏监听
    private var screenOrientationListener: ScreenOrientationChangeListener = DefaultScreenOrientationChangeListener()
    /**
     * 是否开启了自动旋转屏幕
     */
    private var enabled: Boolean = false
    /**
     * 最近一次全屏切换请求传入的标志
     */
    var fullscreen: Boolean = false
    /**
     * startFullscreen resets this to false and requestExitFullscreen sets it; it is passed to the
     * listener on exit.
     */
    var userTriggered: Boolean = false

    /**
     * 判断Activity声明的screenOrientation是否支持旋转
     */
    var autoRotateAllowed: Boolean = false
    /**
     * While this is null, playback counts as not playing, so start and exit requests settle their
     * state at once.
     */
    var playbackStatus: PlaybackStatus? = null
    /**
     * While true, handleMsg never starts or exits fullscreen, and getTargetOrientation returns
     * portrait even for fullscreen.
     */
    var rotationLocked: Boolean = false
    private val handler: WeakHandler = WeakHandler(this)
    private var orientationChanging: Boolean = false // 方向切换中的标志位

    private var state: Int = FULL_SCREEN_STATE_NONE

    /**
     * require throws IllegalArgumentException unless the context is or wraps an Activity.
     */
    init {
        require(WindowUtils.findActivity(context) != null)
        autoRotateAllowed = isActivityRotatable()
    }


    /**
     * @desc set the [ScreenOrientationChangeListener] which listen the sensor and can handle it.
     */
    fun setScreenOrientationListener(screenOrientationChangeListener: ScreenOrientationChangeListener) {
        this.screenOrientationListener = screenOrientationChangeListener
    }

    /**
     * Here is the logic to handle the screen sensor
     */
    override fun handleMsg(msg: Message) {
        if (msg.what != SCREEN_ORIENTATION_MSG) return

        // obj carries the orientation boxed as an Int, as sendOrientationDelayed builds it.
        val orientation = msg.obj as Int

        // Reverse portrait (9) is dropped, so turning the device upside down never changes
        // fullscreen.
        if (enabled &&
                orientation != getCurrentOrientation() && // 当前更改的屏幕方向和已有的不一样
                orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED && // 屏幕方向不是没有定义
                orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) { // 不是翻转屏幕

            // For upright portrait, the listener may veto leaving fullscreen; otherwise the exit
            // runs, and requestExitFullscreen ignores it unless the state is full.
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) { // 竖屏状态
                if (isFullscreen()) {
                    if (listener?.interceptFullscreenChange(false, orientation, true) == true) {
                        return
                    }
                }
                if (!rotationLocked) {
                    requestExitFullscreen(true)
                }
            } else {
                // Any other orientation, for example 0 or 8. While full, a flip from 0 to 8
                // re-requests 8 and hides the UI again, and the startFullscreen call below then
                // returns at its state check.
                if (isFullscreen()) {
                    // 更新Activity状态
                    if (isOrientationChanged(orientation)) {
                        requestOrientation(orientation)
                    }
                    enterImmersiveMode()
                } else {
                    if (listener?.interceptFullscreenChange(true, orientation, true) == true) {
                        return
                    }
                }

                if (!rotationLocked) {
                    startFullscreen(true)
                }
            }
        }
    }

    /**
     * @desc 延迟更改屏幕状态
     */
    fun sendOrientationDelayed(orientation: Int, delayTime: Long) {
        // Drops any pending message first, so within the delay only the latest orientation is
        // handled; calls with 0 and then 8 handle only 8.
        handler.removeMessages(SCREEN_ORIENTATION_MSG)
        val msg = Message.obtain(handler, SCREEN_ORIENTATION_MSG, orientation, 0, orientation)
        handler.sendMessageDelayed(msg, delayTime)//发送延迟消息
    }

    fun isFullscreen(): Boolean {
        return state == FULL_SCREEN_STATE_FULL
    }

    fun isEntering(): Boolean {
        return state == FULL_SCREEN_STATE_ENTERING
    }

    fun isPlaybackPlaying(): Boolean {
        return playbackStatus?.isPlaying() ?: false
    }

    /**
     * landscape is only stored in fullscreen and forwarded to the listener; getTargetOrientation
     * picks the actual orientation.
     */
    fun startFullscreen(landscape: Boolean = false) {

        if (state != FULL_SCREEN_STATE_NONE) {
            return
        }
        state = FULL_SCREEN_STATE_ENTERING

        // Saves the pre-fullscreen UI for restoreSystemUi: the flag bit below API 16, otherwise
        // the standard visibility.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            hadFullscreenFlag = (context as? Activity)?.let { WindowUtils.isFullscreenFlagSet(it.window) } ?: false
        } else {
            systemUiVisibility = DeviceUtils.getStandardSystemUiVisibility(context)
        }

        fullscreen = landscape
        userTriggered = false

        requestedOrientation = getTargetOrientation(true)
        // When the activity must rotate, entry completes at once through finishEnter.
        if (isOrientationChanged(requestedOrientation)) {
            requestOrientation(requestedOrientation)
            finishEnter(landscape)
        } else {
            // With no rotation, the UI is hidden and the listener told now, but while playing the
            // state stays entering until finishEnter is called.
            enterFullscreen(landscape)

            if (!isPlaybackPlaying()) {
                // 未在播放时直接进入全屏状态
                state = FULL_SCREEN_STATE_FULL
            }
        }
    }

    /**
     * Completes an entry left in entering; in any other state it does nothing, so repeated calls
     * notify only once.
     */
    fun finishEnter(landscape: Boolean) {
        if (isEntering()) {
            enterFullscreen(landscape)
            state = FULL_SCREEN_STATE_FULL
        }
    }

    private fun enterFullscreen(landscape: Boolean) {
        enterImmersiveMode()
        listener?.onFullscreenChanged(true, requestedOrientation, landscape, false)
    }

    /**
     * Acts only when full; landscape is stored in the fullscreen field.
     */
    fun requestExitFullscreen(landscape: Boolean = false,
                              userTriggered: Boolean = false) {
        if (!isFullscreen()) return
        state = FULL_SCREEN_STATE_EXITING
        requestedOrientation = getTargetOrientation(false)
        fullscreen = landscape
        this.userTriggered = userTriggered

        // Rotating back to portrait completes the exit immediately through completeExit.
        if (isOrientationChanged(requestedOrientation)) {
            requestOrientation(requestedOrientation)
            completeExit()
        } else {
            // Without rotation the listener is told first; while playing, the UI and the state
            // wait for completeExit.
            listener?.onFullscreenChanged(false, requestedOrientation, landscape, userTriggered)
            if (!isPlaybackPlaying()) {
                restoreSystemUi()
                state = FULL_SCREEN_STATE_NONE
            }
        }
    }

    /**
     * Finishes an exit left in exiting: restores the UI, notifies with the saved flags, and
     * returns to none.
     */
    fun completeExit() {
        if (state == FULL_SCREEN_STATE_EXITING) {
            notifyExitFullscreen()
            state = FULL_SCREEN_STATE_NONE
        }
    }

    private fun notifyExitFullscreen() {
        restoreSystemUi()
        listener?.onFullscreenChanged(false, requestedOrientation, fullscreen, userTriggered)
    }

    /**
     * An exit, or a locked rotation, yields portrait (1). Otherwise reverse landscape (8) is
     * returned only when the sensor reads exactly that; an unknown reading (-1) or any other falls
     * back to landscape (0).
     */
    private fun getTargetOrientation(fullscreen: Boolean): Int {
        if (fullscreen && !rotationLocked) {
            val orientation = manager.getOrientation()
            if (ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE == orientation) {
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            }
            return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * If the assignment throws, currentOrientation keeps its old value; if no activity is found,
     * nothing is set but the value is still recorded.
     */
    private fun requestOrientation(requestOrientation: Int) {
        orientationChanging = true // 增加一个标示位
        handler.postDelayed({ orientationChanging = false }, LISTENER_DELAY_TIME)// 300毫秒之后清除标示位
        val activity = WindowUtils.findActivity(context)
        try {
            activity?.requestedOrientation = requestOrientation
            currentOrientation = requestOrientation
        } catch (ignored: Throwable) {
        }

    }

    /**
     * Disabling also drops any pending orientation message and stops the sensor.
     */
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        if (!enabled) {
            handler.removeMessages(SCREEN_ORIENTATION_MSG)
            unregisterSensor()
        } else {
            enableSensor()
        }
    }

    /**
     * While autoRotateAllowed is false, the sensor stays off even when enabled.
     */
    fun enableSensor() {
        if (enabled && autoRotateAllowed) {
            manager.removeListener(this)
            manager.addListener(this)
            manager.startSensor()
        }
    }

    fun unregisterSensor() {
        manager.stopSensor()
        manager.removeListener(this)
    }

    /**
     * Reads the activity's declared screenOrientation; if there is no activity or the lookup
     * fails, rotation is assumed allowed.
     */
    private fun isActivityRotatable(): Boolean {
        val activity = WindowUtils.findActivity(context) ?: return true
        return try {
            val activityInfo = activity.packageManager.getActivityInfo(activity.componentName, 0)
            DeviceUtils.isRotatableOrientation(activityInfo.screenOrientation)
        } catch (e: Exception) {
            true
        }
    }

    /**
     * Unspecified (-1) never counts as a change; for example, target 0 with current 1 gives true.
     */
    private fun isOrientationChanged(targetOrientation: Int): Boolean {
        return targetOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                && targetOrientation != getCurrentOrientation()
    }

    /**
     * -1 means unknown: the device orientation is read lazily once, and afterwards only
     * requestOrientation updates it.
     */
    private fun getCurrentOrientation(): Int {
        if (currentOrientation < 0) {
            currentOrientation = DeviceUtils.getDeviceOrientation(context)
        }
        return currentOrientation
    }

    /**
     * Undoes hideSystemUi using the values saved by startFullscreen.
     */
    fun restoreSystemUi() {
        WindowUtils.findActivity(context)?.window?.let {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                if (!hadFullscreenFlag && WindowUtils.isFullscreenFlagSet(it)) {
                    it.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                }

            } else {
                it.decorView.systemUiVisibility = systemUiVisibility
            }
        }
    }

    fun enterImmersiveMode() {
        WindowUtils.findActivity(context)?.let { hideSystemUi(it) }
    }

    /**
     * Below API 16 only the window flag is set; from 16 to 18 visibility flags are set without
     * sticky immersion; from 19 the extra SYSTEM_UI_FLAG_FULLSCREEN is already part of the base
     * set.
     */
    private fun hideSystemUi(activity: Activity) {
        val window = activity.window ?: return
        val decorView = window.decorView ?: return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            if (!WindowUtils.isFullscreenFlagSet(window)) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            WindowUtils.setImmersiveFlags(window, window.decorView, 0)//4.4以下系统
        } else {
            WindowUtils.setImmersiveFlags(window, decorView, View.SYSTEM_UI_FLAG_FULLSCREEN)//4.4及以上系统
        }
    }

    /**
     * The strategy listener receives the new orientation, the current one and the system
     * auto-rotate setting.
     */
    override fun onOrientationChanged(orientation: Int) {
        if (!enabled) return

        screenOrientationListener.handleOrientationChange(context, this, orientation,
            getCurrentOrientation(), manager.isAutoRotateEnabled())
    }
}
