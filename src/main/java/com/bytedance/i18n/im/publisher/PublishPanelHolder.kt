/*
 * Defers inflating an IMPublishPanel from a ViewStub until it is first shown, and forwards hide
 * and listener calls to it. Calls made before inflation, or after the stub inflates some other
 * view, do nothing because panel is null.
 */
package com.bytedance.i18n.im.publisher

import android.view.View
import android.view.ViewStub
import androidx.annotation.IdRes
import com.ss.android.uilib.base.page.AbsActivity
import java.util.concurrent.atomic.AtomicInteger

class PublishPanelHolder(parent: View, @IdRes stubId: Int) {

    /**
     * 1 means not yet inflated; compareAndSet lets only the first inflatePanel call reach the
     * stub.
     */
    private val inflateState = AtomicInteger(1)
    private var panel: IMPublishPanel? = null
    private val holder = parent
    private val stub = stubId

    fun hide() {
        panel?.hidePanel()
    }

    fun setPanelChangeListener(panelChangeListener: IMPublishPanel.OnPanelChangeListener) {
        panel?.setOnPanelChangeListener(panelChangeListener)
    }

    fun show(activity: AbsActivity?) {
        inflatePanel(activity)
        panel?.visibility = View.VISIBLE
    }

    fun setPublishListener(publishListener: IMPublishPanel.OnPublishListener) {
        panel?.setOnPublishListener(publishListener)
    }

    fun inflatePanel(activity: AbsActivity?) {
        if (!inflateState.compareAndSet(1, 0)) return
        holder.findViewById<ViewStub>(stub).inflate()?.let {
            when (it) {
                is IMPublishPanel -> {
                    panel = it
                    // With a null activity the panel is inflated but never attached, so its
                    // listeners and emoji fragment are not set up.
                    activity?.let {
                        panel?.attachActivity(it)
                    }
                }
                else -> {}
            }
        }
    }
}
