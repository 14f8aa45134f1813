package com.bytedance.lego.init;

import com.bytedance.lego.init.model.FeedShowTaskInfo;

import java.util.List;

/**
 * One module's contribution to the feed-show task list. TaskRegistry calls collectFeedShowTasks;
 * the collectors that are written with collect(...) are reached through its default.
 */
public interface FeedShowTaskCollector {
    default void collectFeedShowTasks(List<FeedShowTaskInfo> list) {
        collect(list);
    }

    default void collect(List<FeedShowTaskInfo> list) {
    }
}
