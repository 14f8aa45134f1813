/*
 * Binds one list item that shows a picture thumbnail and a caption, in one of two modes chosen by
 * the sign of the position passed to bind. bindBean must run before bind, because bind reads bean.
 * A non-negative position shows the shared fallback drawable at 24dp, with a caption built from
 * position + 1 and the bean's image count. A negative position shows the bean's icon or cover at
 * 20dp with its title, and may register a highlight in the background. If the manager says that
 * highlight should show, a runnable posted to the item view places a hint popup above the item and
 * then marks it shown.
 */
package com.bytedance.i18n.ugc.simple.editor.deprecated.view

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.dimension.toPx
import com.bytedance.i18n.sdk.fresco.monitor.FrescoTrace
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.sdk.fresco.view.loadImage
import com.bytedance.i18n.ugc.simple.editor.deprecated.model.PicItemData
import com.ss.android.buzz.highlight.HighLightManager
import com.ss.android.iconfont.IconFontDrawableFactory
import com.ss.android.uilib.utils.ViewUtils

import kotlinx.android.extensions.LayoutContainer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import world.social.group.video.share.R

import kotlin.math.roundToInt

class PicThumbHolder(
    override val containerView: View,
    private val highLightManager: HighLightManager
) : CategoryViewHolder(containerView), LayoutContainer {
    /**
     * Reading this before bindBean has been called throws UninitializedPropertyAccessException.
     */
    lateinit var bean: PicItemData
    val context = containerView.context

    // Hint popup; its measured size is stored in popupSize for positioning
    private val popupWindow by lazy {
        val popup = PopupWindow(context)
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.ugc_simple_edit_pic_popup_hint, null)
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            view.context.resources.getDimensionPixelOffset(R.dimen.os)
        )
        // Measuring up front, bounded by the screen, fills popupSize before the first show, which
        // lets the runnable centre the popup without waiting for it to lay out.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(
                ViewUtils.getScreenWidth(view.context),
                View.MeasureSpec.AT_MOST
            ),
            View.MeasureSpec.makeMeasureSpec(
                ViewUtils.getScreenHeight(view.context),
                View.MeasureSpec.AT_MOST
            )
        )
        popupSize[0] = view.measuredWidth
        popupSize[1] = view.measuredHeight
        popup.contentView = view
        popup.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popup.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popup.isOutsideTouchable = true
        popup.setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.pv)))
        popup
    }
    private val popupSize by lazy { IntArray(2) }
    private val popupLocation by lazy { IntArray(2) }

    private fun showPopup(highLightId: String) {
        // This is reached from a background coroutine; posting moves the location check and
        // showAtLocation onto the view's UI thread, after any pending layout.
        containerView.post(ShowPopupRunnable(highLightId))
    }

    fun bindBean(bean: PicItemData) {
        this.bean = bean
    }

    // Shows the hint above the item, centered horizontally, if the item is fully on screen
    private inner class ShowPopupRunnable(private val highLightId: String) :
        Runnable {
        override fun run() {
            containerView.getLocationInWindow(popupLocation)
            // The item's right edge must be left of the screen width, so an item cut off on the
            // right gets no popup: x = 300, width 100, screen 360 gives 400, which is not less
            // than 360.
            if (containerView.visibility == View.VISIBLE && containerView.isShown &&
                popupLocation[0] + containerView.width < ViewUtils.getScreenWidth(
                    context
                )
            ) {
                // With item x = 100, width 60 and popup width 80, left = 100 + 30 - 40 = 90; the
                // top is the item's top minus the popup height plus 10dp, so the two overlap by
                // 10dp.
                popupWindow.showAtLocation(
                    containerView,
                    Gravity.NO_GRAVITY,
                    popupLocation[0] + containerView.width / 2 - popupSize[0] / 2,
                    popupLocation[1] - popupSize[1] + 10.toPx().roundToInt()
                )
                // The highlight is marked shown only when the popup was actually displayed.
                GlobalScope.launch(ThreadPools.backgroundDispatcher()) {
                    highLightManager.markShown(highLightId)
                }
            }
        }
    }

    /**
     * This makes a square of size dp, with a top margin that centres it in a 46dp slot: size 24
     * gives (46 - 24) / 2 = 11dp, and size 20 gives 13dp. If the layout params aren't
     * ConstraintLayout params, nothing changes.
     */
    private fun updateThumbSize(size: Int) {
        val picThumbImageView: View = itemView.findViewById(R.id.list_item_pic_thumb_iv)
        (picThumbImageView.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            width = size.toPx().toInt()
            height = width
            setMargins(
                8.toPx().roundToInt(),
                ((46 - size) / 2).toPx().roundToInt(),
                8.toPx().roundToInt(),
                0
            )
            // Assigning the params back is what makes the view apply the new size and margins.
            picThumbImageView.layoutParams = this
        }
    }

    override fun bind(position: Int) {
        val picThumbImageView: FrescoImageView = itemView.findViewById(R.id.list_item_pic_thumb_iv)
        val picThumbTextView: TextView = itemView.findViewById(R.id.list_item_pic_thumb_tv)

        if (position >= 0) {
            updateThumbSize(24)
            picThumbImageView.setBackgroundResource(R.drawable.b9p)
            picThumbImageView.setImageDrawable(fallbackDrawable)
            picThumbTextView.text = context.getString(R.string.br9, position + 1, bean.images().size)
            picThumbImageView.scaleType = ImageView.ScaleType.CENTER
            // Only position 0 pops in, scaling from 0 to 1 over 200 ms.
            if (position == 0) {
                picThumbImageView.scaleX = 0f
                picThumbImageView.scaleY = 0f
                picThumbImageView.animate().scaleX(1f).scaleY(1f).setDuration(200).start()
            }
        } else {
            updateThumbSize(20)
            // This clears the background that the other branch sets, since the same view may have
            // been bound earlier in that mode.
            picThumbImageView.setBackgroundResource(0)
            // A positive icon resource takes precedence; otherwise the cover URL is loaded, and it
            // may be null.
            if (bean.iconRes() > 0) {
                picThumbImageView.setImageResource(bean.iconRes())
            } else {
                picThumbImageView.loadImage(
                    bean.coverImage()?.url(),
                    trace = FrescoTrace.create("ugc", "ugc_simple_edit", "ugc_simple_edit_item_pic_thumb")
                )
            }
            picThumbTextView.text = bean.title()
            picThumbImageView.scaleType = ImageView.ScaleType.FIT_XY
            // Both the highlight and its id must be non-null before anything is registered.
            bean.highLight()?.let { highLight ->
                highLight.highLightId?.let { highLightId ->
                    GlobalScope.launch(ThreadPools.backgroundDispatcher()) {
                        // register runs before shouldShow on the same background coroutine, so the
                        // check sees the registered highlight.
                        highLightManager.register(highLight)
                        if (highLightManager.shouldShow(highLightId)) {
                            showPopup(highLightId)
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * This is built once from the application context and shared by every holder.
         */
        val fallbackDrawable: Drawable = IconFontDrawableFactory.create(
            AppContextHolder.instance().context().applicationContext,
            R.style.ko
        )
    }
}
