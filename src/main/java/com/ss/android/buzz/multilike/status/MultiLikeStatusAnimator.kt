/*
 * Builds the 200 ms animation that moves a multi-like item between normal, selected and unselected
 * states. The animation resizes the item, its Lottie view and its description together. Each state
 * maps to one reused status object, and animateToStatus switches currentState before returning the
 * animator. The description grows or shrinks only when SELECTED is the target or the start state.
 * Visibility is set when the animation starts and again when it ends.
 */
package com.ss.android.buzz.multilike.status

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Paint
import android.widget.TextView
import androidx.core.view.animation.PathInterpolatorCompat
import com.airbnb.lottie.LottieAnimationView
import com.ss.android.uilib.utils.DimensionUtils
import com.ss.android.buzz.multilike.MultiLikeItemView
import world.social.group.video.share.R

/**
 * Animator of item in multi_like_view
 * */
class MultiLikeStatusAnimator(val itemView: MultiLikeItemView) {

  /**
   * There is one instance per state, so stateFor always returns the same object and the equality
   * check in animateToStatus works.
   */
  private val selectedState = SelectedStatusItem()
  private val normalState = NormalStatusItem()
  private val unselectedState = UnselectedStatusItem()

  var currentState: ItemStatus = normalState
    private set

  private val smallSize = DimensionUtils.dpToPx(6).toInt()
  private val mediumSize = DimensionUtils.dpToPx(12).toInt()
  private val largeSize = DimensionUtils.dpToPx(24).toInt()

  /**
   * Measures the description text at 12dp size and adds 12dp of padding, giving the full width the
   * description animates toward.
   */
  private fun measureDescriptionWidth(): Float {
    val paint = Paint().apply {
      isAntiAlias = true
      textSize = mediumSize.toFloat()
    }
    return paint.measureText(itemView.description) + mediumSize.toFloat()
  }

  /**
   * Returns null when the state is unchanged. Otherwise currentState is already the target when
   * the animator comes back, even before the caller starts it.
   */
  fun animateToStatus(status: MultiLiteItemStatus): Animator? {
    // if status is the same as current status, return directly
    val newState = stateFor(status)
    if (newState == currentState)
      return null
    val animator = createTransitionAnimator(newState)
    currentState = newState
    return animator
  }

  private fun stateFor(status: MultiLiteItemStatus): ItemStatus {
    return when (status) {
      MultiLiteItemStatus.SELECTED -> selectedState
      MultiLiteItemStatus.NORMAL -> normalState
      MultiLiteItemStatus.UNSELECTED -> unselectedState
    }
  }

  /**
   * Start size, delta and layout params are captured now, so every frame uses these values.
   * Example: start size 40 and target 60 give a lottie height of 50 and an item width of 50 +
   * smallSize at t = 0.5.
   */
  private fun createTransitionAnimator(targetState: ItemStatus): Animator {
    val startSize = currentState.size
    val sizeDelta = targetState.size - startSize

    val itemParams = itemView.layoutParams
    val currentStatus = currentState.status
    val lottieParams = (itemView.findCachedView(R.id.lottie_view) as LottieAnimationView).layoutParams
    val despParams = (itemView.findCachedView(R.id.tv_desp) as TextView).layoutParams
    val despWidth = measureDescriptionWidth()

    return ValueAnimator.ofFloat(0f, 1f).apply {
      addUpdateListener { animation ->
        val animatedValue = animation.animatedValue as? Float ?: 0f
        // set the width of the outer view
        itemParams.width = startSize + (sizeDelta * animatedValue).toInt() + smallSize
        itemView.layoutParams = itemParams

        // set the height of lottie view
        lottieParams.height = startSize + (sizeDelta * animatedValue).toInt()
        (itemView.findCachedView(R.id.lottie_view) as LottieAnimationView).layoutParams = lottieParams

        // When entering SELECTED the percent runs 0→1, and when leaving it runs 1→0. Other
        // transitions leave the description untouched.
        if (targetState.status == MultiLiteItemStatus.SELECTED || currentStatus == MultiLiteItemStatus.SELECTED) {
          // set the horizontal and vertical size of description view
          // there two case, the size increase or decrease
          val animatedPercent = if (targetState.status == MultiLiteItemStatus.SELECTED) animatedValue else (1f - animatedValue)
          // The height goes up to 24dp, while textSize is set in sp, up to 12.
          despParams.height = (largeSize * animatedPercent).toInt()
          despParams.width = (despWidth * animatedPercent).toInt()
          (itemView.findCachedView(R.id.tv_desp) as TextView).layoutParams = despParams

          // set the size of text
          (itemView.findCachedView(R.id.tv_desp) as TextView).textSize = 12 * animatedPercent
        }
      }
      // The description becomes visible at the start only when growing into SELECTED, so the
      // expansion can be seen.
      addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
          if (targetState.status == MultiLiteItemStatus.SELECTED) {
            itemView.setDespVisible(true)
          }
        }

        override fun onAnimationEnd(animation: Animator) {
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

      })
      // onAnimationEnd also follows a cancel, so visibility always settles to match the target
      // state.
      addListener(object : Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator) {
          itemView.setDespVisible(targetState.status == MultiLiteItemStatus.SELECTED)
        }

        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

      })
      // Fast start with a long ease-out toward the end.
      interpolator = PathInterpolatorCompat.create(0.15f, 0.12f, 0f, 1f)
      duration = 200L
    }
  }
}
