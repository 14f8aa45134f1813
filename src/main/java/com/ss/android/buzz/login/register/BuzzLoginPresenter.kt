/*
 * Runs a phone-number and third-party login screen. It sends SMS or voice codes with a one-minute
 * countdown and submits the code to the account service. It completes logins directly, through an
 * age-gate dialog, through a blocked-account restore, or by restoring a saved pending login. SDK
 * callbacks lead into onQuickLoginSuccess or onQuickLoginError, and the final account change
 * arrives in onAccountStateChanged, which updates profile state and runs finishLoginPage.
 * eventParamHelper carries start times and show state between these steps, and each step reports
 * analytics from it. attachView and start must run before the other calls, and hideCaptchaInput
 * ends the session.
 */
package com.ss.android.buzz.login.register

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.business.home.service.IHomeAccountService
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.context.ContextUtils as LifecycleUtils
import com.bytedance.i18n.ugc.recorder.IIssueReporter
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.bytedance.i18n.business.account.AccountService as AccountCore
import com.ss.android.application.app.core.util.slardar.alog.AlogFacade
import com.ss.android.application.app.event.AutoOtpResultEvent
import com.ss.android.application.app.event.BaseLoginEvent
import com.ss.android.application.app.event.InvalidUserIdEvent
import com.ss.android.application.app.event.LoginClickEvent
import com.ss.android.application.app.event.LoginDismissEvent
import com.ss.android.application.app.event.LoginEventUtils
import com.ss.android.application.app.event.LoginPageShowEvent
import com.ss.android.application.app.event.LoginResultEvent
import com.ss.android.application.app.event.OneKeyLoginSwitchEvent
import com.ss.android.application.app.event.SendCodeClickEvent
import com.ss.android.application.app.event.SendCodeResultEvent
import com.ss.android.application.app.event.SmsRetrieverStatusEvent
import com.ss.android.application.app.event.ThirdAuthRepeatClickEvent
import com.ss.android.application.app.event.VoiceCodeClickEvent
import com.ss.android.application.app.event.VoiceCodeResultEvent
import com.ss.android.application.app.feedback.FeedbackManager
import com.ss.android.application.app.feedback.IFeedbackService
import com.ss.android.application.app.settings.ILoginLocalSettings
import com.ss.android.application.app.settings.ILoginSettings
import com.ss.android.application.social.PhoneUserInfo as LoginSavePhoneUserInfo
import com.ss.android.application.social.account.IAccountBlockService
import com.ss.android.application.social.account.IAccountLoginService
import com.ss.android.application.social.account.IAccountService
import com.ss.android.application.social.account.IAgeGateService
import com.ss.android.application.social.account.IPhoneLoginFlowService
import com.ss.android.application.social.account.business.model.AccountHelper
import com.ss.android.application.social.account.business.model.PendingLoginRecord as LoginSaveThirdAuthUserInfo
import com.ss.android.application.social.account.business.model.callback.AccountListener
import com.ss.android.application.social.account.business.model.callback.PlatformLoginListener
import com.ss.android.application.social.account.business.view.AccountChangeState
import com.ss.android.application.social.account.business.view.AccountStateListener
import com.ss.android.application.social.account.google.hint.AccountManager2
import com.ss.android.buzz.ContextUtils
import com.ss.android.buzz.account.LoginShowEvent
import com.ss.android.buzz.event.postEvent
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.login.LoginCredentials
import com.ss.android.buzz.login.flow.LoginFlowListener
import com.ss.android.buzz.login.common.PhoneNum
import com.ss.android.buzz.login.fromBindMobileResult
import com.ss.android.buzz.login.fromChangeMobileResult
import com.ss.android.buzz.login.fromSdkUser
import com.ss.android.buzz.login.onekeylogin.OneKeyLoginHelper
import com.ss.android.buzz.login.register.LoginContract.LoginPresenter
import com.ss.android.buzz.login.register.LoginContract.LoginView
import com.ss.android.buzz.login.smsretriever.SMSBroadcastReceiver
import com.ss.android.buzz.login.toLoginUserInfo
import com.ss.android.buzz.uggather.resource.IUgResourceService
import com.ss.android.buzz.utils.LoginAbUtils
import com.ss.android.coremodel.PlatformItem
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.ContextScopes.coroutineContextOf as lifecycleContextOf
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.utils.ExceptionUtils
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import world.social.group.video.share.R
import java.io.File
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Serves as presenter, lifecycle observer and account state listener at once. start registers it
 * with the account core and the context's lifecycle, and onDestroy removes it from the account
 * core. All UI output goes through the nullable view. Once hideCaptchaInput clears the view, late
 * callbacks still write settings and send events but change nothing on screen.
 */
class BuzzLoginPresenter(internal val context: Context, private val supportFragmentManager: FragmentManager) :
    DefaultLifecycleObserver, AccountStateListener, LoginPresenter {

    companion object {

        /**
         * Value returned by resolveLoginPage when no resource file exists for the requested style;
         * resolveShowType compares against it to choose "new_login_page".
         */
        private const val DEFAULT_LOGIN = "default"

        /**
         * The activity itself becomes the context, so ContextUtils.getActivity and the lifecycle
         * owner lookup in start have an activity to find.
         */
        fun createPresenter(activity: FragmentActivity): BuzzLoginPresenter {
            return BuzzLoginPresenter(activity, activity.supportFragmentManager)
        }
    }

    /**
     * Both lateinit properties must be assigned before start, resetState or any report method,
     * because those read them at once and Kotlin throws UninitializedPropertyAccessException
     * otherwise. eventParamHelper also passes timing keys between methods. otp_start_time,
     * login_api_start_time, login_api_duration and login_api_continue_start_time are each written
     * in one method and read in another.
     */
    override lateinit var eventParamHelper: EventParamHelper
    override lateinit var loginFrom: String
    /**
     * Birthday chosen in the age gate dialog. It is held until onAccountStateChanged sees a
     * successful login, then saved through ageGateService and cleared.
     */
    var birthday: String? = null
    var ageGateService: IAgeGateService? = null
    /**
     * Keeps the post-login profile step to one run. It is set before modifyBuzzProfile is called,
     * so a second successful account state neither opens the editor again nor runs finishLoginPage
     * early.
     */
    private var profileModified = false
    var isCountingDown = false
    /**
     * Only the first attached view is kept; attachView ignores others until hideCaptchaInput sets
     * this back to null.
     */
    internal var view: LoginView<*>? = null
    private var loginType: String? = null
    /**
     * Set only by doSendCode, so it stays null for logins restored through isCodeSent, and
     * onQuickLoginSuccess then stores no last phone number.
     */
    override var phoneNum: PhoneNum? = null
        private set
    /**
     * Set by onQuickLoginSuccess and cleared by start. If doPhoneLogin runs while it is true, an
     * issue report is sent and hasPhoneProblem is set, which later becomes the phoneProblem field
     * of the dismiss event.
     */
    private var quickLoginDone = false

    /**
     * 是否出现过手机号问题
     */
    private var hasPhoneProblem = false
    private var retryCount = 0
    private var hasSentCode = false

    /**
     * 登录成功回调
     */
    private var onSuccessCallback: (() -> Unit)? = null
    /**
     * Becomes 1 after a failed one-click login in resendCode and is not reset in this class. The
     * value goes into the event params and into the third-party login bundle.
     */
    private var oneClickFailedRetry = 0
    override var loginStyle: String = "default"

    /**
     * Both services are fetched from ClassRegistry while the presenter is being built, so
     * construction needs those bindings to exist.
     */
    private val accountService: IAccountLoginService = ClassRegistry.getBinding(IAccountLoginService::class.java, 682, 1)
    private val profileService: IAccountService = ClassRegistry.getBinding(IAccountService::class.java, 311, 1)
    /**
     * Serialised to JSON under ext_json when a third-party login starts.
     */
    override var extraParams: Map<String, Any> = HashMap<String, Any>()
    var loginPage: String = "new_log_in_page"

    /**
     * Lets only one doPhoneLogin run at a time; a verifyPhoneOwnership call made while it is true
     * sends nothing. The paths that end a phone attempt set it back to false: onQuickLoginSuccess,
     * onQuickLoginError, onHandleNewUserCancel, the give-up branch of handleBlockByCancelAccount,
     * and the message failure callbacks.
     */
    private var loginInProgress = AtomicBoolean(false)
    /**
     * showType, phoneAccessResult and loginMidFrom are copied into the show, click and result
     * events. resolveShowType, refreshStatus and showCaptchaInput are the methods that change
     * them.
     */
    private var showType = ""
    private var phoneAccessResult = ""
    private var loginMidFrom = ""
    /**
     * isFirstShow and isRepeatShow are only read in this class, so the events built here carry 1
     * and 0 for them.
     */
    private var isFirstShow = true
    private var isRepeatShow = false
    private var googleSignInClient: AccountManager2? = null
    /**
     * Makes the phone number hint request in onDetach happen once per presenter.
     */
    private var autoPhoneNumberRequested = false
    /**
     * Holds the token kept when the user cancels the new-user age gate. sendCode uses it to reopen
     * the dialog for the same number instead of sending a new code.
     */
    override var credential: String? = null
    /**
     * The running countdown. doSendCode cancels the previous one before starting a new one, and
     * onHandleNewUserCancel and hideCaptchaInput cancel it too.
     */
    private var countDownJob: Job? = null

    /**
     * Read once when the presenter is built, so a later settings change only affects presenters
     * created afterwards.
     */
    private val autoOtpEnabled: Boolean =
        obtainSettings(ILoginSettings::class).enableAutoOtp

    /**
     * Binds the item's platform name to the current account; the result goes straight to the
     * caller's listener.
     */
    override fun onPlatformBound(platformItem: PlatformItem, callback: AccountListener) {
        accountService.bindPlatform(context, platformItem.platform_name, callback)
    }

    /**
     * Opens the service's bind intent for the platform with login_type set to "bind".
     */
    override fun onPlatformSelected(platformItem: PlatformItem) {
        val intent = accountService.getBindIntent(context, platformItem.platform_name)
        intent.putExtra("login_type", "bind")
        context.startActivity(intent)
    }

    /**
     * Forwards the code check to the account service unchanged; no state in this presenter
     * changes.
     */
    override fun sendVerificationCode(
        context: Context,
        code: String,
        codeType: Int,
        checkFlag: Boolean,
        callBack: com.bytedance.sdk.account.f.b.a.g
    ) {
        accountService.verifyCode(context, code, codeType, checkFlag, callBack)
    }

    /**
     * Sends the mobile number and code as a bindMobile request. Captcha is passed before ticket,
     * in the service's own argument order. The wrapper callback adds one step before forwarding
     * each result to the caller.
     */
    override fun loginWithPassword(
        context: Context,
        mobile: String,
        code: String,
        ticket: String,
        captcha: String?,
        callback: com.bytedance.sdk.account.f.b.a.b
    ) {
        accountService.bindMobile(context, mobile, code, captcha, ticket, object : com.bytedance.sdk.account.f.b.a.b() {
            override fun d(response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.f.a.b>?) {
                // When response?.k is non-null it is turned into profile fields before the caller
                // is told, so the caller already sees the updated profile.
                response?.k?.let {
                    profileService.updateProfile(fromBindMobileResult(it))
                }
                callback.d(response)
            }

            override fun a(response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.f.a.b>?, error: Int) {
                callback.a(response, error)
            }

            override fun a(response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.f.a.b>?, message: String?) {
                callback.a(response, message)
            }
        })
    }

    /**
     * Sends a changeMobile request. As in loginWithPassword, the wrapper updates the profile from
     * a non-null response?.k and then forwards all three callbacks unchanged.
     */
    override fun verifyCode(
        context: Context,
        mobile: String,
        code: String,
        callback: com.bytedance.sdk.account.f.b.a.a_2
    ) {
        accountService.changeMobile(context, mobile, code, object : com.bytedance.sdk.account.f.b.a.a_2() {
            override fun d(response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.f.a.a_2>?) {
                response?.k?.let {
                    profileService.updateProfile(fromChangeMobileResult(it))
                }
                callback.d(response)
            }

            override fun a(response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.f.a.a_2>?, error: Int) {
                callback.a(response, error)
            }

            override fun a(response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.f.a.a_2>?, message: String?) {
                callback.a(response, message)
            }
        })
    }

    /**
     * The log line records both the offered view and the current one, so an ignored attach shows
     * up in logs. The saved login user is reloaded on every call, even when the view was not
     * replaced.
     */
    override fun attachView(view: LoginView<*>) {
        AlogFacade.warn(
            "BuzzLoginPresenter",
            "$this -> BuzzLoginPresenter.bindView() try to bind $view. this.view = ${this.view}"
        )
        if (this.view == null) {
            this.view = view
        }
        loadSavedLoginUser()
    }

    /**
     * Resumes a saved phone login that still needs an age check. The dialog opens with
     * is_enter_from_auth_saved set to 1. Dismissing it only hides loading. Choosing a birthday
     * shows loading, stores the birthday and continues the login with the saved token.
     */
    private fun loginFromAgeGate(phoneNum: String, phoneToken: String?) {
        ageGateService?.showDialog(EventParamHelper(null, IAgeGateService::class.java.name).apply {
            put("login_from", loginFrom)
            put("login_type", "phone")
            putInt("is_enter_from_auth_saved", 1)
        }, {
            view?.setShowLoading(false)
        }, { birthday ->
            view?.setShowLoading(true)
            this.birthday = birthday
            continueLogin(phoneNum, phoneToken)
        }, "default")
    }

    /**
     * Builds one LoginResultEvent from the shared event params. It sends a JSON summary to the
     * account SDK reporter and the full event through sendEvent. Durations are now minus a stored
     * start time, and a missing start reads as 0. For example, if login_start_time was never put,
     * totalDuration equals the current epoch time in ms.
     */
    private fun reportLoginResult(
        success: Boolean,
        errorString: String? = null,
        errorCode: Int? = null,
        isContinue: Boolean = false
    ) {
        val resultEvent = LoginResultEvent()
        resultEvent.loginFrom = loginFrom
        resultEvent.loginType = "phone"
        resultEvent.groupId = eventParamHelper.getParam("group_id")
        resultEvent.itemId = eventParamHelper.getParam("item_id")
        resultEvent.categoryName = eventParamHelper.getParam("category_name")
        resultEvent.articleClass = eventParamHelper.getParam("article_class")
        resultEvent.articleSubClass = eventParamHelper.getParam("article_sub_class")
        resultEvent.encryptPhone = eventParamHelper.getParam("event_encrypt_phone")
        resultEvent.loginResult = if (success) "success" else "failed"
        resultEvent.step = "api"
        resultEvent.errorString = errorString
        resultEvent.errorCode = errorCode
        resultEvent.otpDuration = eventParamHelper.getLong("otp_duration", 0L)
        resultEvent.totalDuration = System.currentTimeMillis() - eventParamHelper.getLong("login_start_time", 0L)
        resultEvent.location = eventParamHelper.getString("location", "")
        resultEvent.longitude = eventParamHelper.getDouble("login_event_longitude", 0.0)
        resultEvent.latitude = eventParamHelper.getDouble("login_event_latitude", 0.0)
        resultEvent.showType = showType
        resultEvent.loginMidFrom = loginMidFrom
        resultEvent.phoneAccessResult = phoneAccessResult
        resultEvent.oneClickFailedRetry = eventParamHelper.getInt("one_click_failed_retry", 0)
        resultEvent.isLastLogin = LoginEventUtils.isLastLoginPlatform(context, "phone")
        // A continued login reports the API time fixed earlier by handleNewUserPhoneLogin, plus
        // the time since continueLogin began. Example: API start at 1000, age gate at 1400,
        // continue at 5000, result at 5300 gives apiDuration 400 and continueDuration 300.
        if (isContinue) {
            resultEvent.apiDuration = eventParamHelper.getLong("login_api_duration", 0L)
            resultEvent.continueDuration =
                System.currentTimeMillis() - eventParamHelper.getLong("login_api_continue_start_time", 0L)
            resultEvent.isContinue = 1
        } else {
            resultEvent.apiDuration = System.currentTimeMillis() - eventParamHelper.getLong("login_api_start_time", 0L)
        }
        // onQuickLoginError passes its code as a string, so "1203" parses to errorNo 1203 here. A
        // success call has a null errorString and stays 0.
        var errorNo = 0
        if (errorString != null) {
            try {
                errorNo = errorString.toInt()
            } catch (e: Exception) {
                // non-numeric error strings are reported as 0
            }
        }
        val json = JSONObject()
        json.put("login_from", resultEvent.loginFrom)
        json.put("login_type", resultEvent.loginType)
        json.put("group_id", resultEvent.groupId)
        json.put("item_id", resultEvent.itemId)
        json.put("category_name", resultEvent.categoryName)
        json.put("article_class", resultEvent.articleClass)
        json.put("article_sub_class", resultEvent.articleSubClass)
        json.put("login_result", resultEvent.loginResult)
        json.put("step", resultEvent.step)
        json.put("error_string", resultEvent.errorString)
        json.put("api_duration", resultEvent.apiDuration)
        com.bytedance.sdk.account.g.a_2.a("phone", "show_dialog_quick_login", success, errorNo, errorString, json)
        sendEvent(resultEvent, context)
    }

    /**
     * Loading is hidden for every state. All further steps require success with a non-null user.
     */
    override fun onAccountStateChanged(state: AccountChangeState) {
        AlogFacade.warn(
            "BuzzLoginPresenter",
            "$this BuzzLoginPresenter.onAccountRefresh() success = ${state.success}"
        )
        view?.setShowLoading(false)
        if (state.success && state.user != null) {
            // A missing or zero user id is only reported through InvalidUserIdEvent; the rest of
            // the success handling still runs.
            if (state.user?.userId == null || state.user?.userId == 0L) {
                postEvent(InvalidUserIdEvent())
            }

            // When newUser is 1, the profile editor opens once and finishLoginPage runs only from
            // its callback. For other users finishLoginPage runs at once, unless a profile edit
            // has already started.
            if (state.user?.newUser == 1) {
                if (!profileModified) {
                    profileModified = true
                    AlogFacade.warn(
                        "BuzzLoginPresenter",
                        "$this BuzzLoginPresenter.onAccountRefresh() modifyBuzzProfile"
                    )
                    // The child EventParamHelper starts from the shared one and adds login_from
                    // and the current loginType. The profile step is therefore tagged with the
                    // last method used: phone, one_click or a platform name.
                    profileService.modifyBuzzProfile(
                        context, EventParamHelper(
                            eventParamHelper,
                            BuzzLoginPresenter.javaClass.name
                        ).apply {
                            put("login_from", loginFrom)
                            put("login_type", loginType)
                        },
                        Runnable {
                            AlogFacade.warn(
                                "BuzzLoginPresenter",
                                "$this BuzzLoginPresenter.onAccountRefresh() modifyBuzzProfile callback finish()"
                            )
                            finishLoginPage()
                            profileModified = true
                        }, 0, loginStyle
                    )
                }
            } else {
                AlogFacade.warn(
                    "BuzzLoginPresenter",
                    "$this BuzzLoginPresenter.onAccountRefresh() not new user. $profileModified"
                )
                if (!profileModified) {
                    AlogFacade.warn("BuzzLoginPresenter", "$this BuzzLoginPresenter.onAccountRefresh() finish()")
                    finishLoginPage()
                }
            }
            // Runs for every successful state, new or returning user.
            ClassRegistry.getBinding(IHomeAccountService::class.java, 495, 2).onAccountChanged(true)
            // Copied to a local so the null check and the save see the same value. It is cleared
            // so a later login does not save the same birthday again.
            val savedBirthday = birthday
            if (savedBirthday != null) {
                ageGateService?.saveBirthday(savedBirthday)
                birthday = null
            }
            // Any successful login clears the one-key-login closed flag.
            obtainLocalSettings(ILoginLocalSettings::class).hasClosedOneKeyLogin = false
        }
    }

    /**
     * The success callback is stored even when the call is ignored because a login is already
     * running; the running login's success then calls this newest callback. otp_duration is the
     * time since sendCode stored otp_start_time. If no code was sent, it is the current epoch
     * time.
     */
    override fun verifyPhoneOwnership(autoFillCode: Boolean, phoneNum: PhoneNum, code: String, onSuccess: () -> Unit) {
        onSuccessCallback = onSuccess
        if (loginInProgress.compareAndSet(false, true)) {
            eventParamHelper.putLong(
                "otp_duration",
                System.currentTimeMillis() - eventParamHelper.getLong("otp_start_time", 0L)
            )
            doPhoneLogin(phoneNum, code, autoFillCode)
        }
    }

    override fun sendCode(
        phoneNum: PhoneNum,
        codeType: Int,
        captcha: String?,
        sendCodeCallback: LoginFlowListener?
    ) {
        // A credential is left only by a cancelled new-user age gate. For the same number the
        // dialog reopens with that token, and no network check, event or new code happens. A
        // different number falls through and gets a fresh code, while the old credential stays.
        if (credential != null && this.phoneNum != null && this.phoneNum == phoneNum) {
            view?.setShowLoading(true)
            handleNewUserPhoneLogin(phoneNum.toString(), credential)
            return
        }
        // When offline, only a toast is shown: no click event, no countdown and no request.
        if (!CoreUtils.network.isAvailable()) {
            AlogFacade.warn(
                "BuzzLoginPresenter",
                "$this BuzzLoginPresenter.sendCode() network is unavailable"
            )
            ToastUtils.showMessage(
                context.getString(R.string.pd),
                1
            )
        } else {
            sendEvent(
                SendCodeClickEvent(
                    loginFrom
                ),
                context
            )
            // Start of the OTP timer that verifyPhoneOwnership turns into otp_duration.
            eventParamHelper.putLong("otp_start_time", System.currentTimeMillis())
            if (autoOtpEnabled) {
                // Inside with, `this` is SMSBroadcastReceiver, so OtpListener receives both the
                // receiver and the presenter. The receiver is registered even when no activity is
                // found and the retriever never starts; hideCaptchaInput unregisters it.
                with(SMSBroadcastReceiver) {
                    register(context)
                    setListener(OtpListener(this, this@BuzzLoginPresenter))
                }

                // startSmsRetriever returns a Task whose listeners only report status. A start
                // failure is also posted as a failed AutoOtpResultEvent carrying the stack trace.
                // The code is sent in both cases.
                ContextUtils.getActivity(context)?.let { activity ->
                    val client = SmsRetriever.getClient(activity)
                    val task = client.startSmsRetriever()
                    task.addOnSuccessListener {
                        sendEvent(
                            SmsRetrieverStatusEvent(
                                "",
                                "sms_start_success"
                            ),
                            context
                        )
                    }
                    task.addOnFailureListener { e ->
                        sendEvent(
                            SmsRetrieverStatusEvent(
                                ExceptionUtils.getStackTraceString(e),
                                "sms_start_error"
                            ), context
                        )
                        postEvent(AutoOtpResultEvent("failed", "sms_start_error:${ExceptionUtils.getStackTraceString(e)}"))
                    }
                }
            }

            AlogFacade.warn(
                "BuzzLoginPresenter",
                "$this BuzzLoginPresenter.sendCode() doSendCode"
            )
            doSendCode(phoneNum, codeType, sendCodeCallback, captcha)
        }
    }

    /**
     * A voice code sends a click event and a result event, but it sets no countdown, no phoneNum
     * and no loading state.
     */
    override fun sendVoiceCode(
        phoneNum: PhoneNum,
        codeType: Int,
        sendCodeCallback: LoginFlowListener?
    ) {
        sendEvent(
            VoiceCodeClickEvent(
                loginFrom
            ),
            context
        )
        accountService.sendVoiceCode(context, phoneNum.toString(), null, codeType, 0,
            object : com.bytedance.sdk.account.f.b.a.f() {
                override fun d(response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.f.a.h>?) {
                    reportVoiceCodeResult(true, 0)
                }

                // A failed voice send is reported with its code and logged as an error; the
                // message-based failure override is empty.
                override fun a(response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.f.a.h>?, error: Int) {
                    reportVoiceCodeResult(false, error)
                    AlogFacade.error(
                        "BuzzLoginPresenter",
                        "Voice onFail $error"
                    )
                }

                override fun a(response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.f.a.h>?, message: String?) {
                }
            })
    }

    /**
     * retryCount is sent as it stands; nothing in this class changes it from 0.
     */
    private fun reportSendCodeResult(success: Boolean, errorCode: Int) {
        sendEvent(
            SendCodeResultEvent(
                loginFrom,
                if (success) "success" else "fail", retryCount, errorCode.toString()
            ),
            context
        )
    }

    /**
     * hasThirdAuthClick is stored in local settings. Only a call that finds it false runs the
     * callback. Nothing in this class sets it back, so later calls post ThirdAuthRepeatClickEvent
     * instead.
     */
    private fun ensureThirdAuth(callback: () -> Unit) {
        val hasThirdAuthClick = obtainLocalSettings(ILoginLocalSettings::class).hasThirdAuthClick
        if (!hasThirdAuthClick) {
            obtainLocalSettings(ILoginLocalSettings::class).hasThirdAuthClick = true
            callback.invoke()
            return
        }

        postEvent(
            ThirdAuthRepeatClickEvent()
        )
    }

    /**
     * Reached from a doPhoneLogin success with direct login on, from its 1011 failure, and from
     * sendCode with a kept credential. login_api_duration is fixed before the dialog opens, so
     * time spent in the dialog is not counted as API time.
     */
    private fun handleNewUserPhoneLogin(
        mobile: String,
        smsCodeKey: String?,
        userInfo: com.bytedance.sdk.account.j.a_2? = null
    ) {
        eventParamHelper.putLong(
            "login_api_duration",
            System.currentTimeMillis() - eventParamHelper.getLong(
                "login_api_start_time",
                0L
            )
        )
        // Cancelling keeps the token for a later sendCode. A chosen birthday, with direct login
        // on, completes using userInfo; that value is null on the 1011 and sendCode paths. With
        // direct login off, the service is asked to continue the login with the token.
        ageGateService?.showDialog(EventParamHelper(null, IAgeGateService::class.java.name).apply {
            put("login_from", loginFrom)
            put("login_type", "phone")
            putInt("is_enter_from_auth_saved", 0)
        }, {
            onHandleNewUserCancel(smsCodeKey)
        }, { birthday ->
            this.birthday = birthday
            if (ClassRegistry.getBinding(IPhoneLoginFlowService::class.java, 746, 1).isDirectLoginEnabled()) {
                onQuickLoginSuccess(userInfo, true)
            } else {
                continueLogin(mobile, smsCodeKey)
            }
        }, loginStyle)
    }

    /**
     * Resets the attempt so the user can try again. The token stays in credential, the lock and
     * loading are released, the countdown stops, and the send-code control gets status 4.
     */
    private fun onHandleNewUserCancel(smsCodeKey: String?) {
        credential = smsCodeKey
        loginInProgress.set(false)
        view?.setShowLoading(false)
        countDownJob?.cancel()
        isCountingDown = false
        view?.updateSendCodeStatus(4)
    }

    /**
     * onLoginStart calls the view's onLoginSuccess; onLoginFailed only clears the inputs.
     */
    override fun onLoginStart() {
        view?.onLoginSuccess()
    }

    override fun onLoginFailed() {
        view?.clearInputs()
    }

    /**
     * Stops a sign-in started by initGoogleSignIn; with no client yet, the ?. call does nothing.
     */
    @Throws(GooglePlayServicesNotAvailableException::class)
    override fun onViewReady() {
        googleSignInClient?.stopLogin(ContextUtils.getActivity(context))
    }

    /**
     * Creates the client once but starts it on every call. A Play services exception propagates to
     * onDetach, which catches it.
     */
    @Throws(GooglePlayServicesNotAvailableException::class)
    private fun initGoogleSignIn() {
        if (googleSignInClient == null) {
            googleSignInClient = AccountManager2(context)
        }
        googleSignInClient?.startLogin(ContextUtils.getActivity(context), null, null)
    }

    /**
     * Reads the saved login record from the account SDK and fills the one-key-login avatar and
     * name. lastLoginType is written first, so it becomes 0 when info is null. When one-click is
     * unavailable, the type is 6 and g() is non-empty, the h()/g() pair is used; otherwise
     * f()/e(). A read error shows empty credentials.
     */
    private fun loadSavedLoginUser() {
        AccountHelper.init(AppContextHolder.get().getContext())
        com.bytedance.sdk.account.save.d.a(object : com.bytedance.sdk.account.save.b.b {
            override fun a(info: com.bytedance.sdk.account.save.entity.c?) {
                obtainLocalSettings(ILoginLocalSettings::class).lastLoginType = info?.b() ?: 0
                if (!OneKeyLoginHelper.isOneClickAvailable() &&
                    obtainLocalSettings(ILoginLocalSettings::class).lastLoginType == 6 &&
                    !TextUtils.isEmpty(info?.g())
                ) {
                    view?.setOneKeyLoginAvatarAndUsername(
                        LoginCredentials(info?.h() ?: "", info?.g())
                    )
                } else {
                    view?.setOneKeyLoginAvatarAndUsername(
                        LoginCredentials(info?.f() ?: "", info?.e())
                    )
                }
            }

            override fun a(code: Int, message: String?) {
                view?.setOneKeyLoginAvatarAndUsername(LoginCredentials("", null))
            }
        })
    }

    /**
     * Parsing and rebuilding adds nothing to the feedback service's URL; it comes back in Uri's
     * string form.
     */
    private fun buildFeedbackUrl(): String {
        return Uri.parse(ClassRegistry.getBinding(IFeedbackService::class.java, 511, 2).getFeedbackUrl())
            .buildUpon()
            .toString()
    }

    /**
     * Hides the keyboard and unregisters this presenter from profileService; those are its only
     * steps.
     */
    private fun finishLoginPage() {
        AlogFacade.warn(
            "BuzzLoginPresenter",
            "$this BuzzLoginPresenter.finish() dismiss() view = $view"
        )
        view?.hideKeyboard()
        profileService.unregister(this)
    }

    /**
     * Must run after eventParamHelper is set, since resolveShowType writes into it. The age gate
     * binding may be null, and then every ageGateService?. call does nothing.
     */
    override fun start() {
        AccountCore.getInstance().addListener(this)
        // The account listener is removed only in onDestroy, which depends on this observer being
        // added here.
        LifecycleUtils.getLifecycleOwner(context)?.lifecycle?.addObserver(this)
        quickLoginDone = false
        hasPhoneProblem = false
        ageGateService = ClassRegistry.getBindingOrNull(IAgeGateService::class.java, 302, 1)
        resolveShowType()
    }

    /**
     * Only the account core listener is removed here; profileService is unregistered in
     * finishLoginPage and hideCaptchaInput.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        AccountCore.getInstance().removeListener(this)
    }

    /**
     * When settings allow it, asks once per presenter for a phone number hint with request code
     * 100. Any exception, including a missing Play services, is swallowed. The flag stays true, so
     * the request is not retried.
     */
    override fun onDetach() {
        if (autoPhoneNumberRequested.not() &&
            obtainSettings(ILoginSettings::class).enableAutoGetPhoneNumber
        ) {
            autoPhoneNumberRequested = true
            try {
                initGoogleSignIn()
                googleSignInClient?.requestPhoneNumber(ContextUtils.getActivity(context), 100)
            } catch (ex: Exception) {
                // the phone number hint is optional
            }
        }
    }

    /**
     * Switches to the normal page. It marks the origin as "new_login_page", writes show type and
     * origin into event params, and starts the login timer. It then sends a page-show event and a
     * phone click event.
     */
    override fun refreshStatus() {
        loginMidFrom = "new_login_page"
        loginPage = "normal"
        showType = "normal"
        eventParamHelper.put("show_type", showType)
        eventParamHelper.put("login_mid_from", loginMidFrom)
        eventParamHelper.putLong("login_start_time", System.currentTimeMillis())
        resetState()
        reportLoginClick("phone")
    }

    /**
     * Opens feedback with the bundle keys as written; bundle_url comes from buildFeedbackUrl.
     */
    override fun onCaptchaError() {
        FeedbackManager.getInstance().openFeedback(context, Bundle().apply {
            putBoolean("has_new_feedback", false)
            putString("key_appkey", "FEEDBACK_APP_KEY")
            putString("bundle_url", buildFeedbackUrl())
            putBoolean("my_option_only", true)
            putString("enter_feedback_position", "login_dialog")
            putString("extra_params", JSONObject().apply {
                put("enter_from", "login_page_setting")
            }.toString())
        })
    }

    /**
     * Remembers the quick mode being left as loginMidFrom: one_click or last_third_party, else
     * empty. It then switches to the normal page and logs the page show. The switch event's type
     * depends only on canDeviceOneKeyLogin, not on the mode being left.
     */
    override fun showCaptchaInput() {
        val loginMidFrom = when (showType) {
            "last_third_party" -> "last_third_party"
            "one_click" -> "one_click"
            else -> ""
        }
        this.loginMidFrom = loginMidFrom
        showType = "normal"
        loginPage = "normal"
        eventParamHelper.put("show_type", showType)
        eventParamHelper.put("login_mid_from", loginMidFrom)
        resetState()
        val type = if (!obtainLocalSettings(ILoginLocalSettings::class).canDeviceOneKeyLogin) "last_third_party" else "one_click"
        postEvent(OneKeyLoginSwitchEvent(loginFrom, type))
    }

    /**
     * Ends the session. It unregisters the SMS receiver and the profile listener, stops the
     * countdown, and sends the dismiss event with hasPhoneProblem. Clearing view makes later
     * callbacks skip all view updates. The account core listener stays until onDestroy.
     */
    override fun hideCaptchaInput() {
        SMSBroadcastReceiver.unregister(context)
        AlogFacade.warn(
            "BuzzLoginPresenter",
            "$this BuzzLoginPresenter.releaseCaptchaDetective()"
        )
        profileService.unregister(this)
        countDownJob?.cancel()
        sendEvent(LoginDismissEvent().apply {
            phoneProblem = if (hasPhoneProblem) 1 else 0
        }, context)
        AlogFacade.warn(
            "BuzzLoginPresenter",
            "$this BuzzLoginPresenter.releaseCaptchaDetective() view = $view and set to null"
        )
        view = null
    }

    /**
     * The first matching case wins. For example, when one-click is available, a last phone login
     * still shows as "one_click". phoneAccessResult is only set in the "last_phone" case and keeps
     * its earlier value otherwise.
     */
    private fun resolveShowType() {
        showType = when {
            OneKeyLoginHelper.isOneClickAvailable() -> {
                "one_click"
            }
            OneKeyLoginHelper.isLastThirdPartyAvailable() -> {
                "last_third_party"
            }
            resolveLoginPage(loginStyle) == DEFAULT_LOGIN -> {
                "new_login_page"
            }
            obtainLocalSettings(ILoginLocalSettings::class).platform == "phone" -> {
                phoneAccessResult = if (TextUtils.isEmpty(
                        obtainLocalSettings(
                            ILoginLocalSettings::class
                        ).lastLoginPhoneNum
                    )
                ) "fail" else "success"
                "last_phone"
            }
            else -> "normal"
        }

        eventParamHelper.put("show_type", showType)
        eventParamHelper.put("phone_access_result", phoneAccessResult)
    }

    override fun resendCode() {
        eventParamHelper.putLong("login_start_time", System.currentTimeMillis())
        // Starts a one-click login for the saved platform when the device supports it. Without
        // that support it goes straight to showToast, which starts third-party auth. Success goes
        // to onQuickLoginSuccess without the continue flag.
        if (obtainLocalSettings(ILoginLocalSettings::class).canDeviceOneKeyLogin) {
            reportLoginClick("one_click", obtainLocalSettings(ILoginLocalSettings::class).platform)
            eventParamHelper.put("one_click_platform", obtainLocalSettings(ILoginLocalSettings::class).platform)
            loginType = "one_click"
            val isPhonePlatform = obtainLocalSettings(ILoginLocalSettings::class).platform == "phone"
            accountService.oneClickLogin(context, eventParamHelper, isPhonePlatform,
                object : com.bytedance.sdk.account.f.b.a.e() {
                    override fun a(response: com.bytedance.sdk.account.a.a.e?) {
                        onQuickLoginSuccess(response?.k)
                    }

                    // After a failure, the phone platform reports the result and disables resend.
                    // Other platforms fall back to showToast. Both set the retry marker to 1.
                    override fun a(response: com.bytedance.sdk.account.a.a.e?, error: Int) {
                        if (isPhonePlatform) {
                            reportLoginResult(false, response?.g, error, false)
                        }
                        oneClickFailedRetry = 1
                        eventParamHelper.putInt("one_click_failed_retry", oneClickFailedRetry)
                        if (isPhonePlatform) {
                            view?.setResendEnabled(false)
                        } else {
                            showToast(obtainLocalSettings(ILoginLocalSettings::class).platform)
                        }
                    }
                })
        } else {
            showToast(obtainLocalSettings(ILoginLocalSettings::class).platform)
        }
    }

    /**
     * Restores a pending login saved within its time window and returns whether one was found and
     * still valid. When the phone record has a token, the third-party record is not looked at. The
     * record used is replaced with an empty one, so each saved login is tried at most once. A
     * missing saveTime counts as 0, which always falls outside the window.
     */
    override fun isCodeSent(): Boolean {
        val settings = obtainLocalSettings(ILoginLocalSettings::class)
        val phoneUserInfo = settings.loginSavePhoneUserInfo
        val thirdAuthUserInfo = settings.loginSaveThirdAuthUserInfo
        var restored = true
        if (phoneUserInfo?.phoneToken != null) {
            // a saved phone login is valid for 15 minutes
            if (System.currentTimeMillis() - (phoneUserInfo.saveTime ?: 0L) < 900000L) {
                loginFromAgeGate(phoneUserInfo.phoneNum ?: "", phoneUserInfo.phoneToken)
            } else {
                restored = false
            }
            settings.loginSavePhoneUserInfo = LoginSavePhoneUserInfo()
        } else {
            if (thirdAuthUserInfo?.authInfo == null) {
                // Neither record is present: nothing is changed and false is returned.
                return false
            }
            // a saved third party authorization is valid for 3 hours
            if (System.currentTimeMillis() - (thirdAuthUserInfo.saveTime ?: 0L) < 10800000L) {
                AccountCore.getInstance().loginWithThirdAuth(
                    thirdAuthUserInfo.platform,
                    thirdAuthUserInfo.authInfo,
                    eventParamHelper,
                    thirdAuthUserInfo.extra ?: HashMap<String, String>()
                )
            } else {
                restored = false
            }
            settings.loginSaveThirdAuthUserInfo = LoginSaveThirdAuthUserInfo()
        }
        return restored
    }

    /**
     * Sends a page-show event from the shared params and, when the AB switch is on, a
     * LoginShowEvent; it changes no presenter state. iconSequence is read from the view only for
     * "new_login_page" and is empty otherwise.
     */
    override fun resetState() {
        val showEvent: BaseLoginEvent = LoginPageShowEvent()
        showEvent.loginFrom = loginFrom
        showEvent.groupId = eventParamHelper.getParam("group_id")
        showEvent.itemId = eventParamHelper.getParam("item_id")
        showEvent.categoryName = eventParamHelper.getParam("category_name")
        showEvent.articleClass = eventParamHelper.getParam("article_class")
        showEvent.articleSubClass = eventParamHelper.getParam("article_sub_class")
        showEvent.showType = showType
        showEvent.loginMidFrom = loginMidFrom
        showEvent.phoneAccessResult = phoneAccessResult
        showEvent.firstShow = if (isFirstShow) 1 else 0
        showEvent.repeatShow = if (isRepeatShow) 1 else 0
        var iconSequence = ""
        if (showType == "new_login_page") {
            view?.getScrollIconListSequence()?.let {
                iconSequence = it
            }
        }
        showEvent.iconSequence = iconSequence
        val json = JSONObject()
        json.put("login_from", showEvent.loginFrom)
        json.put("group_id", showEvent.groupId)
        json.put("item_id", showEvent.itemId)
        json.put("category_name", showEvent.categoryName)
        json.put("article_class", showEvent.articleClass)
        json.put("article_sub_class", showEvent.articleSubClass)
        com.bytedance.sdk.account.g.a_2.a("phone", "show_dialog_quick_login", true, 0, json)
        sendEvent(showEvent, context)
        if (LoginAbUtils.isLoginShowEventEnabled()) {
            postEvent(
                LoginShowEvent(
                    loginFrom,
                    loginPage,
                    loginMidFrom
                )
            )
        }
    }

    /**
     * Platform login starts, and loginType is set, only when ensureThirdAuth runs its callback.
     */
    private fun start3rdAuth(platform: String) {
        ensureThirdAuth {
            reportLoginClick(platform)
            startPlatformLogin(context, platform, extraParams)
            loginType = platform
        }
    }

    /**
     * The block service gets two actions. Restoring the cancelled account with blockToken ends in
     * the same success or error handling as a phone login. Giving up hides loading, releases the
     * lock and runs finishLoginPage.
     */
    private fun handleBlockByCancelAccount(blockToken: String?) {
        ClassRegistry.getBinding(IAccountBlockService::class.java, 296, 2).handleBlockByCancelAccount("phone", {
            AccountHelper().restoreCanceledAccount(context, blockToken, object : com.bytedance.sdk.account.a.b.b() {
                override fun a(response: com.bytedance.sdk.account.a.d.b?) {
                    onQuickLoginSuccess(response?.k)
                }

                override fun a(response: com.bytedance.sdk.account.a.d.b?, error: Int) {
                    onQuickLoginError(error)
                }
            })
        }, {
            view?.setShowLoading(false)
            loginInProgress.set(false)
            finishLoginPage()
        })
    }

    /**
     * Starts third-party auth for the platform when online, or shows the offline toast. With no
     * view nothing happens, because withAction is called through ?.
     */
    override fun showToast(platform: String) {
        view?.withAction {
            if (!CoreUtils.network.isAvailable()) {
                AlogFacade.warn(
                    "BuzzLoginPresenter",
                    "$this BuzzLoginPresenter.start3rdLogin() network is unavailable"
                )
                ToastUtils.showMessage(
                    context.getString(R.string.pd),
                    1
                )
            } else {
                start3rdAuth(platform)
            }
        }
    }

    /**
     * Returns the given style only when the resource manager has a non-empty path for it and that
     * file exists. A style with no file on disk gives DEFAULT_LOGIN.
     */
    private fun resolveLoginPage(fixedLoginPage: String): String {
        val filePath = ClassRegistry.getBinding(IUgResourceService::class.java, 565, 2)
            .getResourceManager()
            .getFilePath(fixedLoginPage)
        return if (!TextUtils.isEmpty(filePath) && File(filePath).exists()) {
            fixedLoginPage
        } else {
            DEFAULT_LOGIN
        }
    }

    /**
     * The field is cleared first, so a number with any other prefix leaves it empty. For example,
     * "+6281234567" fills "81234567", while "+1555000" leaves "".
     */
    override fun setPhoneNumber(credentialId: String) {
        view?.setPhoneNum("")
        if (credentialId.startsWith("+62") || credentialId.startsWith("+86") ||
            credentialId.startsWith("+84") || credentialId.startsWith("+55")
        ) {
            // drop the three character country code prefix
            val localNumber = credentialId.substring(3)
            view?.setPhoneNum(localNumber)
        }
    }

    /**
     * Asks the service to finish a phone login with the saved token. Success clears the saved
     * phone record so isCodeSent will not restore it again, then completes with the continue flag.
     * Failures are reported with the continue flag.
     */
    private fun continueLogin(mobile: String?, phoneToken: String?) {
        eventParamHelper.putLong("login_api_continue_start_time", System.currentTimeMillis())
        accountService.continueLogin(context, mobile, phoneToken, object : com.bytedance.sdk.account.f.b.a.c() {
            override fun d(response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.f.a.f>?) {
                obtainLocalSettings(ILoginLocalSettings::class).loginSavePhoneUserInfo = LoginSavePhoneUserInfo()
                onQuickLoginSuccess(response?.k?.d, true)
            }

            override fun a(response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.f.a.f>?, error: Int) {
                onQuickLoginError(error, true)
            }

            override fun a(response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.f.a.f>?, message: String?) {
                // Message-based failures are handled as error code 1201.
                a(response, 1201)
                loginInProgress.set(false)
            }
        })
    }

    /**
     * Sends one click event. isLastLogin checks loginType against the last login platform, and
     * oneClickPlatform is passed only by resendCode.
     */
    private fun reportLoginClick(loginType: String, oneClickPlatform: String? = null) {
        val clickEvent = LoginClickEvent()
        clickEvent.loginFrom = loginFrom
        clickEvent.groupId = eventParamHelper.getParam("group_id")
        clickEvent.itemId = eventParamHelper.getParam("item_id")
        clickEvent.categoryName = eventParamHelper.getParam("category_name")
        clickEvent.articleClass = eventParamHelper.getParam("article_class")
        clickEvent.articleSubClass = eventParamHelper.getParam("article_sub_class")
        clickEvent.loginType = loginType
        clickEvent.showType = showType
        clickEvent.loginMidFrom = loginMidFrom
        clickEvent.phoneAccessResult = phoneAccessResult
        clickEvent.firstShow = if (isFirstShow) 1 else 0
        clickEvent.repeatShow = if (isRepeatShow) 1 else 0
        clickEvent.isLastLogin = LoginEventUtils.isLastLoginPlatform(context, loginType)
        clickEvent.oneClickPlatform = oneClickPlatform
        sendEvent(clickEvent, context)
    }

    /**
     * Releases the lock first so the user can try again. Codes 7 and 1203 get their own messages,
     * and every other code gets the generic pair. Send-code status 3 is set and the result is
     * reported with the code both as a string and as a number.
     */
    private fun onQuickLoginError(errorCode: Int, isContinue: Boolean = false) {
        loginInProgress.set(false)
        AlogFacade.warn(
            "BuzzLoginPresenter",
            "$this BuzzLoginPresenter.doPhonelogin() quickLogin onError $errorCode"
        )
        view?.setShowLoading(false)
        when (errorCode) {
            7 -> {
                view?.setErrorMsg(R.string.a6f)
                ToastUtils.showResource(R.string.a6f, Toast.LENGTH_SHORT)
            }
            1203 -> {
                view?.setErrorMsg(R.string.ln)
                ToastUtils.showResource(R.string.lo, Toast.LENGTH_SHORT)
            }
            else -> {
                view?.setErrorMsg(R.string.ll)
                ToastUtils.showResource(R.string.lm, Toast.LENGTH_SHORT)
            }
        }
        view?.updateSendCodeStatus(3)
        reportLoginResult(false, errorCode.toString(), errorCode, isContinue)
        view?.setInProgress(true)
        view?.hideKeyboard()
    }

    private fun reportVoiceCodeResult(success: Boolean, errorCode: Int) {
        sendEvent(
            VoiceCodeResultEvent(
                loginFrom,
                if (success) "success" else "fail", errorCode.toString()
            ),
            context
        )
    }

    /**
     * quickLoginDone marks that a phone login completed in this session. When user is null, the
     * profile, platform and saved settings are left unchanged, but success is still reported and
     * the stored callback still runs.
     */
    private fun onQuickLoginSuccess(user: com.bytedance.sdk.account.j.a_2?, isContinue: Boolean = false) {
        quickLoginDone = true
        AlogFacade.warn(
            "BuzzLoginPresenter",
            "$this BuzzLoginPresenter.doPhoneLogin() quickLogin onSuccess"
        )
        loginInProgress.set(false)
        if (user != null) {
            profileService.updateProfile(fromSdkUser(user))
            profileService.setPlatform(context, "phone", user.f)
            profileService.notifyLoginResult(true, 0, toLoginUserInfo(fromSdkUser(user)))
            obtainLocalSettings(ILoginLocalSettings::class).platform = "phone"
            // Uses the number from the last doSendCode call, not one read from the user, and is
            // skipped when no code was sent in this presenter.
            phoneNum?.number?.let {
                obtainLocalSettings(
                    ILoginLocalSettings::class
                ).lastLoginPhoneNum = it
            }
        }
        view?.setShowLoading(false)
        AlogFacade.warn(
            "BuzzLoginPresenter",
            "$this BuzzLoginPresenter.doPhonelogin() quickLogin onSuccess showLoading = false"
        )
        reportLoginResult(true, isContinue = isContinue)
        view?.setInProgress(false)
        onSuccessCallback?.invoke()
    }

    /**
     * Keys from eventParamHelper.toBundle are merged after the explicit keys, so for a key in
     * both, the helper's value wins. login_style is put last, so loginStyle is always the final
     * value. login_from and login_token_start_time are written into the helper first, so its
     * copies match the intended values.
     */
    private fun startPlatformLogin(
        context: Context,
        platform: String,
        extraParams: Map<String, Any>
    ) {
        val bundle = Bundle().apply {
            putString("platform", platform)
            putString("ext_json", JSONObject(extraParams).toString())
            putString("login_from", loginFrom)
            putLong("login_start_time", System.currentTimeMillis())
            putLong("login_token_start_time", System.currentTimeMillis())
            putString("show_type", showType)
            putString("phone_access_result", phoneAccessResult)
            putInt("one_click_failed_retry", oneClickFailedRetry)
            putString("login_mid_from", loginMidFrom)
        }
        eventParamHelper.put("login_from", loginFrom)
        eventParamHelper.putLong("login_token_start_time", System.currentTimeMillis())
        bundle.putAll(eventParamHelper.toBundle(null))
        bundle.putString("login_style", loginStyle)
        accountService.startPlatformLogin(context, platform, bundle, object : PlatformLoginListener() {
            // Cancel only dismisses loading; the platform is saved to settings only when
            // onPlatformSet fires.
            override fun onCancel() {
                view?.dismissLoading()
            }

            override fun onPlatformSet() {
                obtainLocalSettings(ILoginLocalSettings::class).platform = platform
            }

            // On error the view gets setInProgress(true) and loading is dismissed. When
            // enable3rdLoginFailToPhone is on, a toast is shown and the phone field is cleared.
            override fun onError(num: Int, errorMessage: String) {
                view?.setInProgress(true)
                view?.dismissLoading()
                if (obtainSettings(ILoginSettings::class).buzzLoginConfig.enable3rdLoginFailToPhone) {
                    ToastUtils.showMessage(
                        context.getString(R.string.asx),
                        1
                    )
                    view?.setPhoneNum("")
                }
            }
        })
    }

    /**
     * Reached only from verifyPhoneOwnership, with the loginInProgress lock held. A repeat phone
     * login after a success in the same session is still sent, but it is reported as an issue
     * first.
     */
    private fun doPhoneLogin(phoneNum: PhoneNum, authCode: String, autoFillCode: Boolean) {
        AlogFacade.warn(
            "BuzzLoginPresenter",
            "$this BuzzLoginPresenter.doPhoneLogin()"
        )
        if (quickLoginDone) {
            hasPhoneProblem = true
            AlogFacade.warn(
                "BuzzLoginPresenter",
                "$this BuzzLoginPresenter.doPhoneLogin() doPhoneLogin with problem"
            )
            ClassRegistry.getBinding(IIssueReporter::class.java, 337, 2).report("doPhoneLogin with problem")
        }
        loginType = "phone"
        // Start of the API timing read by reportLoginResult and handleNewUserPhoneLogin. The
        // encrypted phone is stored for the result event.
        eventParamHelper.putLong("login_api_start_time", System.currentTimeMillis())
        eventParamHelper.put("event_encrypt_phone", phoneNum.toEventEncrypt())
        // UNDISPATCHED runs the block on the caller's thread until its first suspension, so
        // loading is shown before launch returns.
        GlobalScope.launch(lifecycleContextOf(context) + ThreadPools.mainContext(), CoroutineStart.UNDISPATCHED) {
            AlogFacade.warn(
                "BuzzLoginPresenter",
                "$this BuzzLoginPresenter.doPhoneLogin() showLoading = true"
            )
            view?.setShowLoading(true)
            // An auto-filled code makes the request wait 1000 ms; a typed code is sent at once.
            if (autoFillCode) {
                delay(1000L)
            }
            view?.setErrorMsg(null)
            accountService.quickLogin(context, phoneNum.toString(), authCode, null,
                object : com.bytedance.sdk.account.f.b.a.d() {
                    override fun d(response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.f.a.g>?) {
                        // With direct login on, the age gate is shown first, using the token and
                        // user from the response; otherwise the user is logged in straight away.
                        if (ClassRegistry.getBinding(IPhoneLoginFlowService::class.java, 746, 1).isDirectLoginEnabled()) {
                            handleNewUserPhoneLogin(phoneNum.toString(), response?.k?.d, response?.k?.e)
                        } else {
                            onQuickLoginSuccess(response?.k?.e)
                        }
                    }

                    override fun a(response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.f.a.g>?, message: String?) {
                        a(response, 1201)
                        loginInProgress.set(false)
                    }

                    override fun a(response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.f.a.g>?, error: Int) {
                        // Failure 1011 with a token saves the token, phone and time for
                        // isCodeSent's restore, then opens the age gate. Failure 1075 with a token
                        // hands over to block handling. Other codes, and these two without a
                        // token, go to onQuickLoginError.
                        if (error == 1011 && !TextUtils.isEmpty(response?.k?.d)) {
                            obtainLocalSettings(ILoginLocalSettings::class).loginSavePhoneUserInfo =
                                LoginSavePhoneUserInfo(
                                    response?.k?.d ?: "",
                                    phoneNum.toString(),
                                    System.currentTimeMillis()
                                )
                            handleNewUserPhoneLogin(phoneNum.toString(), response?.k?.d)
                            return
                        }
                        if (error == 1075 && !TextUtils.isEmpty(response?.k?.m)) {
                            handleBlockByCancelAccount(response?.k?.m)
                            return
                        }
                        onQuickLoginError(error)
                    }
                })
        }
    }

    /**
     * phoneNum is saved before sending, so sendCode's credential check and onQuickLoginSuccess can
     * use it later. The countdown starts and onFinish is called before the request goes out, so
     * the UI does not wait for the result.
     */
    private fun doSendCode(
        phoneNum: PhoneNum,
        codeType: Int,
        sendCodeCallback: LoginFlowListener?,
        captcha: String?
    ) {
        this.phoneNum = phoneNum
        view?.setErrorMsg(null)
        countDownJob?.cancel()
        isCountingDown = true
        // 600 ticks of 100 ms, shown to the user in whole seconds
        val newCountDownJob = GlobalScope.launch(lifecycleContextOf(context) + ThreadPools.mainContext()) {
            // Example: tick 600 shows 60, tick 15 shows 1, and ticks 9 to 1 show 0. Status 2
            // follows after about 60 seconds.
            for (tick in 600 downTo 1) {
                delay(100L)
                view?.updateSendCodeStatus(1, tick / 10)
            }
            isCountingDown = false
            view?.updateSendCodeStatus(2)
        }
        // Also runs on cancel, so isCountingDown is cleared when a send fails, unless a newer
        // countdown is still running.
        newCountDownJob.invokeOnCompletion {
            if (countDownJob?.isActive != true) {
                isCountingDown = false
            }
        }
        sendCodeCallback?.onFinish()
        accountService.sendCode(
            context,
            phoneNum.toString(),
            null,
            codeType,
            0,
            captcha,
            buildSendCodeCallback(context, phoneNum, codeType, sendCodeCallback, captcha, newCountDownJob)
        )
        // Assigned after sendCode returns. The send callback holds the job itself, so a failure
        // cancels this send's countdown whether or not the assignment has happened yet.
        countDownJob = newCountDownJob
    }

    /**
     * Success sets hasSentCode and reports. An error code reports failure and cancels this send's
     * own countdown, and the completion handler then clears isCountingDown. The message failure
     * does nothing, so the countdown keeps running.
     */
    private fun buildSendCodeCallback(
        context: Context,
        phoneNum: PhoneNum,
        codeType: Int,
        sendCodeCallback: LoginFlowListener?,
        captcha: String?,
        job: Job
    ): com.bytedance.sdk.account.f.b.a.f {
        return object : com.bytedance.sdk.account.f.b.a.f() {
            override fun d(response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.f.a.h>?) {
                hasSentCode = true
                reportSendCodeResult(true, 0)
            }

            override fun a(response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.f.a.h>?, error: Int) {
                reportSendCodeResult(false, error)
                job.cancel()
            }

            override fun a(response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.f.a.h>?, message: String?) {
            }
        }
    }
}
