/*
 * A performance event reported as rd_push_click_cost_event. newInstance returns a fresh object of
 * the same type for each measurement.
 */
package com.ss.android.application.app.notify.cost;

import com.bytedance.i18n.common_component.performance.BasePerformanceEvent;

public final class PushClickCostEvent extends BasePerformanceEvent {

    @Override
    public String getEventName() {
        return "rd_push_click_cost_event";
    }

    @Override
    public BasePerformanceEvent newInstance() {
        return new PushClickCostEvent();
    }
}
