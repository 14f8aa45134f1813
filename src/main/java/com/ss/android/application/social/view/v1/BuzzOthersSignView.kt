/*
 * Shows a row of third-party sign-in icons and connects each icon to a login presenter through
 * debounced click listeners. The constructor inflates one of two layouts, depending on whether
 * LINE login is enabled, and only the LINE layout gets the extra icon margins. bindPresenter is
 * the public entry point: it installs one listener per platform, and each listener schedules a
 * delayed timeout log and then calls presenter.showToast with a platform key. Every instance and
 * every click posts the same Runnable from the companion object.
 */
package com.ss.android.application.social.view.v1

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.application.app.settings.isLineLoginEnabled
import com.ss.android.buzz.login.register.LoginContract
import com.ss.android.buzz.utils.BuzzLoginUtils
import com.ss.android.uilib.DebouncedClickListener
import world.social.group.video.share.R

class BuzzOthersSignView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                   defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflating in init means the icon views already exist when bindPresenter looks them up by id.
     */
    init {
        inflateLayout()
    }

    companion object {
        /**
         * This is computed once for the class, so every instance and every icon shares the same
         * pixel value for 20dp.
         */
        private val iconMargin = dpToPx(20).toInt()

        /**
         * A single Runnable shared by all instances; each click posts this same object to the
         * view's handler.
         */
        private val OthersSignTimeoutLogger = Runnable {
            BuzzLoginUtils.logMessage("othersSignView button click timeout")
        }

    }

    private fun postTimeout() {
        // Each click queues another run 8000 ms later, so a click produces the timeout log message
        // unless the callback is removed elsewhere.
        postDelayed(OthersSignTimeoutLogger, 8000L)
    }

    // A debounced click listener
    class TiktokClickListener(val action: (View) -> Unit, interval: Long, debounce: Long) :
            DebouncedClickListener(debounce) {
        /**
         * A null view is ignored; otherwise the click is passed to action. The timing between
         * accepted clicks comes from the debounce value given to DebouncedClickListener.
         */
        override fun onDebouncedClick(v: View?) {
            v?.let { action(v) }
        }
    }

    // A debounced click listener
    class FbClickListener(val action: (View) -> Unit, interval: Long, debounce: Long) :
            DebouncedClickListener(debounce) {
        override fun onDebouncedClick(v: View?) {
            v?.let { action(v) }
        }
    }

    // A debounced click listener
    class GoogleClickListener(val action: (View) -> Unit, interval: Long, debounce: Long) :
            DebouncedClickListener(debounce) {
        override fun onDebouncedClick(v: View?) {
            v?.let { action(v) }
        }
    }

    // A debounced click listener
    class TwitterClickListener(val action: (View) -> Unit, interval: Long, debounce: Long) :
            DebouncedClickListener(debounce) {
        override fun onDebouncedClick(v: View?) {
            v?.let { action(v) }
        }
    }

    // A debounced click listener
    class LineClickListener(val action: (View) -> Unit, interval: Long, debounce: Long) :
            DebouncedClickListener(debounce) {
        override fun onDebouncedClick(v: View?) {
            v?.let { action(v) }
        }
    }

    private fun inflateLayout() {
        // The LINE layout is the only one whose Google, Facebook, TikTok and Twitter icons get a
        // left margin.
        if (isLineLoginEnabled()) {
            inflate(context, R.layout.login_buzz_others_sign_view_with_line, this)
            setIconMargin(listOf(findViewById<SimpleImageView>(R.id.account_login_google),
                    findViewById<SimpleImageView>(R.id.account_login_fb),
                    findViewById<SimpleImageView>(R.id.account_login_tiktok),
                    findViewById<SimpleImageView>(R.id.account_login_twitter)))
        } else {
            inflate(context, R.layout.login_buzz_others_sign_view, this)
        }

    }

    /**
     * The TikTok, Facebook, Google and Twitter setters call apply directly on findViewById, so
     * those ids must exist in whichever layout was inflated.
     */
    private fun setOnTiktokClickListener(action: (View) -> Unit) {
        findViewById<SimpleImageView>(R.id.account_login_tiktok).apply {
            // Both numbers are 500 ms; the second one sets the debounce window.
            setOnClickListener(TiktokClickListener(action, 500L, 500L))
        }
    }

    private fun setOnFbClickListener(action: (View) -> Unit) {
        findViewById<SimpleImageView>(R.id.account_login_fb).apply {
            setOnClickListener(FbClickListener(action, 500L, 500L))
        }
    }

    private fun setOnGoogleClickListener(action: (View) -> Unit) {
        findViewById<SimpleImageView>(R.id.account_login_google).apply {
            setOnClickListener(GoogleClickListener(action, 500L, 500L))
        }
    }

    private fun setOnTwitterClickListener(action: (View) -> Unit) {
        findViewById<SimpleImageView>(R.id.account_login_twitter).apply {
            setOnClickListener(TwitterClickListener(action, 500L, 500L))
        }
    }

    /**
     * Unlike the other setters, this one uses a safe call, so a layout without the LINE icon
     * simply gets no LINE listener.
     */
    private fun setOnLineClickListener(action: (View) -> Unit) {
        findViewById<SimpleImageView>(R.id.account_login_line)?.apply {
            setOnClickListener(LineClickListener(action, 500L, 500L))
        }
    }

    /**
     * The margins change only when Twitter login is enabled. Views whose layoutParams are not
     * MarginLayoutParams are skipped, and the existing params object is changed in place.
     */
    private fun setIconMargin(list: List<View>) {
        if (BuzzLoginUtils.isTwitterLoginEnabled()) {
            list.forEach {
                (it.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin = iconMargin
            }
        }
    }

    /**
     * For example, a tap on the Facebook icon first queues the 8-second timeout log and then calls
     * presenter.showToast("facebook").
     */
    fun bindPresenter(presenter: LoginContract.LoginPresenter) {
        setOnTiktokClickListener {
            postTimeout()
            presenter.showToast("tiktok")
        }
        setOnFbClickListener {
            postTimeout()
            presenter.showToast("facebook")
        }
        setOnGoogleClickListener {
            postTimeout()
            presenter.showToast("google")
        }
        setOnTwitterClickListener {
            postTimeout()
            presenter.showToast("twitter")
        }
        setOnLineClickListener {
            postTimeout()
            presenter.showToast("line")
        }
    }
}
