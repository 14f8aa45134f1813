/*
 * Shows the screen time alert from its layout and sends one event with the user's stored screen
 * time limit while the views are being set up. Taps on the outer parent area or the button dismiss
 * the dialog, while taps on the inner layout are absorbed.
 */
package com.ss.android.buzz.privacy.ui.digitalwellbeing.screentime

import android.view.View
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.privacy.ImmersiveVerticalKitaConfig
import com.ss.android.buzz.privacy.settings.IPrivacyLocalSettings
import com.ss.android.buzz.util.click
import com.ss.android.buzz.view.dialog.BaseDialogFragment
import kotlinx.android.synthetic.main.privacy_dialog_screen_time_alert.*
import world.social.group.video.share.R

class ScreenTimeAlertDialog : BaseDialogFragment() {

    override fun getLayoutId() = R.layout.privacy_dialog_screen_time_alert

    override fun initViews(view: View) {
        // The parent fills the area around the inner layout, so a tap outside the content closes
        // the dialog.
        dialog_parent?.click {
            dismiss()
        }

        dialog_layout?.click {
            // Swallows clicks so that they do not reach the parent and dismiss the dialog
        }

        btn_got_it?.click {
            dismiss()
        }

        // The report goes out during view setup, so it happens when the dialog's views are built,
        // whether or not the user taps anything.
        reportScreenTimeLimit()
    }

    private fun reportScreenTimeLimit() {
        // A new config is built on each call and carries only the limit read from the privacy
        // local settings.
        ImmersiveVerticalKitaConfig().let { config ->
            val settings =
                obtainLocalSettings(IPrivacyLocalSettings::class)

            val screenTimeLimit = settings.screenTimeLimit
            config.screenTimeLimit = screenTimeLimit
            config.sendEvent()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
