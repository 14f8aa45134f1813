/*
 * Hosts a full-screen phone login screen as a CallOfLayer layer. It links a BuzzLoginPresenter to
 * a PhoneLoginContainerView through LoginViewProxy, and it may also start Google One Tap through
 * SocialLoginHelper. onCreate runs in a fixed order: register the layer and lock orientation,
 * create the proxy, bind the presenter to it, then build the view and attach that presenter. The
 * proxy changes the activity's shared state directly (dialog, hintView, savedOrientation,
 * showLoading). One Tap results arrive in signInCallback, and other sign-in results arrive in
 * onActivityResult.
 */
package com.ss.android.application.social

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.ss.com.uilanguage.LanguageManager
import android.view.WindowManager
import android.widget.Toast
import com.bytedance.i18n.business.login.AutoLoginHandler
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.host.LayerHost
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.extra.LoginExtraStore
import com.bytedance.i18n.sdk.lifecycle.LifeCycleProperties
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.immersionbar.ImmersionBar as ImmersionBarBuilder
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.identity.SignInCredential
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.app.core.util.slardar.alog.AlogFacade
import com.ss.android.application.app.login.AppLoginUtils
import com.ss.android.application.app.settings.ILoginLocalSettings
import com.ss.android.application.app.settings.ILoginSettings
import com.ss.android.application.social.account.signin.google.onetap.SignInStateManager
import com.ss.android.application.social.account.business.event.LoginReportEvent
import com.ss.android.application.social.account.business.model.AccountSessionManager
import com.ss.android.application.social.account.manager.AccountManagerFacade
import com.ss.android.application.social.view.SignInLoadingDialog
import com.ss.android.application.social.view.v1.PhoneLoginContainerView
import com.ss.android.buzz.base.BuzzAbsActivity
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.login.LoginCredentials
import com.ss.android.buzz.login.onekeylogin.OneKeyLoginHelper
import com.ss.android.buzz.login.register.BuzzLoginPresenter
import com.ss.android.buzz.login.register.LoginContract
import com.ss.android.buzz.privacy.service.consent.ConsentStore
import com.ss.android.buzz.utils.BuzzTrace
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.toast.ToastUtils
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import world.social.group.video.share.R

class BuzzSignInHintActivity : BuzzAbsActivity(), LayerHost {
    /**
     * Created lazily by ShowLoadingDelegate and reused while non-null; hideKeyboard drops the
     * reference.
     */
    private var dialog: SignInLoadingDialog? = null
    private var hintView: PhoneLoginContainerView? = null
    /**
     * The orientation requested before show(); null means there is nothing to restore, and
     * hideKeyboard sets it back to null after restoring so the restore happens only once.
     */
    private var savedOrientation: Int? = null

    private var socialHelper: SocialLoginHelper? = null

    /**
     * Filled from intent extras in onCreate with the defaults "quick_setup" and "default";
     * signInCallback reads layoutStyle, so it needs onCreate to have run.
     */
    private lateinit var loginFrom: String
    private lateinit var layoutStyle: String
    /**
     * Set in initLoginView; onDestroy and onBackPressed read it without a check and depend on
     * onCreate having reached that call.
     */
    private lateinit var loginView: LoginContract.LoginView<LoginContract.LoginPresenter>
    /**
     * Set to true only by the proxy's showCaptchaDialog and never reset here; signInCallback
     * exposes it as isShowLoading.
     */
    private var showLoading: Boolean = false

    /**
     * show() passes this same name to CallOfLayer.show, so the registered layer and the host
     * report one name.
     */
    override fun getLayerName(): String {
        return "SignInDialog"
    }

    /**
     * Forces a pre-draw pass after stopping while the transition crash optimizer is active.
     */
    override fun onStop() {
        superOnStop()
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Runs only on API 21 and above, and any throwable from the forced pre-draw is
                // swallowed so onStop still completes.
                try {
                    window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                }
            }
        }
    }

    /**
     * Calls the inherited onStop; onStop invokes it before the pre-draw dispatch.
     */
    fun superOnStop() {
        super.onStop()
    }

    /**
     * Acts as the presenter's view. Most methods forward to hintView through null-safe calls, so
     * before hintView exists they do nothing or return false or "". The rest change activity state
     * directly: loading goes through ShowLoadingDelegate, and hideKeyboard closes the whole
     * screen.
     */
    private inner class LoginViewProxy(private val activity: BuzzSignInHintActivity) : LoginContract.LoginView<LoginContract.LoginPresenter> {
        private val logger = EventParamHelper(null, BuzzSignInHintActivity::class.java.name)

        /**
         * Starts false, so a first setShowLoading(false) is no change and touches no dialog.
         */
        private var loading by ShowLoadingDelegate(false)

        /**
         * Must be assigned by bindPresenter before any read, otherwise the lateinit access throws.
         */
        private lateinit var presenterImpl: LoginContract.LoginPresenter

        override var presenter: LoginContract.LoginPresenter
            get() = presenterImpl
            set(value) {
                presenterImpl = value
            }

        override fun getCtx(): Context {
            return activity
        }

        override fun showCaptchaDialog() {
            // Sets the activity flag read by signInCallback.isShowLoading; it shows no dialog
            // itself.
            activity.showLoading = true
        }

        override fun dismissLoading() {
            activity.hintView?.dismissLoading()
        }

        override fun hideKeyboard() {
            // Closes the whole screen, not only the keyboard. It hides the captcha input, restores
            // the saved orientation, drops the dialog reference, dismisses the layer and finishes
            // the activity.
            AlogFacade.warn(TAG, "${this} BuzzSignInHintActivity.dismiss()")
            presenter.hideCaptchaInput()
            activity.savedOrientation?.let {
                activity.requestedOrientation = it
                activity.savedOrientation = null
            }
            activity.dialog = null
            CallOfLayer.dismissLayer()
            activity.finish()
        }

        override fun clearInputs() {
            activity.hintView?.clearInputs()
        }

        /**
         * Returns false when hintView is null; onBackPressed uses this value to decide whether
         * back is blocked.
         */
        override fun isInputValid(): Boolean = activity.hintView?.isInputValid() ?: false

        override fun setCaptcha(captchaImg: String?) {
            activity.hintView?.setCaptcha(captchaImg)
        }

        override fun onLoginSuccess() {
            activity.hintView?.onLoginSuccess()
        }

        override fun setErrorCode(errorCode: Int) {
            // Only code 1206 is handled, with a long toast of R.string.pe; every other code is
            // ignored here.
            when (errorCode) {
                1206 -> {
                    ToastUtils.showMessage(activity.getString(R.string.pe), Toast.LENGTH_LONG)
                }
                else -> {
                }
            }
        }

        override fun withAction(action: () -> Unit) {
            activity.hintView?.withAction(action)
        }

        override fun setErrorMsg(msg: String?) {
            activity.hintView?.setErrorMsg(msg)
        }

        override fun setErrorMsg(resId: Int) {
            activity.hintView?.setErrorMsg(resId)
        }

        override fun setOneKeyLoginAvatarAndUsername(userLoginInfo: LoginCredentials) {
            activity.hintView?.setOneKeyLoginAvatarAndUsername(userLoginInfo)
        }

        /**
         * The elvis to Unit keeps the expression typed as Unit when hintView is null.
         */
        override fun setInProgress(inProgress: Boolean) = activity.hintView?.setInProgress(inProgress) ?: Unit

        override fun setPhoneNum(phoneNum: String) = activity.hintView?.setPhoneNum(phoneNum) ?: Unit

        override fun setResendEnabled(enable: Boolean) = activity.hintView?.setResendEnabled(enable) ?: Unit

        override fun setShowLoading(showLoading: Boolean) {
            this.loading = showLoading
        }

        override fun updateSendCodeStatus(maxPhoneInputLength: Int, maxCodeInputLength: Int) {
            activity.hintView?.updateSendCodeStatus(maxPhoneInputLength, maxCodeInputLength)
        }

        override fun getScrollIconListSequence(): String = activity.hintView?.getScrollIconListSequence() ?: ""

        /**
         * afterChange runs after every assignment, and equal values are skipped. For example,
         * false→true creates the dialog if needed and shows it; true→true does nothing; true→false
         * dismisses with state loss allowed but keeps the instance for reuse.
         */
        private inner class ShowLoadingDelegate(initialValue: Boolean) : ObservableProperty<Boolean>(initialValue) {
            override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
                if (oldValue != newValue) {
                    if (newValue) {
                        if (activity.dialog == null) {
                            activity.dialog = SignInLoadingDialog.newInstance()
                        }
                        activity.dialog?.showDialog(activity.supportFragmentManager)
                    } else {
                        activity.dialog?.dismissAllowingStateLoss()
                    }
                }
            }
        }
    }

    /**
     * On success it starts a "google" platform login; on failure it reports the result and
     * forwards the error to the session manager.
     */
    private val signInCallback = object : SignInStateManager.SignInCallback {
        override fun onSignInSuccess(credential: SignInCredential) {
            reportGoogleOneTapEvent("success", "", 0)
            // The login block runs only when the helper, its buzzSession and that session's
            // eventParamHelper all exist; otherwise only dismiss runs.
            socialHelper?.buzzSession?.eventParamHelper?.let { eventParamHelper ->
                obtainLocalSettings(ILoginLocalSettings::class).setPlatform("google")
                AccountSessionManager.getInstance().clear()
                // Token duration is now minus login_token_start_time. If the start time was never
                // stored, the default 0 makes the duration the raw clock value, e.g. now=1,700,000
                // gives 1,700,000.
                val cost = System.currentTimeMillis() - eventParamHelper.getLong("login_token_start_time", 0L)
                eventParamHelper.putLong("login_token_duration", cost)
                // Stamped right before loginWithPlatform is called.
                eventParamHelper.putLong("login_api_start_time", System.currentTimeMillis())
                AccountManagerFacade.getInstance().loginWithPlatform(
                    this@BuzzSignInHintActivity,
                    eventParamHelper,
                    "google",
                    credential.e(), null, null, "", null, 0, null, layoutStyle
                )
            }
            // Runs whether or not the login call was made.
            socialHelper?.dismiss()
        }

        override fun onSignInFailure(code: Int, msg: String) {
            // Only code 16 counts as "cancel"; any other code is reported as "failed".
            val cancel = code == 16
            reportGoogleOneTapEvent(if (cancel) "cancel" else "failed", msg, code)
            // The event is still sent after destruction, but the session error handling and result
            // reporting are skipped.
            if (isActivityDestroyed) return
            AccountSessionManager.getInstance().onLoginError(code, msg)
            socialHelper?.buzzSession?.reportResult(if (cancel) "cancel" else "failed", "token", code, msg)
        }

        override fun onSignInDismiss() {
        }

        override val isShowLoading: Boolean
            get() = showLoading
    }

    override fun onDestroy() {
        try {
            // A GooglePlayServicesNotAvailableException from this call is swallowed so
            // super.onDestroy still runs; other exceptions propagate.
            loginView.presenter.onViewReady()
        } catch (e: GooglePlayServicesNotAvailableException) {
        }
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back is consumed while the view reports valid input; with a null hintView this is false
        // and back proceeds.
        if (loginView.isInputValid()) {
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The transition and status bar mode are set before super.onCreate.
        overridePendingTransition(BuzzAbsActivity.enterAnim(), BuzzAbsActivity.exitAnim())
        setStatusBarMode(3)

        super.onCreate(savedInstanceState)
        LanguageManager.applyCurrentLocale(this)
        loginFrom = intent.getStringExtra("login_from") ?: "quick_setup"
        layoutStyle = intent.getStringExtra("layout_style") ?: "default"
        AlogFacade.warn(TAG, "${this} -> BuzzSignInHintActivity.onCreate()")
        // show() saves the orientation first. initLoginView must come before bindPresenter, which
        // writes loginView.presenter. hintView is built afterwards so attachPresenter receives an
        // already bound presenter.
        show()
        initLoginView()
        setupLoginSettings()
        bindPresenter(loginFrom, layoutStyle)
        hintView = PhoneLoginContainerView(
            this,
            layoutStyle,
            null,
            null,
            intent.getStringExtra("login_title"),
            intent.getStringExtra("login_title_icon_url")
        )
        hintView?.apply {
            setDismissAction {
                finish()
            }
            // Scrolling is enabled only for "me", "download" or "notification".
            setScrollableEnabled(loginFrom == "me" || loginFrom == "download" || loginFrom == "notification")
            statistics = eventParamHelper
            attachPresenter(loginView.presenter)
        }
        setContentView(hintView?.getContainerView())
        // A transparent background with MATCH_PARENT in both dimensions lets the container fill
        // the window; ADJUST_PAN pans the content for the keyboard.
        window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        val windowParams = window?.attributes
        windowParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        windowParams?.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = windowParams
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // start and onLoginStart run before hintView.presenter is assigned.
        loginView.presenter.start()
        loginView.presenter.onLoginStart()
        hintView?.presenter = loginView.presenter
        ImmersionBarBuilder.with(this)?.statusBarColor(R.color.qy)?.statusBarDarkFont(true)?.init()
        // The auto-login path needs both the app in the foreground and loginFrom
        // "wyb_local_auto_login". It hands the presenter to AutoLoginHandler if one is registered,
        // then returns, skipping the code check and One Tap.
        if (LifeCycleProperties.get().isForeground) {
            if (loginFrom == "wyb_local_auto_login") {
                hintView?.presenter?.let {
                    ClassRegistry.getOrNull(AutoLoginHandler::class.java, 745, 1)?.handle(it)
                }
                return
            }
        }
        // If a code was already sent, One Tap is not started.
        if (loginView.presenter.isCodeSent()) return

        if (shouldShowGoogleOneTap()) {
            // socialHelper stays null unless this branch runs, so every null-safe use of it
            // elsewhere becomes a no-op.
            socialHelper = SocialLoginHelper(this, signInCallback, eventParamHelper).apply { start() }
            ClassRegistry.require(ConsentStore::class.java, 249, 2).reset()
        }
    }

    private fun initLoginView() {
        loginView = LoginViewProxy(this)
    }

    private fun bindPresenter(loginFrom: String, layoutStyle: String) {
        this.loginView.presenter = BuzzLoginPresenter.createPresenter(this)
        this.loginView.presenter.apply {
            this.eventParamHelper = this@BuzzSignInHintActivity.eventParamHelper
            extraParams = LinkedHashMap()
            this.loginFrom = loginFrom
            attachView(loginView)
            loginStyle = layoutStyle
        }
    }

    private fun setupLoginSettings() {
        obtainLocalSettings(ILoginLocalSettings::class).setLoginHasInputPhoneNumber(false)
        obtainLocalSettings(ILoginLocalSettings::class).setLoginHasInputCode(false)
        obtainLocalSettings(ILoginLocalSettings::class).setEnablePassportTokenRetry(true)
        BuzzTrace.log("signInHintActivity onCreate")
    }

    private fun shouldShowGoogleOneTap(): Boolean {
        // All six checks must pass: no sign-in in progress, not logged in, one-click login
        // unavailable, One Tap config enabled, stored platform "google" or empty, and not an
        // fb_social_invite launch.
        return !SignInStateManager.isSigningIn
                && !SpipeData.instance().isLogin
                && !OneKeyLoginHelper.isOneClickAvailable()
                && obtainSettings(ILoginSettings::class).getGoogleOneTapConfig().isEnabled()
                && listOf("google", "").contains(obtainLocalSettings(ILoginLocalSettings::class).getPlatform())
                && !isFbSocialInviteLogin()
    }

    // 判断是否来自fb社交邀请
    private fun isFbSocialInviteLogin(): Boolean {
        // Returns false when the setting is off or no extra is stored. Otherwise the extra is
        // parsed as JSON, where a malformed string makes JSONObject throw; a missing media_source
        // reads as "" and gives false.
        if (!obtainSettings(ILoginSettings::class).enableOptimizeFaceBookLogin()) return false
        val pushExtra = LoginExtraStore.getExtra() ?: return false
        return JSONObject(pushExtra).optString("media_source", "") == "fb_social_invite"
    }

    private fun show() {
        // hideKeyboard's CallOfLayer.dismissLayer closes the layer registered here.
        CallOfLayer.show(getLayerName())
        AlogFacade.warn(TAG, "${this} -> BuzzSignInHintActivity.show() did show")
        // The current requested orientation is kept so hideKeyboard can restore it; portrait is
        // requested, then replaced by no-sensor.
        savedOrientation = requestedOrientation
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(requestCode){
            // Stores the "google" platform id on the session. If already logged in with google, it
            // sets RESULT_OK and goes through onBackPressed, which still returns early while input
            // is valid. Otherwise the data goes to the helper.
            64209 ->{
                val platformId = AppLoginUtils.getPlatformId(this, "google")
                socialHelper?.buzzSession?.setPlatformId(loginFrom, platformId)
                if (AccountManagerFacade.getInstance().isLoggedIn("google")) {
                    setResult(Activity.RESULT_OK)
                    onBackPressed()
                } else {
                    socialHelper?.handleResult(data)
                }
            }
            100 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The safe cast gives null for a missing or differently typed extra, and then
                    // no phone number is set.
                    val credential = data?.getParcelableExtra<Parcelable>("com.google.android.gms.credentials.Credential") as? Credential
                    credential?.id?.let { loginView.presenter.setPhoneNumber(it) }
                } else {
                    // On any non-OK result, onDetach runs after a 600 ms delay in a coroutine on
                    // the ThreadPools dispatcher.
                    launch(ThreadPools.dispatcher()) {
                        delay(600)
                        loginView.presenter.onDetach()
                    }
                }
                // Logs the result code for both outcomes.
                BuzzTrace.log(resultCode)
            }
            else ->{}
        }
    }

    private fun reportGoogleOneTapEvent(result: String, extra: String, error: Int) {
        sendEvent(
            LoginReportEvent(
                result,
                extra,
                error,
                socialHelper?.buzzSession?.eventParamHelper?.getString("login_from"),
                "google_one_tap",
                System.currentTimeMillis() - (socialHelper?.buzzSession?.eventParamHelper?.getString("login_start_time")?.toLong() ?: 0L),
                "login"
            )
        )
    }

    companion object {
        /**
         * Log tag used by the AlogFacade.warn calls in this class and its proxy.
         */
        private const val TAG = "BuzzLoginPresenter"

    }
}
