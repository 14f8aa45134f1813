/*
 * Renders one picture-category item and can float a one-time highlight hint above it. bind chooses
 * between two looks: a non-negative index shows a placeholder icon with a counter built from the
 * index and the bean's item count, and a negative index shows the category's own thumbnail and
 * name. When the category carries a highlight id, it is registered on a background coroutine. If
 * the manager then wants a hint, showHint hops back to the view's thread, positions a lazily built
 * popup from the measured sizes, and records the hint as shown.
 */
package com.bytedance.i18n.ugc.pictures.deprecated.pic.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.fresco.monitor.FrescoTrace
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.sdk.fresco.view.loadImage
import com.bytedance.i18n.ugc.pictures.deprecated.pic.bean.PicCategory
import com.ss.android.buzz.highlight.HighLightManager
import com.ss.android.iconfont.IconFontUtils
import com.ss.android.uilib.utils.ViewUtils
import kotlinx.android.extensions.LayoutContainer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import world.social.group.video.share.R
import kotlin.math.roundToInt

class ContainerHintView(override val containerView: View, private val highLightManager: HighLightManager): ItemViewHolder(containerView), LayoutContainer {
    companion object {
        /**
         * Built once from the application context and shared by every instance as the placeholder
         * icon.
         */
        private val defaultDrawable: Drawable = IconFontUtils.createDrawable(AppContextHolder.getInstance().getContext().applicationContext, R.style.ko)
    }

    private val context: Context
    /**
     * lateinit, so setBean must run before bind; otherwise the first bean access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bean: PicCategory
    /**
     * The popup is inflated and measured only on its first use, and the same window is reused for
     * later hints.
     */
    private val popupWindowLazy: Lazy<PopupWindow>
    private val sizeLazy: Lazy<IntArray>
    private val locationLazy: Lazy<IntArray>

    private fun getPopupWindow(): PopupWindow {
        return popupWindowLazy.value
    }

    private fun getSize(): IntArray {
        return sizeLazy.value
    }

    private fun getLocation(): IntArray {
        return locationLazy.value
    }

    init {
        context = containerView.context
        popupWindowLazy = lazy {
            val context = this@ContainerHintView.context
            val popupWindow = PopupWindow(context)
            val view = LayoutInflater.from(context).inflate(R.layout.ugc_publish_ugc_pic_popup_hint, null)
            // -2 is WRAP_CONTENT for the width, while the height is fixed from a dimension
            // resource.
            val layoutParams = ViewGroup.LayoutParams(-2, view.getContext().getResources().getDimensionPixelOffset(R.dimen.om))
            view.setLayoutParams(layoutParams)
            // Measure the hint once so it can be centered above the container when shown
            view.measure(View.MeasureSpec.makeMeasureSpec(ViewUtils.getScreenWidth(view.getContext()), -2147483648), View.MeasureSpec.makeMeasureSpec(ViewUtils.getScreenHeight(view.getContext()), -2147483648))
            // Writing the measured size here means getSize holds zeros until the popup has been
            // created once, so callers must touch getPopupWindow before reading the size.
            getSize()[0] = view.getMeasuredWidth()
            getSize()[1] = view.getMeasuredHeight()
            popupWindow.setContentView(view)
            popupWindow.setWidth(-2)
            popupWindow.setHeight(-2)
            popupWindow.setOutsideTouchable(true)
            popupWindow.setBackgroundDrawable(ColorDrawable(context.getResources().getColor(R.color.pv)))
            popupWindow
        }
        sizeLazy = lazy {
            IntArray(2)
        }
        locationLazy = lazy {
            IntArray(2)
        }
    }

    fun setBean(bean: PicCategory) {
        this.bean = bean
    }

    public override fun bind(i: Int) {
        val imageView = itemView.findViewById<FrescoImageView>(R.id.list_item_pic_thumb_iv)
        val textView = itemView.findViewById<TextView>(R.id.list_item_pic_thumb_tv)
        // Non-negative indexes use the placeholder look, and negative ones use the category's own
        // image and name.
        if (i >= 0) {
            setThumbSize(24)
            imageView.setBackgroundResource(R.drawable.b7_)
            imageView.setImageDrawable(defaultDrawable)
            // The format arguments are the one-based position and the bean's item count, so index
            // 2 of a 5-item bean passes 3 and 5.
            textView.setText(context.getString(R.string.br9, Integer.valueOf(i + 1), Integer.valueOf(bean.items.size)))
            imageView.setScaleType(ImageView.ScaleType.CENTER)
            // Only the first item pops in, scaling from 0 to full size over 200 ms.
            if (i == 0) {
                imageView.setScaleX(0.0f)
                imageView.setScaleY(0.0f)
                imageView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).start()
            }
        } else {
            setThumbSize(20)
            imageView.setBackgroundResource(0)
            // A positive position is used directly as a drawable resource id, and zero or negative
            // falls back to loading the avatar's image model.
            if (bean.getPosition() > 0) {
                imageView.setImageResource(bean.getPosition())
            } else {
                imageView.loadImage(bean.getAvatar()?.getImageModel(), trace = FrescoTrace.create("ugc", "ugc_publish", "ugc_publish_list_item_pick_thumb"))
            }
            textView.setText(bean.getName())
            imageView.setScaleType(ImageView.ScaleType.FIT_XY)
            val highLight = bean.getHighlight()
            if (highLight != null) {
                val str = highLight.highLightId
                if (str != null) {
                    // The manager calls run off the main thread, which is why showHint posts back
                    // to the view.
                    GlobalScope.launch(ThreadPools.backgroundDispatcher()) {
                        highLightManager.addHighLight(highLight)
                        if (highLightManager.shouldShowHint(str)) {
                            showHint(str)
                        }
                    }
                }
            }
        }
    }

    /**
     * Sizes the thumbnail square in dp and sets its margins; 24 dp is used for placeholders and 20
     * dp for category images.
     */
    private fun setThumbSize(i: Int) {
        val view = itemView.findViewById<View>(R.id.list_item_pic_thumb_iv)
        val layoutParams = view.getLayoutParams() as? ConstraintLayout.LayoutParams
        if (layoutParams != null) {
            val size = i.dpToPx().toInt()
            layoutParams.height = size
            layoutParams.width = size
            // The integer top margin (46 - i) / 2 gives 11 dp for 24 and 13 dp for 20, so both
            // thumbnails have their centre 23 dp from the top.
            layoutParams.setMargins(8.dpToPx().roundToInt(), ((46 - i) / 2).dpToPx().roundToInt(), 8.dpToPx().roundToInt(), 0)
            view.setLayoutParams(layoutParams)
        }
    }

    private fun showHint(str: String) {
        // Posting puts the location read and the PopupWindow show on the view's thread, after any
        // pending layout.
        containerView.post(object: Runnable {
            override fun run() {
                containerView.getLocationInWindow(this@ContainerHintView.getLocation())
                // Only show the hint when the container is visible and fully on screen horizontally
                if (containerView.getVisibility() == 0 && containerView.isShown() && this@ContainerHintView.getLocation().get(0) + containerView.getWidth() < ViewUtils.getScreenWidth(this@ContainerHintView.context)) {
                    // The window is evaluated before its arguments, so the size is filled first.
                    // For example, x 100, width 60 and popup width 80 place the popup at 90. Its
                    // bottom edge overlaps the container top by 10 dp.
                    this@ContainerHintView.getPopupWindow().showAtLocation(containerView, 0, this@ContainerHintView.getLocation().get(0) + (containerView.getWidth() / 2) - (this@ContainerHintView.getSize().get(0) / 2), this@ContainerHintView.getLocation().get(1) - this@ContainerHintView.getSize().get(1) + 10.dpToPx().roundToInt())
                    // The hint is marked shown only when it was actually displayed, so a skipped
                    // attempt can be retried on a later bind.
                    GlobalScope.launch(ThreadPools.backgroundDispatcher()) {
                        highLightManager.markHintShown(str)
                    }
                }
            }
        })
    }
}
