/*
 * Registers one delayed task by appending a DelayTaskInfo for CommentListViewPreloadDelayTask to
 * the caller's list; nothing already in the list is read or removed.
 */
package com.bytedance.lego.init.generate;

import com.bytedance.i18n.business_impl.init.comment.CommentListViewPreloadDelayTask;
import com.bytedance.lego.init.DelayTaskCollector;
import com.bytedance.lego.init.model.DelayTaskInfo;
import com.bytedance.lego.init.model.DelayTime;

import java.util.ArrayList;
import java.util.List;

public class DelayTaskCollector__comment_impl implements DelayTaskCollector {
    @Override
    public void collectDelayTasks(List<DelayTaskInfo> list) {
        // The list built here holds only "main" and belongs to this single entry.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("main");
        // This entry passes false and 30 and is built with DelayTime.from(30000).
        list.add(new DelayTaskInfo("CommentListViewPreloadDelayTask", "comment_impl", new CommentListViewPreloadDelayTask(), false, arrayList, 30, DelayTime.from(30000)));
    }
}
