/*
 * Handles the result an SMSBroadcastReceiver reports for a BuzzLoginPresenter. On success it
 * unregisters the receiver, logs, sends stat events and puts the code into the presenter's view as
 * the captcha. On error it only sends error events and leaves the receiver registered.
 */
package com.ss.android.buzz.login.register

import com.ss.android.application.app.core.util.slardar.alog.AlogFacade
import com.ss.android.application.app.event.SmsFailureEvent
import com.ss.android.application.app.event.SmsStatEvent
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.login.smsretriever.SMSBroadcastReceiver

class OtpListener(private val receiver: SMSBroadcastReceiver, private val presenter: BuzzLoginPresenter) : SMSBroadcastReceiver.OnCodeListener {
    override fun onCodeReceived(code: String, otp: String) {
        receiver.unregister(presenter.context)

        AlogFacade.warn("BuzzLoginPresenter", "$this BuzzLoginPresenter.sendCode() onOTPReceived")
        // Only this success event is sent with the presenter's context; the error-path events are
        // sent without one.
        sendEvent(
            SmsStatEvent(
                "",
                "sms_get_result_success"
            ),
            presenter.context
        )
        sendEvent(
            SmsFailureEvent(
                "success",
                ""
            )
        )

        AlogFacade.warn("BuzzLoginPresenter", "$this BuzzLoginPresenter.sendCode() onOTPReceived setCaptcha view = ${presenter.view}")
        // If the presenter has no view at this point, the code is dropped.
        presenter.view?.setCaptcha(code)
    }

    override fun onError(errorString: String) {
        sendEvent(
            SmsStatEvent(
                errorString,
                "sms_get_result_error"
            )
        )
        sendEvent(
            SmsFailureEvent(
                "failed",
                "sms_get_result_error:$errorString"
            )
        )
    }
}
