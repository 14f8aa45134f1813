package com.ss.android.framework.statistic.asyncevent;

import com.google.gson.annotations.SerializedName;

/**
 * Events that tell of a page's start failing and of a tab shown or dismissed.
 */
public class CrashReportParams {

    /** Sent when an activity's onStart throws: the activity, its fragments and whether it was restored. */
    public static class StartCrashEvent extends AsyncEvent {
        @SerializedName("save_instance_state")
        public boolean mSaveInstanceState;
        @SerializedName("activity_name")
        public String mActivityName;
        @SerializedName("fragment_name")
        public String mFragmentName;

        @Override
        public String getEventName() {
            return "activity_start_crash";
        }
    }

    public static class TabShowEvent extends AsyncEvent {
        @SerializedName("tab")
        public String mTab;

        @Override
        public String getEventName() {
            return "tab_show";
        }
    }

    public static class TabDismissEvent extends AsyncEvent {
        @SerializedName("tab")
        public String mTab;
        @SerializedName("dismiss_by")
        public String mDismissBy;

        @Override
        public String getEventName() {
            return "tab_dismiss";
        }
    }
}
