/*
 * Reacts to title edits by comparing the number of rich-content entries with the fragment's stored
 * selection count. When the count drops, it stores the new count and removes recommended topics
 * that are no longer in the title. When it grows, it stores the title text unless the newest topic
 * is already recommended. Otherwise it stores the text. Most paths then publish whether a title or
 * media exists, with true as the second value.
 */
package com.bytedance.i18n.ugc.publish.topic.hashtag

import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.ugc.publish.title.bean.PublishTitleInfo
import kotlin.jvm.internal.Ref

class TitleStateObserver(private val liveData: MutableLiveData<Pair<Boolean, Boolean>>, private val hasTitle: Ref.BooleanRef, private val hasMedia: Ref.BooleanRef, private val fragment: UgcPublishHashtagSectionFragment) : Observer<PublishTitleInfo> {
    @Override
    override fun onChanged(value: PublishTitleInfo) {
        onTitleChanged(value)
    }

    fun onTitleChanged(publishTitleInfo: PublishTitleInfo) {
        // A title counts as present only when its text length is positive.
        hasTitle.element = publishTitleInfo.textLength > 0
        val viewModel = fragment.getParamsViewModel()
        if (publishTitleInfo.richContents.size < fragment.getSelectionState()) {
            // delete
            fragment.setSelectionState(publishTitleInfo.richContents.size)
            var f = false
            viewModel.recommendTopics.d()?.apply {
                val v = publishTitleInfo.richContents.map { it.topicId }
                // Iterates a copy of the keys so that removing entries inside the loop is allowed;
                // f records whether anything was removed.
                for (it in keys.toList()) {
                    if (!v.contains(it)) {
                        remove(it)
                        f = true
                    }
                }
            }
            // If text remains and a topic was just removed, nothing is published; with empty text
            // the state is published either way.
            if (hasTitle.element) {
                if (!f) {
                    liveData.setValue(Pair(hasTitle.element || hasMedia.element, true))
                }
            } else {
                liveData.setValue(Pair(hasTitle.element || hasMedia.element, true))
            }
        } else if (publishTitleInfo.richContents.size > fragment.getSelectionState()) {
            // add
            fragment.setSelectionState(publishTitleInfo.richContents.size)
            // Only the last entry is checked; if recommendTopics yields null, neither the text nor
            // the state is updated.
            val topicId = publishTitleInfo.richContents.last().topicId
            viewModel.recommendTopics.d()?.apply {
                if (!keys.toList().contains(topicId)) {
                    viewModel.titleText.b(publishTitleInfo.text)
                    liveData.setValue(Pair(hasTitle.element || hasMedia.element, true))
                }
            }
        } else {
            // With an unchanged count, the text is always stored and the state published.
            viewModel.titleText.b(publishTitleInfo.text)
            liveData.setValue(Pair(hasTitle.element || hasMedia.element, true))
        }
    }
}
