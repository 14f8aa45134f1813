package com.bytedance.lego.init;

import com.bytedance.lego.init.model.FeedShowTaskInfo;

import java.util.List;

/**
 * One module's contribution to the feed-show task list.
 */
public interface FeedShowTaskCollector {
    void collectFeedShowTasks(List<FeedShowTaskInfo> list);
}
