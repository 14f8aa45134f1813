/*
 * A floating overlay window at the top-right that prompts a status share. scheduleShow waits one
 * second, then shows the overlay if the activity is still alive and overlay permission is granted;
 * before Android M, no permission check is made. showOverlay adds the view to the window manager
 * and wires a tap to run shareWhatsappAction and dismiss. It also schedules an automatic dismiss.
 * dismiss runs once, removes the view and cancels everything pending on the handler.
 */
package com.ss.android.application.social.whatsappstatus

import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.context.ContextUtils
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.ss.android.application.article.share.event.WhatsappStatusClickEvent
import com.ss.android.application.article.share.event.WhatsappStatusShowEvent
import com.ss.android.application.settings.IShareSetting
import com.ss.android.buzz.event.sendEvent
import world.social.group.video.share.R

class WhatsappStatusGuide(private val activity: Activity, val shareWhatsappAction: () -> Unit) {

    val context: Context = activity
    private var guideView: View? = null
    private val handler = Handler(Looper.getMainLooper())
    private val windowManager = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private var dismissed = false
    private val layoutParams = WindowManager.LayoutParams().apply {
        // Below O, apps use TYPE_SYSTEM_ALERT; from O on, TYPE_APPLICATION_OVERLAY is the overlay
        // type apps must use.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
        } else {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        }
        // Touches outside this small window still go to the windows behind it.
        flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        format = PixelFormat.TRANSLUCENT
        gravity = Gravity.RIGHT or Gravity.TOP
        width = 190.dpToPx().toInt()
        height = 56.dpToPx().toInt()
        y = 128.dpToPx().toInt()
    }
    private val delayMillis = 1000L

    fun scheduleShow() {
        if (!SettingsManager.obtainSettings(IShareSetting::class).whatsappStatusOptimizeOption.enabled) return
        handler.postDelayed(object : Runnable {
            override fun run() {
                // The activity may be destroyed during the delay; in that case the overlay is
                // skipped.
                if (ContextUtils.isDestroyed(context)) return
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Without overlay permission, nothing is shown and no event is sent.
                    if (Settings.canDrawOverlays(context)) {
                        showOverlay()
                    }
                } else {
                    showOverlay()
                }
            }
        }, delayMillis)
    }

    var clicked = false
        /**
         * Only the overlay's click listener can set this.
         */
        private set

    fun dismiss() {
        // Runs at most once.
        if (dismissed) return
        dismissed = true
        guideView?.let {
            // guideView is null if the overlay was never shown, so removal happens only after
            // showOverlay assigned it.
            windowManager.removeView(it)
        }
        // A null token removes every pending runnable, including a not-yet-run show or the
        // auto-dismiss.
        handler.removeCallbacksAndMessages(null)
    }

    private fun showOverlay() {
        try {
            guideView = View.inflate(context, R.layout.share_dialog_whatsapp_status_guide, null)
            windowManager.addView(guideView, layoutParams)
            guideView?.setOnClickListener {
                clicked = true
                sendEvent(WhatsappStatusClickEvent(), context)
                shareWhatsappAction()
                dismiss()
            }
            handler.postDelayed(object : Runnable {
                override fun run() {
                    guideView?.let {
                        dismiss()
                    }
                }
            }, delayMillis + SettingsManager.obtainSettings(IShareSetting::class).whatsappStatusOptimizeOption.autoDismissMillis)
            sendEvent(WhatsappStatusShowEvent(), context)
        } catch (e: java.lang.Exception) {
            CoreUtils.LOG_TAG.logException(e, true)
        }
    }
}
