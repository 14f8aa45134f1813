package com.bytedance.i18n.ugc.publish.title.bean;

import com.ss.android.article.ugc.bean.TitleRichContent;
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
