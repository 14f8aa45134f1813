/*
 * Shows an authorization screen that connects the signed-in user's account to another app
 * described by a JSON bind payload, then forwards the outcome to the hosting BuzzAuthActivity.
 * onCreate parses the payload into mBindInfo. onViewCreated builds the views only if that parse
 * succeeded, then registers for account-state and logout callbacks, which onDestroy removes.
 * setViewState switches between a logged-in and a logged-out layout, records loginState and sets
 * connectAction, which doBind later reports in its click event. The switch-account flow runs as
 * dialog, logout, logout callback, then login, so account changes arrive through listeners rather
 * than return values.
 */
package com.ss.android.openplatform.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.facebook.drawee.generic.RoundingParams
import com.facebook.imagepipeline.common.ResizeOptions
import com.google.gson.reflect.TypeToken
import com.ss.android.application.app.spipe.LogoutHandler
import com.ss.android.application.social.account.business.model.callback.AccountListener
import com.ss.android.application.social.account.business.view.AccountChangeState
import com.ss.android.application.social.account.business.view.AccountStateListener
import com.ss.android.buzz.account.AccountLoginHelper2
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.openplatform.ActivityInfo2
import com.ss.android.openplatform.event.ConnectClickEvent
import com.ss.android.openplatform.event.ConnectStateEvent
import com.ss.android.openplatform.model.BindInfo
import com.ss.android.openplatform.model.BindInfoResponse
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.dialog.AlertDialogBuilder
import com.ss.android.utils.GsonProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import world.social.group.video.share.R

/**
 * Implements AccountStateListener so the account service can push login changes into
 * onAccountStateChanged once onViewCreated registers it.
 */
class BuzzAuthFragment : BuzzBaseFragment(), AccountStateListener {
    /**
     * Set only by parseBindInfo when the payload yields non-null data. Every reader runs from
     * views or listeners set up after onViewCreated's isInitialized check, so none touches the
     * uninitialized lateinit.
     */
    private lateinit var mBindInfo: BindInfo
    /**
     * Sent as the action of the click event in doBind. setViewState sets it to "connect" or
     * "login_to_connect". doIfLogout sets "switch_connect" when login ends with a user signed in.
     */
    private var connectAction = "connect"

    /**
     * Stays NOT_INIT until setViewState runs with a valid view; onAccountStateChanged compares against
     * it so views are rebuilt and state events sent only on a real change.
     */
    private var loginState = LoginState.NOT_INIT

    /**
     * NOT_INIT has no branch of its own in setViewState's when.
     */
    enum class LoginState {
        LOGOUT, LOGIN, NOT_INIT
    }

    companion object {
        /**
         * Pixel sizes for the user avatar (36dp) and the other app's icon (48dp), passed to
         * ResizeOptions so images are decoded near display size; computed once when the companion
         * object loads.
         */
        private val smallIconSize = 36.dpToPx().toInt()
        private val largeIconSize = 48.dpToPx().toInt()
    }

    /**
     * Registered with LogoutHandler in onViewCreated. After a logout succeeds, it restarts login
     * through doIfLogout, completing the switch that connectOrSwitch began; it does nothing once
     * the fragment is no longer added. Failures are ignored, and the screen keeps its current
     * layout.
     */
    private val accountListener = object : AccountListener {
        override fun onSuccess() {
            if (!isAdded) {
                return
            }
            val appActivity = activity
            if (appActivity is AppCompatActivity) {
                doIfLogout(appActivity)
            }
        }

        override fun onFailure(errorCode: Int, errorMsg: String?) {
        }
    }

    override fun initEventParams(helper: EventParamHelper) {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.openplatform_fragment_buzz_auth, container, false)
    }

    /**
     * Returns before building views or registering listeners when parseBindInfo failed, because
     * initView reads mBindInfo; in that case the failure has already gone to a BuzzAuthActivity
     * host.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::mBindInfo.isInitialized) {
            return
        }
        initView()
        ClassRegistry.getService(AccountService::class.java, 299, 1).addAccountStateListener(this)
        ClassRegistry.getService(LogoutHandler::class.java, 303, 2).addListener(accountListener)
    }

    /**
     * Logs the click with the current connectAction, lets the login helper ensure a logged-in
     * user, then starts authorization with the payload's client key, scope, redirect URI and
     * state. The result is posted to the UI dispatcher, and activity is read again at delivery
     * time, so a detached fragment or another host type drops the result.
     */
    private fun doBind() {
        val appActivity = activity
        if (appActivity is AppCompatActivity) {
            AsyncEventDispatcher.sendEvent(ConnectClickEvent(connectAction))

            ClassRegistry.getService(AccountLoginHelper2::class.java, 294, 2).login(appActivity, "tiktok_sync") {
                ActivityInfo2.authorize(
                    appActivity,
                    mBindInfo.clientKey,
                    mBindInfo.scope,
                    mBindInfo.redirectUri,
                    mBindInfo.state
                ) { isSuccess: Boolean, errorCode: Int, errorTip: String ->
                    // Report the result back to the hosting activity on the UI context
                    CoroutineScope(ThreadPools.uiDispatcher()).launch {
                        (activity as? BuzzAuthActivity)?.onAuthResult(isSuccess, errorCode, errorTip)
                    }
                }
            }
        }
    }

    /**
     * Reached from the switch-account dialog. When logged in it only logs out, and the login step
     * follows from accountListener.onSuccess. When already logged out it goes straight to login.
     */
    private fun connectOrSwitch() {
        val appActivity = activity
        if (appActivity is AppCompatActivity) {
            if (ClassRegistry.getService(AccountService::class.java, 299, 1).isLogin()) {
                ClassRegistry.getService(LogoutHandler::class.java, 303, 2).logout()
            } else {
                doIfLogout(appActivity)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parseBindInfo(savedInstanceState)
    }

    /**
     * Unregisters both listeners added in onViewCreated so account events stop reaching a
     * destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        ClassRegistry.getService(AccountService::class.java, 299, 1).removeAccountStateListener(this)
        ClassRegistry.getService(LogoutHandler::class.java, 303, 2).removeListener(accountListener)
    }

    /**
     * Always opens the login helper without checking state first. In the completion block it marks
     * the next connect as a switch when a user is now logged in, or shows the logged-out layout
     * otherwise.
     */
    private fun doIfLogout(activity: AppCompatActivity) {
        ClassRegistry.getService(AccountLoginHelper2::class.java, 294, 2).login(activity, "tiktok_sync") {
            if (ClassRegistry.getService(AccountService::class.java, 299, 1).isLogin()) {
                connectAction = "switch_connect"
            } else {
                setViewState(LoginState.LOGOUT)
            }
        }
    }

    /**
     * Asks for confirmation before switching accounts; when fragmentManager is null, no dialog
     * appears and nothing happens.
     */
    private fun showAlertDialog() {
        fragmentManager?.let {
            AlertDialogBuilder().setMessage(getString(R.string.buzz_switch_account_alert))
                .setPositiveText(getString(R.string.confirm))
                .setPositiveAction {
                    connectOrSwitch()
                }
                .show(it, "account_alert")
        }
    }

    private fun parseBindInfo(savedInstanceState: Bundle?) {
        // The payload is read from the arguments, which are kept across re-creation.
        val argument = arguments
        val infoStr = argument?.getString("data", "")
        try {
            // The TypeToken keeps the BindInfo type argument so Gson builds a typed data field. A
            // blank string makes fromJson return null, and malformed JSON throws. Both cases, like
            // a missing data field, end in the same 10004 report and leave mBindInfo
            // uninitialized.
            val response = GsonProvider.getGson().fromJson<BindInfoResponse<BindInfo>>(
                infoStr,
                object : TypeToken<BindInfoResponse<BindInfo>>() {}.type
            )
            val bindInfo = response?.data
            if (bindInfo != null) {
                mBindInfo = bindInfo
            } else {
                (activity as? BuzzAuthActivity)?.onAuthResult(false, 10004, "bind info is invalid")
            }
        } catch (e: Exception) {
            (activity as? BuzzAuthActivity)?.onAuthResult(false, 10004, "bind info is invalid")
        }
    }

    private fun initView() {
        // With a URL, the icon loads resized to largeIconSize as a circle with a placeholder.
        // Without one, only the hierarchy is styled so the placeholder shows in the same circle.
        if (mBindInfo.appIconUrl.isNotEmpty()) {
            requireView().findViewById<FrescoImageView>(R.id.other_app_icon).loadImage(
                FrescoUriHelper.parseUri(mBindInfo.appIconUrl),
                {
                    setResizeOptions(ResizeOptions(largeIconSize, largeIconSize))
                },
                null,
                {
                    setRoundingParams(RoundingParams.asCircle())
                    setPlaceholderImage(R.drawable.ic_default_icon)
                }
            )
        } else {
            requireView().findViewById<FrescoImageView>(R.id.other_app_icon).hierarchy.apply {
                setRoundingParams(RoundingParams.asCircle())

                setPlaceholderImage(R.drawable.ic_default_icon)
            }
        }
        requireView().findViewById<SSTextView>(R.id.other_app_name).apply {
            text = mBindInfo.appName
        }
        // Back closes the flow as an unsuccessful result with code 10003 and an empty message.
        requireView().findViewById<SimpleImageView>(R.id.btn_back).setOnClickListener {
            (activity as? BuzzAuthActivity)?.onAuthResult(false, 10003, "")
        }
        requireView().findViewById<Button>(R.id.btn_bind).setOnClickListener {
            doBind()
        }
        // The first layout follows the current login state. This also sets loginState, so later
        // account callbacks act only on real changes.
        if (ClassRegistry.getService(AccountService::class.java, 299, 1).isLogin()) {
            setViewState(LoginState.LOGIN)
        } else {
            setViewState(LoginState.LOGOUT)
        }
    }

    /**
     * Layout switches happen only on a transition, which keeps ConnectStateEvent from firing on
     * every callback. The avatar and name are refreshed from state.user on each logged-in
     * callback, replacing the values setViewState read from AccountService.
     */
    override fun onAccountStateChanged(state: AccountChangeState) {
        if (ClassRegistry.getService(AccountService::class.java, 299, 1).isLogin()) {
            if (loginState != LoginState.LOGIN) {
                setViewState(LoginState.LOGIN)
            }
            val user = state.user
            // The isViewValid check guards the requireView calls below, which throw once the view
            // is gone.
            if (user != null && isViewValid()) {
                if (!TextUtils.isEmpty(user.avatarUrl)) {
                    // An avatar URL that fails to parse leaves the previous image in place.
                    user.avatarUrl?.let { avatarUrl ->
                        FrescoUriHelper.parseUri(avatarUrl)?.let { uri ->
                            requireView().findViewById<FrescoImageView>(R.id.user_avatar).loadImage(
                                uri,
                                {
                                    setResizeOptions(ResizeOptions(smallIconSize, smallIconSize))
                                },
                                null,
                                {
                                    setRoundingParams(RoundingParams.asCircle())
                                    setPlaceholderImage(R.drawable.ic_default_icon)
                                }
                            )
                        }
                    }
                }

                if (!TextUtils.isEmpty(user.userName)) {
                    requireView().findViewById<SSTextView>(R.id.user_name).apply {
                        text = user.userName
                    }
                }
            }
        } else {
            if (loginState != LoginState.LOGOUT) {
                setViewState(LoginState.LOGOUT)
            }
        }
    }

    private fun setViewState(state: LoginState) {
        // Without a view nothing is recorded, so loginState keeps its old value and a later call
        // with the same state still builds the layout.
        if (!isViewValid()) {
            return
        }
        // Recorded before the views are built so onAccountStateChanged sees the new state.
        loginState = state
        // NOT_INIT falls to the empty branch, so only loginState changes.
        when (state) {
            // Shows the user row, switch link and divider, hides the spacer, and fills the avatar
            // and name from AccountService.
            LoginState.LOGIN -> {
                requireView().findViewById<FrescoImageView>(R.id.user_avatar).visibility = View.VISIBLE
                requireView().findViewById<SSTextView>(R.id.user_name).visibility = View.VISIBLE
                requireView().findViewById<SSTextView>(R.id.switch_account).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.divider_line).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.margin_view).visibility = View.GONE
                requireView().findViewById<SSTextView>(R.id.auth_title).text = getString(R.string.buzz_auth_title_login)
                requireView().findViewById<FrescoImageView>(R.id.app_icon).hierarchy.apply {
                    setPlaceholderImage(R.drawable.ic_buzz_app_icon)
                    setRoundingParams(RoundingParams.asCircle())
                }
                if (ClassRegistry.getService(AccountService::class.java, 299, 1).getAvatarUrl().isNotEmpty()) {
                    requireView().findViewById<FrescoImageView>(R.id.user_avatar).loadImage(
                        FrescoUriHelper.parseUri(ClassRegistry.getService(AccountService::class.java, 299, 1).getAvatarUrl()),
                        {
                            setResizeOptions(ResizeOptions(smallIconSize, smallIconSize))
                        },
                        null,
                        {
                            setRoundingParams(RoundingParams.asCircle())
                            setPlaceholderImage(R.drawable.ic_default_icon)
                        }
                    )
                } else {
                    requireView().findViewById<FrescoImageView>(R.id.user_avatar).hierarchy.apply {
                        setRoundingParams(RoundingParams.asCircle())
                        setPlaceholderImage(R.drawable.ic_default_icon)
                    }
                }
                requireView().findViewById<SSTextView>(R.id.user_name).text =
                    ClassRegistry.getService(AccountService::class.java, 299, 1).getUserName()
                // buzz_bind_title is formatted with the other app's name; the LOGOUT branch sets
                // the same text.
                requireView().findViewById<TextView>(R.id.tv_hint_title).text = String.format(getString(R.string.buzz_bind_title), mBindInfo.appName)

                requireView().findViewById<Button>(R.id.btn_bind).text = getString(
                    R.string.buzz_connect
                )

                requireView().findViewById<SSTextView>(R.id.switch_account).setOnClickListener {
                    showAlertDialog()
                }
                // Resetting here means a "switch_connect" set earlier by doIfLogout is lost
                // whenever the screen enters the logged-in layout again.
                connectAction = "connect"

                // State 1 marks the logged-in layout; the LOGOUT branch sends 0.
                AsyncEventDispatcher.sendEvent(ConnectStateEvent(1))
            }

            // Hides every user-specific view and shows the spacer. The button asks the user to log
            // in first, and doBind performs that login before authorizing.
            LoginState.LOGOUT -> {
                requireView().findViewById<FrescoImageView>(R.id.user_avatar).visibility = View.GONE
                requireView().findViewById<SSTextView>(R.id.user_name).visibility = View.GONE
                requireView().findViewById<SSTextView>(R.id.switch_account).visibility = View.GONE
                requireView().findViewById<View>(R.id.divider_line).visibility = View.GONE
                requireView().findViewById<View>(R.id.margin_view).visibility = View.VISIBLE
                requireView().findViewById<SSTextView>(R.id.auth_title).text = getString(R.string.buzz_auth_title_logout)
                requireView().findViewById<FrescoImageView>(R.id.app_icon).hierarchy.apply {
                    setPlaceholderImage(R.drawable.ic_default_icon)
                    setRoundingParams(RoundingParams.asCircle())
                }
                requireView().findViewById<TextView>(R.id.tv_hint_title).text = String.format(getString(R.string.buzz_bind_title), mBindInfo.appName)
                requireView().findViewById<Button>(R.id.btn_bind).text = getString(
                    R.string.buzz_login_to_connect
                )
                connectAction = "login_to_connect"

                AsyncEventDispatcher.sendEvent(ConnectStateEvent(0))
            }

            else -> {
            }
        }
    }
}
