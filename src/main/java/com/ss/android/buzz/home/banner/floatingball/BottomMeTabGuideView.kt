/*
 * Shows a guide bubble with text from the home settings and an optional icon. `show` hides the
 * view and waits the delay carried by the entry info. It then slides the view down 80 px while
 * fading it in over 800 ms. When that entrance ends, `autoHide` waits 300 ms, fades the view out
 * over 200 ms and sets it GONE. The entrance coroutine runs in the view's own context-bound scope
 * on the main dispatcher, while the exit runs in a separate scope on the same dispatcher.
 */
package com.ss.android.buzz.home.banner.floatingball

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.core.view.animation.PathInterpolatorCompat
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.dimension.dp2px
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.facebook.imagepipeline.common.ResizeOptions
import com.ss.android.buzz.settings.IHomeSettings
import com.ss.android.buzz.growth.feedentrance.FeedEntranceInfo
import com.ss.android.uilib.anim.FactorInterpolator
import com.ss.android.uilib.base.ContextScopes
import com.ss.android.uilib.base.SSTextView
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import world.social.group.video.share.R

class BottomMeTabGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), kotlinx.coroutines.CoroutineScope {

    companion object {
        /**
         * Icon decode size in pixels, converted from 24 dp once. It is used for both width and
         * height of the resize request, so Fresco decodes the icon at that size rather than at its
         * full source size.
         */
        private val ICON_SIZE: Int = dp2px(24).toInt()
    }

    private val scopeContext = ContextScopes.coroutineContextOf(
        context
    )

    /**
     * The coroutine context comes from the given Context, so the `launch` in `show` runs in a
     * scope tied to it, because the view is its own CoroutineScope.
     */
    override val coroutineContext: CoroutineContext = scopeContext

    init {
        View.inflate(context, R.layout.home_layout_me_tab_guide_view, this)
    }

    fun show(info: FeedEntranceInfo) {
        // The view stays hidden until the delay below elapses, so it never appears before its
        // entrance animation starts.
        this.visibility = View.GONE
        launch(ThreadPools.mainDispatcher()) {
            val item = findViewById<SSTextView>(R.id.text)
            item.text = obtainSettings(IHomeSettings::class).meTabGuideConfig.guideText

            // An empty url clears the image instead of leaving whatever an earlier call loaded.
            if (info.iconUrl.isNotEmpty()) {
                val icon = findViewById<FrescoImageView>(R.id.image)
                icon.loadImage(FrescoUriHelper.fromUrl(info.iconUrl), requestConfig = {
                    setResizeOptions(ResizeOptions(ICON_SIZE, ICON_SIZE))
                })
            } else findViewById<FrescoImageView>(R.id.image).setImageDrawable(null)

            val timestamp = info.timestamp
            // The timestamp goes straight to `delay`, so it is read as milliseconds; zero or a
            // negative value shows the view at once.
            delay(timestamp)
            this@BottomMeTabGuideView.visibility = View.VISIBLE
            val set = AnimatorSet()
            val interpolator = FactorInterpolator(0.55f)
            set.playTogether(
                ObjectAnimator.ofFloat(this@BottomMeTabGuideView, View.TRANSLATION_Y, -80f, 0f).apply {
                    this.interpolator = interpolator
                    this.duration = 800
                },
                ObjectAnimator.ofFloat(this@BottomMeTabGuideView, View.ALPHA, 0f, 1f).apply {
                    this.interpolator = interpolator
                    this.duration = 800
                }
            )
            set.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The exit chains only after the entrance has finished, so the two animations
                    // never overlap on alpha.
                    autoHide()
                }
            })
            set.start()
        }
    }

    private fun autoHide() {
        // This uses a fresh scope on the main dispatcher rather than the view's own scope.
        CoroutineScope(ThreadPools.mainDispatcher()).launch {
            delay(300)
            ObjectAnimator.ofFloat(this@BottomMeTabGuideView, View.ALPHA, 1f, 0f).apply {
                this.duration = 200
                // The control points (0,0) and (0.58,1) are those of the common CSS ease-out
                // curve.
                this.interpolator = PathInterpolatorCompat.create(0f, 0f, 0.58f, 1f)
            }.apply {
                this.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // GONE after the fade means the invisible view no longer takes layout
                        // space or touches.
                        this@BottomMeTabGuideView.visibility = View.GONE
                    }
                })
            }.start()
        }
    }
}
