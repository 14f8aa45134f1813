/*
 * Shows the auto-play setting as two rows, always on and off, each with a radio button. When the
 * view is created it reads the stored flag from AutoPlaySettingService and checks the matching
 * button. A tap on a row first posts a SettingChangeEvent on BuzzEventBus, then checks the
 * matching button and writes the flag back to the service. Every method uses getView()!!, so none
 * of them may run before onCreateView has returned a view.
 */
package com.ss.android.buzz.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.fragment.app.Fragment
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.buzz.event.BuzzEventBus
import com.ss.android.buzz.feed.settings.AutoPlaySettingService
import com.ss.android.buzz.video.autoplay.AutoPlayEvents
import world.social.group.video.share.R

class AutoPlaySettingFragment : Fragment() {
    /**
     * Maps true to status "open" and false to status "close" on a new event, then posts it.
     */
    private fun sendAutoPlayEvent(isAutoPlayReset: Boolean) {
        val autoPlayResetEvent = AutoPlayEvents.SettingChangeEvent()
        autoPlayResetEvent.setStatus(if (isAutoPlayReset) "open" else "close")
        BuzzEventBus.post(autoPlayResetEvent)
    }

    /**
     * Sets both buttons every time so that exactly one is checked, then stores the flag. For
     * example, false unchecks always open, checks close and stores false.
     */
    private fun updateAutoPlayState(isAutoPlayReset: Boolean) {
        if (isAutoPlayReset) {
            getView()!!.findViewById<AppCompatRadioButton>(R.id.auto_play_always_open_button).isChecked =
                true
            getView()!!.findViewById<AppCompatRadioButton>(R.id.close_button).isChecked = false
        } else if (!isAutoPlayReset) {
            getView()!!.findViewById<AppCompatRadioButton>(R.id.auto_play_always_open_button).isChecked =
                false
            getView()!!.findViewById<AppCompatRadioButton>(R.id.close_button).isChecked = true
        }

        ServiceLocator.getService(AutoPlaySettingService::class.java)
                .setAutoPlayEnabled(isAutoPlayReset)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val autoPlayReset = ServiceLocator.getService(AutoPlaySettingService::class.java)
                .isAutoPlayEnabled()
        // updateAutoPlayState also stores its argument, so this first call writes back the value
        // it just read.
        updateAutoPlayState(autoPlayReset)
        // A tap on the row that is already selected still posts an event and stores the flag
        // again.
        getView()!!.findViewById<LinearLayout>(R.id.close_rect).setOnClickListener {
            sendAutoPlayEvent(false)
            updateAutoPlayState(false)
        }
        getView()!!.findViewById<LinearLayout>(R.id.always_open_rect).setOnClickListener {
            sendAutoPlayEvent(true)
            updateAutoPlayState(true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.pg, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
