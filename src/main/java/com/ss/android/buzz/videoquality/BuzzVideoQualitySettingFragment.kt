/*
 * Lets the user choose the video download quality, "240p_normal" or "540p_normal". initClickItem
 * runs from onViewCreated: it collects the two buttons, attaches debounced listeners, and checks
 * the button for the saved quality. The saved quality is the local userVideoQuality value, or else
 * the server's value, or else standard. A tap uploads the choice on the IO dispatcher. The
 * VideoSettings values userVideoQuality and pendingVideoQuality are shared between the upload
 * coroutine and onDestroyView.
 */
package com.ss.android.buzz.videoquality

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatRadioButton
import com.bytedance.i18n.business.settings.api.UserSettingsService
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.application.article.video.settings.VideoSettings
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter
import com.ss.android.network.threadpool.ThreadPoolHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.page.AbsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import world.social.group.video.share.R

/**
 * Two choices: "240p_normal" is standard and "540p_normal" is high. A tap uploads the choice, and
 * onDestroyView() reports what is still pending.
 */
class BuzzVideoQualitySettingFragment : AbsFragment() {
    /**
     * Filled in initClickItem and cleared in onDestroyView, so a recreated view starts without the
     * old buttons.
     */
    private val qualityButtons = mutableListOf<RadioButton>()

    private fun initClickItem() {
        val standardBtn: RadioButton =
            getView()!!.findViewById(R.id.ckb_video_quality_standard)
        qualityButtons.add(standardBtn)
        val highQualityBtn: RadioButton =
            getView()!!.findViewById(R.id.ckb_video_quality_high)
        qualityButtons.add(highQualityBtn)

        // Runs on the main dispatcher because selectQualityButton changes views, while await
        // suspends without blocking the thread.
        CoroutineScope(ThreadPoolHelper.mainDispatcher()).launch {
            val userQuality = VideoSettings.userVideoQuality().getValue()
            // A null, empty or whitespace-only local value counts as missing and leads to the
            // server fetch.
            if (!userQuality.isNullOrBlank()) {
                selectQualityButton(userQuality)
            } else {
                // No local value: ask the server for the stored quality
                val callbackResult = ServiceLocator.getService(UserSettingsService::class.java)
                        .fetchSettings(listOf("i18n_video_download_quality"))
                        .await()
                        ?.getSettingValue()
                // Null when the fetch gives no result or no value. A non-null value is cached
                // locally, so later visits skip the fetch.
                if (callbackResult != null) {
                    VideoSettings.userVideoQuality().setValue(callbackResult)
                    selectQualityButton(callbackResult)
                } else {
                    selectQualityButton("240p_normal")
                }
            }
        }
        // Listeners are attached right away, before the coroutine has checked the saved button.
        for (btn in this.qualityButtons) {
            btn.setOnClickListener(
                QualityClickListener(
                    DebouncedClickListener.DEFAULT_INTERVAL, DebouncedClickListener.DEFAULT_INTERVAL, this
                )
            )
        }
    }

    /**
     * Turns a debounced click into an upload of the quality that belongs to the clicked button.
     * Only the interval argument reaches DebouncedClickListener.
     */
    class QualityClickListener(
        val intervalClick: Long,
        interval: Long,
        private val fragment: BuzzVideoQualitySettingFragment
    ) : DebouncedClickListener(interval) {
        override fun onSingleClick(view: View?) {
            view ?: return
            if (!view.isEnabled) {
                return
            }
            view.run {
                // Compares the clicked view with each button found in the fragment's view. A view
                // that matches neither button uploads nothing.
                when (this) {
                    fragment.getView()?.findViewById<AppCompatRadioButton>(R.id.ckb_video_quality_standard) -> fragment.uploadUserVideoQuality(
                        "240p_normal"
                    )
                    fragment.getView()?.findViewById<AppCompatRadioButton>(R.id.ckb_video_quality_high) -> fragment.uploadUserVideoQuality(
                        "540p_normal"
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        qualityButtons.clear()

        val lastSelectedQuality = VideoSettings.pendingVideoQuality().getValue()
        // Pending holds "" after a successful upload, so neither branch matches and nothing is
        // reported. An upload still in flight has not yet written it.
        when (lastSelectedQuality) {
            "240p_normal" -> {
                val event =
                    BuzzEvents.VideoQualitySettingEvent(
                        "standard"
                    )
                AsyncEventReporter.report(event)
            }
            "540p_normal" -> {
                val event =
                    BuzzEvents.VideoQualitySettingEvent(
                        "high_def"
                    )
                AsyncEventReporter.report(event)
                // Only the high branch writes highDefinitionSelected; the standard branch leaves
                // it as it was.
                VideoSettings.highDefinitionSelected().setValue(true)
            }
        }
    }

    private fun uploadUserVideoQuality(videoQuality: String) {
        // Runs on the IO dispatcher and does not use the view, so it can finish after the view is
        // destroyed.
        CoroutineScope(ThreadPoolHelper.ioDispatcher()).launch {
            val result =
                ServiceLocator.getService(UserSettingsService::class.java)
                        .uploadSettings(mapOf("i18n_video_download_quality" to videoQuality))
                        .await()

            // On success the value becomes the user's quality and nothing stays pending
            val resultMsg = if (result) {
                VideoSettings.userVideoQuality().setValue(videoQuality)
                ""
            } else {
                videoQuality
            }
            // For example, if uploading "540p_normal" fails, pending becomes "540p_normal". If it
            // succeeds, userQuality becomes "540p_normal" and pending becomes "".
            VideoSettings.pendingVideoQuality().setValue(resultMsg)
        }
    }

    private fun selectQualityButton(quality: String) {
        // Any other string checks no button. The safe calls make this a no-op once the view is
        // gone.
        when (quality) {
            "240p_normal" -> {
                val standardBtn =
                    getView()?.findViewById<RadioButton>(R.id.ckb_video_quality_standard)
                standardBtn?.isChecked = true
            }
            "540p_normal" -> {
                val highQualityBtn =
                    getView()?.findViewById<RadioButton>(R.id.ckb_video_quality_high)
                highQualityBtn?.isChecked = true
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initClickItem()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.m6, container, false)
    }
}
