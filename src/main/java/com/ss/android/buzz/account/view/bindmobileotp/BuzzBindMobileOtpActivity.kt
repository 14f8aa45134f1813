/*
 * Runs a screen that sends a one-time code to a phone number and then submits that number and the
 * entered code through a login presenter taken from the service registry. onCreate builds the view
 * and reads the phone number, scenario, title and ticket from the intent. It then wires the view
 * and presenter together and requests the first code at once. When Done is clicked, the scenario
 * decides whether a ticket goes with the submission. Results go to onBindSuccess or onBindError,
 * and both report a verify result event. onDestroy, requestOtp and the Done handler all use the
 * presenter, so it must be set first.
 */
package com.ss.android.buzz.account.view.bindmobileotp

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import com.bytedance.i18n.browser.event.BrowserCloseEvent
import com.bytedance.i18n.browser.event.OperationEvent
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.router.Router
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.application.app.settings.ILoginLocalSettings
import com.ss.android.buzz.account.AccountErrorHandler
import com.ss.android.buzz.account.AccountLoginHelper2
import com.ss.android.buzz.account.VerifyResultEvent
import com.ss.android.buzz.base.BuzzAbsSlideBackActivity
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.login.common.PhoneNum
import com.ss.android.buzz.login.flow.LoginFlowListener
import com.ss.android.buzz.login.register.LoginContract
import com.ss.android.buzz.login.register.RegisterProvider
import com.ss.android.uilib.toast.ToastUtils
import world.social.group.video.share.R

class BuzzBindMobileOtpActivity : BuzzAbsSlideBackActivity() {

  /**
   * Scenario values. The scenario is passed to sendCode and picks the branch taken when Done is
   * clicked.
   */
  companion object {
    const val DOWNGRADE = 10
    const val LOGIN_UPGRADE = 20
  }

  private var phoneNum: PhoneNum? = null
  private val accountService: AccountLoginHelper2 = ClassRegistry.getService(AccountLoginHelper2::class.java, 294, 2)
  private lateinit var bindMobileOtpView: BuzzBindMobileOtpView
  private lateinit var loginPresenter: LoginContract.LoginPresenter

  /**
   * Read from the intent and defaults to DOWNGRADE. Any value other than the two constants makes
   * the Done click do nothing, since that when has no else branch.
   */
  private var scenario:Int = DOWNGRADE

  private var titleText: String? = null
  /**
   * Sent with every code request. In LOGIN_UPGRADE it must be non-null for the code to be
   * submitted.
   */
  private var bindMobileTicket: String? = null

  override fun onDestroy() {
    super.onDestroy()
    loginPresenter.hideCaptchaInput()
  }

  fun getLoginPresenter() = loginPresenter

  /**
   * Asks the presenter to send a code to phoneNum and returns without a request when there is no
   * number. Called once from onCreate and again on each resend click.
   */
  private fun requestOtp() {
    if (phoneNum == null) {
      return
    }
    loginPresenter.sendCode(phoneNum!!, scenario, bindMobileTicket, object : LoginFlowListener {
      override fun onStart() {}

      override fun onFinish() {}

      // Two groups of codes each show a toast and open a route. Every other code is ignored here.
      override fun onStateChanged(errorCode: Int) {
        when (errorCode) {
          1001 -> {
            ToastUtils.showToast(R.string.e4, Toast.LENGTH_SHORT)
            Router.buildRoute(this@BuzzBindMobileOtpActivity, "//buzz/account_management/bind_mobile").open()
          }
          7, 1206 -> {
            ToastUtils.showToast(R.string.ke, Toast.LENGTH_LONG)
            Router.buildRoute(this@BuzzBindMobileOtpActivity, "//buzz/account_management").open()
          }
        }
      }
    })

  }

  /**
   * Stores the current time under the current user id in a map kept in local settings, starting a
   * new map when none is stored. A repeat for the same user overwrites the earlier time. The whole
   * map is assigned back so the setting is written.
   */
  private fun saveSwitchPhoneNumTime() {
    val settings = obtainLocalSettings(ILoginLocalSettings::class)
    val result = settings.switchPhoneNumTime ?: hashMapOf()
    result[accountService.getUserId()] = System.currentTimeMillis()
    settings.switchPhoneNumTime = result
  }

  override fun onStop(){
    super.onStop()
    // Flush pending pre-draw listeners so a stopped enter transition does not crash
    if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      try {
        window.decorView.viewTreeObserver.dispatchOnPreDraw()
      } catch (e: Throwable) {
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Assigned first because onDestroy reads this lateinit field without a check.
    loginPresenter = ClassRegistry.getService(RegisterProvider::class.java, 316, 1).createPhoneRegistration(this, supportFragmentManager)
    super.onCreate(savedInstanceState)
    bindMobileOtpView = BuzzBindMobileOtpView(this)
    val container = FrameLayout(this)
    container.addView(bindMobileOtpView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    setContentView(container)

    intent?.let {
      phoneNum = it.getParcelableExtra("phone_num")
      scenario = it.getIntExtra("scenario", DOWNGRADE)
      titleText = it.getStringExtra("title_text")
      bindMobileTicket = it.getStringExtra("bind_mobile_ticket")
    }

    // Set after the intent is read, so the view gets the extra, or null when it is absent.
    bindMobileOtpView.phoneNum = phoneNum
    loginPresenter.loginFrom = "quick_login"
    loginPresenter.eventParamHelper = eventParamHelper
    bindMobileOtpView.setOnDoneClickListener {
      when (scenario) {
        // DOWNGRADE submits the code with an empty ticket string.
        DOWNGRADE -> loginPresenter.loginWithPassword(this@BuzzBindMobileOtpActivity, phoneNum.toString(), bindMobileOtpView.getCode(), "", null, object : com.bytedance.sdk.account.f.b.a.b() {
          override fun d(response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.f.a.b>?) {
            bindMobileOtpView.setErrorMsg(null)
            onBindSuccess()
          }

          override fun a(response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.f.a.b>?, errorCode: Int) {
            onBindError(errorCode)
          }

          override fun a(response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.f.a.b>?, errorMsg: String?) {
          }
        })
        LOGIN_UPGRADE -> {
          // Copied to a local val so the null check holds for the call. With no ticket the code is
          // not submitted, and onBindError(-2) falls to its else branch: it clears the error text
          // and tracks a failure with code -2.
          val ticket = bindMobileTicket
          if (ticket != null) {
            loginPresenter.loginWithPassword(this@BuzzBindMobileOtpActivity, phoneNum.toString(), bindMobileOtpView.getCode(), ticket, null, object : com.bytedance.sdk.account.f.b.a.b() {
              override fun d(response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.f.a.b>?) {
                bindMobileOtpView.setErrorMsg(null)
                onBindSuccess()
                // Only this branch records the switch time. It runs after onBindSuccess has
                // already called finish, which does not stop the rest of this callback.
                saveSwitchPhoneNumTime()
              }

              override fun a(response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.f.a.b>?, errorCode: Int) {
                onBindError(errorCode)
              }

              override fun a(response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.f.a.b>?, errorMsg: String?) {
              }
            })
          } else {
            onBindError(-2)
          }
        }
      }
    }

    bindMobileOtpView.titleBar.findViewById<View>(R.id.back).setOnClickListener { onBackPressed() }
    bindMobileOtpView.setResendClickListener { requestOtp() }

    if (!TextUtils.isEmpty(titleText)) {
      bindMobileOtpView.titleBar.setTitleText(titleText)
    }
    // attachView comes before requestOtp below, so the first request starts with the view already
    // attached.
    loginPresenter.attachView(bindMobileOtpView)
    bindMobileOtpView.presenter = loginPresenter
    requestOtp()
  }

  /**
   * Shared by both scenarios after their callers clear the error text. It tracks success with
   * error code 0 and ends by finishing the activity.
   */
  private fun onBindSuccess() {
    Router.buildRoute(this@BuzzBindMobileOtpActivity, "//buzz/account_management").open()
    org.greenrobot.eventbus.EventBus.getDefault().post(BrowserCloseEvent())
    org.greenrobot.eventbus.EventBus.getDefault().post(OperationEvent(1))
    trackVerifyResult(true, 0)
    ToastUtils.showToast(R.string.l1, Toast.LENGTH_SHORT)
    finish()
  }

  private fun trackVerifyResult(isSuccess: Boolean, errorCode: Int) {
    sendEvent(VerifyResultEvent("verify_new", if (isSuccess) "success" else "fail", errorCode))
  }

  /**
   * Two groups of codes get their own handling: one sets an error string, the other calls the
   * registry's error handler. Any other code, including the local -2, clears the error text. Every
   * call tracks a failure with the given code.
   */
  private fun onBindError(errorCode: Int) {
    when (errorCode) {
      1202, 1203 -> bindMobileOtpView.setErrorMsg(R.string.ll)
      2034 -> ClassRegistry.getService(AccountErrorHandler::class.java, 309, 1).handle()
      else -> bindMobileOtpView.setErrorMsg(null)
    }
    trackVerifyResult(false, errorCode)
  }

}
