package com.ss.android.framework.statistic.asyncevent;

/**
 * Reasons a user can give when reporting a feed item.
 */
public class FeedbackReasons {

    public static class Reason extends SelectableItem {
        public int type;
        public String title;
    }
}
