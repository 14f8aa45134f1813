/*
 * Shows a "no network" banner in its own window at the top of a resumed activity. The banner fades
 * and slides down, holds for two seconds, then slides up and fades out. When the hide animation
 * ends, the window is removed and onDismissed is called. An onPause observer forces both
 * animations to finish early, which runs the same removal.
 */
package com.ss.android.buzz.network

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.sdk.core.utils.context.ContextUtils
import com.ss.android.uilib.utils.DimensionUtils
import com.ss.android.buzz.feed.framework.ImmersiveVerticalKitaConfig
import com.ss.android.uilib.helotextview.HeloTextView
import world.social.group.video.share.R

class NoNetworkToastPresenter {

  /**
   * 滑动距离
   */
  private val slideDistance = DimensionUtils.dpToPx(48)

  /**
   * 提示窗口的高度
   */
  private val topMargin = DimensionUtils.dpToPx(58).toInt()

  /**
   * 弹窗动画时长
   */
  private val animDuration = 150L

  /**
   * 展示时长
   */
  private val displayDuration = 2000L

  /**
   * 展示无网络toast
   * @param activity 上下文
   */
  fun showNoNetworkToast(
      activity: Activity, useLightBackground: Boolean, callback: ImmersiveVerticalKitaConfig
  ) {
    // 如果当前生命周期不是RESUME,不进行展示
    val lifecycleOwner = ContextUtils.toLifecycleOwner(activity)
    // An activity that yields no LifecycleOwner has a null state here and shows nothing.
    val currentState = lifecycleOwner?.lifecycle?.currentState
    if (currentState != Lifecycle.State.RESUMED) {
      return
    }

    // 生成展示载体
    val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: return
    val layoutParam = WindowManager
        .LayoutParams()
        .apply {
          this.width = ViewGroup.LayoutParams.MATCH_PARENT
          // The window covers only a top strip of topMargin height.
          this.height = topMargin
          this.gravity = Gravity.TOP
          this.format = PixelFormat.TRANSPARENT
          // Touches outside this strip still go to the windows behind it.
          this.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        }
    val view = LayoutInflater.from(activity).inflate(R.layout.feed_no_network_window, null, false)

    // 设置背景色
    view.findViewById<HeloTextView>(R.id.no_network_toast)
        .setBackgroundResource(
            if (useLightBackground) {
              R.drawable.yr
            } else {
              R.drawable.z7
            }
        )

    // Guards removal, because the hide end can be reached both by finishing normally and by
    // onPause calling end().
    var hasDismissed = false
    // Lifecycle observer of this toast, removed once the toast is gone.
    var dismissObserver: DefaultLifecycleObserver? = null
    // 绑定动画1，逐渐展示弹窗
    val showAnim1 = ObjectAnimator.ofFloat(
        view.findViewById<HeloTextView>(R.id.no_network_toast), "alpha", 0f, 1f
    ).apply {
      duration = animDuration
    }
    val showAnim2 = ObjectAnimator.ofFloat(
        view.findViewById<HeloTextView>(R.id.no_network_toast), "translationY", -slideDistance, 0f
    ).apply {
      duration = animDuration
    }
    val showAnim = AnimatorSet().apply {
      playTogether(showAnim1, showAnim2)
    }

    // 绑定动画2，逐渐上滑隐藏弹窗
    val hideAnim1 = ObjectAnimator.ofFloat(
        view.findViewById<HeloTextView>(R.id.no_network_toast), "alpha", 1f, 0f
    ).apply {
      duration = animDuration
      // The start delay gives the hold time, so the whole toast takes 150 + 2000 + 150 = 2300 ms.
      startDelay = displayDuration
    }
    val dismissAnim2 = ObjectAnimator.ofFloat(
        view.findViewById<HeloTextView>(R.id.no_network_toast), "translationY", 0f, -slideDistance
    ).apply {
      duration = animDuration
      startDelay = displayDuration
    }
    val hideAnim = AnimatorSet().apply {
      playTogether(hideAnim1, dismissAnim2)
      // 隐藏动画结束后移除窗口并回调
      addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {
        }

        // Runs once, removing the window, notifying the callback and detaching the lifecycle
        // observer.
        override fun onAnimationEnd(animation: Animator) {
          if (!hasDismissed) {
            windowManager.removeView(view)
            callback.onDismissed()
            hasDismissed = true
            dismissObserver?.let { lifecycleOwner?.lifecycle?.removeObserver(it) }
          }
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }

      })
    }

    // 设置两步弹窗动画
    val toastAnim = AnimatorSet().apply {
      // The hide animation, with its 2 s delay, begins only after the show animation completes.
      playSequentially(showAnim, hideAnim)
    }
    // 展示toast
    toastAnim.start()

    // 生命周期绑定，回调时结束动画
    val observer = object : DefaultLifecycleObserver {
      override fun onPause(owner: LifecycleOwner) {
        // Ending hideAnim jumps it to its end and fires the removal listener at once.
        showAnim.end()
        hideAnim.end()
        owner.lifecycle.removeObserver(this)
      }
    }
    // This is assigned after the listener is built. The listener reads the captured variable when
    // it fires, so it sees the observer.
    dismissObserver = observer
    lifecycleOwner?.lifecycle?.addObserver(observer)

    // 展示当前的无网络监测窗口
    windowManager.addView(view, layoutParam)
    // 回调展示状态
    callback.onShown()
  }
}
