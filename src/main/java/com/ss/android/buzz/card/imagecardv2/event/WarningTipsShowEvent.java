/*
 * Holds the same three string fields under the same JSON keys as ImageCardClickEvent, so the show
 * and click records of a banner carry matching keys; only the event name differs.
 */
package com.ss.android.buzz.card.imagecardv2.event;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.AsyncEvent;

/**
 * Sent the first time a card shows its warning banner.
 */
public final class WarningTipsShowEvent extends AsyncEvent {
    @SerializedName("group_id")
    private String groupId;
    @SerializedName("category_name")
    private String categoryName;
    @SerializedName("position")
    private String position;

    /**
     * The name is fixed, so every instance logs under it whatever its fields hold.
     */
    @Override
    public String getEventName() {
        return "warning_tips_show";
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
