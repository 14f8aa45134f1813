/*
 * Plays a resource animation on a view to show or hide it and returns a CompletableDeferred that
 * completes with null when the animation ends, so a coroutine can await it. Both methods first set
 * the view INVISIBLE; show makes it VISIBLE once the animation starts, and hide sets it GONE when
 * it ends.
 */
package com.bytedance.i18n.mediachooser.utils

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import kotlinx.coroutines.CompletableDeferred
import world.social.group.video.share.R

object AnimationHelper {
  /**
   * 显示带动画，动画结束时完成返回的 deferred
   */
  fun showWithAnimation(view: View) = CompletableDeferred<Any?>().also { deferred ->
    view.visibility = View.INVISIBLE
    val anim = AnimationUtils.loadAnimation(view.context, R.anim.at)
    view.startAnimation(anim)
    anim.setAnimationListener(object : Animation.AnimationListener {
      override fun onAnimationRepeat(animation: Animation?) {
      }

      override fun onAnimationEnd(animation: Animation?) {
        deferred.complete(null)
      }

      override fun onAnimationStart(animation: Animation?) {
        // The view turns VISIBLE only when the animation actually begins, so it does not flash in
        // its final state first.
        view.visibility = View.VISIBLE
      }
    })
  }

  /**
   * 隐藏带动画，动画结束时完成返回的 deferred
   */
  fun hideWithAnimation(view: View) = CompletableDeferred<Any?>().also { deferred ->
    view.visibility = View.INVISIBLE
    val anim = AnimationUtils.loadAnimation(view.context, R.anim.au)
    view.startAnimation(anim)
    anim.setAnimationListener(object : Animation.AnimationListener {
      override fun onAnimationRepeat(animation: Animation?) {
      }

      override fun onAnimationEnd(animation: Animation?) {
        // GONE rather than INVISIBLE, so the hidden view stops taking layout space.
        view.visibility = View.GONE
        deferred.complete(null)
      }

      override fun onAnimationStart(animation: Animation?) {
      }
    })
  }
}
