package com.ss.android.buzz.comment;

/**
 * The article that a comment sheet or a comment picker is opened for, and how it opens.
 */
public interface CommentConfig2 {
    long getGroupId();

    long getItemId();

    default int getAggrType() {
        return 0;
    }

    /** The scene the picker is opened in; 0 by default. */
    default int getScene() {
        return 0;
    }

    /** Whether the picker offers GIFs only. */
    default boolean isGifOnly() {
        return false;
    }

    /** Whether the sheet opens with its input enabled. */
    default boolean isEnabled() {
        return false;
    }

    /** Whether GIFs without a uri are left out of the GIF lists. */
    default boolean isFilterEmptyUri() {
        return false;
    }
}
