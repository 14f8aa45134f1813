/*
 * Draws a circular ring behind a small avatar image and a Lottie icon, both forced to the same
 * 16dp size. The geometry of the ring and the fixed size of the view are worked out once, in
 * setupLayout during init. dispatchDraw then paints the ring before the children. When the view is
 * attached to a window, the call is routed through the companion's bindPreloadView, which may
 * notify FeedPreloadHelper before onAttachedSuper runs the real parent attach.
 */
package com.ss.android.buzz.multilike

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndGlobalReusableView
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.utils.CoreColorUtils
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

class MultiLikeCircleView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyle: Int = 0) : RelativeLayout(context, attr, defStyle), HeloPreloadAndGlobalReusableView {
    private var centerX: Float = 0.toFloat()
    private var centerY: Float = 0.toFloat()
    private var radius: Float = 0.toFloat()
    /**
     * One dp in pixels. It is used as the gap around the icon and as half the ring's stroke width.
     */
    private var margin: Int = ViewUtils.dpToPxValue(getContext(), 1f).toInt()
    private val iconSize = 16.dpToPx().toInt()
    private var padding: Int = 0
    private var measuredWidth: Int = 0
    private var measuredHeight: Int = 0
    private var paint: Paint = Paint()

    companion object {
        // Resolved once, when the companion object is first used, and shared by every instance.
        val strokeColor: Int = CoreColorUtils.getColor(R.color.aw)

        fun bindPreloadView(view: MultiLikeCircleView) {
            // FeedPreloadHelper is only told about the attach when the launch setting is off. The
            // parent attach below runs in both cases.
            if (!TempSettings.launchOptConfig.isEnabled()) {
                FeedPreloadHelper.onAttached(view)
            }
            view.onAttachedSuper()
        }
    }

    init {
        View.inflate(context, R.layout.feed_multi_like_section_circle_view, this)
        // Clears the no-draw flag so this layout's own drawing pass is not skipped.
        setWillNotDraw(false)
        setupLayout()
        // Registers this view with the reuse helper for the given context.
        ViewReuseHelper.register(this, context)
    }

    private fun setupLayout() {
        val likeIcon = findViewById<LottieAnimationView>(R.id.avatar_icon)
        val layoutParams1: RelativeLayout.LayoutParams = likeIcon.layoutParams as LayoutParams
        layoutParams1.width = iconSize
        layoutParams1.height = iconSize

        val avatarView = findViewById<SimpleImageView>(R.id.avatar_inner_circle)
        val layoutParams2: RelativeLayout.LayoutParams = avatarView.layoutParams as LayoutParams
        layoutParams2.width = iconSize
        layoutParams2.height = iconSize

        // Integer half of the icon size: at density 2 the icon is 32px, so the radius is 16.
        radius = (iconSize / 2).toFloat()

        layoutParams1.bottomMargin = margin
        layoutParams1.rightMargin = margin
        layoutParams1.leftMargin = margin
        layoutParams1.topMargin = margin
        padding = margin

        // The centre sits one margin in from each edge. At density 2 (margin 2, icon 32) centerX
        // and centerY are 18, and the view is 36 by 36.
        centerX = (iconSize / 2 + margin).toFloat()
        centerY = centerX
        measuredWidth = margin * 2 + iconSize
        measuredHeight = iconSize + margin * 2

        paint.apply {
            this.isAntiAlias = true
            style = Paint.Style.STROKE
            color = strokeColor
            // The stroke is centred on the radius, so it reaches one margin on each side of it.
            // With radius 16 and stroke 4 the ring spans 14 to 18px from the centre, so it fills
            // the margin band and covers the icon's outer rim.
            strokeWidth = (margin * 2).toFloat()
        }
    }

    private fun drawRing(canvas: Canvas) {
        canvas.drawCircle(centerX, centerY, radius, paint)
    }

    public override fun dispatchDraw(canvas: Canvas) {
        // The ring is drawn first so that the children paint over its inner half.
        drawRing(canvas)
        super.dispatchDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The parent still measures the children, but the incoming specs are then overridden with
        // the fixed size from setupLayout.
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    public fun playAvatarAnimation(json: String, imageAssets: String) {
        findViewById<LottieAnimationView>(R.id.avatar_icon).setAnimation(json)
        findViewById<LottieAnimationView>(R.id.avatar_icon).setImageAssetsFolder(imageAssets)
        // This loads the animation and shows its first frame; it does not start playback.
        findViewById<LottieAnimationView>(R.id.avatar_icon).setProgress(0f)
    }

    override fun resetState() {

    }

    // The parent call is made through bindPreloadView -> onAttachedSuper.
    @SuppressLint("MissingSuperCall")
    override fun onAttachedToWindow() {
        // Attaching goes through the companion so that the preload hook can run before the
        // parent's attach logic.
        bindPreloadView(this)
    }

    fun onAttachedSuper() {
        super.onAttachedToWindow()
    }
}
