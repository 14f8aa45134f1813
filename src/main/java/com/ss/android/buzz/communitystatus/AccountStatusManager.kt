/*
 * Keeps the signed-in user's community status in local settings and gates user actions on it. An
 * account-state listener feeds the loginStatus delegate: signing in forces a remote refresh, and
 * signing out writes reset values. onAccountStatusChanged calls the precheck endpoint on a
 * background coroutine when the refresh is forced or the cache is stale. It stores the result, or
 * defaults on any failure, through updateAccountStatus and sends an update event.
 * checkAccountStatusWithHintDialog reads only the cached status; for status 5, 6 or 7 with the
 * matching stage flag, it shows a blocking dialog and returns false.
 */
package com.ss.android.buzz.communitystatus

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.experiment.ab.AbExperimentConfig
import com.bytedance.i18n.experiment.ab.AbValueResolver
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.resource.dialog.kirby.KirbyDialog
import com.bytedance.i18n.router.buildIntent
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.ext.toInt
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.application.social.account.business.view.AccountChangeState
import com.ss.android.application.social.account.business.view.AccountStateListener
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.service.IUgcAccountStatusService.Action
import com.ss.android.article.ugc.service.UgcLoginState
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.settings.IKevaProfileSettings
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import kotlin.properties.Delegates
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import world.social.group.video.share.R

@ServiceBinding(AccountStatusChecker::class)
class AccountStatusManager : AccountStatusChecker {
    val accountService: AccountService = ClassRegistry.getService(AccountService::class.java, 299, 1)

    /**
     * Shared store for uid, status, limits and updatedTime; every read in this class goes through
     * it, and only updateAccountStatus writes it.
     */
    private val accountSettings: IAccountStatusSettings = obtainLocalSettings(IAccountStatusSettings::class)

    // unless forced, the status is fetched again only once the cached one is older than this many minutes
    private val updateIntervalMinutes: Long =
        UgcDependencies.DependencyProvider.get().ugcKeva.accountStatusUpdateInterval

    /**
     * Reacts only to real transitions, because repeated listener callbacks with the same login
     * state return early. A change to true forces a remote refresh at POS_LOGIN, and a change to
     * false writes the reset values.
     */
    private var loginStatus: Boolean by Delegates.observable(false) { _, old, new ->
        if (old == new) return@observable
        if (new) {
            refreshOnLogin()
        } else {
            resetStatus()
        }
    }

    init {
        // Feeds every account change into loginStatus, so login and logout handling runs from here
        // rather than from callers.
        accountService.addAccountStateListener(object : AccountStateListener {
            override fun onAccountStateChanged(state: AccountChangeState) {
                loginStatus = accountService.isLogin
            }
        })
    }

    companion object {}

    /**
     * Returns at once; any fetch runs asynchronously, and its outcome is visible only through the
     * stored settings and the sent event.
     */
    override fun onAccountStatusChanged(forceRemote: Boolean, position: Position) {
        val needUpdate = isStatusStale()
        // A logged-out user never triggers a fetch, even when forceRemote is true; that case falls
        // through to the skip event below.
        if (accountService.isLogin && (forceRemote || needUpdate)) {
            GlobalScope.launch(ThreadPools.background()) {
                try {
                    val eventPos: Position = position
                    val frForceRemote: Boolean = forceRemote

                    val precheckPostUrl = NetworkApiHolder.buildUrl("/ugc/precheck_post")
                    val originalResp = FrameApiClient.getAsString(precheckPostUrl)
                    val resp = GsonProvider.get()
                        .fromJson<BaseResp<AccountStatusResp>>(
                            originalResp,
                            object : TypeToken<BaseResp<AccountStatusResp>>() {}.type
                        )
                    // A 403 permission status or an unsuccessful response is thrown here so that
                    // the catch below handles it like a network or parse failure.
                    if (resp.getPermissionStatus() == 403) {
                        throw ForbiddenException(resp.getPermissionStatus())
                    } else if (!resp.isSuccess) {
                        val parser = JsonParser()
                        throw ServerRespException(
                            resp.getErrorCode(),
                            null,
                            parser.parse(originalResp)
                        )
                    } else {
                        val data = resp.getData()!!
                        updateAccountStatus(
                            accountService.userId,
                            data.status,
                            data.limitDate,
                            data.limitCountMax,
                            data.limitCountRemaining,
                            data.enableCustomCover
                        )
                        // Null status or cover values are reported as 0; the last field, 1, marks
                        // a successful fetch.
                        sendEvent(
                            AccountStatusUpdateEvent(
                                data.status ?: 0,
                                if (data.enableCustomCover == null) 0 else data.enableCustomCover.toInt(),
                                eventPos.value,
                                frForceRemote.toInt(),
                                0,
                                0,
                                1
                            )
                        )
                    }
                } catch (error: Exception) {
                    // Any failure still stores defaults (status 0) stamped with the current time,
                    // so a later unforced call waits a full interval before retrying.
                    updateAccountStatus(accountService.userId, null, null, null, null, null)
                    sendEvent(AccountStatusUpdateEvent(0, 0, position.value, forceRemote.toInt(), 0, 0, 0))
                }
            }
        } else {
            // Skip event: -1 for status and cover, plus flags telling whether the user was logged
            // out and whether the cache was still fresh.
            sendEvent(
                AccountStatusUpdateEvent(
                    -1,
                    -1,
                    position.value,
                    forceRemote.toInt(),
                    (!accountService.isLogin).toInt(),
                    (!needUpdate).toInt(),
                    0
                )
            )
        }
    }

    /**
     * Returns true when the action may proceed. The check relies only on the cached status and
     * never fetches, so the result can lag the server until onAccountStatusChanged runs.
     */
    override fun checkAccountStatusWithHintDialog(
        activity: FragmentActivity,
        stage: Stage,
        specificFunction: SpecificFunction?
    ): Boolean {
        // When the experiment or setting resolves to off, every action is allowed and no check
        // event is sent.
        if (!AbValueResolver.resolve(
                ClassRegistry.getService(AbExperimentConfig::class.java, 732, 1).accountStatusDialogAbValue(),
                obtainSettings(IKevaProfileSettings::class).accountStatusDialogEnable()
            )
        ) {
            return true
        }

        val status = accountSettings.status
        // A restricted status blocks only if the stage opts in through its matching flag; for
        // example, status 6 on a stage with suspendedBlock false is allowed.
        val ok = when {
            !accountService.isLogin -> {
                true
            }
            status == 5 && stage.banBlock -> {
                showInvalidDialog(activity, status, stage, specificFunction)
            }
            status == 6 && stage.suspendedBlock -> {
                showInvalidDialog(activity, status, stage, specificFunction)
            }
            status == 7 && stage.countSuspendedBlock -> {
                showInvalidDialog(activity, status, stage, specificFunction)
            }
            else -> {
                true
            }
        }
        // Sent for each decision past the feature gate, including logged-out users, with ok as 1
        // or 0.
        sendEvent(
            AccountStatusCheckEvent(
                status, stage.value,
                ok.toInt()
            )
        )
        return ok
    }

    override fun getAccountStatus(): Int = accountSettings.status

    /**
     * Only status 0 counts as available, and failed fetches also store 0.
     */
    override fun isAccountAvailable(): Boolean = accountSettings.status == 0

    private fun refreshOnLogin() {
        onAccountStatusChanged(true, Position.POS_LOGIN)
    }

    private fun resetStatus() {
        // Writes uid -1 and updatedTime -1, so isStatusStale reports stale right away on the next
        // call.
        updateAccountStatus(-1, null, null, null, null, null, -1)
        ClassRegistry.getService(UgcLoginState::class.java, 457, 2).setUgcLoginState(false)
    }

    /**
     * Both timestamps are in seconds. For example, with a 30-minute interval, lastTime 1000 and
     * now 2900 give 1900 > 1800, which is stale.
     */
    private fun isStatusStale(): Boolean {
        val lastTime = accountSettings.updatedTime
        return if (lastTime == -1L) {
            true
        } else {
            val cur = System.currentTimeMillis() / 1000
            cur - lastTime > updateIntervalMinutes * 60
        }
    }

    /**
     * Matches any stage whose value contains the substring "ugc".
     */
    private fun Stage.isUgc() : Boolean = value.contains("ugc")

    /**
     * Status 5 on a ugc stage gets its own title; every other combination shares the default
     * title.
     */
    private fun getTitle(status: Int, stage: Stage) : Int {
        return if (status == 5 && stage.isUgc()) R.string.blw else R.string.bm_
    }

    /**
     * Returns the message text itself. On ugc stages it depends on status, and on other stages
     * only on the stage. It returns empty when nothing matches, for example a ugc stage with
     * status outside 5 to 7.
     */
    private fun getMsgResId(context: Context, status: Int, stage: Stage) : String {
        var msg = ""
        when {
            stage.isUgc() -> {
                when {
                    status == 5 -> {
                        msg = context.getString(R.string.blt)
                    }
                    status == 6 -> {
                        msg = if (stage == Stage.STAGE_PUBLISH_PAGE) {
                            context.getString(R.string.bly)
                        } else {
                            context.getString(R.string.blv)
                        }}
                    status == 7 -> {
                        msg = if (stage == Stage.STAGE_PUBLISH_PAGE) {
                            context.getString(R.string.bly)
                        } else {
                            // Status 7 outside the publish page formats its message with the
                            // number 3.
                            context.getString(R.string.blu, 3)
                        }
                    }
                }
            }
            else -> {
                when (stage) {
                    Stage.STAGE_COMMENT -> {
                        msg = context.getString(R.string.blz)
                    }
                    Stage.STAGE_LIKE -> {
                        msg = context.getString(R.string.bm2)
                    }
                    Stage.STAGE_REPORT -> {
                        msg = context.getString(R.string.bm6)
                    }
                    Stage.STAGE_FOLLOW -> {
                        msg = context.getString(R.string.bm1)
                    }
                    Stage.STAGE_SHARE -> {
                        msg = context.getString(R.string.bm9)
                    }
                    Stage.STAGE_DOWNLOAD -> {
                        msg = context.getString(R.string.bm0)
                    }
                    Stage.STAGE_PROFILE_SHARE -> {
                        msg = context.getString(R.string.bm8)
                    }
                    Stage.STAGE_IM_MESSAGE -> {
                        msg = context.getString(R.string.bm3)
                    }
                    Stage.STAGE_EDIT_PROFILE -> {
                        msg = context.getString(R.string.bm5)
                    }
                    else -> {}
                }
            }
        }
        return msg
    }

    /**
     * Returns true when no dialog is shown because there is no message text; otherwise it shows
     * the dialog and returns false.
     */
    private fun showInvalidDialog(activity: FragmentActivity, status : Int, stage: Stage, specificFunction: SpecificFunction?): Boolean {
        val titleResId = getTitle(status, stage)
        // The confirm button label comes from specificFunction when one is supplied; otherwise it
        // falls back to the default resource.
        val action = specificFunction?.btnStringId ?: R.string.blx
        val msg = getMsgResId(activity, status, stage)

        if (msg.isEmpty()) return true // if msg empty, we return true early

        sendEvent(TextShareTransformer(status, stage.value), activity)
        KirbyDialog.Builder(activity).apply {
            setKeepPlayNotPass(stage != Stage.STAGE_LOCAL_SHARE)
            setTypeEvenly(false)

            setContentArea {
                setTitleRes(titleResId)
                setContentText(msg)
            }
            setControlArea {
                // Cancel button: logs the cancel action and dismisses the dialog.
                addButton(R.string.ba9) {
                    setOnClickListener {
                        sendEvent(
                            AccountInvalidDialogInteractEvent(
                                status,
                                Action.ACTION_CANCEL.value
                            ), activity
                        )
                        dismissDialog()
                        // cancelling the local share flow also closes its host activity
                        if (stage == Stage.STAGE_LOCAL_SHARE) {
                            activity.finish()
                        }
                    }
                }
                addButton(action) {
                    setEnableTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.q
                        )
                    )
                    setOnClickListener {
                        // With a custom handler, it runs the handler and logs the button's label
                        // text as the action. Without one, it logs a check action and opens the
                        // main route.
                        val doOnClick = specificFunction?.doOnClick
                        if (doOnClick != null) {
                            doOnClick()
                            sendEvent(
                                AccountInvalidDialogInteractEvent(
                                    status,
                                    activity.getString(action)
                                ), activity
                            )
                            dismissDialog()
                        } else {
                            sendEvent(
                                AccountInvalidDialogInteractEvent(
                                    status,
                                    Action.ACTION_CHECK.value
                                ), activity
                            )
                            // CLEAR_TOP with NEW_TASK reuses an existing main activity instance
                            // and removes the activities above it, so the user lands on the main
                            // screen.
                            val intent = buildIntent("//topbuzz/buzz/main", activity) {
                                ShowStatusInvalidDialogIntent(this)
                            }.apply {
                                addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }

                            activity.startActivity(intent)

                            dismissDialog()
                        }
                    }
                }
            }
        }.build(
            activity.supportFragmentManager,
            "KirbyDialog",
            1,
            object : DialogConfig {
                override var isManaged: Boolean = false
            },
            emptyList()
        ).run { CallOfLayer.show(this) }

        return false // the pending action is blocked while the dialog is shown
    }

    /**
     * Null inputs become defaults: status 0, recoverTime -1, maxPostCount 3, remainingPostCount -1
     * and cover flag false. updatedTime defaults to the current epoch seconds.
     */
    private fun updateAccountStatus(uid: Long, status : Int?, recoverTime : Long?, maxPostCount : Int?, remainingPostCount: Int?, enableCustomCover: Boolean?, updatedTime : Long? = null) {
        accountSettings.apply {
            this.uid = uid
            this.status = status ?: 0
            this.recoverTime = recoverTime ?: -1L
            this.maxPostCount = maxPostCount ?: 3
            this.remainingPostCount = remainingPostCount ?: -1
            this.updatedTime = updatedTime ?: (System.currentTimeMillis() / 1000)
            ClassRegistry.getService(UgcLoginState::class.java, 457, 2).setUgcLoginState(enableCustomCover ?: false)
        }
    }
}
