/*
 * A dialog fragment that shows download progress in one of two modes: a percentage with a
 * determinate bar, or a loading spinner with a caption. The progress and processingText properties
 * are delegated to observers that write each new value into the view, but only while the fragment
 * is resumed. progressMode should be set before the view is created, because onViewCreated reads
 * it once to decide which bar is visible.
 */
package com.bytedance.i18n.business.ugc.challenge.ugcdetail.view

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.uilib.base.page.AbsDialogFragment
import com.ss.android.utils.DimensUtils
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import world.social.group.video.share.R

/**
 *
 * 可设置进度的对话框，支持mode_auto_anim 和mode_progress两种模式
 */
class UgcChallengeDownloadProgressDialog : AbsDialogFragment() {

    /**
     * Each observer also reads this mode to decide whether to show a new value or only log a
     * warning. Changing it after the view exists does not swap which bar is visible.
     */
    var progressMode: Int = mode_progress
    /**
     * Each assignment runs ProgressObservable.afterChange. For example, setting 42 while resumed
     * in progress mode shows "42%" and moves the bar to 42.
     */
    private var progress: Int by ProgressObservable(0, this)
    private var processingText: String by ProcessingTextObservable("", this)

    override fun onResume() {
        super.onResume()
        // Sizes the window to 160 x 126 dp converted to pixels and sets its background on every
        // resume.
        dialog?.window?.let {
            var widthRatio = DimensUtils.dpToPx(160, it.context).toInt()
            it.setLayout(widthRatio, DimensUtils.dpToPx(126, it.context).toInt())
            it.setBackgroundDrawableResource(R.drawable.ahc)
            UgcDependencies.getInstance().getLogger().debug(
                "UgcVeProgressDialog",
                "onResume"
            )
        }

        // The back key dismisses the dialog even though it is not cancelable. Returning true
        // consumes the key, and any other key returns false so it is handled normally.
        dialog?.setOnKeyListener { dialogInterface, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                this.dismiss()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turns off the default back and outside-touch cancel, so back is handled only by the key
        // listener set in onResume.
        setCancelable(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateViewState(view)
    }

    /**
     * In auto-anim mode the caption is set from a string resource and the spinner replaces the
     * determinate bar. In progress mode the bar is shown and the text keeps its layout value until
     * progress is set.
     */
    private fun updateViewState(view: View) {
        view.alpha = 0.7f
        when (progressMode) {
            mode_auto_anim -> {
                val progressText = view.findViewById<TextView>(R.id.progress_text)
                progressText.text = context?.resources?.getString(R.string.b7w)
                view.findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                view.findViewById<ProgressBar>(R.id.loading_bar).visibility = View.VISIBLE
            }

            mode_progress -> {
                view.findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
                view.findViewById<ProgressBar>(R.id.loading_bar).visibility = View.GONE
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.a0h, container, false)
    }

    class ProgressObservable(
        private val placeholder: Int,
        private val dialog: UgcChallengeDownloadProgressDialog
    ) : ObservableProperty<Int>(placeholder) {
        override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
            // When the fragment is not resumed, the value is still stored, but nothing shown here
            // applies it later, so the view shows it only after the next assignment.
            if (dialog.isResumed()) {
                if (dialog.progressMode == mode_progress) {
                    // TextView设置百分比
                    val progressText = dialog.requireView().findViewById<TextView>(R.id.progress_text)
                    // The value is not clamped, so the text shows whatever number was assigned.
                    progressText.text = "$newValue%"

                    // ProgressBar设置进度
                    val bar = dialog.requireView().findViewById<ProgressBar>(R.id.progress_bar)
                    bar.progress = newValue
                } else if (dialog.progressMode == mode_auto_anim) {
                    UgcDependencies.getInstance().getLogger().warn(
                        "UgcVeProgressDialog",
                        "set a Number: $newValue when the mode is not mode_progress"
                    )
                }
                UgcDependencies.getInstance().getLogger().debug(
                    "UgcVeProgressDialog",
                    "setProgress to $newValue"
                )
            }
        }
    }

    class ProcessingTextObservable(
        private val placeholder: String,
        private val dialog: UgcChallengeDownloadProgressDialog
    ) : ObservableProperty<String>(placeholder) {
        override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
            // Mirrors ProgressObservable: text is shown only in auto-anim mode, and in progress
            // mode it is only logged as a warning.
            if (dialog.isResumed()) {
                when {
                    dialog.progressMode == mode_progress -> {
                        UgcDependencies.getInstance().getLogger().warn(
                            "UgcVeProgressDialog",
                            "set a String: $newValue when the mode is not mode_auto_anim"
                        )
                    }
                    dialog.progressMode == mode_auto_anim -> {
                        val progressText = dialog.requireView().findViewById<TextView>(R.id.progress_text)
                        progressText.text = newValue
                    }
                }
                UgcDependencies.getInstance().getLogger().debug(
                    "UgcVeProgressDialog",
                    "setProgress to $newValue"
                )
            }
        }
    }

    companion object {

        const val mode_auto_anim = 0 // 自动播放动画模式
        const val mode_progress = 1 // 设置百分比模式
    }
}
