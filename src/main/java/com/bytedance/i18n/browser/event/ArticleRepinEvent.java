package com.bytedance.i18n.browser.event;

import com.ss.android.buzz.ArticleModel;

/**
 * Posted on the EventBus when the user saves (repins) or unsaves an article from the share sheet;
 * the source is the model that opened the sheet, or null.
 */
public class ArticleRepinEvent {
    public final ArticleModel source;

    public ArticleRepinEvent(ArticleModel source) {
        this.source = source;
    }
}
