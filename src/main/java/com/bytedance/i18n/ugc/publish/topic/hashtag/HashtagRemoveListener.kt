/*
 * Handles a tap on a recommended hashtag. It writes the topic into the publish title and records
 * the mapping from topic id to recommend id. It then removes the hashtag from the fragment's list
 * and the adapter, and reports a click event on a background context.
 */
package com.bytedance.i18n.ugc.publish.topic.hashtag

import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.publish.util.getPublishInfo
import com.ss.android.article.ugc.event.RecommendTopicClickEvent
import com.ss.android.article.ugc.event.send
import kotlinx.coroutines.launch

/**
 * 移除 [HashtagAdapter] 中的单个标签，回写标题中的话题，并上报点击事件。
 */
class HashtagRemoveListener(
        private val adapter: HashtagAdapter,
        private val fragment: UgcPublishHashtagSectionFragment
) : (HashtagBean) -> Unit {
    override fun invoke(hashtag: HashtagBean) {
        // Nothing in this block runs if titleInfo has no value; the title object is changed in
        // place and then passed to b.
        fragment.publishViewModel.titleInfo.value?.let {
            // 写回标题中的话题
            fragment.publishViewModel.titleInfo.b(
                it.apply {
                    this.updateTopic(hashtag.buzzTopic, isNeedAppendSpace = true, topicSource = 1)
                    // 增加topicId与recommendId的映射关系
                    fragment.hashtagViewModel.recommendIdMap.b(
                        fragment.hashtagViewModel.recommendIdMap.value.apply {
                            // If recommendIdMap has no value, the put is skipped; an existing
                            // entry for the same topicId is overwritten.
                            this?.put(hashtag.topicId, hashtag.recommendId)
                        }
                    )
                }
            )
        }
        // indexOf relies on HashtagBean equality; if the bean is no longer in the list, removal
        // and reporting are skipped, but the title has already been updated above.
        fragment.hashtagList().indexOf(hashtag).takeIf { it > -1 }?.let {
            fragment.hashtagList().remove(hashtag)
            adapter.notifyItemRemoved(it)
            // Rebinding from the removed position onward lets the later rows pick up their shifted
            // positions.
            adapter.notifyItemRangeChanged(it, fragment.hashtagList().size)

            if (fragment.hashtagList().isEmpty()) {
                fragment.onHashtagsEmpty()
            }

            // The event's arguments, including adapter.indexOfTopic, are evaluated when the
            // coroutine runs, which is after this hashtag has been removed.
            fragment.launch(ThreadPools.defaultContext()) {
                RecommendTopicClickEvent(
                    hashtag.topicId.toString(),
                    fragment.getPublishInfo().publishId,
                    adapter.indexOfTopic(hashtag.topicId).toString()
                )
                    .send()
            }
        }
    }
}
