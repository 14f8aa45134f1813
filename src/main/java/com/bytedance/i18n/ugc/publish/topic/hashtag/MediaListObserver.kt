/*
 * Reacts to changes in the media list. It records whether any media exists, tells the smart
 * recommendation service that media was added or cleared, and stamps the update time on the
 * fragment. It then publishes whether a title or media is present. hasTitle is only read here, so
 * its value comes from whoever writes through the same reference.
 */
package com.bytedance.i18n.ugc.publish.topic.hashtag

import android.os.SystemClock
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.ugc.smart.SmartRecommendEvent
import com.ss.android.article.ugc.bean.EffectMediaItem
import kotlin.jvm.internal.Ref

class MediaListObserver(private val liveData: MutableLiveData<Pair<Boolean, Boolean>>, private val hasMedia: Ref.BooleanRef, private val hasTitle: Ref.BooleanRef, private val fragment: UgcPublishHashtagSectionFragment) : Observer<List<EffectMediaItem>> {
    @Override
    override fun onChanged(value: List<EffectMediaItem>) {
        onMediaChanged(value)
    }

    fun onMediaChanged(list: List<EffectMediaItem>) {
        hasMedia.element = list.isNotEmpty()
        if (hasMedia.element) {
            ClassRegistry.getService(SmartRecommendEvent::class.java, 441, 2)
                .onMediaAdded(fragment.getSmartRecommendData())
        } else {
            ClassRegistry.getService(SmartRecommendEvent::class.java, 441, 2)
                .onMediaCleared(fragment.getSmartRecommendData())
        }
        fragment.setLastMediaUpdateTime(SystemClock.elapsedRealtime())
        // Passes false as the second value, where TitleStateObserver passes true.
        liveData.setValue(Pair(hasTitle.element || hasMedia.element, false))
    }
}
