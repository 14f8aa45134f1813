package com.bytedance.i18n.browser.event;

/**
 * Posted on the EventBus when the user dislikes an article, so pages that show it can drop it.
 */
public class ArticleDislikedEvent {
    public final String groupId;

    public ArticleDislikedEvent(String groupId) {
        this.groupId = groupId;
    }
}
