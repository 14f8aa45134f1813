/*
 * Plays an icon-swap animation on an ImageView for an ActionAnimInterceptor. The sets are built
 * once at construction: hideSet fades out and shrinks to 60% of size, and showSet fades in and
 * grows from 60%. playAnimation sets the stored icon and starts only hideSet. A single animating
 * flag is shared by playAnimation, hideSet's end listener, isAnimating and cancelAnimation. Set
 * the icon beforehand with setIconResId or setAnimation; otherwise the default like icon is used.
 */
package com.ss.android.buzz.section.interactionbar.anim

import android.animation.Animator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import com.bytedance.i18n.business_framework.ui_components.actionitemview.basicactionitemview.ActionAnimInterceptor
import com.ss.android.buzz.section.interactionbar.icon.ActionIconResolver

/**
 * 点动动画播放拦截器默认实现
 */
class ActionItemAnimator(private val imageView: ImageView) : ActionAnimInterceptor {

    // 播放动画标识位
    private var animating: Boolean = false

    // 当前相应图标资源id
    private var iconResId = ActionIconResolver.getLikeDefaultIconRes()

    /**
     * 渐隐动画
     */
    private val fadeOutAnimation = AlphaAnimation(1.0f, 0.0f)
    // 渐入动画
    private val fadeInAnimation = AlphaAnimation(0.0f, 1.0f)
    // 从小到大动画
    private val scaleUpAnimation = ScaleAnimation(0.6f, 1.0f, 0.6f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
    // 从大到小动画
    private val scaleDownAnimation = ScaleAnimation(1.0f, 0.6f, 1.0f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
    // 动画插值器
    private val overshootInterpolator = OvershootInterpolator(2.0f)

    /**
     * 动画集合
     * 渐隐&缩小
     * 渐入&放大
     */
    private val hideSet = AnimationSet(false)
    /**
     * Passing false means each child keeps its own interpolator, so only the scale animations
     * overshoot and the fades keep their default interpolator.
     */
    private val showSet = AnimationSet(false)

    /**
     * Kotlin runs this after the property initializers above it, so every animation and set
     * already exists when initAnimations configures them.
     */
    init {
        initAnimations()
    }

    /**
     * 初始化动画
     */
    private fun initAnimations() {
        // 缩小放大的Duration不一样
        scaleDownAnimation.duration = 100
        // The shrink takes 100 ms and the growth takes 200 ms.
        scaleUpAnimation.duration = 200
        // With a tension of 2.0 the scale passes its target before it settles. For example, the
        // growth goes a little beyond 1.0 and then comes back.
        scaleDownAnimation.interpolator = overshootInterpolator
        scaleUpAnimation.interpolator = overshootInterpolator

        // 渐隐
        hideSet.addAnimation(fadeOutAnimation)
        // 缩小
        hideSet.addAnimation(scaleDownAnimation)
        // 渐入
        showSet.addAnimation(fadeInAnimation)
        // 放大
        showSet.addAnimation((scaleUpAnimation))
    }

    /** Sets the icon that the animation ends on. */
    fun setAnimation(resId: Int) = setIconResId(resId)

    // 设置点动图标id
    fun setIconResId(resId: Int) {
        iconResId = resId
    }

    override fun isAnimating(view: ImageView): Boolean {
        // 是否正在播放动画
        return animating
    }

    override fun cancelAnimation(view: ImageView) {
        // 取消动画
        view.clearAnimation()
        // Resetting both sets returns them to their start state, so the next playAnimation runs
        // from the beginning instead of resuming.
        hideSet.reset()
        showSet.reset()
        animating = false
    }

    /**
     * 播放点赞动画
     */
    override fun playAnimation(
        view: ImageView,
        animatorListener: Animator.AnimatorListener
    ) {
        // Set before starting so isAnimating reports true at once; it is cleared when the animation
        // ends or by cancelAnimation.
        animating = true
        // A new listener replaces the previous one on each call. Only the end of hideSet clears
        // the flag.
        hideSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) { animating = false }
            override fun onAnimationRepeat(animation: Animation?) {}
        })
        // The image is swapped before hideSet starts, so the fade and shrink are drawn on the new
        // icon.
        view.setImageResource(iconResId)
        view.startAnimation(hideSet)
    }

    companion object
}
