/*
 * Backs a Lynx element with an Android SwipeRefreshLayout and relays refresh state both ways. A
 * user pull passes b(sign, "startrefresh") through the Lynx context. The spinner is cleared by a
 * stoprefresh event, by finishRefresh, or by setting enable-refresh to false.
 */
package com.bytedance.i18n.lynx.impl.view.refreshview

import android.content.Context
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.EventEmitter
import com.lynx.tasm.a.b
import com.lynx.tasm.a.d
import com.lynx.tasm.behavior.j
import com.lynx.tasm.behavior.m
import com.lynx.tasm.behavior.o
import com.lynx.tasm.behavior.ui.view.UISimpleView

/**
 * swipe-refresh-layout 组件，属性通过 LynxSwipeRefreshLayout$$PropsSetter 设置。
 */
open class LynxSwipeRefreshLayout(context: j) :
    UISimpleView<View>(context) {

    companion object

    /**
     * Holds the last enable-refresh value; createSwipeRefreshLayout resets it to false.
     */
    @JvmField
    var enableRefresh = false

    override fun createView(context: Context?): View? {
        return createSwipeRefreshLayout(context)
    }

    @m(a = "enable-refresh", f = false)
    fun setEnableRefresh(enableRefresh: Boolean) {
        // The nullable cast lets this run before the view exists, in which case only the field
        // changes.
        this.enableRefresh = enableRefresh;
        (mView as SwipeRefreshLayout?)?.let {
            it.isRefreshing = enableRefresh
        }
    }

    @o
    open fun finishRefresh(params: ReadableMap) {
        // params is ignored. The cast relies on mView being the SwipeRefreshLayout built by
        // createView, and it throws if mView is null.
        mView.apply {
            (this as SwipeRefreshLayout).isRefreshing = false
        }
    }

    open fun createSwipeRefreshLayout(context: Context?): SwipeRefreshLayout? {
        // With no context, no view is built and no stoprefresh handler is registered.
        if (context == null) {
            return null
        }
        // Because of this reset, a new view always starts without the spinner, whatever the prop
        // held before.
        enableRefresh = false
        getLynxContext().l().apply {
            // The handler reacts only when event.d() equals stoprefresh; it ignores null events
            // and every other name.
            this.a(object : EventEmitter.b {
                override fun a(type: EventEmitter.LynxEventType?, event: d?) {
                    if (event != null && event.d() == "stoprefresh") {//接收停止刷新事件
                        this@LynxSwipeRefreshLayout.apply {
                            (mView as SwipeRefreshLayout).isRefreshing = false
                        }
                    }
                }
            })
        }
        return SwipeRefreshLayout(context).apply {
            isRefreshing = enableRefresh
            // The ?. chain skips the startrefresh call if the Lynx context or the object from l()
            // is null.
            setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    getLynxContext()?.l()?.apply {
                        a(
                            b(sign, "startrefresh")
                        )
                    }
                }
            })
        }
    }

}
