/*
 * Defines the contract between the phone login screen and its presenter. LoginPresenter extends
 * RegisterApi, so one object both drives the view and issues the code-sending, code-checking and
 * password-login requests. The view is handed over through attachView, and the presenter reads it
 * back for updates. LoginView is generic over its presenter type through BaseView. Many of its
 * methods have empty default bodies, so a view only overrides the callbacks its screen uses.
 */
package com.ss.android.buzz.login.register

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import com.ss.android.buzz.BasePresenter
import com.ss.android.buzz.BaseView
import com.ss.android.buzz.login.LoginCredentials
import com.ss.android.buzz.login.flow.LoginFlowListener
import com.ss.android.buzz.login.common.PhoneNum
import com.ss.android.application.social.account.business.model.callback.AccountListener
import com.ss.android.coremodel.PlatformItem
import com.ss.android.framework.statistic.params.EventParamHelper

interface LoginContract {
    interface LoginPresenter : LifecycleObserver, BasePresenter, RegisterApi {
        /**
         * The star projection accepts a view typed to any LoginPresenter subtype.
         */
        fun attachView(view: LoginView<*>)

        fun onDetach()

        fun onViewReady()

        fun onPlatformSelected(datum: PlatformItem)

        fun onPlatformBound(platformItem: PlatformItem, listener: AccountListener)

        /**
         * The empty default body lets presenters that offer no unbinding skip it; iconRes alone
         * may be null.
         */
        fun showUnbindDialog(
            platformItem: PlatformItem,
            iconRes: Int? = null,
            title: Int,
            msg: Int,
            leftBtn: Int,
            rightBtn: Int
        ) {
        }

        var eventParamHelper: EventParamHelper

        var extraParams: Map<String, Any>

        var loginFrom: String

        var loginStyle: String

        /**
         * Read-only in the contract; setPhoneNumber, which takes a raw String, is the only setter
         * it declares.
         */
        val phoneNum: PhoneNum?

        fun setPhoneNumber(number: String)

        fun showToast(s: String)

        fun refreshStatus()

        fun resendCode()

        fun isCodeSent(): Boolean

        fun onCaptchaError()

        fun onLoginStart()

        fun onLoginFailed()

        fun showCaptchaInput()

        fun hideCaptchaInput()
    }

    interface RegisterApi {
        /**
         * extra and listener default to null, so callers that need no flow callbacks can leave
         * them out.
         */
        fun sendCode(
            phoneNum: PhoneNum,
            sendType: Int,
            extra: String? = null,
            listener: LoginFlowListener? = null
        )

        fun sendVoiceCode(
            phoneNum: PhoneNum,
            number: Int,
            listener: LoginFlowListener? = null
        )

        fun verifyPhoneOwnership(
            login: Boolean,
            phoneNumber: PhoneNum,
            code: String,
            successCallback: () -> Unit
        )

        var credential: String?

        fun resetState()

        fun sendVerificationCode(
            context: Context,
            phoneNumber: String,
            sendCode: Int,
            checkFlag: Boolean,
            callback: com.bytedance.sdk.account.f.b.a.g
        )

        fun verifyCode(
            context: Context,
            phoneNumber: String,
            code: String,
            callback: com.bytedance.sdk.account.f.b.a.a_2
        )

        fun loginWithPassword(
            context: Context,
            phoneNumber: String,
            countryCode: String,
            password: String,
            captchaToken: String?,
            callback: com.bytedance.sdk.account.f.b.a.b
        )
    }

    interface LoginView<T : LoginPresenter> : BaseView<T> {
        fun getCtx(): Context

        /**
         * seconds defaults to 0, so a caller that only changes the status passes one argument, as
         * the send-code failure path does with status 2.
         */
        fun updateSendCodeStatus(status: Int, seconds: Int = 0)

        fun clearInputs() {}

        fun isInputValid(): Boolean

        fun hideKeyboard() {}

        fun showCaptchaDialog() {}

        fun onLoginSuccess()

        fun setResendEnabled(
            enabled: Boolean
        )

        fun getScrollIconListSequence(): String

        fun setOneKeyLoginAvatarAndUsername(userLoginInfo: LoginCredentials) {}

        fun setErrorMsg(msg: Int)

        fun withAction(action: () -> Unit) {}

        fun setErrorCode(code: Int)

        fun setCaptcha(code: String?)

        fun setPhoneNum(phone: String) {}

        /**
         * Overloads the Int form above; this one accepts a String that may be null.
         */
        fun setErrorMsg(msg: String?)

        fun setInProgress(inProgress: Boolean) {}

        fun setShowLoading(flag: Boolean)

        fun dismissLoading() {}

        companion object
    }
}
