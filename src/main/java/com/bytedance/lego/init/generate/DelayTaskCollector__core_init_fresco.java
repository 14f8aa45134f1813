/*
 * Implements DelayTaskCollector with an empty collectDelayTasks, so the list passed in comes back
 * unchanged.
 */
package com.bytedance.lego.init.generate;

import com.bytedance.lego.init.DelayTaskCollector;
import com.bytedance.lego.init.model.DelayTaskInfo;

import java.util.List;

public class DelayTaskCollector__core_init_fresco implements DelayTaskCollector {
    @Override
    public void collectDelayTasks(List<DelayTaskInfo> list) {
    }
}
