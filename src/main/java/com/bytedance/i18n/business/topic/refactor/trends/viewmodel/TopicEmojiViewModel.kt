/*
 * Publishes the emoji chosen on a trends topic page to observers and can also write that emoji
 * into the topic currently held for the activity. updateEmojiShowInfo first publishes through
 * selectEmoji, then updates the in-memory topic from the shared TopicDataProvider.
 */
package com.bytedance.i18n.business.topic.refactor.trends.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.business.topic.framework.TopicDataProvider
import com.bytedance.i18n.business.topic.refactor.trends.model.TopicEmoji
import com.bytedance.i18n.business.topic.refactor.trends.model.TrendsTopic
import com.bytedance.i18n.di.ClassRegistry

class TopicEmojiViewModel : ViewModel() {

    // 推送选中、更换后的emoji
    val emojiLiveData = MutableLiveData<TopicEmoji>()

    fun selectEmoji(emoji: TopicEmoji) {
        // Assigning value directly is the LiveData main-thread path, so both methods are meant to
        // be called on the main thread.
        emojiLiveData.value = emoji
    }

    fun updateEmojiShowInfo(activity: FragmentActivity, emoji: TopicEmoji) {
        selectEmoji(emoji)
        ClassRegistry.require(TopicDataProvider::class.java, 521, 2).getTopicHolder(activity).currentTopic().apply {
            // Topics of other types are left as they are; for them only the LiveData update above
            // takes effect.
            if (this is TrendsTopic) {
                updateEmojiShowInfoByMemory(emoji)
            }
        }
    }

}
