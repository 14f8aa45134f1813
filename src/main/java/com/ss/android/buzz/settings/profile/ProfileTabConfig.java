/*
 * Holds Gson-mapped profile tab settings. One flag controls the new-style views. The feed, video
 * and gallery tabs each have four strings: a link, an image URL, a description and a button text.
 * Every string starts as an empty string, so a key missing from the JSON leaves it empty rather
 * than null.
 */
package com.ss.android.buzz.settings.profile;

import com.google.gson.annotations.SerializedName;

public final class ProfileTabConfig {
    
    /**
     * Mapped from enable_show_new_style. The field name mentions only the empty view, but two
     * getters return it.
     */
    @SerializedName("enable_show_new_style")
    public boolean enableShowNewStyleEmptyView;

    /** Whether a profile tab's banned, blocked and empty states take the new style too. */
    public final boolean isNewForbiddenViewEnabled() {
        // Returns the same flag as getEnableShowNewStyleEmptyView, so both views switch together
        // from one JSON key.
        return enableShowNewStyleEmptyView;
    }

    public final boolean getEnableShowNewStyleEmptyView() {
        return enableShowNewStyleEmptyView;
    }

    /**
     * The feed tab strings are public and not final, so callers can overwrite them. An explicit
     * JSON null sets one to null instead of keeping the empty default.
     */
    @SerializedName("profile_feed_tab_link")
    public String profileFeedTabLink = "";

    public final String getProfileFeedTabLink() {
        return profileFeedTabLink;
    }

    @SerializedName("profile_feed_tab_image_url")
    public String profileFeedTabImageUrl = "";

    public final String getProfileFeedTabImageUrl() {
        return profileFeedTabImageUrl;
    }

    @SerializedName("profile_feed_tab_description")
    public String profileFeedTabDescription = "";

    public final String getProfileFeedTabDescription() {
        return profileFeedTabDescription;
    }

    @SerializedName("profile_feed_tab_button")
    public String profileFeedTabButton = "";

    public final String getProfileFeedTabButton() {
        return profileFeedTabButton;
    }

    /**
     * The video tab strings follow the same layout as the feed tab: link, image URL, description
     * and button text.
     */
    @SerializedName("profile_video_tab_link")
    public String profileVideoTabLink = "";

    public final String getProfileVideoTabLink() {
        return profileVideoTabLink;
    }

    @SerializedName("profile_video_tab_image_url")
    public String profileVideoTabImageUrl = "";

    public final String getProfileVideoTabImageUrl() {
        return profileVideoTabImageUrl;
    }

    @SerializedName("profile_video_tab_description")
    public String profileVideoTabDescription = "";

    public final String getProfileVideoTabDescription() {
        return profileVideoTabDescription;
    }

    @SerializedName("profile_video_tab_button")
    public String profileVideoTabButton = "";

    public final String getProfileVideoTabButton() {
        return profileVideoTabButton;
    }

    /**
     * The gallery tab strings use the same four-part layout, each mapped from its own
     * profile_gallery_tab_ key.
     */
    @SerializedName("profile_gallery_tab_link")
    public String profileGalleryTabLink = "";

    public final String getProfileGalleryTabLink() {
        return profileGalleryTabLink;
    }

    @SerializedName("profile_gallery_tab_image_url")
    public String profileGalleryTabImageUrl = "";

    public final String getProfileGalleryTabImageUrl() {
        return profileGalleryTabImageUrl;
    }

    @SerializedName("profile_gallery_tab_description")
    public String profileGalleryTabDescription = "";

    public final String getProfileGalleryTabDescription() {
        return profileGalleryTabDescription;
    }

    @SerializedName("profile_gallery_tab_button")
    public String profileGalleryTabButton = "";

    public final String getProfileGalleryTabButton() {
        return profileGalleryTabButton;
    }
}
