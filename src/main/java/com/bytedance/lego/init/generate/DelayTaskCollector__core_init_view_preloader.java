/*
 * Implements DelayTaskCollector with an empty collectDelayTasks, so it adds no entries to the list
 * it is given.
 */
package com.bytedance.lego.init.generate;

import com.bytedance.lego.init.DelayTaskCollector;
import com.bytedance.lego.init.model.DelayTaskInfo;

import java.util.List;

public class DelayTaskCollector__core_init_view_preloader implements DelayTaskCollector {
    @Override
    public void collectDelayTasks(List<DelayTaskInfo> list) {
    }
}
