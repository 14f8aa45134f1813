package com.bytedance.i18n.ugc.publish.title.bean;

import com.ss.android.article.ugc.bean.TitleRichContent;
import com.ss.android.article.ugc.bean.UgcTitleBean;
import com.ss.android.buzz.BuzzTopic;

import java.util.ArrayList;
import java.util.List;

/**
 * The text of the post being written: its title, the rich contents (mentions, topics, links) in
 * it, where the cursor stands and how long it may be.
 */
public final class PublishTitleInfo {
    private String title;
    private List<TitleRichContent> richContents;
    private int selection;
    private final int maxLength;

    public PublishTitleInfo(String title, List<TitleRichContent> richContents, int selection, int maxLength) {
        this.title = title;
        this.richContents = richContents;
        this.selection = selection;
        this.maxLength = maxLength;
    }

    public String getTitle() {
        return title;
    }

    public List<TitleRichContent> getRichContents() {
        return richContents;
    }

    public int getSelection() {
        return selection;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public int getTextLength() {
        return title.length();
    }

    /** The text that the editor opened with; null when it opened empty. */
    private String originTitle;

    public String getOriginTitle() {
        return originTitle;
    }

    public void setOriginTitle(String originTitle) {
        this.originTitle = originTitle;
    }

    public String getCurrentTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTopicCount() {
        int count = 0;
        for (TitleRichContent content : richContents) {
            if (content.isTopic()) {
                count++;
            }
        }
        return count;
    }

    /** Whether a post that holds only topics asks its writer before it goes out; off unless set. */
    private boolean topicHintEnabled;

    public boolean getTopicHintEnabled() {
        return topicHintEnabled;
    }

    public void setTopicHintEnabled(boolean topicHintEnabled) {
        this.topicHintEnabled = topicHintEnabled;
    }

    public UgcTitleBean getTitleBean() {
        return new UgcTitleBean(title, richContents);
    }

    /** The longest text that a post written from a title bean may have. */
    public static final int MAX_TITLE_LENGTH = 500;

    /** The info of an editor that opens with the bean's text, the cursor after it. */
    public static PublishTitleInfo from(UgcTitleBean bean) {
        PublishTitleInfo info = new PublishTitleInfo(bean.getTitle(), new ArrayList<>(bean.getRichContents()),
                bean.getTitle().length(), MAX_TITLE_LENGTH);
        info.originTitle = bean.getTitle();
        return info;
    }

    /**
     * Appends "#name " to the text, after a space, as a topic that starts at the "#" and covers
     * the trailing space too, and puts the cursor after it. A topic that would pass the limit is
     * not added.
     */
    public void addTopic(BuzzTopic topic, boolean fromSearch, boolean isCopied, int chooseWay) {
        String prefix = title.isEmpty() || title.endsWith(" ") ? title : title + " ";
        String topicText = "#" + topic.getName() + " ";
        if (prefix.length() + topicText.length() > maxLength) {
            return;
        }
        List<TitleRichContent> contents = new ArrayList<>(richContents);
        contents.add(new TitleRichContent(topic.getName(), TitleRichContent.TYPE_TOPIC, prefix.length(),
                topicText.length(), topic.getId(), null, null, isCopied ? Boolean.TRUE : null, null));
        title = prefix + topicText;
        richContents = contents;
        selection = title.length();
    }
}
