/*
 * Hosts Lynx children inside a BuzzNativeProfileSwipePullLayout, laid out to sit under an
 * AppBarLayout in a CoordinatorLayout. Pulls go through ScaleRefreshListener, which checks the
 * network before sending startrefresh. The spinner is cleared by a stoprefresh event, by
 * finishRefresh, or by setting enable-refresh to false. setScaleView links a banner_image
 * ImageView found under the layout as its scaleView.
 */
package com.bytedance.i18n.lynx.impl.view.scalerefreshview

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.google.android.material.appbar.AppBarLayout
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.EventEmitter
import com.lynx.tasm.a.d
import com.lynx.tasm.behavior.j
import com.lynx.tasm.behavior.m
import com.lynx.tasm.behavior.o
import com.lynx.tasm.behavior.ui.LynxBaseUI
import com.lynx.tasm.behavior.ui.LynxUI
import com.lynx.tasm.behavior.ui.UIGroup
import com.ss.android.uilib.feed.view.BuzzNativeProfileSwipePullLayout
import world.social.group.video.share.R
import java.lang.ref.WeakReference

/**
 * scale-swipe-refresh-layout
 */
open class ScaleSwipeRefreshLayout(context: j) :
    UIGroup<BuzzNativeProfileSwipePullLayout>(context) {

    companion object

    /**
     * Holds the last enable-refresh value; createSwipeRefreshLayout resets it to false.
     */
    @JvmField
    var enableRefresh = false

    /**
     * Does nothing while no banner_image view exists under the layout, so it only has an effect
     * once a child holding that view has been inserted.
     */
    @o
    open fun setScaleView() {
        (mView as BuzzNativeProfileSwipePullLayout).findViewById<ImageView>(R.id.banner_image)?.let {
            (mView as BuzzNativeProfileSwipePullLayout).scaleView = it
        }
    }

    override fun createView(context: Context?): BuzzNativeProfileSwipePullLayout? {
        return createSwipeRefreshLayout(context)
    }

    @m(a = "enable-refresh", f = false)
    fun setEnableRefresh(enableRefresh: Boolean) {
        // The nullable cast skips the view update before the view exists. The cast to
        // SwipeRefreshLayout works because mView comes from createView.
        this.enableRefresh = enableRefresh;
        (mView as SwipeRefreshLayout?)?.let {
            it.isRefreshing = enableRefresh
        }
    }

    @o
    open fun finishRefresh(params: ReadableMap) {
        // mView is already typed as the pull layout here, so no cast is needed; params is ignored.
        mView.apply {
            isRefreshing = false
        }
    }

    open fun createSwipeRefreshLayout(context: Context?): BuzzNativeProfileSwipePullLayout? {
        if (context == null) {
            return null
        }
        // This reset means a new view always starts without the spinner.
        enableRefresh = false
        // The handler holds this UI only weakly, so once the UI is collected, later stoprefresh
        // events do nothing.
        val ownerRef = WeakReference(this)
        getLynxContext().l().apply {
            this.a(object : EventEmitter.b {
                override fun a(type: EventEmitter.LynxEventType?, event: d?) {
                    if (event != null && event.d() == "stoprefresh") {//接收停止刷新事件
                        ownerRef.get()?.apply {
                            // mView?. also covers the case where the UI still exists but has no
                            // view.
                            mView?.isRefreshing = false
                        }
                    }
                }
            })
        }

        return BuzzNativeProfileSwipePullLayout(context).apply {
            isRefreshing = enableRefresh
            // The listener needs this view to clear its spinner when offline, and this UI for its
            // sign and Lynx context.
            setOnRefreshListener(ScaleRefreshListener(this, this@ScaleSwipeRefreshLayout, context))
            setSize(1)
            // The spinner ends its pull travel 66 dp down, converted to pixels.
            setProgressViewEndTarget(
                false,
                dpToPx(66).toInt()
            )
            // Full-size params with ScrollingViewBehavior let a parent CoordinatorLayout place
            // this view below an AppBarLayout and scroll the two together.
            val lp = CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            lp.behavior = AppBarLayout.ScrollingViewBehavior()
            layoutParams = lp
        }
    }

    override fun insertChild(child: LynxBaseUI, index: Int) {
        // onInsertChild records the child on the Lynx side. index is not used for the Android
        // view, which addView always appends at the end.
        onInsertChild(child, index)
        // Children that are not LynxUI get no native view added.
        if (child is LynxUI<*>) {
            (mView as BuzzNativeProfileSwipePullLayout).addView(child.view)
        }
    }
}
