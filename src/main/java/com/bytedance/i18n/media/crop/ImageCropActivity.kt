/*
 * Opens the crop page from an intent that buildIntent fills, and lets that page veto back presses.
 * buildIntent stores the crop params, the event logger's bundle, the next-strategy name and a
 * pass-through bundle as extras. onCreate reads them back only on a fresh start, builds the
 * fragment from them and adds it over the content view, where cropFragment later finds it.
 */
package com.bytedance.i18n.media.crop

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.ss.android.article.ugc.bean.passthrough.putPassThroughBundle
import com.ss.android.article.ugc.base.AbsUgcActivity
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Hosts the crop page; the page's done step hands the cropped picture back as this activity's
 * result, under "data".
 */
class ImageCropActivity : AbsUgcActivity() {
    private val cropFragment get() = supportFragmentManager.findFragmentById(android.R.id.content) as? ImageCropFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On re-creation the fragment manager restores the fragment it already holds, so adding
        // one here would stack a second copy.
        if (savedInstanceState != null) {
            return
        }
        // Without params there is nothing to crop, so the activity closes at once.
        val params = intent.getParcelableExtra<ImageCropParams>(KEY_PARAMS) ?: return finish()
        val fragment = ImageCropFragment.newInstance(params, intent.getStringExtra(KEY_NEXT_STRATEGY).orEmpty())
        fragment.setEventParamHelper(EventParamHelper(intent.getBundleExtra(KEY_EVENT_PARAMS), null, javaClass.simpleName))
        supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commit()
    }

    override fun onBackPressed() {
        // Back proceeds when no crop fragment is found or it does not answer true; only an
        // explicit true blocks it.
        if (cropFragment?.shouldBlockExit() != true) {
            super.onBackPressed()
        }
    }

    companion object {
        private const val KEY_PARAMS = "image_crop_params"
        private const val KEY_EVENT_PARAMS = "event_params"
        private const val KEY_NEXT_STRATEGY = "next_strategy"

        fun buildIntent(activity: Activity, params: ImageCropParams, helper: EventParamHelper,
                        eventParams: Bundle, nextStrategyName: String): Intent =
            Intent(activity, ImageCropActivity::class.java)
                .putExtra(KEY_PARAMS, params)
                .putExtra(KEY_EVENT_PARAMS, EventLogger.writeToBundle(null, helper))
                .putExtra(KEY_NEXT_STRATEGY, nextStrategyName)
                .apply { putPassThroughBundle(eventParams) }
    }
}
