/*
 * Shows a countdown to a target time in a horizontal row of at most four TextSwitchers, advanced
 * once per second by an Android CountDownTimer. It reports start, each tick, the finish, or a
 * target that has already passed to a listener. Callers must set the switcher factory first, which
 * adds the switchers and marks the view initialized. Next, setTargetTime computes the remaining
 * time from SeckillBannerManager.serverTime and shows the first digits. Then startCountDown runs
 * the timer, which only proceeds from READY. reset drops the views, the timer, the listener and
 * the initialized flag.
 */
package com.ss.android.buzz.home.banner.countdownbanner

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.core.view.children
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.LogUtils
import com.ss.android.uilib.utils.ViewUtils

class TimeCountDownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    interface CountDownListener {
        fun onCountDownStart()
        fun onCountDownFinish()

        fun onTick2(remainingTime: Long)

        fun onDirectGo()
    }

    enum class State {
        INIT,
        READY,
        COUNT_DOWN_ING,
        COUNT_DOWN_FINISH,
        DIRECT_GO, CANCEL
    }

    init {
        orientation = HORIZONTAL
    }

    private var countDownListener: CountDownListener? = null
    private var countDownTimer: CountDownTimer? = null
    private lateinit var factory: TextSwitcherFactory
    private var initialized: Boolean = false
    private val cache = CountDownTextHelper()

    /**
     * Moves INIT to READY in setTargetTime, then to DIRECT_GO there, or to COUNT_DOWN_ING and on
     * to COUNT_DOWN_FINISH through startCountDown and the timer.
     */
    private var state = State.INIT
    // 倒计时结束时间
    private var targetTime: Long = -1
    // 剩余时间
    private var remainingTime: Long = -1

    private val switcherWidth = ViewUtils.dpToPxDefault(19).toInt()
    private val switcherHeight = ViewUtils.dpToPxDefault(28).toInt()

    interface TextSwitcherFactory {
        fun createSwitcher(): TextSwitcher
    }

    /**
     * 恢复初始状态
     */
    fun reset() {
        state = State.INIT
        removeAllViews()
        countDownTimer?.cancel()
        countDownTimer = null
        countDownListener = null
        initialized = false
    }

    /**
     * 开始倒计时
     */
    fun startCountDown() {
        // Only a preceding setTargetTime makes this pass, so a second call while counting does
        // nothing.
        if (state != State.READY) return
        state = State.COUNT_DOWN_ING
        // A negative targetTime, as before any initialized setTargetTime, ends the countdown at
        // once without a timer.
        if (targetTime < 0) {
            state = State.COUNT_DOWN_FINISH
            countDownListener?.onCountDownFinish()
            return
        }
        countDownTimer = createTimer(remainingTime)
        countDownTimer?.start()
        countDownListener?.onCountDownStart()
    }

    /**
     * 设置倒计时回调
     */
    fun setCountDownListener(listener: CountDownListener) {
        countDownListener = listener
    }

    private fun createTimer(time: Long): CountDownTimer? {
        // Integer division drops the sub-second part, e.g. 65,432 ms becomes 65,000 ms.
        return newTimer(time / 1000 * 1000)
    }

    private fun addSwitcher(
        marginLeft: Int
    ): TextSwitcher {
        val textView = factory.createSwitcher()
        // Layout params supplied by the factory are kept; the default size and left margin apply
        // only when the switcher has none.
        val layoutParams = textView.layoutParams
            ?: LayoutParams(switcherWidth, switcherHeight).apply {
                setMargins(marginLeft, 0, 0, 0)
                // This sets the gravity of the parent row, not of the child.
                this@TimeCountDownView.gravity = Gravity.CENTER_VERTICAL
            }
        textView.layoutParams = layoutParams
        cache.animateTextSwitch(textView)
        addView(textView)
        return textView
    }

    /**
     * 设置TextSwitcher工厂，并添加4个TextSwitcher。
     * @param textViewFactory 用于创建TextSwitcher
     */
    fun setTextSwitcherFactory(textViewFactory: TextSwitcherFactory) {
        factory = textViewFactory
        // The first and third switchers get wider left gaps than the second and fourth.
        addSwitcher(ViewUtils.dpToPxDefault(10).toInt())
        addSwitcher(ViewUtils.dpToPxDefault(3).toInt())
        addSwitcher(ViewUtils.dpToPxDefault(10).toInt())
        addSwitcher(ViewUtils.dpToPxDefault(3).toInt())
        initialized = true
    }

    private fun setInitText(secondsInFuture: Long) {
        val texts = cache.formatTime(secondsInFuture)
        // formatTime must yield one entry per child; otherwise every switcher shows "-" instead.
        if (texts.size != childCount) {
            children.forEach {
                (it as? TextSwitcher)?.setCurrentText("-")
            }
            return
        }
        // 只对TextSwitcher计数
        var index = 0
        children.forEach {
            (it as? TextSwitcher)?.setCurrentText(texts[index++].toString())
        }
    }

    private fun setText(secondsInFuture: Long) {
        val texts = cache.formatTime(secondsInFuture)
        if (texts.size != childCount) {
            children.forEach {
                (it as? TextSwitcher)?.setCurrentText("-")
            }
            return
        }
        // 只对TextSwitcher计数
        var index = 0
        children.forEach { v ->
            (v as? TextSwitcher)?.let { textSwitcher ->
                val text = texts[index++].toString()
                // Switching only on a changed digit keeps unchanged positions from replaying their
                // animation each second.
                if ((textSwitcher.currentView as? TextView)?.text != text) {
                    textSwitcher.setText(text)
                }
            }
        }
    }

    /**
     * 设置结束时间,在setTextSwitcherFactory之后调用
     */
    fun setTargetTime(target: Long) {
        countDownTimer?.cancel()
        countDownTimer = null
        state = State.READY
        // When uninitialized, the state is still READY but targetTime and the digits are left as
        // they were.
        if (!initialized) return
        targetTime = target
        // For example, target 10,000 and serverTime 4,500 give 5,500 ms remaining, 5 s of initial
        // text and a 5,000 ms timer.
        val remaining = target - SeckillBannerManager.serverTime
        if (remaining <= 0) {
            state = State.DIRECT_GO
            countDownListener?.onDirectGo()
            return
        }
        remainingTime = remaining
        setInitText(remainingTime / 1000)
    }

    private fun newTimer(millisInFuture: Long, countDownInterval: Long = 1000): CountDownTimer {
        return object : CountDownTimer(millisInFuture, countDownInterval) {
            override fun onFinish() {
                state = State.COUNT_DOWN_FINISH
                countDownListener?.onCountDownFinish()
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer seconds, so 4,999 ms shows as 4.
                val seconds = millisUntilFinished / 1000
                countDownListener?.onTick2(seconds)
                setText(seconds)
            }
        }
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // A fifth child is logged rather than added, so addSwitcher would still return it while it
        // stays unattached.
        if (childCount >= 4) {
            LogUtils.logException(CoreUtils.logger, Exception("Can't add more than 4 views to TimeCountDownView"), true)
        } else {
            super.addView(child, index, params)
        }
    }
}
