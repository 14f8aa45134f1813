package com.ss.android.share;

import com.ss.android.buzz.RichSpan;

/**
 * Something that can be shared: the text, link and pictures that a share of it carries, and the
 * counts and ids that its share events report.
 */
public interface Sharable {
    String getTitle();

    String getRichTitle();

    RichSpan getRichSpan();

    String getAbstract();

    String getShareUrl();

    String getContent();

    String getImageUrl();

    String getAuthorName();

    String getAuthorAvatarUrl();

    int getShareCount();

    long getMediaId();

    String getImprId();

    String getOneLinkScheme();
}
