/*
 * Builds a FrameLayout whose content is swapped between four sub-views wrapped in transition
 * Scenes. The starting scene is chosen once during construction from one-click availability and
 * the resolved layout style. After that, clicks on the sub-views and calls from the LoginContract
 * presenter move between scenes with TransitionManager.go. Every move also writes currentScene,
 * and most presenter callbacks check that field to decide whether to act. Listeners read the
 * lateinit presenter only when they fire, so it must be assigned before any user interaction;
 * attachPresenter does not assign it.
 */
package com.ss.android.application.social.view.v1

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.view.doOnPreDraw
import androidx.transition.Scene
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import androidx.transition.Visibility
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.application.app.settings.ILoginLocalSettings
import com.ss.android.application.social.view.BaseEnterOTPView
import com.ss.android.application.social.view.BaseSignUpView
import com.ss.android.application.social.view.scrollable.SignUpLayoutView
import com.ss.android.application.social.view.scrollable.base.BaseSignUpView2
import com.ss.android.buzz.login.LoginCredentials
import com.ss.android.buzz.login.flow.LoginFlowListener
import com.ss.android.buzz.login.onekeylogin.OneKeyLoginHelper
import com.ss.android.buzz.login.onekeylogin.OneKeyLoginView
import com.ss.android.buzz.login.register.LoginContract
import com.ss.android.buzz.privacy.service.consent.ConsentStore
import com.ss.android.buzz.uggather.resource.IUgResourceService as LoginStyleService
import com.ss.android.buzz.utils.BuzzLoginUtils as ThirdPartyLoginConfig
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.toast.ToastUtils
import world.social.group.video.share.R

/**
 * Hosts the login sub-views (one key login, scrollable platform list, phone sign-up and OTP entry)
 * and switches between them with scene transitions.
 */
class PhoneLoginContainerView(
    private val context: Context,
    private val style: String,
    private val guideTitle: String?,
    private val sourceScene: String?,
    private val socialTitle: String?,
    private val socialSubtitle: String?
) : LoginContract.LoginView<LoginContract.LoginPresenter> {
    /**
     * Field initializers run in declaration order, so this is already set when scrollableView is
     * built from it below; resolveLayoutStyle also reads it.
     */
    private val layoutStyle = style

    /**
     * Stays null until setDismissAction is called, and until then hideKeyboard does nothing.
     */
    private var dismissAction: (() -> Unit)? = null

    // The view container to hold the corresponding subviews: OneKeyLoginView, SignUpView, EnterOTPView, etc.
    private lateinit var containerView: ViewGroup
    /**
     * Nothing in this class assigns it, and reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var presenter: LoginContract.LoginPresenter

    // Scenes to transition between different subviews
    private lateinit var sceneOneKey: Scene
    private lateinit var sceneSignUp: Scene
    private lateinit var sceneEnterOtp: Scene

    /**
     * setupScenes points all three forward transitions at the same defaultTransition instance;
     * only transitionOtpToSignUp gets its own set.
     */
    private lateinit var transitionOneKeyToSignUp: TransitionSet
    private lateinit var transitionOtpToSignUp: TransitionSet
    private lateinit var transitionSignUpToOtp: TransitionSet

    /**
     * Used for forward moves: the entering view slides in from the end edge and the leaving view
     * slides out toward the start. It is declared above init, so it exists before setupScenes
     * reads it.
     */
    private val defaultTransition: TransitionSet =
        TransitionSet().apply {
            addTransition(
                Slide(Gravity.END)
                    .apply { mode = Visibility.MODE_IN }
                    .setInterpolator(AccelerateInterpolator())
            )
            addTransition(
                Slide(Gravity.START)
                    .apply { mode = Visibility.MODE_OUT }
                    .setInterpolator(AccelerateInterpolator())
            )
        }

    /**
     * The sub-views are created eagerly so that setupScenes can wrap the same instances in Scenes
     * and the bind methods can attach listeners to them.
     */
    private val oneKeyLoginView: OneKeyLoginView = OneKeyLoginView(context)
    private val signUpView: BaseSignUpView = BuzzSignUpView(context)
    private val enterOtpView: BaseEnterOTPView = BuzzEnterOTPView(context)
    private val scrollableView: BaseSignUpView2 = SignUpLayoutView(context, layoutStyle)

    private lateinit var sceneScrollable: Scene
    private lateinit var transitionScrollableToSignUp: TransitionSet


    lateinit var statistics: EventParamHelper

    // Current active scene
    private lateinit var currentScene: Scene

    /**
     * The container must exist before setupScenes, because each Scene uses it as its root.
     * setupScenes also sets currentScene before any callback reads it, and the bind calls only
     * register lambdas, so presenter may still be unset here.
     */
    init {
        // Create container view
        createContainerView()

        // Init scenes
        setupScenes()

        // Bind events
        bindOneKeyListeners()
        bindSignUpListeners()
        bindBackListeners()
        hideTiktokLogin()
        hideTwitterLogin()
    }

    override fun getCtx(): Context {
        return context
    }

    override fun clearInputs() {
        enterOtpView.clearOtpInputs()
    }

    override fun hideKeyboard() {
        // Delegates to the dismiss action rather than touching the input method directly.
        dismissAction?.invoke()
    }

    override fun dismissLoading() {
        // Only the one-key view has a loading state handled here, so the call is ignored in other
        // scenes.
        if (currentScene == sceneOneKey) {
            oneKeyLoginView.hideLoading()
        }
    }

    fun getContainerView(): ViewGroup {
        return containerView
    }

    /**
     * @return string value of sequence string to load scroll icon list
     */
    override fun getScrollIconListSequence(): String {
        // Otherwise returns an empty string.
        return if (currentScene == sceneScrollable) {
            scrollableView.scrollIconListStr
        } else {
            ""
        }
    }

    private fun setupScenes() {
        sceneScrollable = Scene(containerView, scrollableView)
        // This and the other forward transitions share one TransitionSet object.
        transitionScrollableToSignUp = defaultTransition
        sceneOneKey = Scene(containerView, oneKeyLoginView)
        transitionOneKeyToSignUp = defaultTransition
        sceneSignUp = Scene(containerView, signUpView)
        sceneEnterOtp = Scene(containerView, enterOtpView)
        transitionSignUpToOtp = defaultTransition
        // Going back: slide in from the start edge, slide out to the end edge
        transitionOtpToSignUp =
            TransitionSet().apply {
                addTransition(
                    Slide(Gravity.START)
                        .apply { mode = Visibility.MODE_IN }
                        .setInterpolator(AccelerateInterpolator())
                )
                addTransition(
                    Slide(Gravity.END)
                        .apply { mode = Visibility.MODE_OUT }
                        .setInterpolator(AccelerateInterpolator())
                )
            }

        // init sheet to starting scene
        if (OneKeyLoginHelper.isOneClickAvailable()) {
            // enter() shows the scene with no animation, which suits the first scene.
            sceneOneKey.enter()
            // The flag is written only when the one-key view is about to draw, so it records that
            // the view was actually shown.
            oneKeyLoginView.doOnPreDraw {
                obtainLocalSettings(ILoginLocalSettings::class).setHasClosedOneKeyLogin(true)
            }
            currentScene = sceneOneKey
        } else {
            // If one-click is unavailable, the default style opens the platform list and any other
            // resolved style opens phone sign-up directly.
            if (isDefaultLayout()) {
                sceneScrollable.enter()
                currentScene = sceneScrollable
            } else {
                sceneSignUp.enter()
                signUpView.focusPhoneInput()
                // setupScenes runs only from init, before presenter can be assigned, so this guard
                // skips refreshStatus there instead of throwing.
                if (this::presenter.isInitialized) {
                    presenter.refreshStatus()
                }
                currentScene = sceneSignUp
            }
        }
    }

    private fun isDefaultLayout(): Boolean {
        // Calls the resource service on each call, so the answer follows whatever that service
        // currently resolves.
        return resolveLayoutStyle(layoutStyle) == "default"
    }

    private fun hideTiktokLogin() {
        // The ?. skips a view whose layout lacks this id; the icon is hidden on both the OTP and
        // sign-up views.
        if (ThirdPartyLoginConfig.isTiktokLoginEnabled().not()) {
            enterOtpView.findViewById<SimpleImageView>(R.id.account_login_tiktok)?.setVisibility(View.GONE)
            signUpView.findViewById<SimpleImageView>(R.id.account_login_tiktok)?.setVisibility(View.GONE)
        }
    }

    private fun hideTwitterLogin() {
        // Same pattern as hideTiktokLogin, for the other platform id.
        if (ThirdPartyLoginConfig.isTwitterLoginEnabled().not()) {
            enterOtpView.findViewById<SimpleImageView>(R.id.account_login_twitter)?.setVisibility(View.GONE)
            signUpView.findViewById<SimpleImageView>(R.id.account_login_twitter)?.setVisibility(View.GONE)
        }
    }

    private fun createContainerView() {
        containerView =
            FrameLayout(context).apply { setBackgroundResource(R.color.qy) }
    }

    /**
     * Hands the presenter to the sign-up and OTP views only; the presenter property of this class
     * is left unchanged.
     */
    fun attachPresenter(presenter: LoginContract.LoginPresenter) {
        signUpView.bindRegisterInfo(presenter)
        enterOtpView.bindState(presenter)
    }

    private fun bindOneKeyListeners() {
        oneKeyLoginView.setOnCloseClickListener {
            hideKeyboard()
        }
        oneKeyLoginView.setOnSwitchAccountClickListener {
            // setResendEnabled(false) then moves to the sign-up scene without pre-filling the last
            // phone number.
            presenter.showCaptchaInput()
            setResendEnabled(false)
        }
        oneKeyLoginView.setOnLoginClickListener {
            // The login button reuses the presenter's resendCode.
            presenter.resendCode()
        }
    }

    // Bind click listeners of the scrollable, sign-up and OTP views
    private fun bindSignUpListeners() {
        // Platform entries of the scrollable layout
        scrollableView.setOnPlatformClickListener(layoutStyle, socialTitle, socialSubtitle){
            // Resets the consent store before switching, as withAction does for sign-up
            // submission.
            ClassRegistry.getService(ConsentStore::class.java, 249, 2).reset()
            switchLoginMethod(it)
        }
        scrollableView.setOnFeedbackClickListener {
            presenter.onCaptchaError()
        }
        scrollableView.setOnDismissListener {
            hideKeyboard()
        }

        signUpView.setLayoutStyle(layoutStyle)
        // TextUtils.isEmpty treats null as empty, so a null or blank title keeps the view's own
        // default.
        if (!TextUtils.isEmpty(guideTitle)) {
            signUpView.setGuideTitle(guideTitle)
        }
        signUpView.setOnSignUpClickListener {
            // Wrapped in withAction so the consent store is reset before the number is submitted.
            withAction {
                submitPhoneNum()
            }
        }
        signUpView.setOnFeedbackClickListener {
            presenter.onCaptchaError()
        }
        signUpView.setPlatformClickListener { key: String ->
            switchLoginMethod(key)
        }
        enterOtpView.setOnPlatformClickListener {
            switchLoginMethod(it)
        }
    }

    /**
     * The scene change runs through go(), and currentScene is updated right after so
     * later scene checks see the OTP scene.
     */
    private val showEnterOtp = {
        TransitionManager.go(sceneEnterOtp, transitionSignUpToOtp)
        currentScene = sceneEnterOtp
        enterOtpView.resetInputs()
        presenter.phoneNum?.let {
            // Runs only when the presenter holds a phone number: progress indicators are cleared
            // and the OTP view shows that number.
            setInProgress(false)
            enterOtpView.setPhoneNum(it)
            enterOtpView.releaseDebugInfo()
        }
    }

    /**
     * Example: if presenter.phoneNum is "555" and the input also reads "555", no new code is sent;
     * the OTP scene opens, or a toast appears when there is no network. If the input reads "556",
     * sendCode runs and the OTP scene opens only when the listener's onFinish fires.
     */
    private fun submitPhoneNum() {
        with(presenter) {
            if (phoneNum == signUpView.getPhoneNum()) {
                if (!CoreUtils.network.isAvailable()) {
                    ToastUtils.showMessage(context.getString(R.string.pd), Toast.LENGTH_LONG)
                } else {
                    showEnterOtp.invoke()
                }
                return
            }
            sendCode(signUpView.getPhoneNum(), 24, listener = object : LoginFlowListener {
                override fun onStart() = Unit
                override fun onStateChanged(newState: Int) = Unit
                override fun onFinish() { showEnterOtp.invoke() }
            })
        }
    }

    private fun bindBackListeners() {
        // Back to sign up from enter-otp view
        enterOtpView.setOnBackClickListener { isFallback ->
            TransitionManager.go(sceneSignUp, transitionOtpToSignUp)
            currentScene = sceneSignUp
            signUpView.focusPhoneInput()
            // A fallback back-press also hides the feedback view and moves focus to the sign-up
            // view itself.
            if (isFallback) {
                signUpView.setFeedbackVisible(false)
                signUpView.requestFocus()
            }
            // A stored credential is dropped and the status is set to 2, so the send button shows
            // its resend label.
            presenter.credential?.let {
                presenter.credential = null
                updateSendCodeStatus(2)
            }
        }
        signUpView.setOnBackClickListener {
            // Uses the backward transition, so the scrollable list slides in from the start edge.
            TransitionManager.go(sceneScrollable, transitionOtpToSignUp)
            currentScene = sceneScrollable
        }

        // Fill in input and start login
        enterOtpView.setOnInputLastDigitListener { isAuto: Boolean ->
            presenter.verifyPhoneOwnership(isAuto, signUpView.getPhoneNum(), enterOtpView.getOtpCode()) {
                enterOtpView.visibility = View.GONE
            }
        }
        enterOtpView.setResendClickListener {
            // Both resend paths do nothing if the presenter has no phone number.
            presenter.phoneNum?.let { num ->
                presenter.sendCode(num, 24)
            }
        }
        enterOtpView.setOnSendVoiceCodeListener {
            presenter.phoneNum?.let { num ->
                presenter.sendVoiceCode(num, 24)
            }
        }
    }

    override fun setCaptcha(captcha: String?) {
        enterOtpView.setCaptcha(captcha)
    }

    override fun setErrorMsg(code: Int) {
        enterOtpView.setErrorMsg(code)
    }

    override fun setErrorMsg(msg: String?) {
        enterOtpView.setErrorMsg(msg)
    }

    override fun setShowLoading(isShow: Boolean) {
        // NOOP
    }

    private fun setSendCodeText(text: String) {
        enterOtpView.setSendCodeText(text)
    }

    private fun setSendCodeEnabled(isEnable: Boolean) {
        enterOtpView.setEnableSendCode(isEnable)
    }

    /**
     * @param status The value could be one of
     * - 0: ready to send the code
     * - 1: counting down
     * - 2: code sent, can resend
     * - 3: select all OTP digits
     * - 4: confirm
     */
    override fun updateSendCodeStatus(status: Int, time: Int) {
        // Example: status 1 with time 30 formats the countdown string with 30 and disables the
        // button. Status 3 only selects the OTP digits and leaves the text as it is. Values
        // outside 0 to 4 are ignored.
        when (status) {
            1 -> {
                setSendCodeText(context.getString(R.string.e5, time))
                setSendCodeEnabled(false)
            }
            0 -> {
                setSendCodeText(context.getString(R.string.kt))
                setSendCodeEnabled(true)
            }
            3 -> {
                enterOtpView.setAllSelected(true)
            }

            2 -> {
                setSendCodeText(context.getString(R.string.lg))
                setSendCodeEnabled(true)
            }
            4 -> {
                setSendCodeText(context.getString(R.string.u1))
                setSendCodeEnabled(true)
            }

        }
    }

    private fun resolveLayoutStyle(style: String): String {
        val hitStyle =
            ClassRegistry.getService(LoginStyleService::class.java, 565, 2).getResourceManager().getFilePath(style)
        // Example: a style with no file path from the resource manager becomes "default", so
        // isDefaultLayout returns true.
        return if (!TextUtils.isEmpty(hitStyle)) style else "default"
    }

    override fun setErrorCode(code: Int) {
        // Only these three codes are handled, and the toast appears only while the OTP scene is
        // current; all other codes are ignored.
        if (code == -15 ||
            code == -14 ||
            code == 1206
        ) {
            if (currentScene === sceneEnterOtp) {
                // Show toast
                ToastUtils.showMessage(
                    context.getString(R.string.pe), 1
                )
            }
        }
    }

    override fun setInProgress(isShow: Boolean) {
        // Applies to both views whatever the current scene is.
        signUpView.setFeedbackVisible(isShow)
        scrollableView.setLoginVisible(isShow)
    }

    fun setScrollableEnabled(enable:Boolean){
        // The settings icon is changed only in the default layout.
        if (isDefaultLayout()) {
            scrollableView.setSettingsIconVisible(enable)
        }
    }

    override fun isInputValid(): Boolean {
        // Returns true only after moving from OTP back to sign-up; in any other scene it returns
        // false and changes nothing.
        if (currentScene == sceneEnterOtp) {
            TransitionManager.go(sceneSignUp, transitionOtpToSignUp)
            signUpView.setFeedbackVisible(false)
            currentScene = sceneSignUp
            signUpView.focusPhoneInput()
            return true
        }
        return false
    }

    override fun onLoginSuccess() {
        // Each of these presenter callbacks acts only when its own scene is current.
        if (currentScene == sceneSignUp) {
            signUpView.focusPhoneInput()
        }
    }

    override fun setOneKeyLoginAvatarAndUsername(userLoginInfo: LoginCredentials) {
        if (currentScene == sceneOneKey) {
            oneKeyLoginView.setOneKeyLoginAvatarAndUserName(userLoginInfo)
        }
    }

    override fun setPhoneNum(phone: String) {
        if (currentScene == sceneSignUp) {
            signUpView.setPhoneNum(phone)
        }
    }

    private fun switchLoginMethod(key: String) {
        // onLoginFailed is called for every key. Only "phone" changes scene, then calls
        // refreshStatus and onDetach in that order; any other key is only passed to showToast.
        presenter.onLoginFailed()
        when (key) {
            "phone" -> {
                TransitionManager.go(sceneSignUp, transitionScrollableToSignUp)
                currentScene = sceneSignUp
                signUpView.focusPhoneInput()
                presenter.refreshStatus()
                presenter.onDetach()
            }
            else -> {
                presenter.showToast(key)
            }
        }
    }

    fun setDismissAction(block: () -> Unit) {
        // The same block also becomes the sign-up view's dismiss listener.
        dismissAction = block
        signUpView.setOnDismissListener(block)
    }

    override fun setResendEnabled(isEnable: Boolean) {
        // Always moves to sign-up, whatever the current scene; when isEnable is true, the last
        // login phone is pre-filled from local settings.
        TransitionManager.go(sceneSignUp, transitionOneKeyToSignUp)
        currentScene = sceneSignUp
        signUpView.focusPhoneInput()
        presenter.refreshStatus()
        if (isEnable) {
            signUpView.setPhoneNum(obtainLocalSettings(ILoginLocalSettings::class).getLastLoginPhoneNum())
        }
    }

    override fun withAction(block: () -> Unit) {
        // The consent store is reset before the block runs, and the block runs synchronously right
        // after.
        ClassRegistry.getService(ConsentStore::class.java, 249, 2).reset()
        block()
    }
}
