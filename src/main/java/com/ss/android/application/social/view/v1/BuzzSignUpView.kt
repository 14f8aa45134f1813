/*
 * Provides a phone-number sign-up screen on top of BaseSignUpView, supplying its layout and
 * checking the phone number before sign-up. The same check of pattern and mCountryCode decides
 * both whether the sign-up button accepts a tap and which style it shows. Third-party sign-in is
 * handed to the embedded BuzzOthersSignView.
 */
package com.ss.android.application.social.view.v1

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Toast
import com.ss.android.application.social.view.BaseSignUpView
import com.ss.android.buzz.account.matchesPattern
import com.ss.android.buzz.login.phone.PhoneNumberHelper
import com.ss.android.buzz.login.register.LoginContract
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.helobutton.HeloButton
import com.ss.android.uilib.toast.ToastUtils
import world.social.group.video.share.R

class BuzzSignUpView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                               defStyleAttr: Int = 0) : BaseSignUpView(context, attrs, defStyleAttr) {

    override fun getResourceId(): Int {
        return R.layout.login_buzz_sign_up_view_opt
    }

    override fun bindRegisterInfo(presenter: LoginContract.LoginPresenter) {
        // A layout without layout_other_sign just skips presenter binding.
        findViewById<BuzzOthersSignView>(R.id.layout_other_sign)?.apply { bindPresenter(presenter) }
    }

    override fun setOnSignUpClickListener(action: (View) -> Unit) {
        findViewById<HeloButton>(R.id.account_login_sign_in_button).apply {
            setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun onDebouncedClick(v: View) {
                    getInputPhoneNumber().let {
                        // action runs only when the number matches pattern and passes
                        // validateCountryCode. A pattern failure shows a toast, but a number that
                        // matches the pattern and fails only the country-code check is rejected
                        // without any message.
                        if (!it.matchesPattern(pattern) || !PhoneNumberHelper.validateCountryCode(mCountryCode, it)) {
                            if (!it.matchesPattern(pattern)) {
                                ToastUtils.showResource(R.string.k8, Toast.LENGTH_SHORT)
                            }
                        } else {
                            action(v)
                        }
                    }
                }
            })
        }
    }

    override fun setPhoneHint(phone: String) {
        // The button uses style 0 when both checks pass and style 6 otherwise, mirroring the gate
        // in setOnSignUpClickListener.
        if (phone.matchesPattern(pattern) && PhoneNumberHelper.validateCountryCode(mCountryCode, phone)) {
            findViewById<HeloButton>(R.id.account_login_sign_in_button).apply { setStyle(0) }
        } else {
            findViewById<HeloButton>(R.id.account_login_sign_in_button).apply { setStyle(6) }
        }
    }
}
