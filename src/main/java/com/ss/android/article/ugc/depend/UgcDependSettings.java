package com.ss.android.article.ugc.depend;

/**
 * The switches of the UGC pages that the host app decides. The host here turns none on: a mention
 * in a title is shown coloured, without the @ icon.
 */
public interface UgcDependSettings {
    default boolean isAtSpanEnabled() {
        return false;
    }

    default boolean isAtSpanForbidden() {
        return false;
    }

    /** Whether the picture editor offers music; the host here leaves music out of editing. */
    default boolean isMusicEnabled() {
        return false;
    }
}
