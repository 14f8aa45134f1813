/*
 * Registers one delayed task by appending a DelayTaskInfo for ChromeDelayTask to the caller's
 * list; entries already in the list are not touched.
 */
package com.bytedance.lego.init.generate;

import com.bytedance.i18n.foundation.init.ChromeDelayTask;
import com.bytedance.lego.init.DelayTaskCollector;
import com.bytedance.lego.init.model.DelayTaskInfo;
import com.bytedance.lego.init.model.DelayTime;

import java.util.ArrayList;
import java.util.List;

public class DelayTaskCollector__foundation_init_sys_optimizer implements DelayTaskCollector {
    @Override
    public void collectDelayTasks(List<DelayTaskInfo> list) {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("main");
        // This entry passes false and 30 and uses DelayTime.from(8000), between the 5000 and 30000
        // seen in other collectors.
        list.add(new DelayTaskInfo("ChromeDelayTask", "foundation_init_sys_optimizer", new ChromeDelayTask(), false, arrayList, 30, DelayTime.from(8000)));
    }
}
