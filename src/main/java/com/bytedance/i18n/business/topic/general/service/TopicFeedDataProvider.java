/*
 * Contract for topic-specific handling of a FeedFragment's cells: testing whether the fragment is
 * a topic feed or matches a topic ID, building a JigsawCellModel list from incoming items and a
 * string key, and passing updated items to the fragment.
 */
package com.bytedance.i18n.business.topic.general.service;

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel;
import com.ss.android.buzz.feed.framework.FeedFragment;

import java.util.List;

public interface TopicFeedDataProvider {
    List<JigsawCellModel> buildFeedItems(FeedFragment feedFragment, List<? extends JigsawCellModel> list, String key);

    boolean isFeedTopic(FeedFragment feedFragment);

    boolean matchesTopic(FeedFragment feedFragment, String topicId);

    void updateFeedItems(FeedFragment feedFragment, List<? extends JigsawCellModel> list);
}
