/*
 * Lets an implementer say whether it takes an article's events, and receive BuzzEvent objects.
 */
package com.ss.android.buzz.section.interactionbar;

import com.ss.android.buzz.ArticleModel;
import com.ss.android.buzz.eventbus.BuzzEvent;

public interface BuzzEventListener {
    boolean consumeBuzzEvent(ArticleModel article);

    void onBuzzEvent(BuzzEvent event);
}
