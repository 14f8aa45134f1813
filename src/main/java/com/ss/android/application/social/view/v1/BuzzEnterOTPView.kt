/*
 * OTP entry view that gives BaseEnterOTPView its layout and drives the send button: its text, its
 * enabled state with a matching style, and a debounced click action. bindState passes the
 * presenter on to the nested other-sign view.
 */
package com.ss.android.application.social.view.v1

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.ss.android.application.social.view.BaseEnterOTPView
import com.ss.android.buzz.login.register.LoginContract
import com.ss.android.uilib.DebouncedClickListener
import kotlinx.android.synthetic.main.login_buzz_enter_otp_view_opt.view.*
import world.social.group.video.share.R

class BuzzEnterOTPView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseEnterOTPView(context, attrs, defStyleAttr) {

    override val resourceId: Int
        get() = R.layout.login_buzz_enter_otp_view_opt

    override fun bindState(presenter: LoginContract.LoginPresenter) {
        // If the layout has no layout_other_sign view, the safe call skips binding.
        findViewById<BuzzOthersSignView>(R.id.layout_other_sign)?.bindPresenter(presenter)
    }

    override fun setSendCodeText(text: String) {
        send_btn.setText(text)
    }

    override fun setEnableSendCode(enable: Boolean) {
        // The enabled flag and the style switch together: true pairs with style 0, false with
        // style 6.
        send_btn.isEnabled = enable
        if (enable) {
            send_btn.setStyle(0)
        } else {
            send_btn.setStyle(6)
        }
    }

    override fun setResendClickListener(action: () -> Unit) {
        // Replaces any earlier listener on send_btn; taps go through DebouncedClickListener with
        // its default interval, and action runs only for a non-null clicked view.
        send_btn.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(clicked: View?) {
                clicked?.let {
                    action()
                }
            }
        })
    }

    companion object
}
