/*
 * Registers one delayed task by appending a DelayTaskInfo for AmplifyUgcPermissionDelayTask to the
 * caller's list; entries already in the list are not touched.
 */
package com.bytedance.lego.init.generate;

import com.bytedance.lego.init.DelayTaskCollector;
import com.bytedance.lego.init.model.DelayTaskInfo;
import com.bytedance.lego.init.model.DelayTime;
import com.ss.android.buzz.uggather.ug.delaytask.AmplifyUgcPermissionDelayTask;

import java.util.ArrayList;
import java.util.List;

public class DelayTaskCollector__uggather_impl implements DelayTaskCollector {
    @Override
    public void collectDelayTasks(List<DelayTaskInfo> list) {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("main");
        // This entry passes true and -50, the only negative value in this position among these
        // collectors, where others pass 0 or 30.
        list.add(new DelayTaskInfo("AmplifyUgcPermissionDelayTask", "uggather_impl", new AmplifyUgcPermissionDelayTask(), true, arrayList, -50, DelayTime.from(5000)));
    }
}
