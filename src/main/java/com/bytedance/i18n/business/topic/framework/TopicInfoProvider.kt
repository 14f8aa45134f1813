package com.bytedance.i18n.business.topic.framework

import android.content.Intent
import androidx.lifecycle.LiveData
import com.ss.android.buzz.BuzzTopic
import com.ss.android.utils.networkenhance.valueobj.Resource

/** The topic a topic page shows, as its view model hands it to the other parts. */
interface TopicInfoProvider {
    fun getTopicData(): BuzzTopic?

    /** The same topic, under the name the emoji view model uses. */
    fun currentTopic(): BuzzTopic? = getTopicData()

    /** The same topic, under the name the trends widget uses. */
    fun getCurrentTopic(): BuzzTopic? = getTopicData()

    fun <MODEL : BuzzTopic> getTopic(): MODEL?

    fun <MODEL : BuzzTopic> getTopicLiveData(): LiveData<Resource<MODEL>>

    /** The same live data, under the name the super topic header observes. */
    fun topicLiveData(): LiveData<Resource<BuzzTopic>> = getTopicLiveData()

    fun loadTopic(topicId: Long, intent: Intent?)

    /** The same load, under the name the topic detail activity uses. */
    fun bindTopic(topicId: Long, intent: Intent?) = loadTopic(topicId, intent)
}
