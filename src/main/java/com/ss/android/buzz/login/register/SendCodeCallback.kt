/*
 * Handles replies to a send-code request made for BuzzLoginPresenter and updates that presenter,
 * its view and an optional LoginFlowListener. One override reports a true SMS result and starts
 * the login. The failure override either schedules another request or, once retries stop, reports
 * the error and cancels the caller's job. The retry count lives on the presenter, so every
 * callback the presenter creates shares it.
 */
package com.ss.android.buzz.login.register

import android.content.Context
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.sdk.account.f.a.h
import com.bytedance.sdk.account.f.b.a.f
import com.ss.android.application.app.settings.ILoginSettings
import com.ss.android.buzz.login.flow.LoginFlowListener
import com.ss.android.buzz.login.common.PhoneNum
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SendCodeCallback(
    private val presenter: BuzzLoginPresenter,
    private val listener: LoginFlowListener?,
    private val context: Context,
    private val phoneNum: PhoneNum,
    private val sendType: Int,
    private val extra: String?,
    private val job: Job
) : f() {

    override fun d(response: com.bytedance.sdk.account.a.a.d<h>?) {
        presenter.reportSmsResult(true, 0)
        presenter.setLoginInProgress(true)
        listener?.onStart()
    }

    override fun a(response: com.bytedance.sdk.account.a.a.d<h>?, error: Int) {

        // Resend up to three times with a growing delay, unless the error code is 1105
        if (obtainSettings(ILoginSettings::class).buzzLoginConfig.isSendCodeRetryEnabled() &&
            presenter.retryCount < 3 && error != 1105
        ) {
            CoroutineScope(ThreadPools.backgroundDispatcher()).launch {
                ++presenter.retryCount
                val delayTime =
                    if (presenter.retryCount >= 1) (presenter.retryCount - 1) * 2000L else 0L
                delay(delayTime)
                // The retry gets a fresh callback with the same listener, extra and job, so its
                // failure runs this check again.
                presenter.accountService.a(
                    context,
                    phoneNum.toString(),
                    null,
                    sendType,
                    0,
                    extra,
                    presenter.createSendCodeCallback(
                        context,
                        phoneNum,
                        sendType,
                        listener,
                        extra,
                        job
                    )
                )
            }
        } else {
            // Reached when retries are off, three have been made, or the error is 1105.
            presenter.reportSmsResult(false, error)
            job.cancel()
            presenter.setAutoLoginFlag(false)
            presenter.view?.updateSendCodeStatus(2)
            presenter.view?.setErrorCode(error)
            listener?.onStateChanged(error)
        }
    }

    override fun e(response: com.bytedance.sdk.account.a.a.b?) {
        // Handled the same way as d; response must be null or a d, or the cast throws.
        d(response as com.bytedance.sdk.account.a.a.d<h>?)
    }

    override fun a(response: com.bytedance.sdk.account.a.a.d<h>?, message: String?) {
    }
}
