/*
 * Wraps a BubblePopupWindow anchored to a view as a CallOfLayerDialog, so its display goes through
 * CallOfLayer rather than being shown directly. attach must run before the bubble can work: it
 * registers on EventBus, sets the anchor, routes the window's own dismiss back to
 * CallOfLayer.dismiss and reports the banner show through HomeBannerUgService. show only asks
 * CallOfLayer to show this dialog. Clicking the bubble runs click and then tryHide. tryHide is
 * reached from a click, from any BuzzEvent on the main thread, or from updatePosition once the
 * anchor scrolls away, and it releases the window and EventBus registration before dismissing from
 * CallOfLayer.
 */
package com.ss.android.buzz.home.banner.homebanner

import android.app.Activity
import android.graphics.Rect
import android.view.View
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.resource.guide.BubbleParams
import com.bytedance.i18n.resource.guide.BubblePopupWindow
import com.ss.android.buzz.Banner
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.buzz.ug.homebanner.HomeBannerUgService
import com.ss.android.framework.statistic.params.EventParamHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import world.social.group.video.share.R

class HomeBannerPopup(
    context: Activity,
    val anchor: View,
    val mEventParamHelper: EventParamHelper,
    override val name: String,
    private val option: BubbleParams,
    private val banner: Banner,
    private val categoryName: String,
    private val festival: String,
    val click: () -> Unit,
) : CallOfLayerDialog {
    override var priority = 130
        private set
    override var showPaths = listOf("PopularFeedFragment")
        private set
    override var config: DialogConfig = PopupConfig()

    /**
     * Fill and stroke drawables are used only when both are set. Otherwise each color falls back
     * on its own to a default resource, so a fill drawable with a null stroke drawable still ends
     * up on the color path.
     */
    private val popupWindow = BubblePopupWindow(context, option).apply {
        // 设置点击事件
        setOnClick {
            click()
            tryHide()
        }
        setArrowWidth(params.arrowWidth)
        val fillDrawable = params.fillDrawable
        val strokeDrawable = params.strokeDrawable
        if (fillDrawable != null && strokeDrawable != null) {
            setFillDrawable(fillDrawable)
            setStrokeDrawable(strokeDrawable)
        } else {
            val fillColorResource = params.fillColorRes ?: R.color.home_banner_bubble_fill
            val strokeColorResource = params.strokeColorRes ?: R.color.home_banner_bubble_stroke
            setFillColor(fillColorResource)
            setStrokeColor(strokeColorResource)
        }
    }

    class PopupConfig : DialogConfig {
        override val priority: Int = 1_000_000
        override val ignoreLimit: Boolean = false
        override val isManaged: Boolean = true
    }

    override fun attach() {
        // EventBus.register throws if this object is already registered, so a repeated attach
        // checks first.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
        popupWindow.setAnchor(anchor)
        popupWindow.setOnDismissListener {
            CallOfLayer.dismiss(this)
        }
        ClassRegistry.require(
            HomeBannerUgService::class.java, 501, 1
        ).bannerShow(banner, categoryName, festival)
    }

    override fun show() {
        CallOfLayer.show(this)
    }

    fun onDestroy() {
    }

    override fun canShow(): Boolean = true

    /**
     * Only moves a bubble that is currently showing. A fresh Rect starts at zero, so if the anchor
     * gives no visible rect, bottom stays 0 and the bubble is hidden instead of repositioned.
     */
    fun updatePosition() {
        if (popupWindow.isShowing) {
            val rect = Rect()
            anchor.getGlobalVisibleRect(rect)
            if (rect.bottom > 0) {
                popupWindow.updatePosition(anchor)
            } else {
                tryHide()
            }
        }
    }

    /**
     * The default null lets click and scroll code call this directly, while EventBus calls it with
     * any BuzzEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun tryHide(event: BuzzEvent? = null) {
        release()
        CallOfLayer.dismiss(this)
    }

    /**
     * A failing dismiss is swallowed so that the EventBus unregister below still runs.
     */
    fun release() {
        try {
            popupWindow.dismiss()
        } catch (e: Exception) {
        }
        EventBus.getDefault().unregister(this)
    }

    companion object {
        /**
         * The home tab's own request, with only its activity: it has no anchor, bubble or banner
         * to show, so it gets none. Popups with a banner come from the banner guides.
         */
        operator fun invoke(activity: Activity): HomeBannerPopup? = null
    }
}
