/*
 * Abstract ConstraintLayout for a four-digit one-time-code screen: subclasses supply the layout
 * through resourceId, and init inflates it and wires four single-character SsEditText fields. A
 * text watcher advances currentIndex when a digit is typed, and delete steps it back, moving focus
 * and the soft keyboard with it. When the fourth digit lands, the last-digit listener is told
 * whether auto-fill wrote it. A code given to setCaptcha is filled at once while the view is
 * visible, or kept in captchaCode until onVisibilityChanged reports VISIBLE.
 */
package com.ss.android.application.social.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.application.app.event.LoginPageInputFirstDigitEvent
import com.ss.android.application.app.settings.ILoginLocalSettings
import com.ss.android.application.social.view.v1.BuzzOthersSignViewOpt
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.login.common.PhoneNum
import com.ss.android.buzz.login.register.LoginContract
import com.ss.android.buzz.utils.BuzzUtils
import com.ss.android.buzz.view.SsEditText
import com.ss.android.iconfont.IconFontTextView
import com.ss.android.uilib.DebouncedClickListener
import kotlinx.coroutines.Job
import world.social.group.video.share.R

abstract class BaseEnterOTPView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
) {

    abstract fun setResendClickListener(listener: () -> Unit)

    abstract fun setSendCodeText(text: String)

    abstract fun setEnableSendCode(enable: Boolean)

    abstract fun bindState(presenter: LoginContract.LoginPresenter)

    abstract val resourceId: Int

    private val loginSettings: ILoginLocalSettings = SettingsManager.obtainLocalSettings(ILoginLocalSettings::class)

    private var otpInputs: List<SsEditText>

    /**
     * Receives true when fillCode wrote the last digit and false when the user typed it.
     */
    private var onInputLastDigitListener: ((Boolean) -> Unit)? = null
    private var timerJob: Job? = null
    var sendVoiceCodeAction: (() -> Unit)? = null

    @SuppressLint("SetTextI18n")
    fun releaseDebugInfo() {
        if (AppContextHolder.getInstance().isDebugMode()) {
            findViewById<TextView>(R.id.debug_did).visibility = View.VISIBLE
            findViewById<TextView>(R.id.debug_did).text =
                "Please copy it to us:" + com.bytedance.i18n.applog.AppLogApi.deviceService().deviceId()
        }
        timerJob?.cancel()
    }

    fun setOnInputLastDigitListener(action: (Boolean) -> Unit) {
        onInputLastDigitListener = action
    }

    fun setOnSendVoiceCodeListener(action: () -> Unit) {
        sendVoiceCodeAction = action
    }

    fun setOnPlatformClickListener(onPlatformClickListener: (String) -> Unit) {
        findViewById<BuzzOthersSignViewOpt>(R.id.layout_other_sign_opt)?.bindPlatforms(
            onPlatformClickListener
        )
    }

    fun setOnBackClickListener(action: (Boolean) -> Unit) {
        findViewById<SimpleImageView>(R.id.back_btn).setOnClickListener(object :
            DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(v: View?) {
                v ?: return
                action(false)
            }
        })
    }

    fun setAllSelected(isSelect: Boolean) {
        otpInputs.forEach {
            it.isSelected = isSelect
        }
    }

    /**
     * Empties all four fields, focuses only the first and rewinds currentIndex, but keeps the
     * error message, unlike resetInputs. Setting null text fires afterTextChanged with an empty
     * Editable, which moves nothing.
     */
    fun clearOtpInputs() {
        otpInputs.forEachIndexed { index, ssEditText ->
            ssEditText.setText(null)
            focusField(ssEditText, index == 0)
        }
        currentIndex = 0
        setAllSelected(false)
    }

    fun resetInputs() {
        otpInputs.forEachIndexed { index, ssEditText ->
            ssEditText.setText(null)
            focusField(ssEditText, index == 0)
        }
        currentIndex = 0
        setAllSelected(false)
        setErrorMsg(null)
    }

    fun setErrorMsg(@StringRes s: Int) {
        findViewById<TextView>(R.id.error_msg).setText(s)
    }

    private fun applyTopMargin() {
        val imageView = findViewById<SimpleImageView>(R.id.back_btn)
        val layoutParams = imageView.layoutParams as? MarginLayoutParams
        layoutParams?.topMargin = BuzzUtils.getStatusBarHeight()
    }

    fun setErrorMsg(s: String?) {
        findViewById<TextView>(R.id.error_msg).text = s
    }

    fun setPhoneNum(phoneNum: PhoneNum) {
        findViewById<IconFontTextView>(R.id.enter_otp_hint).text =
            context.getString(R.string.kn, phoneNum.toString())
    }

    /**
     * A null code or one that is not exactly four characters only clears the fields. A
     * four-character code clears them, is stored, and is filled at once unless the view is hidden,
     * in which case onVisibilityChanged fills it later.
     */
    fun setCaptcha(captcha: String?) {
        if (captcha == null || captcha.length != 4) {
            resetInputs()
            return
        }
        resetInputs()
        captchaCode = captcha
        if (autoFillEnabled) {
            fillCode(captcha)
        }
    }

    /**
     * Joins the fields in order, so when only the first two hold digits the result is two
     * characters long.
     */
    fun getOtpCode(): String {
        return otpInputs.joinToString("") { it.text.toString() }
    }

    /**
     * Index of the field that takes the next digit, from 0 to 4, where 4 means all four are
     * filled.
     */
    private var currentIndex = 0
    /**
     * Stays true from fillCode until handleInput reports the last digit, which lets the listener
     * and the first-digit event tell auto-fill apart from typing.
     */
    private var autoFilling = false

    private var captchaCode: String = ""
    private var autoFillEnabled: Boolean = true

    /**
     * Going forward from 2 unfocuses field 2 and focuses field 3. Going forward from 3 keeps field
     * 3 focused, sets the index to 4 and fires the last-digit listener. Going back from 4 clears
     * and focuses field 3, and going back at 0 does nothing.
     */
    private fun handleInput(isForward: Boolean) {
        if (isForward && currentIndex < 4) {
            if (currentIndex >= 0 && currentIndex != 3) {
                focusField(otpInputs[currentIndex], false)
            }
            currentIndex += 1
            if (currentIndex >= 4) {
                onInputLastDigitListener?.invoke(autoFilling)
                autoFilling = false // reset
            } else {
                focusField(otpInputs[currentIndex], true)
            }
        } else if (!isForward && currentIndex >= 0) {
            if (currentIndex < 4 && currentIndex != 0) {
                focusField(otpInputs[currentIndex], false)
            }

            if (currentIndex > 0) {
                currentIndex -= 1
                // Clearing the previous field means delete removes the last digit entered instead
                // of only moving focus.
                otpInputs[currentIndex].setText(null)
                focusField(otpInputs[currentIndex], true)
            }
        }
        setAllSelected(false)
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Delete is handled on key-up and consumed, so super never dispatches it.
        if (event?.keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_UP) {
            handleInput(false)
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Only the focused field accepts touch focus and shows a cursor, and focusing a field also
     * opens the soft keyboard.
     */
    private fun focusField(editText: EditText, focused: Boolean) {
        editText.isFocusableInTouchMode = focused
        editText.isCursorVisible = focused
        if (focused) {
            editText.requestFocus()
            CoreUtils.keyboard.showSoftInput(editText)
        }
    }

    /**
     * Each setText fires the text watcher, which calls handleInput(true). Filling four characters
     * from index 0 therefore walks currentIndex to 4 and fires the listener with true. The code
     * must have at most four characters, and setCaptcha guarantees exactly four. Clearing
     * captchaCode keeps a later visibility change from filling it again.
     */
    private fun fillCode(code: String) {
        autoFilling = true
        captchaCode = ""
        var index = 0
        code.forEach { char ->
            otpInputs[index++].setText(char.toString())
        }
    }

    /**
     * Becoming visible turns auto-fill back on and writes any code stored while hidden, and any
     * other visibility turns it off.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        if (visibility == View.VISIBLE) {
            autoFillEnabled = true
            if (captchaCode.isNotEmpty()) {
                fillCode(captchaCode)
            }
        } else {
            autoFillEnabled = false
        }
    }

    init {
        // Inflation comes first because every findViewById below searches the subclass layout.
        View.inflate(context, resourceId, this)
        applyTopMargin()
        val self = this
        self.isFocusable = true
        otpInputs = listOf(
            findViewById(R.id.otp_1),
            findViewById(R.id.otp_2),
            findViewById(R.id.otp_3),
            findViewById(R.id.otp_4)
        )
        otpInputs.forEach { editText ->
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // When a field already holds one character, typing at position start leaves
                    // two, and index 1 - start is the old one. Typing after it (start 1) deletes
                    // index 0, and typing before it (start 0) deletes index 1.
                    deletePosition = 1 - start
                }

                private var deletePosition = 0

                override fun afterTextChanged(s: Editable?) {
                    if (s == null) return
                    // The delete re-enters afterTextChanged with length 1, and that pass advances
                    // focus.
                    if (s.length > 1) {
                        s.delete(deletePosition, deletePosition + 1)
                        return
                    }
                    if (s.length == 1) {
                        // The first-digit event is sent only once, as recorded in loginSettings,
                        // and only for typed input, never for auto-fill.
                        if (!loginSettings.getLoginHasInputCode() && !autoFilling) {
                            sendEvent(LoginPageInputFirstDigitEvent())
                            loginSettings.setLoginHasInputCode(true)
                        }
                        setErrorMsg(null as String?)
                        handleInput(true)
                    }
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }
            })

            editText.setOnDeleteAction {
                handleInput(false)
            }
        }

        findViewById<SimpleImageView>(R.id.faq_icon).setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(v: View?) {
                v ?: return
                BuzzUtils.openTypeOrLink(context, "login_dialog")
            }
        })
    }

}
