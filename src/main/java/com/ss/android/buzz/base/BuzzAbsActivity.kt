package com.ss.android.buzz.base

import android.content.res.Configuration
import android.os.Bundle
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.utils.app.ActivityLocaleHelper

/** The base of the app's own activities: they show in the language that the app is set to. */
abstract class BuzzAbsActivity : AbsActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLocaleHelper.updateLocale(this)
        super.onCreate(savedInstanceState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ActivityLocaleHelper.updateLocale(this)
    }

    companion object {
        /** The transition of a page that opens over another. */
        @JvmStatic
        fun enterAnim(): Int = android.R.anim.fade_in

        @JvmStatic
        fun exitAnim(): Int = android.R.anim.fade_out
    }
}
