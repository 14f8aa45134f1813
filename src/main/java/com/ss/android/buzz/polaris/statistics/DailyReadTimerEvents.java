/*
 * Holds two asynchronous analytics events for the daily read timer, show and close, carrying the
 * same three fields under the same JSON keys. They differ only in the event name each returns, so
 * a caller picks the class to decide which event is logged.
 */
package com.ss.android.buzz.polaris.statistics;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.AsyncEvent;

public final class DailyReadTimerEvents {

    public static final class DailyReadTimerShowEvent extends AsyncEvent {
        @SerializedName("enter_from")
        public final String enterFrom;

        /**
         * Boxed Boolean, so the login flag may be null as well as true or false.
         */
        @SerializedName("isLogin")
        public final Boolean isLogin;

        @SerializedName("status")
        public final String status;

        @Override
        public String getEventName() {
            return "daily_read_timer_show";
        }

        public DailyReadTimerShowEvent(String enterFrom, Boolean isLogin, String status) {
            this.enterFrom = enterFrom;
            this.isLogin = isLogin;
            this.status = status;
        }
    }

    /**
     * Same payload as the show event, reported under the close event name.
     */
    public static final class DailyReadTimerCloseEvent extends AsyncEvent {
        @SerializedName("enter_from")
        public final String enterFrom;

        @SerializedName("isLogin")
        public final Boolean isLogin;

        @SerializedName("status")
        public final String status;

        @Override
        public String getEventName() {
            return "daily_read_timer_close";
        }

        public DailyReadTimerCloseEvent(String enterFrom, Boolean isLogin, String status) {
            this.enterFrom = enterFrom;
            this.isLogin = isLogin;
            this.status = status;
        }
    }
}
