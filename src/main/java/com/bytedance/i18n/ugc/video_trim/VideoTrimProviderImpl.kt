/*
 * Production factory bound to VideoTrimProviderFactory through the ServiceBinding annotation;
 * every call wraps the given activity in a new VideoTrimDelegate.
 */
package com.bytedance.i18n.ugc.video_trim

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ServiceBinding

@ServiceBinding(VideoTrimProviderFactory::class)
class VideoTrimProviderImpl : VideoTrimProviderFactory {
    override fun createPresenter(activity: FragmentActivity): VideoTrimPanel =
        VideoTrimDelegate(activity)
}
