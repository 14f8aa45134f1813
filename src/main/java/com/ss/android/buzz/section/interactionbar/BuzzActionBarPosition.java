/*
 * Names each place an action bar can appear, pairing each constant with a fixed string label.
 */
package com.ss.android.buzz.section.interactionbar;

public enum BuzzActionBarPosition {

    ARTICAL_DETAIL("ArticleDetail"),
    SELF_ARTICAL_DETAIL("ProfileArticleDetail"),
    FEED_CARD_ACTION_BAR("FeedCardActionBar"),
    SELF_FEED_CARD_ACTION_BAR("ProfileFeedCardActionBar"),
    PHOTO_VIEWER("PhotoViewer"),
    VIDEO_FULLSCREEN("VideoFullscreen"),
    VIDEO_IMMERSIVE("VideoImmersive");

    /**
     * Set once by the constructor and read through getPosition; each constant carries a different
     * label.
     */
    public final String position;

    public final String getPosition() {
        return this.position;
    }

    BuzzActionBarPosition(String position) {
        this.position = position;
    }
}
