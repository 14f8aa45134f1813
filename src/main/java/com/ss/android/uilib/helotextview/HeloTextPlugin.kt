package com.ss.android.uilib.helotextview

import android.view.MotionEvent

/**
 * 对 TextView 的功能做的插件化抽象。
 * 如翻译功能。实现一些利用 onTextChanged 或者对 touchEvent 定制化处理的逻辑。
 * 对外可见接口主要有：
 * [onTextChanged] 处理文字变更的事件
 * [handleTouch] 处理 OnTouchEvent 接管事件，主要用于处理OnClick事件，消费掉click事件要 return true
 * [consumesClick] 跟 [handleTouch] 功能接近，用于单独处理 OnClick 事件，只有全部 Plugin 都表示不需要消费 click 事件，才会调用 Listener
 *
 * @property textView 插件作用的文本组件
 * */
abstract class HeloTextPlugin(
    open val textView: HeloTextView
) {
    open fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
    }

    /**
     * Return true to consume the event; HeloTextView then skips its own touch handling.
     */
    open fun handleTouch(event: MotionEvent?): Boolean {
        return false
    }

    /**
     * Return true to keep performClick from reaching the click listener.
     */
    open fun consumesClick(): Boolean {
        return false
    }

    /**
     * This is the key in HeloTextView.pluginMap; a plugin with the same name replaces the earlier
     * one.
     */
    abstract fun getPluginName(): String
}
