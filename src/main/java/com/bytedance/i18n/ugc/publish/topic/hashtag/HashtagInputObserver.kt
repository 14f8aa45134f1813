/*
 * Copies each emitted hashtag string into the label of the PublishState obtained from the
 * registry.
 */
package com.bytedance.i18n.ugc.publish.topic.hashtag

import androidx.lifecycle.Observer
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.article.ugc.draft3.PublishState

class HashtagInputObserver : Observer<String> {

    override fun onChanged(hashtag: String?) {
        reportHashtag(hashtag)
    }

    fun reportHashtag(hashtag: String?) {
        // A null emission is written through as-is and clears the label.
        ClassRegistry.require(PublishState::class.java, 428, 2).label = hashtag
    }
}
