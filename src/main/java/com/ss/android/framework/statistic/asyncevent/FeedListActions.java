package com.ss.android.framework.statistic.asyncevent;

import java.util.ArrayList;
import java.util.List;

/**
 * The actions a feed card's menu offers, as the "feed_actions" setting gives them: the dislike
 * reasons, and the report and block-words entries.
 */
public class FeedListActions {
    public List<ActionItem> dislike_options = new ArrayList<>();
    public ActionItem report;
    public ActionItem block;

    public static class ActionItem extends FeedbackReasons.Reason {
        public String sub_title;
        public String target;
    }
}
