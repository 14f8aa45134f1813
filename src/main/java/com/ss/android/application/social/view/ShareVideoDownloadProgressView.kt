/*
 * Shows a themed dialog that reports share-video download progress as a bar and a percentage hint.
 * show() picks light or dark resources and adds the fragment, and initViews applies them later, so
 * the theme must be chosen before showing. Once the views exist, the configured steps below 100
 * are posted to the main handler, while onDownloadProgress maps the real byte counts onto the
 * range from minProgress to 100. Both paths end in updateProgressText, which writes the bar and
 * the hint together. Dismissing through the back key, the cancel button or dismissSafely notifies
 * the stored listener, if there is one.
 */
package com.ss.android.application.social.view

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.article.share.base.ShareDialogContract
import com.ss.android.buzz.settings.ShareDownloadSettings
import com.ss.android.buzz.view.dialogfragment.BuzzDialogFragment
import com.ss.android.uilib.base.SSImageView
import world.social.group.video.share.R

class ShareVideoDownloadProgressView : BuzzDialogFragment(), ShareDownloadProgressListener {
    private var dismissListener: ShareDialogContract.DismissListener? = null
    private var backgroundRes: Int = R.drawable.share_download_bg_light
    private var progressDrawableRes: Int = R.drawable.share_download_progress_light
    private var hintColorRes: Int = R.color.share_download_hint_light
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Step delay from settings, or 10 ms when the setting is null; each scheduled step waits one
     * more multiple of it.
     */
    private val delayMillis = ServiceLocator.getService(ShareDownloadSettings::class.java)
        .getDownloadProgressConfig().getProgressDelay()?.toLong() ?: 10L
    /**
     * First configured step, or 30 when the list is null or empty; real download progress is shown
     * only once the bar has reached this value.
     */
    private val minProgress = ServiceLocator.getService(ShareDownloadSettings::class.java)
        .getDownloadProgressConfig().getProgressSteps()?.firstOrNull() ?: 30

    override fun getLayoutResId(): Int {
        return R.layout.dialog_share_video_download
    }

    override fun dismissSafely() {
        super.dismissSafely()
        dismissListener?.onDismiss()
    }

    override fun onFragmentStart() {
        super.onFragmentStart()
        val dialog = this.dialog
        // Dismisses when the back key is released; returning false leaves the event unconsumed, so
        // default key handling still runs.
        dialog?.setOnKeyListener { _, keyCode, keyEvent ->
            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent != null && keyEvent.action == KeyEvent.ACTION_UP) {
                dismissSafely()
            }
            false
        }
    }

    override fun initViews(view: View) {
        this.view?.findViewById<ConstraintLayout>(R.id.share_download_video_layout)?.apply {
            setBackgroundResource(backgroundRes)
        }
        this.view?.findViewById<TextView>(R.id.download_hint)?.apply {
            setTextColor(getResources().getColor(hintColorRes))
        }
        this.view?.findViewById<ProgressBar>(R.id.share_video_download_progress)?.apply {
            progressDrawable = getResources().getDrawable(progressDrawableRes)
        }
        // Steps are scheduled only if the layout has the progress bar; if it does not, nothing is
        // posted.
        saveViewState()
        this.view?.findViewById<SSImageView>(R.id.video_download_cancel)?.apply {
            setOnClickListener {
                dismissSafely()
            }
        }
    }

    // Schedules the configured intermediate progress steps below 100.
    private fun saveViewState() {
        val progress = ServiceLocator.getService(ShareDownloadSettings::class.java).getDownloadProgressConfig().getProgressSteps()
        val progressBar = view?.findViewById<ProgressBar>(R.id.share_video_download_progress)
        if (progress != null && progressBar != null) {
            val items = progress.filter { it < 100 }
            // Delays grow with position, so steps [30, 60, 90] with a 10 ms delay are posted at
            // 10, 20 and 30 ms; each task still receives the unfiltered list.
            items.forEachIndexed { index, item ->
                mainHandler.postDelayed(ProgressUpdateTask(item, this, progress), delayMillis * (index + 1))
            }
        }
    }

    override fun onDownloadProgress(total: Int, downloaded: Int) {
        val progress = computeProgress(total, downloaded)
        // Zero means the bar is below minProgress or total is zero, so the update is dropped.
        if (progress == 0) return
        updateProgressText(progress)
    }

    // Maps the downloaded amount onto the range between minProgress and 100.
    private fun computeProgress(total: Int, downloaded: Int): Int {
        val progressBar = view?.findViewById<ProgressBar>(R.id.share_video_download_progress)
        val currentProgress = progressBar?.progress ?: minProgress
        // A missing bar falls back to minProgress and passes this check, but updateProgressText
        // then does nothing.
        if (currentProgress < minProgress || total == 0) {
            return 0
        }
        // Scales downloaded into the remaining span: with minProgress 30, total 700 and downloaded
        // 350, 700/70 is 10, 350/10 is 35, giving 65.
        return minProgress + (downloaded / (total.toFloat() / (100 - minProgress))).toInt()
    }

    private fun updateProgressText(progress: Int) {
        val formatString = BaseApplication.getInst().getString(R.string.share_toast_process)
        val progressBar = view?.findViewById<ProgressBar>(R.id.share_video_download_progress)
        if (progressBar != null) {
            progressBar.progress = progress
            view?.findViewById<TextView>(R.id.download_hint)?.text = String.format(formatString, "$progress%")
        }
    }

    override fun show(activity: Activity, downloadHitStr: String, dismissListener: ShareDialogContract.DismissListener, isDarkTheme: Boolean) {
        // Other activities are ignored: no listener is stored and no dialog appears.
        if (activity is AppCompatActivity) {
            this.dismissListener = dismissListener
            if (isDarkTheme) {
                this.hintColorRes = R.color.share_download_hint_dark
                this.backgroundRes = R.drawable.share_download_bg_dark
                this.progressDrawableRes = R.drawable.share_download_progress_dark
            } else {
                this.hintColorRes = R.color.share_download_hint_light
                this.backgroundRes = R.drawable.share_download_bg_light
                this.progressDrawableRes = R.drawable.share_download_progress_light
            }
            show(activity.supportFragmentManager, "share_download_view")
        }
    }

    companion object {
        /**
         * Exposes the private updateProgressText to callers that hold an instance.
         */
        @JvmStatic
        fun updateProgressOf(view: ShareVideoDownloadProgressView, progress: Int) {
            view.updateProgressText(progress)
        }
    }
}
