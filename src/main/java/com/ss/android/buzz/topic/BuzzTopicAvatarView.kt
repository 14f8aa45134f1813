/*
 * Shows a topic cover as a rounded Fresco image with a thin border and an optional corner label.
 * Construction reads a corner radius from a styled attribute, falling back to 8dp, then inflates
 * the layout and draws the border. bindImage and bindTopic load the first URL of an image list or
 * show a placeholder, then apply the label when it is enabled. The label is chosen by
 * innerForumType from a sparse table and sized by the view's width.
 */
package com.ss.android.buzz.topic

import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.util.AttributeSet
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.ss.android.uilib.utils.DimensionUtils
import com.bytedance.i18n.sdk.core.view_preloader.reuse.IPreloadAbleView
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.bytedance.i18n.sdk.fresco.monitor.FrescoTrace
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.facebook.drawee.generic.RoundingParams
import com.facebook.imagepipeline.common.ResizeOptions
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.BzImage
import kotlinx.android.synthetic.main.topic_avatar_layout.view.*
import world.social.group.video.share.R

/**
 * 话题封面View，图片规格为 52 ，角标规格 18 或 22
 */
class BuzzTopicAvatarView @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), IPreloadAbleView {
    /**
     * Shared by the border, the avatar's rounding and the label background.
     */
    private var cornerRadius: Float = 0F
    // 是否开启角标(默认不开启)
    private var labelEnable: Boolean = false

    /**
     * Must be set before binding. While it is false, binding leaves the label exactly as it was.
     */
    fun setLabelEnable(enable: Boolean) {
        labelEnable = enable
    }
    // 对应的角标资源列表
    private val labelResources = SparseIntArray().also {
        // Only type 2 maps to a drawable; any other type reads 0, and the label stays hidden.
        it.put(2, R.drawable.aag)
    }

    override fun getView(): View {
        return super<IPreloadAbleView>.getView()
    }

    override fun bindActivity(activity: Activity) {
        super<IPreloadAbleView>.bindActivity(activity)
    }

    /**
     * 绑定 image 字段，并按 innerForumType 显示角标
     */
    fun bindImage(image: BzImage?, innerForumType: Int = 0) {
        // A null image, a null URL list or an empty list all fall through to the placeholder.
        image?.urlImageUrlList?.urls?.firstOrNull()?.let {
            loadAvatarImage(FrescoUriHelper.parseUri(it))
        } ?: showDefaultAvatar()

        applyLabel(innerForumType)
    }

    /**
     * Runs after the fields declared above have been initialized. Declaring it before them would
     * let cornerRadius be reset to 0 after initViews.
     */
    init {
        initViews()
        ViewReuseHelper.register(this, context)
    }

    private fun initViews() {
        // Index 0 of the returned array is the single requested attribute, read as a pixel size
        // with a default of 0.
        val a = context.obtainStyledAttributes(attrs, intArrayOf(R.attr.afm), 0, 0)
        cornerRadius =
            a.getDimensionPixelSize(0, 0).toFloat()
        // An absent or zero attribute falls back to 8dp.
        if (cornerRadius == 0f) {
            cornerRadius = defaultCornerRadius
        }
        a.recycle()
        // Inflation must come before applyBorder, because that step looks up the border view by
        // id.
        inflate(context, R.layout.topic_avatar_layout, this)
        applyBorder(cornerRadius)
    }

    private fun showDefaultAvatar() {
        topic_avatar.hierarchy.apply {
            roundingParams = RoundingParams.fromCornersRadius(cornerRadius)
            setPlaceholderImage(R.drawable.ax8)
        }
    }

    private fun applyLabel(innerForumType: Int) {
        if (!labelEnable) return

        // Before layout the width is 0, which would skip the size rules in showLabel, so the call
        // is posted to run after the view has been measured.
        if (width == 0 || height == 0) {
            post {
                showLabel(innerForumType)
            }
        } else {
            showLabel(innerForumType)
        }
    }

    private fun applyBorder(radius: Float) {
        val borderView = findViewById<View>(R.id.topic_avatar_foreground_border)
        borderView.background = GradientDrawable().apply {
            cornerRadius = radius
            // Draws a 0.5dp stroke around the rounded rectangle.
            setStroke(
                DimensionUtils.dpToPxInt(
                    0.5
                ),
                ContextCompat.getColor(
                    context,
                    R.color.ao
                )
            )
        }
    }

    private fun loadAvatarImage(uri: Uri?) {
        topic_avatar.apply {
            // Decodes at 52dp square and repeats the rounding and placeholder that the
            // default-avatar path uses.
            loadImage(
                uri = uri,
                requestConfig = {
                    setResizeOptions(ResizeOptions(avatarSizePx, avatarSizePx))
                },
                hierarchyConfig = {
                    roundingParams = RoundingParams.fromCornersRadius(cornerRadius)
                    setPlaceholderImage(R.drawable.ax8)
                },
                trace = FrescoTrace.create("topic", scene = "topic_search_avatar")
            )
        }
    }

    private fun showLabel(innerForumType: Int) {
        // SparseIntArray returns 0 for unmapped keys. For example, type 2 gives a drawable, while
        // type 1 gives 0 and the label stays GONE.
        val labelResId = labelResources[innerForumType]
        topic_label.visibility = View.GONE
        if (labelResId > 0) {
            topic_label.setImageResource(labelResId)
            topic_label.visibility = View.VISIBLE
            val layoutParams: ViewGroup.LayoutParams = topic_label.layoutParams
            val frameLayoutParams = layoutParams as? LayoutParams
            // Negative 2dp margins push the label slightly past the bottom-right corner.
            frameLayoutParams?.rightMargin = -DimensionUtils.dpToPx(2).toInt()
            frameLayoutParams?.bottomMargin = -DimensionUtils.dpToPx(2).toInt()
            // A view at least 75dp wide gets a 22dp label; one from 50dp up to 75dp gets 18dp, so
            // a 60dp view gets 18dp. Narrower views keep the layout's own size.
            if (width >= DimensionUtils.dpToPx(75)) {
                frameLayoutParams?.width = DimensionUtils.dpToPx(22).toInt()
                frameLayoutParams?.height = DimensionUtils.dpToPx(22).toInt()
                topic_label.layoutParams = frameLayoutParams
            } else if (width >= DimensionUtils.dpToPx(50)) {
                frameLayoutParams?.width = DimensionUtils.dpToPx(18).toInt()
                frameLayoutParams?.height = DimensionUtils.dpToPx(18).toInt()
            }
            // Reassigning the params makes the new margins and size take effect.
            topic_label.layoutParams = frameLayoutParams
        }
    }

    fun setLabelBackgroundColor(color: Int) {
        ViewCompat.setBackground(topic_label, GradientDrawable().apply {
            setColor(color)
            // The label background is rounded with the same radius as the avatar.
            cornerRadius = this@BuzzTopicAvatarView.cornerRadius
        })
    }

    fun setAvatarScaleType(scaleType: ImageView.ScaleType) {
        topic_avatar.scaleType = scaleType
    }

    fun bindTopic(topic: BuzzTopic) {
        topic.background?.urlImageUrlList?.urls?.firstOrNull()?.let {
            loadAvatarImage(FrescoUriHelper.parseUri(it))
        } ?: showDefaultAvatar()

        // A null innerForumType is treated as 0, which shows no label.
        applyLabel(topic.innerForumType ?: 0)
    }

    companion object {
        /**
         * Computed once for all instances.
         */
        private val avatarSizePx = DimensionUtils.dpToPx(52).toInt()
        internal val defaultCornerRadius = DimensionUtils.dpToPx(8)
    }
}
