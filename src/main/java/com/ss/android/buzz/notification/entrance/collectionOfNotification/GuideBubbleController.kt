/*
 * Wraps a GuideBubble as a popup layer, so CallOfLayer decides when it appears from the given
 * priority, show paths and name. In onShow the controller marks itself shown, starts a timer that
 * dismisses it after delayMillis, and displays the bubble when the anchor allows. A tap, the
 * popup's own dismissal, the timer and tryDismiss all go through CallOfLayer.dismiss. onDismiss
 * closes the popup if it is still open.
 */
package com.ss.android.buzz.notification.entrance.collectionOfNotification

import android.content.Context
import android.view.View

import com.bytedance.i18n.business.popup.layer.IPopupLayer
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.uilib.utils.DimensionUtils
import com.ss.android.uilib.utils.ViewUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GuideBubbleController(private val context: Context, private val anchor: View, private val name: String, private val guideText: String, private val showPaths: List<String>, private val priority: Int, override var showConfig: DialogConfig, val delayMillis: Long, val callback: (() -> Unit)?) : IPopupLayer {
    private val popup: GuideBubble = GuideBubble(context, guideText).apply {
        setOnDismissListener {
            CallOfLayer.dismiss(this@GuideBubbleController)
        }
        view.setOnClickListener {
            CallOfLayer.dismiss(this@GuideBubbleController)
            callback?.invoke()
        }
    }
    var shown = false

    fun getAnchorY():Int{
        return IntArray(2).apply {
            anchor.getLocationInWindow(this)
        }[1]
    }
    fun getAnchorBottom():Int{
        return getAnchorY()+anchor.height
    }
    fun show() {
        CallOfLayer.show(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun tryDismiss() {
        // Clearing shown first makes a later timer check fail, so the timer does not dismiss a
        // second time.
        shown = false
        CallOfLayer.dismiss(this)
    }

    override fun getPriority(): Int {
        return priority
    }

    override fun getShowPaths(): List<String> {
        return showPaths
    }

    override fun onDismiss() {
        popup.dismissIfShowing()
    }

    override fun onShow() {
        shown = true
        // Dismiss the bubble on the main thread once the delay has passed
        CoroutineScope(ThreadPools.dispatcher()).launch {
            delay(delayMillis)
            withContext(Dispatchers.Main) {
                // The shown check skips dismissal when tryDismiss already ran. The isShowing check
                // skips it when the bubble never appeared or has already closed.
                if (shown && popup.isShowing) {
                    tryDismiss()
                }
            }
        }
        if(anchor.isAttachedToWindow){
            // For example, with the anchor spanning 300 to 400 px on a 1920 px screen, the bubble
            // shows only if 300 exceeds 120 dp and 1520 exceeds 100 dp, both in pixels. Otherwise
            // no bubble appears, though the timer still runs.
            if(getAnchorY()> DimensionUtils.dpToPx(120)&&ViewUtils.getScreenHeight(context)-getAnchorBottom()> DimensionUtils.dpToPx(100))
            popup.show(anchor)
        }
    }

    override fun isEnabled(): Boolean {
        return true
    }

    override fun isAvailable(): Boolean {
        return true
    }

    override fun getName(): String {
        return name
    }
}
