/*
 * Listens for SMS Retriever broadcasts and passes a digit code found in the message to a single
 * OnCodeListener. register first calls unregister, which clears the listener, so setListener must
 * be called after register or the listener is lost. onReceive sends stat events; on a success
 * status it searches the trimmed text for digits, and on any other status it reports the status to
 * onError. Because this is a singleton object, the listener field is shared by every caller.
 */
package com.ss.android.buzz.login.smsretriever

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.bytedance.sysoptimizer.ReceiverRegisterCrashOptimizer
import com.bytedance.sysoptimizer.ReceiverRegisterLancet
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.ss.android.application.app.event.SmsFailureEvent
import com.ss.android.application.app.event.SmsStatEvent
import com.ss.android.buzz.event.sendEvent
import java.util.regex.Pattern

/**
 * Desc: 广播监听器，实现短信auth code抓取
 */
object SMSBroadcastReceiver : BroadcastReceiver() {

    fun setListener(listener: OnCodeListener?) {
        SMSBroadcastReceiver.listener = listener
    }

    /**
     * 动态注册
     */
    fun register(context: Context) {
        // Unregistering first keeps the singleton from being registered twice; unregister swallows
        // the exception thrown when it was not registered.
        unregister(context)
        try {
            // Registration failures are ignored, so the receiver can stay unregistered without any
            // signal.
            context.applicationContext.registerReceiver2(this, IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION))
        } catch (e: Exception) {
            // do nothing
        }
    }

    /**
     * 解除注册
     */
    fun unregister(context: Context) {
        // Once the listener is cleared, later broadcasts are not parsed, even if the receiver is
        // still registered.
        listener = null
        try {
            unregisterReceiver(context.applicationContext, this)
        } catch (e: Exception) {
            // do nothing
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            sendEvent(SmsStatEvent("", "sms_received"), context)
            // The !! and the casts below sit outside the try block, so missing extras or extras of
            // the wrong type throw out of onReceive.
            val extras = intent.extras!!
            val status: Status = extras[SmsRetriever.EXTRA_STATUS] as Status
            when (status.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    val message: String = extras[SmsRetriever.EXTRA_SMS_MESSAGE] as String
                    // With no listener set, a successful message is not parsed and no match events
                    // are sent.
                    listener?.let {
                        // substring throws for messages shorter than 12 characters, and the catch
                        // below turns that into exception events; a 20-character message keeps its
                        // first 8.
                        try {
                            // 去掉短信末尾的 12 个字符后再匹配验证码
                            val msg = message.substring(0, message.length - 12)

                            val pattern = Pattern.compile("[0-9]{5}")
                            val matcher = pattern.matcher(msg)
                            // find returns the first run of five digits anywhere, including inside
                            // a longer run such as 123456.
                            if (matcher.find()) {
                                //如果匹配到5位数字，则报错
                                sendEvent(SmsStatEvent(matcher.group(), "sms_receive_match_error"))
                                sendEvent(SmsFailureEvent("failed", "sms_receive_match_error:${matcher.group()}"))
                            }

                            val pattern1 = Pattern.compile("[0-9]{4}")
                            val matcher1 = pattern1.matcher(msg)
                            // This search runs even after a five-digit hit, and only the first
                            // match is passed on; in "code 123456" it yields 1234.
                            if (matcher1.find()) {
                                it.onCodeReceived(matcher1.group(), msg)
                            }
                        } catch (e: Exception) {
                            sendEvent(SmsStatEvent(e.toString(), "sms_receive_exception"))
                            sendEvent(SmsFailureEvent("failed", "sms_receive_exception:$e"))
                        }
                    }
                }
                else -> {
                    // Code and message are joined with no separator, and a null message prints as
                    // "null", e.g. "15null".
                    listener?.onError("${status.statusCode}${status.statusMessage}")
                }
            }
        }
    }

    interface OnCodeListener {
        fun onCodeReceived(code: String, msg: String)

        fun onError(error: String)
    }

    /**
     * Held by a singleton, so the listener stays referenced until unregister or setListener(null).
     */
    private var listener: OnCodeListener? = null

    /**
     * The platform unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered, and register relies on unregister catching it.
     */
    @JvmStatic
    fun unregisterReceiver(context: Context, receiver: BroadcastReceiver) {
        ReceiverRegisterLancet.loge(receiver, false)
        context.unregisterReceiver(receiver)
    }

    /**
     * Two switches apply: fixedOpen enables a pre-registration fix and a fallback registration
     * when registering throws, and doRegisterHandler delivers onReceive on
     * ReceiverRegisterLancet.sReceiverHandler. With fixedOpen off, the exception reaches the
     * caller.
     */
    @JvmStatic
    fun Context.registerReceiver2(receiver: BroadcastReceiver, filter: IntentFilter): Intent? {
        if (ReceiverRegisterCrashOptimizer.fixedOpen()) { // 开关
            ReceiverRegisterCrashOptimizer.doHWReceiverFix()
        }
        try {
            if (ReceiverRegisterCrashOptimizer.doRegisterHandler()) {// 开关
                ReceiverRegisterLancet.initHandler()
                return registerReceiver(receiver, filter, null, ReceiverRegisterLancet.sReceiverHandler)
            } else {
                return registerReceiver(receiver, filter)
            }
        } catch (e: Exception) {
            if (ReceiverRegisterCrashOptimizer.fixedOpen()) {// 开关
                return ReceiverRegisterCrashOptimizer.registerReceiver(receiver, filter)
            } else throw e
        }
    }
}
