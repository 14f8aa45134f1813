package com.ss.android.application.article.ad.service

/**
 * The launch ads: told when the home page's settings have been updated.
 */
interface AdLaunchService {
    fun onHomeSettingsUpdated(fromNotification: Boolean)
}
