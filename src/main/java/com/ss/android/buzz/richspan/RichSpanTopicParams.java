package com.ss.android.buzz.richspan;

/**
 * The topics of a rich text that the impression event reports: the hot topic ids, the topic and
 * hot topic ids that are shown, their counts, and whether a "see more" is shown.
 */
public class RichSpanTopicParams {
    private final String topicId;
    private final String topicList;
    private final String hotTopicList;
    private final int topicImpr;
    private final int hotTopicImpr;
    private final boolean seeMoreShow;

    public RichSpanTopicParams(String topicId, String topicList, String hotTopicList, int topicImpr,
                               int hotTopicImpr, boolean seeMoreShow) {
        this.topicId = topicId;
        this.topicList = topicList;
        this.hotTopicList = hotTopicList;
        this.topicImpr = topicImpr;
        this.hotTopicImpr = hotTopicImpr;
        this.seeMoreShow = seeMoreShow;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTopicList() {
        return topicList;
    }

    public String getHotTopicList() {
        return hotTopicList;
    }

    public int getTopicImpr() {
        return topicImpr;
    }

    public int getHotTopicImpr() {
        return hotTopicImpr;
    }

    public boolean isSeeMoreShow() {
        return seeMoreShow;
    }
}
