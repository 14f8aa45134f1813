/*
 * Defines the rd_ugc_work_space analytics event, which declares no fields.
 */
package com.ss.android.article.ugc.event;

import com.ss.android.framework.statistic.asyncevent.AsyncEvent;

public final class WorkSpaceEvent extends AsyncEvent {
    @Override
    public String getEventName() {
        return "rd_ugc_work_space";
    }

    public WorkSpaceEvent() {
    }
}
