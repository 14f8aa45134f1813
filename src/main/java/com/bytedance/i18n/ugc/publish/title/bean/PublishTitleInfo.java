package com.bytedance.i18n.ugc.publish.title.bean;

import com.ss.android.article.ugc.bean.TitleRichContent;

import java.util.List;

/**
 * The text of the post being written: its title, the rich contents (mentions, topics, links) in
 * it, where the cursor stands and how long it may be.
 */
public final class PublishTitleInfo {
    private final String title;
    private final List<TitleRichContent> richContents;
    private final int selection;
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
}
