/*
 * Registers one delayed task by appending a DelayTaskInfo for MainProcessSystemOptDelayTask to the
 * caller's list; entries already in the list are not touched.
 */
package com.bytedance.lego.init.generate;

import com.bytedance.lego.init.DelayTaskCollector;
import com.bytedance.lego.init.model.DelayTaskInfo;
import com.bytedance.lego.init.model.DelayTime;
import com.ss.android.article.pagenewark.boot.delaytask.MainProcessSystemOptDelayTask;

import java.util.ArrayList;
import java.util.List;

public class DelayTaskCollector__init_impl implements DelayTaskCollector {
    @Override
    public void collectDelayTasks(List<DelayTaskInfo> list) {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("main");
        // This entry passes false and 0 with DelayTime.from(8000), the same DelayTime value as the
        // splash ad entry.
        list.add(new DelayTaskInfo("MainProcessSystemOptDelayTask", "init_impl", new MainProcessSystemOptDelayTask(), false, arrayList, 0, DelayTime.from(8000)));
    }
}
