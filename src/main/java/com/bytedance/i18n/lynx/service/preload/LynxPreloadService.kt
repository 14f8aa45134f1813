package com.bytedance.i18n.lynx.service.preload

import android.app.Activity

/** Loads a Lynx card's template (and its data from apiPath) ahead of the card, for the page and scene named. */
interface LynxPreloadService {
    fun preload(activity: Activity, packageId: String, cardId: String, apiPath: String, pageId: String, scene: String)
}
