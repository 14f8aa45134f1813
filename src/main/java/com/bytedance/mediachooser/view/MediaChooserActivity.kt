/*
 * createIntent packs the options and the event parameters into extras. onCreate reads them back
 * and adds a MediaChooserFragment over the content view, with empty UI params and
 * GetResultStrategy as the next step. The activity adds the page only once and leaves the handing
 * back of results to that strategy.
 */
package com.bytedance.mediachooser.view

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import com.bytedance.i18n.ugc.strategy.GetResultStrategy
import com.bytedance.mediachooser.MediaChooserOptions
import com.bytedance.mediachooser.utils.MediaChooserUIParams
import com.ss.android.article.ugc.base.AbsUgcActivity
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Hosts the chooser page for a page that waits for the picked media: the page hands them back as
 * this activity's result, under "data".
 */
class MediaChooserActivity : AbsUgcActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a recreation the fragment manager restores the fragment added earlier, so adding
        // it again would stack a second page.
        if (savedInstanceState != null) {
            return
        }
        // Without options there is nothing to show, so the activity finishes at once.
        val options = intent.getParcelableExtra<MediaChooserOptions>(KEY_OPTIONS) ?: return finish()
        // The helper is rebuilt from the bundle that createIntent wrote with EventLogger, and this
        // class's simple name is passed along with it.
        val helper = EventParamHelper(intent.getBundleExtra(KEY_EVENT_PARAMS), null, javaClass.simpleName)
        val fragment = MediaChooserFragment.newInstance(
            options, MediaChooserUIParams(Rect(), Rect()), helper, GetResultStrategy::class.java.name, false
        )
        supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commit()
    }

    companion object {
        private const val KEY_OPTIONS = "media_chooser_options"
        private const val KEY_EVENT_PARAMS = "event_params"

        /**
         * Both extras use the private keys that onCreate reads, so callers must start this
         * activity through this method.
         */
        fun createIntent(activity: Activity, options: MediaChooserOptions, helper: EventParamHelper?): Intent =
            Intent(activity, MediaChooserActivity::class.java)
                .putExtra(KEY_OPTIONS, options)
                .putExtra(KEY_EVENT_PARAMS, EventLogger.writeToBundle(null, helper))
    }
}
