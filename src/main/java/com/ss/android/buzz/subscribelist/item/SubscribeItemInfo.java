/*
 * Read-only view of one subscribe list row: user id and name, follow state, auth info, relation
 * type, timestamp and statistics params.
 */
package com.ss.android.buzz.subscribelist.item;

import com.ss.android.framework.statistic.params.EventParamHelper;

public interface SubscribeItemInfo {
    Long getUserId();

    String getUserName();

    EventParamHelper getStatisticsParams();

    Boolean getIsFollowed();

    long getTimestamp();

    String getUserAuthInfo();

    Integer getRelationType();
}
