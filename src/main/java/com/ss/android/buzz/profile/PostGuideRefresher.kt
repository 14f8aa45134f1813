/*
 * Reads the current post guide content and passes it to b on the guide live data of the provider's
 * model for this activity.
 */
package com.ss.android.buzz.profile

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.ugc.info.UgcInfoManager
import com.ss.android.application.ugc.PostGuideProvider

internal suspend fun refreshPostGuide(activity: FragmentActivity) {
    val content = UgcInfoManager.instance.getPostGuideContent()
    // If the provider returns no model or the model has no live data, the call is skipped, but the
    // content has still been read.
    ClassRegistry.getService(PostGuideProvider::class.java, 351, 2).getGuideModel(activity)?.getGuideLiveData()
        ?.b(content)
}
