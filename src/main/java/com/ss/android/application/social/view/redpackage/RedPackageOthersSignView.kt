/*
 * Inflates a row of Facebook, Google and TikTok login buttons and routes their clicks to a
 * register presenter. registerClickListener binds each button to onSocialLoginClick with its
 * provider key through the three setters. Each setter wraps the action in a throttled listener
 * before attaching it. Facebook and Google use a fixed 500 ms throttle, and TikTok uses the
 * DebouncedClickListener default interval.
 */
package com.ss.android.application.social.view.redpackage

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.buzz.login.register.RegisterContract
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import world.social.group.video.share.R

class RedPackageOthersSignView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.view_red_package_others_sign, this)
    }

    /**
     * Calling this again replaces the earlier listeners, because each setter calls
     * setOnClickListener on the same button.
     */
    fun registerClickListener(presenter: RegisterContract.RegisterPresenter) {
        setOnFbClickListener {
            presenter.onSocialLoginClick("facebook")
        }
        setOnGoogleClickListener {
            presenter.onSocialLoginClick("google")
        }
        setOnTikTokClickListener {
            presenter.onSocialLoginClick("tiktok")
        }
    }

    fun setOnFbClickListener(action: (View) -> Unit) {
        val listener = ThrottledClickListenerFb(action = action, intervalMillis = 500L, throttle = 500L)
        findViewById<SSImageView>(R.id.account_login_fb).setOnClickListener(listener)
    }

    fun setOnGoogleClickListener(action: (View) -> Unit) {
        val listener = ThrottledClickListenerGoogle(action = action, intervalMillis = 500L, throttle = 500L)
        findViewById<SSImageView>(R.id.account_login_google).setOnClickListener(listener)
    }

    fun setOnTikTokClickListener(action: (View) -> Unit) {
        val intervalMillis = DebouncedClickListener.DEFAULT_INTERVAL
        val listener = ThrottledClickListenerTikTok(action = action, intervalMillis = intervalMillis, throttle = intervalMillis)
        return findViewById<SSImageView>(R.id.account_login_tiktok).setOnClickListener(listener)
    }
}
