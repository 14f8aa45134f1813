/*
 * Shows a rate prompt whose texts, link targets and action names come from a BuzzAlertInfo passed
 * in the fragment arguments. newInstance stores the info under "alert_info". onCreate reads it
 * back and dismisses when it is missing, and onViewCreated then wires the listeners, fills the
 * texts and sends the show event. Each of the three buttons reports its own action and closes the
 * dialog. A dismissal reached any other way is reported as "cancel", decided by the shared
 * skipCancelReport flag.
 */
package com.ss.android.buzz.uggather.ug.ratealert.view.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.statistic.AlertStatisticService
import com.ss.android.application.statistic.EventReporter
import com.ss.android.buzz.uggather.ug.ratealert.base.BuzzBaseRateDialog
import com.ss.android.buzz.uggather.ug.ratealert.view.BuzzAlertInfo
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class BuzzRateDialog : com.ss.android.buzz.uggather.ug.ratealert.base.BuzzBaseRateDialog() {

    private var alertInfo: com.ss.android.buzz.uggather.ug.ratealert.view.BuzzAlertInfo? = null

    private val tracker: RateAlertTracker = RateAlertTracker()

    private val reporter: EventReporter =
        ServiceLocator.get(AlertStatisticService::class.java)
            .getReporter(BaseApplication.getInstance())

    companion object Factory {
        fun newInstance(
            info: com.ss.android.buzz.uggather.ug.ratealert.view.BuzzAlertInfo
        ): com.ss.android.buzz.uggather.ug.ratealert.view.view.BuzzRateDialog =
            com.ss.android.buzz.uggather.ug.ratealert.view.view.BuzzRateDialog().apply {
                arguments = Bundle().apply {
                    putParcelable("alert_info", info)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match the one written in newInstance, or alertInfo stays null and the
        // dialog closes at once.
        val extraInfo = arguments?.getParcelable<BuzzAlertInfo>("alert_info")
        alertInfo = extraInfo
        if (null == alertInfo) {
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
        bindAlertInfo()
        // Stops the dialog from cancelling itself on back or outside touch, so the back key goes
        // only through the key listener set in bindListeners.
        setCancelable(false)
        tracker.sendShowEvent(alertInfo?.source)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fj, container, false)

    /**
     * Must run after the view exists, because requireView throws before then; when dialog is null,
     * the dismiss and key listeners are simply not set.
     */
    fun bindListeners() {
        requireView().findViewById<SSImageView>(R.id.rate_dialog_close_icon).setOnClickListener {
            // Set before dismiss so the dismiss listener sees it and skips the extra cancel
            // report.
            skipCancelReport = true
            sendRateEvent(alertInfo?.closeSchema, alertInfo?.closeAction)
            dismiss()
        }
        requireView().findViewById<SSTextView>(R.id.rate_dialog_btn).setOnClickListener {
            skipCancelReport = true
            sendRateEvent(alertInfo?.buttonSchema, alertInfo?.buttonAction)
            dismiss()
        }
        requireView().findViewById<SSTextView>(R.id.rate_dialog_cancel).setOnClickListener {
            skipCancelReport = true
            sendRateEvent(alertInfo?.cancelSchema, alertInfo?.cancelAction)
            dismiss()
        }
        dialog?.setOnDismissListener { _ ->
            if (!skipCancelReport) {
                tracker.sendActionEvent("cancel", alertInfo?.source)
            }
        }

        // The back key is handled like the close icon, but still counts as a cancel on dismiss.
        dialog?.setOnKeyListener(DialogInterface.OnKeyListener { _, code, event ->
            when {
                code != KeyEvent.KEYCODE_BACK -> return@OnKeyListener false
                // Only the first event of a press is handled; held-key repeats return false and
                // fall through to default handling.
                event != null && event.repeatCount == 0 -> {
                    sendRateEvent(alertInfo?.closeSchema, alertInfo?.closeAction)
                    dismiss()
                }
                else -> return@OnKeyListener false
            }
            true
        })
    }

    /**
     * Set only by the three button listeners and never reset, so any dismissal not started by a
     * button emits the cancel action event.
     */
    private var skipCancelReport: Boolean = false

    /**
     * Opens the schema only when one is present, then sends the action event and the statistic
     * report tagged with this alert's id. When siteName is null, the action event gets an empty
     * name.
     */
    private fun sendRateEvent(position: String?, siteName: String?) {
        if (!position.isNullOrEmpty()) {
            tracker.openSchema(position!!, g_(), getContext())
        }
        tracker.sendActionEvent(siteName ?: "", alertInfo?.source)
        reporter.report(19, alertInfo?.alertId, siteName, null)
    }

    private fun bindAlertInfo() {
        // Nothing is bound when the info is missing, since onCreate has already asked for
        // dismissal in that case.
        alertInfo?.let {
            requireView().findViewById<TextView>(R.id.rate_dialog_title).text = it.title
            requireView().findViewById<TextView>(R.id.rate_dialog_desc).text = it.description
            requireView().findViewById<SSTextView>(R.id.rate_dialog_btn).text = it.buttonText
            requireView().findViewById<SSTextView>(R.id.rate_dialog_cancel).text = it.cancelText
        }
    }
}
