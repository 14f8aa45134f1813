/*
 * Holds the constants that event code passes as positions, share positions, tab badges and avatar
 * values. Positions come in two types: ActionPosition objects, each built from a key and 0, and
 * plain String keys. A caller must use the type that a constant has, since the two don't mix. The
 * nested classes only group constants by use, and Section is the one type here with a field of its
 * own.
 */
package com.ss.android.framework.statistic;

/** The values that events carry for positions, badges and pages. */
public final class EventDefine {
    /**
     * Private, so the class is never instantiated and only carries constants.
     */
    private EventDefine() {
    }

    /**
     * Each ActionPosition here takes its constant's name in lower case as its key, and 0 as its
     * second argument.
     */
    public static final com.ss.android.detailaction.ActionPosition BUZZ_POSITION =
            new com.ss.android.detailaction.ActionPosition("buzz_position", 0);
    public static final com.ss.android.detailaction.ActionPosition BUZZ_CARD_TOOL_BAR =
            new com.ss.android.detailaction.ActionPosition("buzz_card_tool_bar", 0);
    public static final com.ss.android.detailaction.ActionPosition BUZZ_DOWNLOAD_SHARE_WINDOW_SUCCESS =
            new com.ss.android.detailaction.ActionPosition("buzz_download_share_window_success", 0);
    public static final com.ss.android.detailaction.ActionPosition BUZZ_UGC_SHARE_WINDOW_SUCCESS =
            new com.ss.android.detailaction.ActionPosition("buzz_ugc_share_window_success", 0);
    /**
     * A plain String, not an ActionPosition; SharePositionV1 holds the same key under the same
     * name.
     */
    public static final String BUZZ_PHOTO_VIEWER_MORE_SELF = "buzz_photo_viewer_more_self";
    public static final com.ss.android.detailaction.ActionPosition TRENDS_TOPIC_DETAIL_PAGE =
            new com.ss.android.detailaction.ActionPosition("trends_topic_detail_page", 0);
    /**
     * Same key as SharePosition.NORMAL_TOPIC_DETAIL_PAGE, which is a String rather than an
     * ActionPosition.
     */
    public static final com.ss.android.detailaction.ActionPosition NORMAL_TOPIC_DETAIL_PAGE =
            new com.ss.android.detailaction.ActionPosition("normal_topic_detail_page", 0);
    public static final com.ss.android.detailaction.ActionPosition FEED_DETAIL_PAGE =
            new com.ss.android.detailaction.ActionPosition("feed_detail_page", 0);
    public static final com.ss.android.detailaction.ActionPosition DETAIL_PAGE =
            new com.ss.android.detailaction.ActionPosition("detail_page", 0);
    /**
     * The navigation keys run in three levels, each with a _more variant; only the tertiary level
     * also has an _extra one.
     */
    public static final com.ss.android.detailaction.ActionPosition NAVIGATION_PRIMARY =
            new com.ss.android.detailaction.ActionPosition("navigation_primary", 0);
    public static final com.ss.android.detailaction.ActionPosition NAVIGATION_PRIMARY_MORE =
            new com.ss.android.detailaction.ActionPosition("navigation_primary_more", 0);
    public static final com.ss.android.detailaction.ActionPosition NAVIGATION_SECONDARY =
            new com.ss.android.detailaction.ActionPosition("navigation_secondary", 0);
    public static final com.ss.android.detailaction.ActionPosition NAVIGATION_SECONDARY_MORE =
            new com.ss.android.detailaction.ActionPosition("navigation_secondary_more", 0);
    public static final com.ss.android.detailaction.ActionPosition NAVIGATION_TERTIARY =
            new com.ss.android.detailaction.ActionPosition("navigation_tertiary", 0);
    public static final com.ss.android.detailaction.ActionPosition NAVIGATION_TERTIARY_MORE =
            new com.ss.android.detailaction.ActionPosition("navigation_tertiary_more", 0);
    public static final com.ss.android.detailaction.ActionPosition NAVIGATION_TERTIARY_EXTRA =
            new com.ss.android.detailaction.ActionPosition("navigation_tertiary_extra", 0);
    /**
     * Plain string values, each equal to its constant's name in lower case.
     */
    public static final String AVATAR_SHOWN = "avatar_shown";
    public static final String AVATAR_HIDDEN = "avatar_hidden";
    public static final String AVATAR_SELF = "avatar_self";
    public static final String AVATAR_OTHER = "avatar_other";

    /** The section of a page that an event names when the page gives none. */
    public static final Section defaultSection = new Section("other");

    /** A section of a page, as events name it. */
    public static final class Section {
        /**
         * Final and set once by the constructor, so a Section never changes after it is built.
         */
        public final String value;

        /**
         * The value is stored as given; nothing here checks it for null or empty.
         */
        public Section(String value) {
            this.value = value;
        }
    }

    /** Where a share starts. */
    public static final class SharePosition {
        /**
         * Mixes String and ActionPosition constants, so a caller must match the type that each one
         * has.
         */
        public static final String NORMAL_TOPIC_DETAIL_PAGE = "normal_topic_detail_page";
        public static final com.ss.android.detailaction.ActionPosition FOOTBALL_SHARE_MATCH_PAGE =
                new com.ss.android.detailaction.ActionPosition("football_share_match_page", 0);
        public static final String VIDEO_END_BUTTON_VIEW = "video_end_button_view";
        public static final com.ss.android.detailaction.ActionPosition ARTICLE_DETAIL_PAGE_NATANT_BUTTON =
                new com.ss.android.detailaction.ActionPosition("article_detail_page_natant_button", 0);
    }

    /** Where a share starts, in the second version of the events. */
    public static final class SharePositionV1 {
        /**
         * Like SharePosition, this mixes ActionPosition and String constants.
         */
        public static final com.ss.android.detailaction.ActionPosition BUZZ_CARD_MORE =
                new com.ss.android.detailaction.ActionPosition("buzz_card_more", 0);
        public static final String BUZZ_PHOTO_VIEWER = "buzz_photo_viewer";
        public static final String BUZZ_PHOTO_VIEWER_MORE = "buzz_photo_viewer_more";
        public static final String BUZZ_PHOTO_VIEWER_MORE_SELF = "buzz_photo_viewer_more_self";
        public static final String BUZZ_VIDEO_FULLSCREEN = "buzz_video_fullscreen";
        public static final String HOT_TOPIC_DETAIL_PAGE = "hot_topic_detail_page";
        public static final com.ss.android.detailaction.ActionPosition HOMEPAGE =
                new com.ss.android.detailaction.ActionPosition("homepage", 0);
        public static final String DOWNLOAD_SHARE = "download_share";
    }

    /** The badge a tab shows. */
    public static final class TabBadge {
        /**
         * RED_DOT and WITH_RED_DOT are different keys, and the value of WITH_OUT_RED_DOT drops the
         * underscore between with and out.
         */
        public static final String RED_DOT = "red_dot";
        public static final String WITH_RED_DOT = "with_red_dot";
        public static final String WITH_OUT_RED_DOT = "without_red_dot";
        public static final String RED_DOT_WITH_NUM = "red_dot_with_num";
        public static final String RED_DOT_WITH_TEXT = "red_dot_with_text";
    }
}
