package com.ss.android.buzz.main

import android.app.Activity
import com.bytedance.i18n.business.preload.MainActivityPreloader
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import world.social.group.video.share.R

/**
 * Preloads the main screen's layout for the activity while it is being created.
 */
@ServiceBinding(MainActivityPreloader::class)
class MainLayoutPreloader : MainActivityPreloader {
    override fun preload(activity: Activity) {
        ViewPreloader.scheduleActivityPreload(activity, R.layout.pl, viewCount = 1)
    }
}
