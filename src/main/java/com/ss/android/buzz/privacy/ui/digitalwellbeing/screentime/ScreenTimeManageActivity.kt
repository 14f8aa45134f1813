/*
 * Shows and edits the screen time setting, with local privacy settings as the store and two
 * ViewModel LiveData values as the screen's state. onCreate binds clicks, attaches observers,
 * loads the stored values into the LiveData and sends a show event. The enable observer redraws
 * the views, and the limit observer saves each new limit and shows it. The toggle flips the flag,
 * saves it, starts the alert or cancels the timer and reports the switch. The limit row opens
 * another screen with request code 4374, and its selected_time result flows back into the limit
 * LiveData.
 */
package com.ss.android.buzz.privacy.ui.digitalwellbeing.screentime

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.bytedance.router.h
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.privacy.ScreenTimeShowEvent
import com.ss.android.buzz.privacy.ScreenTimeSwitchEvent
import com.ss.android.buzz.privacy.settings.IPrivacyLocalSettings
import com.ss.android.buzz.util.debounceClick
import com.ss.android.iconfont.IconFontImageView
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class ScreenTimeManageActivity : BuzzAbsSlideCloseActivity() {

    /**
     * Created in observeViewModel; every use is a safe call, so anything run before that does
     * nothing.
     */
    private var viewModel: ScreenTimeViewModel? = null

    private fun reportToggleEvent() {
        val settings =
            obtainLocalSettings(IPrivacyLocalSettings::class)
        val event = ScreenTimeShowEvent()
        event.setStatus(if (settings.getEnableScreenTime()) "on" else "off")
        event.sendEvent()
    }

    private fun observeViewModel() {
        viewModel = ViewModelProvider(this).get(ScreenTimeViewModel::class.java)
        viewModel?.enableTimeLimitLiveData?.observe(this, Observer {
            updateScreenTimeViews(it)
        })
        // Each new limit is saved to local settings before it is shown, so a value from any
        // source, including the selection screen's result, is persisted here.
        viewModel?.timeLimitLiveData?.observe(this, Observer {
            val localSettings =
                obtainLocalSettings(IPrivacyLocalSettings::class)
            localSettings.setScreenTimeLimit(it)
            findViewById<SSTextView?>(R.id.tv_time_limit)?.text =
                it.toString() + " " + getString(R.string.b_9)
        })
    }

    /**
     * Runs after observeViewModel so the ViewModel exists. The activity is not yet started, so
     * both values are already set when the observers first run, and the enable observer then reads
     * the stored limit. The limit observer writes that same value back to settings.
     */
    private fun populateFromSettings() {
        viewModel?.enableTimeLimitLiveData?.value =
            obtainLocalSettings(IPrivacyLocalSettings::class).getEnableScreenTime()
        viewModel?.timeLimitLiveData?.value =
            obtainLocalSettings(IPrivacyLocalSettings::class).getScreenTimeLimit()
    }

    /**
     * Reads settings after the toggle has saved the new flag, so status and action describe the
     * state just chosen.
     */
    private fun reportStatus() {
        val localSettings =
            obtainLocalSettings(IPrivacyLocalSettings::class)
        val baseEvent = ScreenTimeSwitchEvent()
        baseEvent.setStatus(
            if (localSettings.getEnableScreenTime()) {
                "on"
            } else {
                "off"
            }
        )
        baseEvent.setAction(
            if (localSettings.getEnableScreenTime()) {
                "turn_on"
            } else {
                "turn_off"
            }
        )
        baseEvent.setTimeLimit(localSettings.getScreenTimeLimit())
        baseEvent.sendEvent()
    }

    private fun bindClickListeners() {
        findViewById<IconFontImageView?>(R.id.iv_back)?.let {
            it.debounceClick { finish() }
        }
        findViewById<SSTextView?>(R.id.tv_enable_screen_time)?.let {
            it.debounceClick {
                viewModel?.enableTimeLimitLiveData?.let {
                    // Flips the flag; a null value stays null, which saves nothing and falls into
                    // the cancelTimer branch.
                    it.value = it.value?.not()
                    it.value?.let { enableTimeLimit ->
                        val localSettings =
                            obtainLocalSettings(IPrivacyLocalSettings::class)
                        localSettings.setEnableScreenTime(enableTimeLimit)
                    }
                    // Example: false becomes true, true is saved, and
                    // ScreenTimeManager.checkAndShowAlert(true) runs.
                    if (it.value == true) {
                        ScreenTimeManager.checkAndShowAlert(true)
                    } else {
                        ScreenTimeManager.cancelTimer()
                    }
                }
                reportStatus()
            }
        }
        findViewById<RelativeLayout?>(R.id.time_limit_layout)
            ?.debounceClick {
                val localSettings =
                    obtainLocalSettings(IPrivacyLocalSettings::class)
                // Passes the saved limit as origin_time_limit; 4374 is the number onActivityResult
                // matches to accept the result.
                h.a(this@ScreenTimeManageActivity, "//buzz/setting/digitalwellbeing/screen_time_select")
                    .a("origin_time_limit", localSettings.getScreenTimeLimit())
                    .a(4374)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.privacy_layout_screen_time_management)

        bindClickListeners()

        observeViewModel()
        populateFromSettings()
        reportToggleEvent()
    }

    override fun onStop() {
        super.onStop()

        // Runs only when EnterTransitionCrashOptimizer reports a context and the API level is 21
        // or higher; any throwable from the pre-draw dispatch is ignored.
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (ignore: Throwable) {
                }
            }
        }
    }

    /**
     * Enabled hides the divider and limit row and formats the current limit into the description.
     * Disabled shows them and writes the limit into tv_time_limit. In both cases the button text
     * is swapped.
     */
    private fun updateScreenTimeViews(enable: Boolean) {
        if (enable) {
            findViewById<SimpleImageView?>(R.id.iv_screen_time)
                ?.setImageResource(R.drawable.ame)
            findViewById<SSTextView?>(R.id.title_screen_time)
                ?.text = getString(R.string.b_h)
            findViewById<SSTextView?>(R.id.tv_desc1)
                ?.text = getString(R.string.b_g, viewModel?.timeLimitLiveData?.value)
            findViewById<View?>(R.id.divider)
                ?.visibility = View.GONE
            findViewById<RelativeLayout?>(R.id.time_limit_layout)
                ?.visibility = View.GONE
            findViewById<SSTextView?>(R.id.tv_enable_screen_time)
                ?.text = getString(R.string.b_a)
        } else {
            findViewById<SimpleImageView?>(R.id.iv_screen_time)
                ?.setImageResource(R.drawable.amd)
            findViewById<SSTextView?>(R.id.title_screen_time)
                ?.text = getString(R.string.b_d)
            findViewById<SSTextView?>(R.id.tv_desc1)
                ?.text = getString(R.string.b_b)
            findViewById<View?>(R.id.divider)
                ?.visibility = View.VISIBLE
            findViewById<RelativeLayout?>(R.id.time_limit_layout)
                ?.visibility = View.VISIBLE
            findViewById<SSTextView?>(R.id.tv_time_limit)
                ?.text = viewModel?.timeLimitLiveData?.value.toString() + " " + getString(R.string.b_9)
            findViewById<SSTextView?>(R.id.tv_enable_screen_time)
                ?.text = getString(R.string.b_f)
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        resultData: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, resultData)
        // A missing selected_time extra reads as -1 and is ignored. Example: selected_time 30 sets
        // the limit LiveData to 30, and its observer saves 30 and shows it in tv_time_limit.
        if (RESULT_OK == resultCode) {
            if (requestCode == 4374) {
                resultData?.getIntExtra("selected_time", -1)
                    ?.takeIf { it != -1 }
                    ?.let {
                        viewModel?.timeLimitLiveData?.value = it
                    }
            }
        }
    }
}
