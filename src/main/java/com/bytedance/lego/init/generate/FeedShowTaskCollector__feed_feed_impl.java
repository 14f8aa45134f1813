/*
 * Appends two FeedShowTaskInfo entries to the caller's list: MainActivityFeedShowViewPreloadTask
 * first, then MultiLikeResourceFeedShowTask. Both pass 0.
 */
package com.bytedance.lego.init.generate;

import com.bytedance.lego.init.FeedShowTaskCollector;
import com.bytedance.lego.init.model.FeedShowTaskInfo;
import com.ss.android.article.pagenewark.boot.idletask.MultiLikeResourceFeedShowTask;
import com.ss.android.buzz.viewpreload.MainActivityFeedShowViewPreloadTask;

import java.util.List;

public class FeedShowTaskCollector__feed_feed_impl implements FeedShowTaskCollector {
    @Override
    public void collectFeedShowTasks(List<FeedShowTaskInfo> list) {
        list.add(new FeedShowTaskInfo("MainActivityFeedShowViewPreloadTask", "feed_feed_impl", new MainActivityFeedShowViewPreloadTask(), true, 0));
        // This entry passes false where the view preload entry above passes true.
        list.add(new FeedShowTaskInfo("MultiLikeResourceFeedShowTask", "feed_feed_impl", new MultiLikeResourceFeedShowTask(), false, 0));
    }
}
