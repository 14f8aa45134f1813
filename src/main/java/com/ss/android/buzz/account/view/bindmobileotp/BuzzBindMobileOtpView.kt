/*
 * A code-entry screen that acts as the login view for a presenter. It shows the phone number, a
 * field for the one-time code, a resend control and a title bar whose right-hand "Done" text
 * submits the code. The host wires behaviour in through setOnDoneClickListener and
 * setResendClickListener. The presenter then pushes state back: countdown status, errors and an
 * auto-filled code.
 */
package com.ss.android.buzz.account.view.bindmobileotp

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.buzz.login.common.PhoneNum
import com.ss.android.buzz.login.register.LoginContract
import com.ss.android.buzz.view.TitleBarView
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.toast.ToastUtils
import kotlinx.android.synthetic.main.login_buzz_bind_mobile_otp_view.*
import world.social.group.video.share.R

class BuzzBindMobileOtpView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), LoginContract.LoginView<LoginContract.LoginPresenter> {

    /**
     * Must be assigned before anything reads it, or lateinit throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var presenter: LoginContract.LoginPresenter
    var type: Int = 8
    lateinit var eventParamHelper: EventParamHelper
    var phoneNum: PhoneNum? = null
        set(value) {
            field = value
            // Replaces whatever setDescriptionText wrote, and vice versa, so whichever runs last
            // decides the text.
            description.text = context.getString(R.string.kb, field.toString())
        }

    init {
        // Inflation must come first, because the synthetic view accessors used below look up
        // children in this hierarchy.
        View.inflate(context, R.layout.login_buzz_bind_mobile_otp_view, this)

        setBackgroundResource(R.color.c)

        initTitleBar()
        otp.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // "Done" is only enabled once a 4-digit code has been entered
                title_bar_layout.rightText.isEnabled = editable!=null&&editable.length==4
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
              }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }


    override fun setShowLoading(show: Boolean) {
      }

    override fun clearInputs() {
      }

    override fun hideKeyboard() {
     }

    override fun isInputValid(): Boolean = false

    val showLoading: Boolean
        get() = false

    override fun getCtx(): Context = context

    val titleBar: TitleBarView
        get() = title_bar_layout

    override fun getScrollIconListSequence(): String = ""

    /**
     * Returns the raw field text with no length check, so callers see partial codes too.
     */
    fun getCode(): String = otp.text.toString()

    fun getFeedbackBtn(): View = tv_feedback

    private fun initTitleBar() {
        title_bar_layout.setTitleText(context.getString(R.string.kc))
        title_bar_layout.rightText.text = context.getString(R.string.kr)
        title_bar_layout.rightText.visibility = VISIBLE
        title_bar_layout.rightText.setTextColor(context.resources.getColorStateList(R.color.k0))
        // Done starts disabled; only the text watcher turns it on.
        title_bar_layout.rightText.isEnabled = false
        title_bar_layout.rightText.textSize = 16f
    }

    override fun setInProgress(value: Boolean) {
    }

    fun setOnDismissListener(action: () -> Unit) {
      }

    private fun setEnableSendCode(enabled: Boolean) { resend.isEnabled = enabled }

    /**
     * The presenter's resend toggle and updateSendCodeStatus both go through the same helper, so
     * the last call wins.
     */
    override fun setResendEnabled(enabled: Boolean) = setEnableSendCode(enabled)

    override fun onLoginSuccess() {
    }

    private fun setSendCodeText(text: String) { resend.text = text }

    // Fills in the received code and submits it right away
    override fun setCaptcha(captcha: String?) {
        otp.setText(captcha)
        // setText runs the text watcher synchronously, so the Done state already matches the new
        // code when the click is simulated.
        title_bar_layout.rightText.performClick()
    }

    fun setDescriptionText(desc:String){
        description.text = desc
    }

    override fun setErrorCode(errorCode: Int) {
        // Only this one code produces a toast; every other code is ignored here.
        if(errorCode == 1206){
            ToastUtils.showMessage(context.getString(R.string.pe) ,1)
        }
    }

    override fun setErrorMsg(errorMsg: String?) {
        // Both setErrorMsg overloads write into the same status view, so a later message
        // overwrites an earlier one.
        otp_status.text = errorMsg
    }

    override fun setErrorMsg(errorMsgId: Int) {
        otp_status.setText(errorMsgId)
    }

    fun setOnDoneClickListener(action: () -> Unit) {
        // Done clicks go straight to the action, with no debouncing unlike resend.
        title_bar_layout.setOnRightTextClickListener {
            action()
        }
    }

    fun setResendClickListener(action: () -> Unit) {
        resend.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(v: View?) {
                // The action runs only when the listener receives a non-null view.
                v?.run {
                    action()
                }
            }
        })
    }

    // status 0: initial send, 1: countdown running, 2: resend available
    override fun updateSendCodeStatus(status: Int, seconds: Int) {
        // With status 1 and seconds 5 the label reads "05s"; seconds 120 gives "120s", since %02d
        // only pads. Any other status leaves the label and enabled state unchanged.
        when(status) {
            0-> {
                setSendCodeText(context.getString(R.string.kt))
                setEnableSendCode(true)
            }
            1-> {
                setSendCodeText("${String.format("%02d",seconds)}s")
                setEnableSendCode(false)
            }
            2 -> {
                setSendCodeText(context.getString(R.string.lg))
                setEnableSendCode(true)
            }
        }
    }
}
