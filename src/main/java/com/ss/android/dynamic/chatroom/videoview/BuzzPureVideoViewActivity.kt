package com.ss.android.dynamic.chatroom.videoview

import android.os.Build
import android.os.Bundle
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.buzz.base.BuzzAbsActivity
import world.social.group.video.share.R

/**
 * Hosts the pure video fragment; the intent extras are passed on as its arguments.
 */
class BuzzPureVideoViewActivity : BuzzAbsActivity() {
  /**
   * The screen flags of this page; BuzzAbsActivity has no flags to take, so nothing reads them.
   */
  fun getActivityFlags() = 3

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.chatroom_activity_pure_video_view)

    val intent = intent
    // Missing extras become an empty Bundle, so the fragment never gets null arguments.
    val bundle = intent.extras ?: Bundle()

    // After recreation the restored fragment is already in the container; adding another would
    // stack a second fragment.
    if (supportFragmentManager.findFragmentById(R.id.container) == null) {
      val fragment = PureVideoFragment()
      fragment.arguments = bundle

      supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }
  }

  override fun onStop() {
    dispatchPreDraw(this)
  }

  /**
   * The companion cannot call super.onStop() directly, so this exposes it.
   */
  fun superStop() {
    super.onStop()
  }

  companion object {
    @JvmStatic
    fun dispatchPreDraw(activity: BuzzPureVideoViewActivity) {
      activity.superStop()
      if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        try {
          activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
        } catch (throwable: Throwable) {
          // 忽略
        }

      }
    }
  }
}
