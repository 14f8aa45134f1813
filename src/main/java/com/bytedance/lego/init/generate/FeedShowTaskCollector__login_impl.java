/*
 * Contributes exactly one feed-show task entry, a GetAccountInfoInitTask, to the caller's list on
 * each collect call.
 */
package com.bytedance.lego.init.generate;

import com.bytedance.lego.init.FeedShowTaskCollector;
import com.bytedance.lego.init.model.FeedShowTaskInfo;
import com.ss.android.application.init.GetAccountInfoInitTask;

import java.util.List;

public class FeedShowTaskCollector__login_impl implements FeedShowTaskCollector {
	@Override
	public void collect(List<FeedShowTaskInfo> feedShowTaskInfoList) {
                      // Appends rather than replaces, so repeated calls add duplicate entries,
                      // each with its own new task instance.
                      feedShowTaskInfoList.add(new FeedShowTaskInfo("GetAccountInfoInitTask", "login_impl", new GetAccountInfoInitTask(), false, 0));
      	}
}
