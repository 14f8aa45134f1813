/*
 * Holds immersive feed switches, each computed once when the object is first used. Each is true if
 * either the feed settings or the ReaderStayFeature obtained from ClassRegistry enables it.
 * Initialising the object also copies enableMeasureOpt into FollowView's global flag.
 */
package com.ss.android.buzz.immersive

import com.bytedance.i18n.android.feed.settings.IFeedSettings
import com.bytedance.i18n.business.framework.base.api.reader.ReaderStayFeature
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.follow.view.legacy.FollowView

@Suppress("ObjectPropertyNaming")
object ImmersiveFeatureFlags {
    private val enablePayload =
        obtainSettings(IFeedSettings::class).enableImmersiveFeedPayload() ||
            ClassRegistry.require(ReaderStayFeature::class.java, 724, 1).payloadEnabled()

    val enableMeasureOpt =
        obtainSettings(IFeedSettings::class).enableImmersiveMeasureOpt() ||
            ClassRegistry.require(ReaderStayFeature::class.java, 724, 1).measureOptEnabled()

    /**
     * Property initialisers run before this block, so enableMeasureOpt is already set here.
     */
    init {
        //沉浸流使用
        FollowView.setGlobalFlag(ImmersiveFeatureFlags.enableMeasureOpt)
    }

    /**
     * Runs action inline, then initialises AppContextHolder if it is not ready yet.
     */
    inline fun measure(label: String, msg: String, action: () -> Unit) {
        System.currentTimeMillis()
        action()
        if (!AppContextHolder.instance.isReady()) {
            AppContextHolder.instance.initialize()
        }
    }
}
