/*
 * Hosts the screen where a user enters a mobile number to bind or change: onCreate builds a
 * BuzzBindMobileView, reads the scenario, title and ticket extras, and on a click of the view's
 * next action opens the OTP route with those extras plus the entered number. It registers with the
 * default EventBus in onCreate and unregisters in onDestroy, so an OperationEvent with action 1
 * finishes it while it is alive. onStop goes through stopActivity, which calls back into
 * superOnStop first.
 */
package com.ss.android.buzz.account.view.bindmobile

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.i18n.browser.event.OperationEvent
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.openUrlWithCallback
import com.bytedance.sdk.account.monitor.AccountMonitorUtil as AccountMonitor
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.buzz.base.BuzzAbsSlideBackActivity
import com.ss.android.buzz.login.register.LoginContract
import com.ss.android.buzz.login.register.RegisterProvider
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import world.social.group.video.share.R

class BuzzBindMobileActivity : BuzzAbsSlideBackActivity() {
    companion object {
        // Stops the activity, then dispatches a pre-draw pass while the transition crash optimizer is active.
        fun BuzzBindMobileActivity.stopActivity() {
            superOnStop()
            // The pre-draw dispatch runs only when the optimizer holds a context and the API level
            // is at least Lollipop, and any Throwable from it is swallowed so onStop cannot throw
            // from here.
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        window.decorView.viewTreeObserver.dispatchOnPreDraw()
                    } catch (ignored: Throwable) {
                    }
                }
            }
        }
    }

    private lateinit var bindMobileView: BuzzBindMobileView
    /**
     * Only configured in onCreate (loginFrom and eventParamHelper), and it is created before
     * super.onCreate runs.
     */
    private lateinit var loginPresenter: LoginContract.LoginPresenter
    private var titleText: String? = null
    /**
     * The initial 8 is overwritten in onCreate whenever an intent is present, and a missing extra
     * then gives 10, the bind case.
     */
    private var scenario: Int = 8
    private var bindMobileTicket: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        loginPresenter =
                (ClassRegistry.require(RegisterProvider::class.java, 316, 1)).createPhoneRegistration(this, supportFragmentManager)
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        bindMobileView = BuzzBindMobileView(this)
        val rootView = FrameLayout(this)
        rootView.addView(bindMobileView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setContentView(rootView)
        // The click listener below reads these fields when it is clicked, not when it is set, so
        // it forwards the values stored here.
        intent?.apply {
            scenario = getIntExtra("scenario", 10)
            titleText = getStringExtra("title_text")
            bindMobileTicket = getStringExtra("bind_mobile_ticket")
        }
        bindMobileView.setOnNextClickListener {
            // phoneNum is rebuilt at click time from the currently selected country and the
            // formatted text field.
            openUrlWithCallback("//buzz/account_management/bind_mobile/otp", this) {
                putParcelable("phone_num", bindMobileView.phoneNum)
                putInt("scenario", scenario)
                putString("title_text", titleText)
                putString("bind_mobile_ticket", bindMobileTicket)
            }
        }
        bindMobileView.titleBar.findViewById<View>(R.id.back).setOnClickListener {
            onBackPressed()
        }
        // Without a non-empty extra, the view keeps the default title set in its initTitleBar.
        if (!TextUtils.isEmpty(titleText)) {
            bindMobileView.titleBar.setTitleText(titleText)
        }
        loginPresenter.loginFrom = "quick_login"
        loginPresenter.eventParamHelper = eventParamHelper
        logEnterPage()
    }

    // Scenario 10 binds a mobile number, scenario 20 changes it.
    private fun logEnterPage() {
        // Any scenario other than 10 or 20 logs no event.
        when (scenario) {
            10 -> {
                AccountMonitor.onEvent("phone", "enter_bind_mobile_page", true, 0, null)
            }
            20 -> {
                AccountMonitor.onEvent("phone", "enter_change_mobile_num_page", true, 0, null)
            }
        }
    }

    override fun onStop() {
        // Activity requires super.onStop to run, which happens only through stopActivity calling
        // superOnStop.
        stopActivity()
    }

    // Runs the base class's onStop for stopActivity.
    fun superOnStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so finish() runs there; every action other than 1 is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishAction(event: OperationEvent) {
        if (event.action == 1) {
            finish()
        }
    }
}
