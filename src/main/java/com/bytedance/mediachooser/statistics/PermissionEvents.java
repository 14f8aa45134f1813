/*
 * Groups four AsyncEvent subclasses for storage-permission events. Each one returns a fixed name
 * from getEventName. Each one carries public fields that SerializedName maps to snake_case keys
 * for Gson.
 */
package com.bytedance.mediachooser.statistics;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.AsyncEvent;

public class PermissionEvents {
    /**
     * Sent with publish_entrance_tab and position keys. No constructor here sets them, so both
     * start as null until assigned.
     */
    public static class PermissionShowEvent extends AsyncEvent {
        @SerializedName(value = "publish_entrance_tab")
        public String publishEntranceTab;

        @SerializedName(value = "position")
        public String position;


        @Override
        public String getEventName() {
            return "storage_permission_show";
        }
    }

    /**
     * Adds a result key to the tab and position that the show event carries.
     */
    public static class PermissionResultEvent extends AsyncEvent {
        @SerializedName(value = "publish_entrance_tab")
        public String publishEntranceTab;

        @SerializedName(value = "position")
        public String position;

        @SerializedName(value = "result")
        public String result;


        @Override
        public String getEventName() {
            return "storage_permission_result";
        }
    }

    /**
     * Carries only the entrance tab.
     */
    public static class PermissionSettingsClickEvent extends AsyncEvent {
        @SerializedName(value = "publish_entrance_tab")
        public String publishEntranceTab;


        @Override
        public String getEventName() {
            return "storage_permission_click_settings";
        }
    }

    /**
     * Carries only the entrance tab, like the settings click event, but under an inpage_ event
     * name.
     */
    public static class PermissionInpageShowEvent extends AsyncEvent {
        @SerializedName(value = "publish_entrance_tab")
        public String publishEntranceTab;


        @Override
        public String getEventName() {
            return "inpage_storage_permission_show";
        }
    }
}
