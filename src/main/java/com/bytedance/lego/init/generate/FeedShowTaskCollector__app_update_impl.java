/*
 * Registers one feed-show task by appending a FeedShowTaskInfo for AppUpdatedInitTask to the
 * caller's list. Unlike DelayTaskInfo, this constructor takes no thread list and no DelayTime.
 */
package com.bytedance.lego.init.generate;

import com.bytedance.i18n.business_impl.init.AppUpdatedInitTask;
import com.bytedance.lego.init.FeedShowTaskCollector;
import com.bytedance.lego.init.model.FeedShowTaskInfo;

import java.util.List;

public class FeedShowTaskCollector__app_update_impl implements FeedShowTaskCollector {
    @Override
    public void collectFeedShowTasks(List<FeedShowTaskInfo> list) {
        // This entry passes true and 0.
        list.add(new FeedShowTaskInfo("AppUpdatedInitTask", "app_update_impl", new AppUpdatedInitTask(), true, 0));
    }
}
