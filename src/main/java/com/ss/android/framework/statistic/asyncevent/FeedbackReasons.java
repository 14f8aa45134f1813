package com.ss.android.framework.statistic.asyncevent;

/**
 * Reasons a user can give when reporting a feed item.
 */
public class FeedbackReasons {

    /** A reason, with its type and title as a dislike choice has them. */
    public static class Reason extends DislikeReasons.Feedback {
    }
}
