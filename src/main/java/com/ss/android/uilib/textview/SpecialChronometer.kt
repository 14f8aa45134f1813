package com.ss.android.uilib.textview

import android.content.Context
import android.os.SystemClock
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.appcompat.widget.AppCompatTextView
import java.util.Formatter
import java.util.IllegalFormatException
import java.util.Locale

/**
 * Text view showing time elapsed since base, a SystemClock.elapsedRealtime() value, refreshed once
 * a second while started.
 */
class SpecialChronometer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private var base: Long = 0
    private var started = false
    /**
     * Tracks whether the tick chain is posted; updateRunning keeps it in step with started.
     */
    private var running = false
    private var formatFailed = false
    private var format: String? = null
    private var formatter: Formatter? = null
    private var locale: Locale? = null
    private var formatBuilder: StringBuilder? = null
    private var onChronometerTickListener: OnChronometerTickListener? = null
    /**
     * Reused on every tick so formatting needs no new argument array.
     */
    private val formatArgs = arrayOfNulls<Any>(1)
    /**
     * Reused buffer for DateUtils.formatElapsedTime.
     */
    private val recycle = StringBuilder(8)

    /**
     * Reposts itself every 1000 ms, so the chain ends on the first run after running turns false.
     */
    private val tickRunnable: Runnable = object : Runnable {
        override fun run() {
            if (running) {
                updateText(SystemClock.elapsedRealtime())
                dispatchChronometerTick()
                postDelayed(this, 1000)
            }
        }
    }

    fun interface OnChronometerTickListener {
        fun onChronometerTick(chronometer: SpecialChronometer)
    }

    init {
        // Starts the base at the current time, so the view first shows zero elapsed.
        resetBase()
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        updateRunning()
    }

    fun getBase(): Long {
        return base
    }

    fun setBase(base: Long) {
        this.base = base
        // The listener runs before the text is refreshed, so during the callback it still sees the
        // previous text.
        dispatchChronometerTick()
        updateText(SystemClock.elapsedRealtime())
    }

    fun setStarted(started: Boolean) {
        this.started = started
        updateRunning()
    }

    fun getFormat(): String? {
        return format
    }

    /**
     * Format the string displayed in this Chronometer object.
     *
     * @param format format string: when null is passed, a default format will be used
     */
    fun setFormat(format: String?) {
        this.format = format
        // Only the first non-null format creates the builder, sized at twice that format's length;
        // later formats reuse it.
        if (format != null && formatBuilder == null) {
            formatBuilder = StringBuilder(format.length * 2)
        }
    }

    private fun resetBase() {
        this.base = SystemClock.elapsedRealtime()
        updateText(base)
    }

    /**
     * Start counting up. This does not affect the base as set from [.setBase],
     * just the view display.
     *
     *
     * Chronometer works on this principle:
     *
     * <pre>
     * text = "" + (SystemClock.elapsedRealtime() - mBase);
    </pre> *
     *
     * The view visual state doesn't change when the chronometer is stopped, so
     * the only time you need to call this method is after the call to
     * [.stop].
     *
     */
    fun start() {
        started = true
        updateRunning()
    }

    /**
     * Stop counting up. This does not affect the base as set from [.setBase],
     * just the view display.
     *
     *
     * Chronometer works on this principle:
     *
     * <pre>
     * text = "" + (SystemClock.elapsedRealtime() - mBase);
    </pre> *
     *
     * The view visual state doesn't change when the chronometer is stopped, so
     * the only time you need to call this method is after the call to
     * [.start].
     *
     */
    fun stop() {
        started = false
        updateRunning()
    }

    /**
     * Set the listener that will be called when the Chronometer attains a new
     * tick.
     */
    fun setOnChronometerTickListener(listener: OnChronometerTickListener?) {
        onChronometerTickListener = listener
    }

    /**
     * @return The listener (may be null) that is listening for chronometer ticks.
     */
    fun getOnChronometerTickListener(): OnChronometerTickListener? {
        return onChronometerTickListener
    }

    /**
     * Shared state (recycle, formatter, formatBuilder, formatArgs) is guarded here.
     */
    @Synchronized
    private fun updateText(now: Long) {
        // Milliseconds to whole seconds, truncated: 65 400 ms gives 65 s, shown as "01:05".
        var seconds = now - base
        seconds /= 1000
        var text: String?

        text = DateUtils.formatElapsedTime(recycle, seconds)

        if (format != null) {
            val loc = Locale.getDefault()
            // Rebuilt when the default locale changes, so formatting follows the current locale.
            if (formatter == null || loc != locale) {
                locale = loc
                formatter = Formatter(formatBuilder, loc)
            }
            // The formatter appends to this builder, so it is cleared before each tick.
            formatBuilder?.setLength(0)
            formatArgs[0] = text
            try {
                formatter?.format(format, *formatArgs)
                text = formatBuilder.toString()
            } catch (e: IllegalFormatException) {
                if (!formatFailed) {
                    formatFailed = true
                }
            }
        }
        setText(text)
    }

    private fun updateRunning() {
        // Only started decides whether ticking should run.
        val running = started
        if (running != this.running) {
            if (running) {
                updateText(SystemClock.elapsedRealtime())
                dispatchChronometerTick()
                // The first tick is immediate; the runnable then repeats every second.
                postDelayed(tickRunnable, 1000)
            } else {
                // Stops the self-reposting chain.
                removeCallbacks(tickRunnable)
            }
            this.running = running
        }
    }

    public override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        updateRunning()
    }

    override fun onInitializeAccessibilityEvent(event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(event)
        event.className = SpecialChronometer::class.java.name
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        info.className = SpecialChronometer::class.java.name
    }

    fun dispatchChronometerTick() {
        if (onChronometerTickListener != null) onChronometerTickListener!!.onChronometerTick(this)
    }
}
