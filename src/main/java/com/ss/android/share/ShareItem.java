/*
 * Keeps the parts handed to its constructor and answers the Sharable getters from them, with fixed
 * answers where it holds no part: a null author name, author avatar and one-link scheme, and a
 * share count of 0.
 */
package com.ss.android.share;

import com.ss.android.buzz.RichSpan;

/**
 * A plain thing to share, made from its parts: title, link, picture, text and the ids its share
 * events report. fromType tells which page it was shared from.
 */
public class ShareItem implements Sharable {
    private final String title;
    private final RichSpan richSpan;
    private final String shareUrl;
    /**
     * Not final, unlike most fields, so setImageUrl can swap the picture after the item is built.
     */
    private String imageUrl;
    private final long groupId;
    private final long itemId;
    private final String imprId;
    private final long mediaId;
    private final String content;
    /**
     * Written only by setFromType or setShareSource, and stays 0 until one of them is called.
     */
    private int fromType;

    public ShareItem(String title, RichSpan richSpan, String shareUrl, String imageUrl, long groupId, long itemId,
                     String imprId, long mediaId, String content) {
        this.title = title;
        this.richSpan = richSpan;
        this.shareUrl = shareUrl;
        this.imageUrl = imageUrl;
        this.groupId = groupId;
        this.itemId = itemId;
        this.imprId = imprId;
        this.mediaId = mediaId;
        this.content = content;
    }

    public void setFromType(int fromType) { this.fromType = fromType; }

    public void setShareSource(int source) { setFromType(source); }

    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

    @Override public String getTitle() { return title; }

    /**
     * The rich title is the plain title; the rich part of the text comes from getRichSpan.
     */
    @Override public String getRichTitle() { return title; }

    @Override public RichSpan getRichSpan() { return richSpan; }

    /**
     * The abstract and the content return the same text.
     */
    @Override public String getAbstract() { return content; }

    @Override public String getShareUrl() { return shareUrl; }

    @Override public String getContent() { return content; }

    @Override public String getImageUrl() { return imageUrl; }

    @Override public String getAuthorName() { return null; }

    @Override public String getAuthorAvatarUrl() { return null; }

    @Override public int getShareCount() { return 0; }

    @Override public long getMediaId() { return mediaId; }

    @Override public String getImprId() { return imprId; }

    @Override public String getOneLinkScheme() { return null; }
}
